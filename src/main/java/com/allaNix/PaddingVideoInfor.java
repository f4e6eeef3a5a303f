/*
 * Stores a FrameLayout.LayoutParams with a width, height and x/y padding, all set by the
 * constructor and kept in public fields.
 */
package com.allaNix;

import android.widget.FrameLayout;

public class PaddingVideoInfor {
	public FrameLayout.LayoutParams pa;
	public int height, withd;
	public int paddingx, paddingy;

	public PaddingVideoInfor(FrameLayout.LayoutParams pa, int withd, int height,
			int paddingx, int paddingy) {
		super();
		this.height = height;
		this.withd = withd;
		this.pa = pa;
		this.paddingx = paddingx;
		this.paddingy = paddingy;
	}

}
