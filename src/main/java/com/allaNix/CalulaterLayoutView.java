/*
 * Computes where a video preview sits inside a square of side scW for a given border theme index.
 * The result is a PaddingVideoInfor carrying the layout params, size and margins. Low indices get
 * the full square at top-left. Higher indices read a colon-separated layout from a per-theme file
 * in the border theme folder, and keep the default square when that file is absent or cannot be
 * parsed.
 */
package com.allaNix;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.allaNix.lib.Util;

public class CalulaterLayoutView {

	public static PaddingVideoInfor getParVideo(Context c, int i, int scW,
			int scH) {
		// Default: a scW by scW square with no gravity set. It survives for index 0 or below, and
		// for high indices whose layout file is missing or malformed.
		FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(scW, scW);

		if (i >= 7) {
			// For example, i = 8 reads border_theme/icon_bother8_tst.
			String st = Util.readFromFile(c,
					AppUtil.get_Path_Border_Theme("icon_bother" + i + "_tst"));
			if (st != null) {
				// "width:height:left:top" as fractions of the screen width
				String[] a = st.split(":");
				try {
					// Example: "0.8:0.6:0.1:0.2" with scW = 1000 gives an 800 by 600 frame at left
					// 100, top 200. Height is scaled by scW as well. Fewer than four fields or a
					// bad number jumps to the outer catch before par is replaced.
					float width = Float.parseFloat(a[0]);
					float height = Float.parseFloat(a[1]);
					float left = Float.parseFloat(a[2]);
					float top = Float.parseFloat(a[3]);
					par = new FrameLayout.LayoutParams(
							(int) (width * scW),
							(int) (height * scW));
					try {
						par.gravity = Gravity.TOP | Gravity.LEFT;
						par.leftMargin = (int) (left * scW);
						par.topMargin = (int) (top * scW);
					} catch (Exception e) {
					}
				} catch (Exception e) {
					// malformed layout file: keep the full-width square
				}
			}
		}
		// Indices 1 through 6 each produce the same full square at top-left with zero margins.
		if (i == 6) {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.topMargin = par.leftMargin = scW * 0;
		}
		if (i == 5) {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.topMargin = par.leftMargin = (int) (scW * 0.0f);
		}
		if (i == 4) {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.topMargin = par.leftMargin = scW * 0;
		}
		if (i == 3) {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.topMargin = par.leftMargin = scW * 0;

		}
		if (i == 2) {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.leftMargin = par.topMargin = (scW * 0);
		}

		if (i == 1) {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.topMargin = 0;
			par.leftMargin = 0;
		}
		// width and height are copied out of the params, so a caller gets them without reading
		// par.
		return new PaddingVideoInfor(par, par.width, par.height,
				par.leftMargin, par.topMargin);
	}

	public static PaddingVideoInfor getPar_Ani_Video(Context c, int i, int scW,
			int scH) {
		FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(scW, scW);

		// The threshold here is 10 rather than 7. Every index below 10, including zero and
		// negatives, gets the full top-left square.
		if (i >= 10) {
			String st = Util.readFromFile(c,
					AppUtil.get_Path_Border_Theme("icon_bother" + i + "_tst"));
			if (st != null) {
				// "width:height:left:top" as fractions of the screen width
				String[] a = st.split(":");
				try {
					float width = Float.parseFloat(a[0]);
					float height = Float.parseFloat(a[1]);
					float left = Float.parseFloat(a[2]);
					float top = Float.parseFloat(a[3]);
					par = new FrameLayout.LayoutParams(
							(int) (width * scW),
							(int) (height * scW));
					try {
						par.gravity = Gravity.TOP | Gravity.LEFT;
						par.leftMargin = (int) (left * scW);
						par.topMargin = (int) (top * scW);
					} catch (Exception e) {
					}
				} catch (Exception e) {
					// malformed layout file: keep the full-width square
				}
			}
		} else {
			par = new FrameLayout.LayoutParams(scW, scW);
			par.gravity = Gravity.TOP | Gravity.LEFT;
			par.topMargin = 0;
			par.leftMargin = 0;
		}
		return new PaddingVideoInfor(par, par.width, par.height,
				par.leftMargin, par.topMargin);
	}

}
