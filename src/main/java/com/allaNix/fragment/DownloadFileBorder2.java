/*
 * Downloads one border file exactly as the first border task does, but on success removes the
 * downloaded item from the shared list and refreshes ThemeActivity's adapter. onPreExecute shows
 * the dialog, doInBackground copies the bytes and sets flag and finishdownload, and
 * onProgressUpdate drives the CircularProgressBar. onPostExecute treats flag and finishdownload
 * both true as success; a false flag shows a toast and removes the file. The task and the activity
 * share listData and the static adapter, so index must still point at the entry that was
 * downloaded.
 */
package com.allaNix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allaNix.AppUtil;
import com.allaNix.DialogMessageDown;
import com.allaNix.ThemeActivity;
import com.allaNix.lib.Util;
import com.allaNix.libbarcirle.CircularProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadFileBorder2 extends AsyncTask<Void, String, Void> {
    boolean flag = true;
    Context mContext;
    String urlString, name;
    Dialog dialog;
    CircularProgressBar bar;
    boolean cancelDownload, finishdownload;


    public boolean isFinish() {
        return finishdownload;
    }

    /**
     * cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the list entry is
     * kept and no toast appears.
     */
    public void cancelDow() {
        cancelDownload = true;
        DownloadFileBorder2.this.cancel(true);
    }

    int index;
    View parent;
    private ArrayList<InforBorder> listData;

    public DownloadFileBorder2(Context context, ArrayList<InforBorder> listData, int index, View parent, Dialog dialog,
                               CircularProgressBar bar, String url, String name) {
        this.dialog = dialog;
        this.urlString = url;
        this.mContext = context;
        this.name = name;
        this.bar = bar;
        this.parent = parent;
        AppUtil.createAllFolderIfNotExit();
        cancelDownload = false;
        finishdownload = false;
        this.index = index;
        this.listData = listData;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
        flag = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            // Only spaces are encoded; other characters are used unchanged.
            urlString = urlString.replace(" ", "%20");
            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lenghtOfFile = conection.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            String path = AppUtil.get_Path_Border_Theme(name);
            OutputStream output = new FileOutputStream(path);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // Cancellation is checked before writing, so the last chunk read is discarded.
            while ((count = input.read(data)) != -1) {
                if (cancelDownload) {
                    break;
                }
                // A long total keeps total * 100 from overflowing; 300 of 1200 bytes gives 30000 /
                // 1200 = 25 percent.
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }
            if (!cancelDownload) {
                finishdownload = true;
            }
            output.flush();
            output.close();
            input.close();
            // The partial file after a cancel goes to Util.deleteDir.
            if (cancelDownload) {
                Util.deleteDir(new File(path));
            }
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            // Only a caught exception clears flag, and that is what onPostExecute treats as
            // failure.
            flag = false;
            if (!cancelDownload) {
                finishdownload = true;
            }
        }
        return null;
    }

    protected void onProgressUpdate(String... progress) {
        // Runs on the UI thread with the percentage text from doInBackground.
        bar.setProgress(Integer.parseInt(progress[0]));
    }

    protected void onPostExecute(Void unused) {
        try {
            if (flag && finishdownload) {
            }
        } catch (Exception e) {
            Log.e("xx", e.getMessage());
        }

        // onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable at once
        // rather than queueing it.
        if (flag && finishdownload) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    // The bound check skips the removal when the list has shrunk below index,
                    // which avoids an IndexOutOfBoundsException.
                    if (index < listData.size()) {
                        listData.remove(index);
                    }
                    // ThemeActivity.adapter is a static field, so the list view that shows
                    // listData is refreshed after the removal.
                    ThemeActivity.adapter.notifyDataSetChanged();
                }
            });
            if (DialogMessageDown.cancelTextDownload != null)
                DialogMessageDown.cancelTextDownload.setText("OK Completed");

        }
        // On failure the file at the same border path is removed, whatever part of it was written.
        if (!flag) {
            Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT)
                    .show();
            String path = AppUtil.get_Path_Border_Theme(name);
            Util.deleteDir(new File(path));
        }
    }
}
