package com.allaNix.lib;

/**
 * A video effect: its length in seconds, its icon and the name of its clip.
 */
public class ItemEffect {
	public int lenght;
	public String icon;
	public String linkVideo;

	public ItemEffect(int lenght, String icon, String linkVideo) {
		this.lenght = lenght;
		this.icon = icon;
		this.linkVideo = linkVideo;
	}
}
