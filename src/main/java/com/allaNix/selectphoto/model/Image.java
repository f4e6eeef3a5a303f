package com.allaNix.selectphoto.model;

/**
 * A photo of the device: its media id, name, path and whether it is selected.
 */
public class Image {
	/**
	 * The photo's media id.
	 */
	public long id;
	public String name;
	public String path;
	/**
	 * Mutable, so a selection can be toggled in place.
	 */
	public boolean isSelected;

	public Image(long id, String name, String path, boolean isSelected) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.isSelected = isSelected;
	}
}
