package com.allaNix;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images into views in the background, subsampled and kept in memory, through Glide. A
 * source is an http(s) URL, an absolute file path, or else a path under the assets.
 */
public class LOADERCACHE {
	private static LOADERCACHE instance;
	private final Context context;

	private LOADERCACHE(Context c) {
		// Holds the application context, so the shared instance keeps no activity.
		context = c.getApplicationContext();
	}

	public static LOADERCACHE getInstance(Context c) {
		if (instance == null)
			instance = new LOADERCACHE(c);
		return instance;
	}

	public void DisplayImage(String source, ImageView iv, int requiredSize) {
		Object model;
		if (source.startsWith("http://") || source.startsWith("https://"))
			model = source;
		else if (source.startsWith("/"))
			model = new File(source);
		else
			model = Uri.parse("file:///android_asset/" + source);
		// override decodes to a requiredSize square instead of the full image.
		Glide.with(context).load(model).override(requiredSize).into(iv);
	}

	public void clearCache() {
		Glide.get(context).clearMemory();
	}
}
