/*
 * Holds app-wide static values: the package name (used by AppUtil as the storage folder name), the
 * server base address, ad unit identifiers, the image suffix and a shared list of input image
 * links.
 */
package com.allaNix;

import java.util.ArrayList;

public class AppConst {

	public static String PACKAGE_APP = "com.allaNix";
	public static String URL_SEVER = "http://203.0.113.10";

	public static String id_baner_admob = "YOUR_BANNER_AD_UNIT_ID";
	public static String id_full_admob = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String id_VIDEO_admob = "YOUR_VIDEO_AD_UNIT_ID";

	public static String id_NATIVE_admob = "YOUR_NATIVE_AD_UNIT_ID";

	public static String prefixImageJPG = ".jpg";


    public static ArrayList<String> dataLinkInputImage = new ArrayList<String>();

	/**
	 * Replaces the shared list's contents with the given entries while keeping the same list
	 * object. A null argument throws on list.size().
	 */
	public static void setDataImageInput(ArrayList<String> list) {
		if (dataLinkInputImage == null)
			dataLinkInputImage = new ArrayList<String>();
		dataLinkInputImage.clear();
		for (int i = 0; i < list.size(); i++) {
			dataLinkInputImage.add(list.get(i));
		}
	}

}
