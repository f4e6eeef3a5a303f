/*
 * Pairs an icon string with a type string in package-private fields set by its constructor.
 */
package com.allaNix;

public class ItemSubSticker {

    String icon;
    String type;


    public ItemSubSticker(String icon, String type) {
        this.icon = icon;
        this.type = type;
    }
}
