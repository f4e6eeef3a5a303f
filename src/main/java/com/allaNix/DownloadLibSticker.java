/*
 * Background task that fetches a sticker archive from a URL, tracks its progress in the given
 * ProgressDialog and installs it. The constructor makes the app folders; onPreExecute hooks the
 * dialog's cancel to a flag and shows it. doInBackground streams the URL into a file named after
 * source inside the sticker folder, unzips it there unless cancelled, then deletes the archive.
 * onPostExecute closes the dialog and, on success, removes the row at index from the shared list
 * and refreshes the adapter.
 */
package com.allaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.allaNix.fragment.AdapterList;
import com.allaNix.lib.InforListNew;
import com.allaNix.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Downloads a sticker pack into the sticker folder with its progress in the dialog, unzips it
 * there and takes its row off the list. Cancelling the dialog stops the download.
 */
public class DownloadLibSticker extends AsyncTask<Void, String, Void> {

	String urlString, source, name;
	Activity mContext;
	ProgressDialog dialog;
	/**
	 * flag turns false when any exception is caught; cancelDownload is set on the UI thread by the
	 * dialog and read by the background loop.
	 */
	boolean flag = true, cancelDownload;
	AdapterList adapterList;
	ArrayList<InforListNew> listArray;
	int index;

	public DownloadLibSticker(Activity a, AdapterList adapter, ArrayList<InforListNew> list, int index,
			ProgressDialog dialog, String url, String souce, String name) {
		this.mContext = a;
		this.adapterList = adapter;
		this.listArray = list;
		this.index = index;
		this.dialog = dialog;
		this.urlString = url;
		this.source = souce;
		this.name = name;
		// The sticker folder must exist before the archive is written into it.
		AppUtil.createAllFolderIfNotExit();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				cancelDownload = true;
			}
		});
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... param) {
		String pathSave = AppUtil.getPath_Main_Sticker() + "/" + source;
		try {
			URL url = new URL(urlString);
			URLConnection conection = url.openConnection();
			conection.connect();
			// The reported length is the divisor for the percentage published below.
			int lenghtOfFile = conection.getContentLength();
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			OutputStream output = new FileOutputStream(pathSave);
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// Checked after each read, so a cancel takes effect at the next 1024-byte chunk
				// and the partial file is never unzipped.
				if (cancelDownload)
					break;
				total += count;
				// Percentage of bytes so far: 512,000 of 2,048,000 gives 25; it travels as a
				// string and is parsed back in onProgressUpdate.
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
			if (!cancelDownload)
				Util.unzip(pathSave, AppUtil.getPath_Main_Sticker());
		} catch (Exception e) {
			Log.e("Error: ", "" + e.getMessage());
			flag = false;
		}
		// Runs after the try, so the archive is deleted whether it was unzipped, skipped after a
		// cancel, or an exception was caught.
		Util.deleteDir(new File(pathSave));
		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		dialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(Void unused) {
		try {
			if (dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
		}
		// A cancelled download shows no message and leaves the list as it was.
		if (cancelDownload)
			return;
		if (flag) {
			// If the list has shrunk below index, no row is removed but the adapter is still
			// refreshed.
			if (index < listArray.size())
				listArray.remove(index);
			adapterList.notifyDataSetChanged();
			Toast.makeText(mContext, "Download complete", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT).show();
		}
	}
}
