/*
 * Downloads one file from a URL into AppUtil.getPath_Main_Sticker() + "/" + source, on a worker
 * thread. A ProgressDialog shown in onPreExecute receives percent progress. The copy loop reads 1
 * KB chunks and checks cancelDownload before writing each one; if the flag is set, the partial
 * file is deleted. isFinish reports finishdownload, which is true when the task ended by itself,
 * through success or error, rather than through cancelDow. onPostExecute is empty, so nothing here
 * dismisses the dialog.
 */
package com.allaNix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.allaNix.AppUtil;
import com.allaNix.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadAniTheme extends AsyncTask<Void, String, Void> {

	String urlString = "", source, name;
	Context mContext;
	ProgressDialog dialog;
	boolean flag = true, cancelDownload, finishdownload;
	View parent;
	LazyAniAdapterBoder adapterList;
	ArrayList<InforBorder> listArray;
	int index;

	public boolean isFinish() {
		return finishdownload;
	}

	/**
	 * As well as setting the flag the loop polls, this calls AsyncTask.cancel(true). That
	 * interrupts the worker and makes onCancelled run instead of onPostExecute.
	 */
	public void cancelDow() {
		cancelDownload = true;
		cancel(true);

	}

	public DownloadAniTheme(Context mContext,
			LazyAniAdapterBoder lazyadapterList,
			ArrayList<InforBorder> listArray, int inde,
			ProgressDialog mProgressDialog, String url, String sources,
			String names) {
		this.urlString = url;
		this.mContext = mContext;
		this.source = sources;
		this.index = inde;
		this.name = names;
		this.dialog = mProgressDialog;
		adapterList = lazyadapterList;
		this.listArray = listArray;
		// The folders are created on the constructing thread, before execute is called.
		AppUtil.createAllFolderIfNotExit();
		cancelDownload = false;
		finishdownload = false;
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
			urlString = urlString.replace(" ", "%20");
			URL url = new URL(urlString);
			URLConnection conection = url.openConnection();
			conection.connect();
			// this will be useful so that you can show a tipical 0-100%
			// progress bar
			int lenghtOfFile = conection.getContentLength();

			// download the file
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			// SAVE FILE
			String pathSave = AppUtil.getPath_Main_Sticker() + "/" + source;
			OutputStream output = new FileOutputStream(pathSave);

			// Progress is total * 100 / lenghtOfFile, computed in long. For example, after 524288
			// of 1048576 bytes the task publishes "50".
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
			if (!cancelDownload){
				finishdownload = true;
				
			}
			output.flush();
			output.close();
			input.close();
			// A cancelled download removes its partial file with Util.deleteDir on the target
			// path.
			if (cancelDownload) {
				Util.deleteDir(new File(pathSave));
			}
		} catch (Exception e) {
			// Any failure ends here, such as a bad URL, a network error or a write error. flag
			// becomes false and, unless the task was cancelled, isFinish returns true.
			Log.e("Error: ", e.getMessage());
			flag = false;
			if (!cancelDownload){
				finishdownload = true;
				
			}
		}
		return null;
	}

	protected void onProgressUpdate(String... progress) {
		// Runs on the UI thread and parses the percent string back to an int for the dialog.
		dialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(Void unused) {
	}

}
