/*
 * Downloads an effect file to AppUtil.get_Path_Effect_Video(name) on a worker thread, showing
 * percent progress in the dialog it is given. Cancelling is cooperative: the copy loop checks
 * cancelDownload between 1 KB chunks, then the partial file is deleted. onPostExecute closes the
 * dialog. On error it shows "Can't download" and deletes the target. On normal completion it hides
 * markdownload and shows "Download complete".
 */
package com.allaNix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allaNix.AppUtil;
import com.allaNix.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadEffect extends AsyncTask<Void, String, Void> {

	ProgressDialog dialog;
	String urlString = "";
    String name;

	boolean cancelDownload;
	boolean finishdownload;
	boolean flag = true;
	View markdownload;
	Context mContext;

	public boolean isFinish() {
		return finishdownload;
	}

	/**
	 * This only sets the flag; the task is not cancelled through AsyncTask. doInBackground
	 * therefore returns normally and onPostExecute still runs and sees cancelDownload set.
	 */
	public void cancelDow() {
		cancelDownload = true;
	}

	public DownloadEffect(Context mContext, View imagedow,
			ProgressDialog mProgressDialog, String url, String name) {
		this.dialog = mProgressDialog;
		this.urlString = url;
		this.mContext = mContext;
		this.name=name;
		this.markdownload=imagedow;
		cancelDownload = false;
		finishdownload = false;
		// The folders are created before execute, so the FileOutputStream in the worker can open
		// the target path.
		AppUtil.createAllFolderIfNotExit();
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

			String pathSave =AppUtil.get_Path_Effect_Video(name);
			OutputStream output = new FileOutputStream(pathSave);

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
			// The partial file is deleted only after both streams are closed.
			if (cancelDownload) {
				Util.deleteDir(new File(pathSave));
			}

		} catch (Exception e) {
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
		// dismiss the progress dialog after the file was downloaded
		try {
			// dismiss can throw if the dialog's window has already gone, so it is guarded and the
			// exception is swallowed. The reference is dropped in finally either way.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			dialog = null;
		}
		// flag is false only when doInBackground threw. The target is then deleted, since the
		// exception may have come after part of the file was written.
		if (!flag) {
			Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT)
					.show();
			Util.deleteDir(new File(AppUtil.get_Path_Effect_Video(name)));
			
		} else if (!cancelDownload) {
			
				// A cancelled download was deleted, so its mark stays and nothing is reported.
				markdownload.setVisibility(View.INVISIBLE);
			Toast.makeText(mContext, "Download complete", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
