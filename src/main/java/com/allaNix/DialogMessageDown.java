package com.allaNix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allaNix.lib.Util;
import com.allaNix.libbarcirle.CircularProgressBar;

/**
 * The download dialog: a progress ring and a button that reads "Cancel" until the download
 * task sets it to "OK Completed". The button dismisses the dialog; the caller's dismiss
 * listener tells a cancel from a finished download.
 */
public class DialogMessageDown {
	/**
	 * Static so the download task can relabel the button. It always refers to the button of the
	 * most recent dialog.
	 */
	public static TextView cancelTextDownload;

	public static Dialog createDialogDownload(Context c, CircularProgressBar bar, int width, int height) {
		final Dialog dialog = new Dialog(c);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(c);
		root.setBackgroundColor(Color.WHITE);
		// The ring is a square half the dialog's height, placed a tenth of the height from the
		// top. For example, a height of 600 gives a 300 x 300 ring 60 px down.
		root.addView(bar, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
		((FrameLayout.LayoutParams) bar.getLayoutParams()).topMargin = height / 10;
		// All sizes are fractions of the width and height passed in, so the dialog scales with
		// them.
		cancelTextDownload = Util.createTextViewCenter(c, 0, height / 3, width / 2, height / 6);
		cancelTextDownload.setText("Cancel");
		cancelTextDownload.setBackgroundColor(0xFF1565C0);
		cancelTextDownload.setTextColor(Color.WHITE);
		cancelTextDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This calls dismiss, not cancel, so an OnCancelListener never hears this button.
				dialog.dismiss();
			}
		});
		root.addView(cancelTextDownload);
		dialog.setContentView(root, new FrameLayout.LayoutParams(width, height));
		// no inset background: the content gets the whole width x height
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(width, height);
		return dialog;
	}
}
