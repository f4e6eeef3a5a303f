package com.allaNix.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Utils {

	/**
	 * A w by h bitmap filled by src: scaled to cover it, the overflow cropped evenly on both
	 * sides.
	 */
	public static Bitmap residfill(Bitmap src, int w, int h) {
		// The larger ratio makes both sides reach at least w and h. A 200x100 src into 100x100
		// gives scale 1 and a 200x100 image.
		float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		// Applied after the scale, so the shift is in output pixels: (100 - 200) / 2 = -50 crops
		// 50 px from each side.
		m.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
