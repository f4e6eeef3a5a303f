package com.allaNix.selectphoto.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

/**
 * A screen that reads the device's photos: it asks for the storage permission and calls
 * permissionGranted() once it is held.
 */
public class HelperActivity extends Activity {
	/**
	 * Results carrying another request code are not this screen's and go to super.
	 */
	private static final int REQUEST_STORAGE = 1000;
	private View view;

	/** Calls permissionGranted() now when storage may be read, else asks the user first. */
	protected void checkPermission() {
		// Before Android M the permission is granted at install, so nothing is asked.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			permissionGranted();
		} else {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_STORAGE) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// An empty grantResults means the request was interrupted and counts as a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			permissionGranted();
		} else if (view != null) {
			Toast.makeText(view.getContext(), "Storage permission is needed to show your photos",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hook for subclasses; it does nothing here.
	 */
	protected void permissionGranted() {
	}

	/** The view the screen shows its photos in; the permission notice is shown over it. */
	protected void setView(View v) {
		view = v;
	}
}
