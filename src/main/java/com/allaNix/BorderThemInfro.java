/*
 * Describes one border theme entry: its index, plus where its resource lives, with typeSOURCE
 * telling whether linkSOURE is an asset (1) or a storage path (2).
 */
package com.allaNix;

public class BorderThemInfro {
	public int index;
	public static final int TYPE_SDCARD = 2, TYPE_ASSETS = 1;
	public int typeSOURCE;
	public String linkSOURE;

	public BorderThemInfro(String linksource, int index, int type) {
		this.typeSOURCE = type;
		this.linkSOURE = linksource;
		this.index = index;
	}
}
