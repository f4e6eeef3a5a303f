package com.allaNix.selectphoto.model;

/**
 * An album of the device's photos: its name and the path of its cover photo.
 */
public class Album {
	public String name;
	/**
	 * A file path; the album adapter loads it as a File.
	 */
	public String cover;

	public Album(String name, String cover) {
		this.name = name;
		this.cover = cover;
	}
}
