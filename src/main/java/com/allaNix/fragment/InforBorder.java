/*
 * Holds one border entry: source and icon links, width and height, X and Y padding, and an
 * optional lock string.
 */
package com.allaNix.fragment;

public class InforBorder {

    public float SIZE_W, SIZE_H;
    public float PAD_X, PAD_Y;
    public String source_link, icon_link, lock;

    public InforBorder(String source, String icon, float sizeW, float sizeH, float padX, float padY) {
        this.source_link = source;
        this.icon_link = icon;
        this.SIZE_W = sizeW;
        this.SIZE_H = sizeH;
        this.PAD_X = padX;
        this.PAD_Y = padY;
    }

    /**
     * Same as the six-argument constructor plus lock; that constructor leaves lock null.
     */
    public InforBorder(String source, String icon, float sizeW, float sizeH,
                       float padX, float padY, String lock) {
        this.source_link = source;
        this.icon_link = icon;
        this.SIZE_W = sizeW;
        this.SIZE_H = sizeH;
        this.PAD_X = padX;
        this.PAD_Y = padY;
        this.lock = lock;
    }

}
