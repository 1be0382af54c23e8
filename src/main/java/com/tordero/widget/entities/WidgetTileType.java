/*
 * Tile kinds; Gson maps a JSON type of "game" to this constant by its name.
 */
package com.tordero.widget.entities;

public enum WidgetTileType {
    game
}
