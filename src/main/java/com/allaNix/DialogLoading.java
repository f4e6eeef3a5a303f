package com.allaNix;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The shared loading dialog: a spinner and a message. Only one is kept; a new one dismisses
 * the one before.
 */
public class DialogLoading extends Dialog {
	private static DialogLoading instance;

	private DialogLoading(Context c, String message) {
		super(c);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(c);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(c));
		TextView text = new TextView(c);
		text.setText(message);
		text.setPadding(40, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
	}

	/** A new loading dialog, not yet shown. */
	public static DialogLoading getNewIntast(Context c, String message, boolean cancelable) {
		// The earlier dialog is dismissed first, so two loading dialogs never stack.
		dimissedDialog();
		instance = new DialogLoading(c, message);
		instance.setCancelable(cancelable);
		return instance;
	}

	/** Dismisses the shared dialog, if any is showing. */
	public static void dimissedDialog() {
		// Any error from dismiss is ignored. The reference is cleared either way.
		try {
			if (instance != null && instance.isShowing())
				instance.dismiss();
		} catch (Exception e) {
		}
		instance = null;
	}
}
