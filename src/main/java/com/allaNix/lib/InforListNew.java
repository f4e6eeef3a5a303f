package com.allaNix.lib;

/**
 * A sticker pack of the library: its icon, style (the pack's folder), name and file (souce).
 */
public class InforListNew {
	public String icon;
	public String style;
	public String name;
	public String souce;

	public InforListNew(String icon, String style, String name, String link) {
		this.icon = icon;
		this.style = style;
		this.name = name;
		this.souce = link;
	}
}
