/*
 * Supplies widget data in three ways: a Flutter method channel, a file cache and a fixed set of
 * placeholder tiles. The channel forwards the string sent from Dart under "widget_data" to a
 * callback. The cache stores and reloads a JSON string in app-private storage. The placeholders
 * are bundled images turned into tiles. The constructor fills the placeholder grid and a map from
 * each drawable id to a product id, and getPlaceholders reads both together, so every non-zero
 * grid cell needs a map entry.
 */
package com.tordero.widget.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tordero.widget.R;
import com.tordero.widget.entities.WidgetData;
import com.tordero.widget.entities.WidgetTile;
import com.tordero.widget.entities.WidgetTileType;
import com.tordero.widget.entities.tiles.GenericTile;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WidgetDataRetriever {

    private static final String widgetCacheFilename = "widget.json";
    private final static String TAG = "WidgetDataRetriever";
    // Placeholder image grid indexed by [row][column]; 0 means an empty cell
    private int placeholders[][] = new int[5][5];
    /**
     * Keys are drawable ids converted with String.valueOf, and getResourceProductId converts the
     * same way, so lookups must match that form.
     */
    private Map<String, Integer> placeholderProductId = new HashMap<>();

    /**
     * Row 0 and column 0 are never filled, so getPlaceholders starts both loops at 1.
     */
    WidgetDataRetriever() {
        placeholders[1][1] = R.mipmap.widget_image_placeholder_9;
        placeholderProductId.put(String.valueOf(placeholders[1][1]), 2721);

        placeholders[1][3] = R.mipmap.widget_image_placeholder_7;
        placeholderProductId.put(String.valueOf(placeholders[1][3]), 2305);

        placeholders[1][4] = R.mipmap.widget_image_placeholder_3;
        placeholderProductId.put(String.valueOf(placeholders[1][4]), 3452);

        placeholders[2][3] = R.mipmap.widget_image_placeholder_8;
        placeholderProductId.put(String.valueOf(placeholders[2][3]), 2331);

        placeholders[3][1] = R.mipmap.widget_image_placeholder_2;
        placeholderProductId.put(String.valueOf(placeholders[3][1]), 3497);

        placeholders[3][2] = R.mipmap.widget_image_placeholder_4;
        placeholderProductId.put(String.valueOf(placeholders[3][2]), 3389);

        placeholders[4][1] = R.mipmap.widget_image_placeholder_1;
        placeholderProductId.put(String.valueOf(placeholders[4][1]), 1653);

        placeholders[4][2] = R.mipmap.widget_image_placeholder_5;
        placeholderProductId.put(String.valueOf(placeholders[4][2]), 1679);

        placeholders[4][3] = R.mipmap.widget_image_placeholder_10;
        placeholderProductId.put(String.valueOf(placeholders[4][3]), 2036);

        placeholders[4][4] = R.mipmap.widget_image_placeholder_6;
        placeholderProductId.put(String.valueOf(placeholders[4][4]), 2026);
    }

    private String getDeeplinkForProduct(int productId) {
        return "app://deeplink?params={\"route\":\"product\",\"id\":" + productId + "}";
    }

    private Integer getResourceProductId(int drawable) {
        // Returns null for a drawable that has no entry in the map.
        return placeholderProductId.get(String.valueOf(drawable));
    }

    void createMethodChannel(
            BinaryMessenger messenger,
            final WidgetRefresherCallback callback
    ) {
        // Only calls made on a channel with exactly this name reach the handler below.
        MethodChannel channel = new MethodChannel(messenger, "widget-android-to-flutter-platform-channel");
        channel.setMethodCallHandler(
                (call, result) -> {

                    Log.i(TAG, "Call: " + call.method);

                    if (call.method.equals("widget_data")) {
                        Log.i(TAG, call.arguments.toString());
                        // The argument is cast to String before reaching the callback, and
                        // success(true) is sent whether or not a callback was given.
                        if (callback != null)
                            callback.call((String) call.arguments);
                        result.success(true);
                    } else {
                        // Any other method name answers notImplemented, so the Dart caller gets
                        // that response instead of a result.
                        result.notImplemented();
                    }

                }
        );

    }

    void executeEntrypoint(FlutterEngine flutterEngine, String entrypoint) {

        FlutterLoader loader = FlutterInjector.instance().flutterLoader();
        // findAppBundlePath gives the location of the app's compiled Dart bundle, and entrypoint
        // names the Dart function in it that starts running.
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(loader.findAppBundlePath(), entrypoint);
        flutterEngine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
    }

    WidgetData getPlaceholders(Context context) {

        List<WidgetTile> widgetTiles = new ArrayList<>();

        // Both loops run up to placeholders.length, which is 5 for this square grid. Example: cell
        // [1][1] holds placeholder_9, which maps to 2721, giving a tile at row 1, column 1 that
        // links to product 2721.
        for (int row=1; row<placeholders.length; row++)
            if (placeholders[row] != null)
                for (int column=1; column<placeholders.length; column++)
                    if (placeholders[row][column] != 0) {
                        int drawable = placeholders[row][column];
                        int productId = getResourceProductId(drawable);
                        widgetTiles.add(new WidgetTile(
                                new GenericTile(
                                        productId,
                                        getURLForResource(drawable, context),
                                        getDeeplinkForProduct(productId)),
                                WidgetTileType.game,
                                row, column
                        ));
                    }

        var widgetData = new WidgetData();
        widgetData.setTiles(widgetTiles);

        return widgetData;
    }

    public String getURLForResource (int resourceId, Context context) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId);
        return imageUri.toString();
    }

    String readDataFromCache(Context context) throws IOException {
        // The same file in internal app storage that writeDataToCache writes.
        File cacheFile = new File(context.getFilesDir(), widgetCacheFilename);
        // null means no cache file exists, which is distinct from an empty string for an empty
        // file.
        if (!cacheFile.exists())
            return null;

        BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
        StringBuilder stringBuilder = new StringBuilder();

        String line;
        // readLine strips line terminators, so the lines are joined without newlines; for JSON
        // this drops only whitespace between tokens.
        while ((line = reader.readLine()) != null)
            stringBuilder.append(line);

        reader.close();
        return stringBuilder.toString();
    }

    void writeDataToCache(Context context, String jsonData) throws IOException {
        File cacheFile = new File(context.getFilesDir(), widgetCacheFilename);
        if (!cacheFile.exists()) {
            // createNewFile returns false when the file could not be created, and then nothing is
            // written.
            if (!cacheFile.createNewFile()) {
                Log.e(TAG, "could not write cache file");
                return;
            }
        }

        // PrintWriter on a File truncates any existing content, so each call replaces the whole
        // cache.
        PrintWriter printWriter = new PrintWriter(cacheFile);
        printWriter.write(jsonData);
        printWriter.flush();
        printWriter.close();
    }

    /**
     * Receives the raw string that Dart passed with the "widget_data" call.
     */
    interface WidgetRefresherCallback {

        void call(String widgetData);

    }

}
