package com.allaNix.lib;

/**
 * A duration choice: its name and whether it is checked.
 */
public class ItemDuration {
	private String name;
	private boolean check;

	public ItemDuration(String name, boolean check) {
		this.name = name;
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public boolean getCheck() {
		return check;
	}
}
