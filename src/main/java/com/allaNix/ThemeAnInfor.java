package com.allaNix;

/**
 * An animated theme: the folder of its d1.png..dN.png frames and the number of entries in it.
 */
public class ThemeAnInfor {
	public String folderPath;
	public int count;

	public ThemeAnInfor(String folderPath, int count) {
		this.folderPath = folderPath;
		this.count = count;
	}
}
