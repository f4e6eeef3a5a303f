package com.allaNix.collagephoto;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the collage screens. The views and bitmaps they share with com.allaNix.lib.Util
 * are made there.
 */
public class Util {

	public static ImageView createImageView(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createImageView(c, x, y, w, h);
	}

	public static ImageView createImageViewLeft(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createImageViewLeft(c, x, y, w, h);
	}

	public static ImageView createImageViewTop(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createImageView(c, x, y, w, h);
	}

	public static ImageView createImageViewTopCenter(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createImageViewCenternTOP(c, x, y, w, h);
	}

	public static FrameLayout createLayer(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createLayer(c, x, y, w, h);
	}

	public static FrameLayout createLayerTop(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createLayerTop(c, x, y, w, h);
	}

	public static FrameLayout createLayerBottom(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createLayerBottom(c, x, y, w, h);
	}

	public static FrameLayout createFrameTop(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createLayerTop(c, x, y, w, h);
	}

	public static FrameLayout createFrameBottom(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createLayerBottom(c, x, y, w, h);
	}

	public static FrameLayout createLayerLeft(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createFrame(c, Gravity.LEFT | Gravity.CENTER_VERTICAL, x, y, w, h);
	}

	public static FrameLayout createFrameRight(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createFrame(c, Gravity.RIGHT | Gravity.CENTER_VERTICAL, x, y, w, h);
	}

	public static TextView createTextViewCentral(Context c, int x, int y, int w, int h) {
		return com.allaNix.lib.Util.createTextViewCenter(c, x, y, w, h);
	}

	public static Bitmap getBitmapFromView(View v) {
		return com.allaNix.lib.Util.getBitmapFromView(v);
	}

	public static Bitmap getResizedBitmap(Bitmap b, int w, int h) {
		return com.allaNix.lib.Util.getResizedBitmap(b, w, h);
	}

	/** The image subsampled to about requiredSize wide, or null when it is missing or broken. */
	public static Bitmap decodeFile(File f, int requiredSize) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		if (o.outWidth <= 0)
			return null;
		int scale = 1;
		while (o.outWidth / (scale * 2) >= requiredSize && o.outHeight / (scale * 2) >= requiredSize)
			scale *= 2;
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}

	/** The whole image, or null when it can't be decoded. */
	public static Bitmap readSdCard(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap readAssets(String path, Context c) {
		try {
			InputStream in = c.getAssets().open(path);
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Copies the content of the asset folder into targetDir. An entry that cannot be opened as a
	 * file is treated as a folder: it is created and copied recursively. An empty assetFolder
	 * means the asset root, so names carry no prefix.
	 */
	public static void doCopyAssets(Context c, AssetManager am, String assetFolder, String targetDir)
			throws IOException {
		for (String name : am.list(assetFolder)) {
			String target = targetDir + File.separator + name;
			String source = assetFolder.equals("") ? name : assetFolder + File.separator + name;
			InputStream in;
			try {
				in = am.open(source);
			} catch (IOException e) {
				new File(target).mkdir();
				doCopyAssets(c, am, source, target);
				continue;
			}
			new File(target).getParentFile().mkdirs();
			com.allaNix.lib.Util.copyAndClose(in, new FileOutputStream(target));
		}
	}
}
