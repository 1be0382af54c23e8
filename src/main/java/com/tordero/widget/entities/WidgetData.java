/*
 * Root object the provider parses widget JSON into with Gson; its tiles list is everything one
 * draw of the widget shows.
 */
package com.tordero.widget.entities;

import java.util.List;

public class WidgetData {

    private List<WidgetTile> tiles;

    public List<WidgetTile> getTiles() {
        return tiles;
    }

    public void setTiles(List<WidgetTile> tiles) {
        this.tiles = tiles;
    }
}
