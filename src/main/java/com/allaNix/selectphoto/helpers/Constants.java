/*
 * Holds a single public static int, limit, shared across the app.
 */
package com.allaNix.selectphoto.helpers;

public class Constants {
	public static int limit;
}
