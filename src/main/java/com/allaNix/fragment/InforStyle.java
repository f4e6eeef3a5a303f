/*
 * Holds a style name with its link and icon strings; the constructor takes style first.
 */
package com.allaNix.fragment;

public class InforStyle {

    public String link;
    public String icon;
    public String style;

    public InforStyle(String style, String link, String icon) {
        this.icon = icon;
        this.link = link;
        this.style = style;
    }
}
