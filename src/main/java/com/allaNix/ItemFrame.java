/*
 * A plain holder for two public strings, icon and link, set by its constructor.
 */
package com.allaNix;

public class ItemFrame {
    public String icon;
    public String link;

    public ItemFrame(String icon, String link) {
        this.icon = icon;
        this.link = link;
    }
}
