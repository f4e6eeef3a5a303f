/*
 * Downloads one file to <external storage>/<package name> + pathSave + "/" + name on a worker
 * thread, publishing percent progress to the dialog it is given. The constructor passes pathSave
 * to Util.createDirIfNotExists. The loop copies 1 KB chunks, and cancelDow stops it at the next
 * chunk, after which the partial file is deleted. onPostExecute reports a failure by toast, closes
 * the dialog and calls notifyDataSetChanged on the adapter passed in.
 */
package com.allaNix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.allaNix.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends AsyncTask<Void, String, Void> {

	ProgressDialog dialog;
	String urlString = "";
	String name;
	String pathSave = "";

	boolean cancelDownload;
	boolean finishdownload;
	boolean flag = true;
	BaseAdapter parent;
	Context mContext;

	public boolean isFinish() {
		return finishdownload;
	}

	public void cancelDow() {
		cancelDownload = true;
	}

	/**
	 * The adapter passed as parent is redrawn through notifyDataSetChanged when the task
	 * completes.
	 */
	public DownloadFile(Context mContext, BaseAdapter parent,
			ProgressDialog mProgressDialog, String url, String name,
			String pathSave) {
		this.dialog = mProgressDialog;
		this.urlString = url;
		this.mContext = mContext;
		this.name = name;
		this.pathSave = pathSave;
		this.parent = parent;
		
		cancelDownload = false;
		finishdownload = false;
		Util.createDirIfNotExists(pathSave);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
		flag = true;

	}

	@Override
	protected Void doInBackground(Void... param) {
		try {
			URL url = new URL(urlString);
			URLConnection conection = url.openConnection();
			conection.connect();
			// this will be useful so that you can show a tipical 0-100%
			// progress bar
			int lenghtOfFile = conection.getContentLength();

			// download the file
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			// SAVE FILE

			String pathMainTone = Environment.getExternalStorageDirectory()
					.getPath()
					+ "/"
					+ mContext.getPackageName();
			// Nothing is inserted between the package folder and pathSave, so pathSave needs its
			// own leading slash. For example, "/tone" with name "a.mp3" gives
			// <external>/<package>/tone/a.mp3.
			String pathFile = pathMainTone + pathSave + "/" + name;
			OutputStream output = new FileOutputStream(pathFile);

			byte data[] = new byte[1024];

			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				if (cancelDownload)
					break;
				total += count;
				// publishing the progress....
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();

			if (!cancelDownload) {
				finishdownload = true;
				
			}
			// On cancel, the partial file at pathFile is removed.
			if (cancelDownload) {
				Util.deleteDir(new File(pathFile));
			}

		} catch (Exception e) {
			// On error, flag goes false so onPostExecute shows the failure toast. Unless the task
			// was cancelled, isFinish then returns true.
			Log.e("Error: ", e.getMessage());
			flag = false;
			if (!cancelDownload){
				finishdownload = true;
				
			}
		}
		return null;
	}

	protected void onProgressUpdate(String... progress) {
		dialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(Void unused) {
		// The toast comes before the dialog is dismissed. Success shows no message of its own.
		if (!flag) {
			Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT)
					.show();
		}
		// dismiss the progress dialog after the file was downloaded
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			dialog = null;
		}

		// This runs after every outcome, including a cancel through cancelDow, because the task
		// itself is never cancelled. Rows are rebuilt and can pick up the new file.
		parent.notifyDataSetChanged();
	}

}
