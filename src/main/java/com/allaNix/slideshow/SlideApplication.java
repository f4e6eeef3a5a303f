package com.allaNix.slideshow;

import android.app.Application;
import android.graphics.Bitmap;

import com.allaNix.AppConst;

import java.util.ArrayList;

public class SlideApplication extends Application {
	public static int SLIDE_EFFECT1;
	/**
	 * Static, so the list lives as long as the process and is shared by every screen.
	 */
	public static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

	@Override
	public void onCreate() {
		super.onCreate();
		// A run on a host may point the app at another content server through the JVM property
		// com.allaNix.server; a device has no such property and keeps AppConst.URL_SEVER.
		String server = System.getProperty("com.allaNix.server");
		// Only a set property replaces the address; an unset one leaves it as it is.
		if (server != null)
			AppConst.URL_SEVER = server;
	}
}
