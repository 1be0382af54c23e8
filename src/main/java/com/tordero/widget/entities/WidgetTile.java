/*
 * One placed tile: a GenericTile carrying icon and deep link, its type, and its row and column,
 * both counted from 1 to 4, which the provider turns into the id of one grid cell.
 */
package com.tordero.widget.entities;

import com.tordero.widget.entities.tiles.GenericTile;

public class WidgetTile {

    private GenericTile tile;
    private WidgetTileType type;
    private int row;
    private int column;

    public WidgetTile(GenericTile tile, WidgetTileType type, int row, int column) {
        this.tile = tile;
        this.type = type;
        this.row = row;
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public GenericTile getTile() {
        return tile;
    }
}
