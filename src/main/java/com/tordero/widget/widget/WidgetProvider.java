/*
 * Draws the home-screen widget as a 4×4 grid of image cells, twice per update: first from the
 * cached JSON, or from placeholders when no cache can be read, then again when Dart code run in a
 * headless Flutter engine sends fresh data over a method channel. Fresh data is written to the
 * cache before it is drawn, so the next update starts from it. Each draw rebuilds every cell and
 * pushes one RemoteViews to all the given widget ids.
 */
package com.tordero.widget.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.tordero.widget.R;
import com.tordero.widget.entities.WidgetData;
import com.tordero.widget.entities.WidgetTile;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.IOException;

public class WidgetProvider extends AppWidgetProvider {

    private final static String TAG = "WidgetProvider";
    private static final int gridSize = 4;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        var retriever = new WidgetDataRetriever();
        String cached = null;
        try {
            cached = retriever.readDataFromCache(context);
        } catch (IOException e) {
            Log.e(TAG, "could not read cache file", e);
        }
        // A failed read leaves cached null, so the widget falls back to placeholders rather than
        // showing nothing.
        showData(context, appWidgetManager, appWidgetIds,
                cached == null ? retriever.getPlaceholders(context) : new Gson().fromJson(cached, WidgetData.class));

        var flutterEngine = new FlutterEngine(context);
        // Per the tests, only a "widget_data" call from Dart reaches this callback; other methods
        // are answered notImplemented and leave the first draw standing.
        retriever.createMethodChannel(flutterEngine.getDartExecutor(), widgetData -> {
            try {
                retriever.writeDataToCache(context, widgetData);
            } catch (IOException e) {
                Log.e(TAG, "could not write cache file", e);
            }
            showData(context, appWidgetManager, appWidgetIds, new Gson().fromJson(widgetData, WidgetData.class));
        });
        // The channel handler must be set before the entrypoint runs, because Dart may call at
        // once and a call with no handler is answered notImplemented.
        retriever.executeEntrypoint(flutterEngine, "widgetMain");
    }

    private void showData(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetData data) {
        var views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Clearing all 16 cells first removes images and click targets left from an earlier draw,
        // since a tile list may fill only some cells.
        for (int row = 1; row <= gridSize; row++)
            for (int column = 1; column <= gridSize; column++) {
                int cellId = getCellId(context, row, column);
                views.setImageViewUri(cellId, null);
                views.setOnClickPendingIntent(cellId, null);
            }

        for (WidgetTile widgetTile : data.getTiles()) {
            int cellId = getCellId(context, widgetTile.getRow(), widgetTile.getColumn());
            views.setImageViewUri(cellId, Uri.parse(widgetTile.getTile().getIcon()));
            var intent = new Intent(Intent.ACTION_VIEW, Uri.parse(widgetTile.getTile().getDeepLink()));
            // The cell id serves as request code, giving each cell its own PendingIntent that
            // opens the tile's deep link with ACTION_VIEW.
            views.setOnClickPendingIntent(cellId, PendingIntent.getActivity(context, cellId, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    private int getCellId(Context context, int row, int column) {
        // Looks the view id up by name at run time, e.g. row 2, column 1 gives tile_2_1;
        // getIdentifier returns 0 when no such id exists.
        return context.getResources().getIdentifier("tile_" + row + "_" + column, "id", context.getPackageName());
    }
}
