/*
 * Robolectric tests that place the widget through a shadow AppWidgetManager and read the drawn
 * grid back. A fake Dart entrypoint is planted in DartExecutor's static dartFunctions map before
 * the widget is placed, so the provider's headless engine runs it and the tests see both the first
 * draw, from placeholders or cache, and the redraw from data Dart sends. Cells are read as a
 * 16-character pattern, links by clicking a cell and reading the started activity.
 */
package com.tordero.widget.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordero.widget.R;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgetManager = shadowOf(AppWidgetManager.getInstance(application));

    /**
     * Records how the channel call was answered, as text such as "success:true" or
     * "notImplemented", so a test can assert it after placing the widget.
     */
    private static class RecordingResult implements MethodChannel.Result {

        String answer;

        public void success(Object result) {
            answer = "success:" + result;
        }

        public void notImplemented() {
            answer = "notImplemented";
        }
    }

    @After
    public void forgetDartFunctions() {
        // dartFunctions is static, so without clearing it a planted entrypoint would also run in
        // later tests.
        DartExecutor.dartFunctions.clear();
    }

    private View placeWidget() {
        // Creating the widget runs the provider's onUpdate, and every step here is synchronous, so
        // both draws are done when the view is returned.
        return widgetManager.getViewFor(widgetManager.createWidget(WidgetProvider.class, R.layout.widget));
    }

    private String shownCells(View widget) {
        StringBuilder cells = new StringBuilder();
        // Reads children 0 to 15 as row 1 columns 1 to 4, then row 2 and so on: 'X' for a cell
        // with an image, '.' for an empty one.
        for (int cell = 0; cell < 16; cell++)
            cells.append(((ImageView) ((ViewGroup) widget).getChildAt(cell)).getDrawable() == null ? '.' : 'X');
        return cells.toString();
    }

    private RecordingResult dartSends(String method, String arguments) {
        RecordingResult result = new RecordingResult();
        // Planting must come before placeWidget: the function runs only when the provider executes
        // the widgetMain entrypoint, and it then sends one call on the channel the provider
        // listens to.
        DartExecutor.dartFunctions.put("widgetMain", messenger -> new MethodChannel(messenger,
                "widget-android-to-flutter-platform-channel").invokeMethod(method, arguments, result));
        return result;
    }

    private String clickedLink(View widget, int cellId) {
        widget.findViewById(cellId).performClick();
        var started = shadowOf(application).getNextStartedActivity();
        // Null when the click started nothing, which is how an emptied cell shows.
        return started == null ? null : started.getAction() + " " + started.getDataString();
    }

    @Test
    public void showsPlaceholdersUntilDartAnswers() {
        var widget = placeWidget();
        // No Dart function is registered here, so only the placeholder draw happens.
        assertEquals("X.XX..X.XX..XXXX", shownCells(widget));
        assertEquals("android.intent.action.VIEW app://deeplink?params={\"route\":\"product\",\"id\":2721}",
                clickedLink(widget, R.id.tile_1_1));
    }

    @Test
    public void showsAndCachesTheTilesDartSends() throws Exception {
        String tile = "{\"tile\":{\"pid\":8,\"icon\":\"android.resource://com.tordero.widget/"
                + R.mipmap.widget_image_placeholder_2 + "\",\"deepLink\":\"app://8\"},\"type\":\"game\",";
        // Tiles at row 1 column 2 and row 2 column 1 land at indexes (1-1)*4+(2-1)=1 and
        // (2-1)*4+(1-1)=4 of the pattern.
        String json = "{\"tiles\":[" + tile + "\"row\":1,\"column\":2}," + tile + "\"row\":2,\"column\":1}]}";
        var result = dartSends("widget_data", json);
        var widget = placeWidget();
        assertEquals("success:true", result.answer);
        assertEquals(".X..X...........", shownCells(widget));
        // The cache holds the JSON exactly as Dart sent it.
        assertEquals(json, new WidgetDataRetriever().readDataFromCache(application));
        assertEquals("android.intent.action.VIEW app://8", clickedLink(widget, R.id.tile_2_1));
        // Cell 1,1 was cleared on the redraw, so its placeholder link is gone too.
        assertNull(clickedLink(widget, R.id.tile_1_1));

        // With no Dart function left, a new widget can get its tiles only from the cache written
        // above.
        DartExecutor.dartFunctions.clear();
        assertEquals(".X..X...........", shownCells(placeWidget()));
    }

    @Test
    public void otherDartCallsLeaveThePlaceholders() {
        // Any method other than widget_data is answered notImplemented and draws nothing new.
        var result = dartSends("other", "{\"tiles\":[]}");
        assertEquals("X.XX..X.XX..XXXX", shownCells(placeWidget()));
        assertEquals("notImplemented", result.answer);
    }
}
