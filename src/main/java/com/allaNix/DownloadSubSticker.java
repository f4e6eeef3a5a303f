/*
 * Downloads one file from a URL into the folder for a sticker type on a background thread, showing
 * percentage progress in a progress dialog passed in by the caller. The constructor makes the
 * folders. onPreExecute shows the dialog, doInBackground streams the bytes to disk, and
 * onPostExecute dismisses the dialog and reports the result. cancelDow sets a flag that the copy
 * loop checks after each read. isFinish reports whether the task ended without being cancelled,
 * and that includes ending with an error.
 */
package com.allaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allaNix.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadSubSticker extends AsyncTask<Void, String, Void> {
    Handler hand;
    Activity mContext;
    String urlString;
    ProgressDialog dialog;
    /**
     * Written from the caller's thread by cancelDow and read by the worker loop; once true it
     * cannot be cleared.
     */
    boolean cancelDownload;
    String typesub;
    String name;
    /**
     * Set true both on a completed download and on an exception, as long as the download was not
     * cancelled.
     */
    boolean finishdownload;
    View markdownload;
    /**
     * Cleared only by an exception in doInBackground, and it decides which branch onPostExecute
     * takes.
     */
    boolean flag = true;

    public boolean isFinish() {
        return finishdownload;
    }

    public void cancelDow() {
        cancelDownload = true;
    }

    /**
     * Folders are created here, before execute, so the FileOutputStream in doInBackground finds
     * its parent directory.
     */
    public DownloadSubSticker(Activity activity, View markdownload, ProgressDialog dialog, String urlString, String typesub, String name) {
        super();
        this.dialog = dialog;
        this.urlString = urlString;
        this.mContext = activity;
        this.name = name;
        this.typesub = typesub;
        this.markdownload = markdownload;
        AppUtil.createAllFolderIfNotExit();
        Util.createDirIfNotExistsFullPaht(AppUtil.getPath_Sub_Sticker(typesub));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
        flag = true;
    }

    @Override
    protected Void doInBackground(Void... arg2) {
        int count = 0;
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.connect();

            // The connection is used only for the length; the bytes come from a separate stream
            // opened by url.openStream().
            int lenghtOfFile = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            String savepath = AppUtil.getPath_Sub_Sticker(typesub) + "/" + name;
            OutputStream output = new FileOutputStream(savepath);
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                // The check comes after a read and before the write, so the chunk just read is
                // dropped on cancel.
                if (cancelDownload) break;
                total += count;
                // Progress is a percentage of the reported length, for example 512000 of 1024000
                // bytes gives "50". It is passed as text and parsed back in onProgressUpdate.
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            if (!cancelDownload) finishdownload = true;
            if (cancelDownload) {
                // drop the partially downloaded file
                File toDelete = new File(savepath);
                Util.deleteDir(toDelete);
            }


        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            // Any failure to open, read or write ends up here. onPostExecute then shows the
            // failure toast and deletes the partial file.
            flag = false;
            if (!cancelDownload) finishdownload = true;

        }
        return null;
    }

    /**
     * Runs on the UI thread with the string published by doInBackground.
     */
    protected void onProgressUpdate(String... progress) {
        dialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(Void unused) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            // The dialog reference is cleared whether or not dismiss threw.
            dialog = null;
        }

        if (flag == false) {
            Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT).show();
            // Rebuilds the same path as doInBackground, so the failed partial file is removed.
            String savepath = AppUtil.getPath_Sub_Sticker(typesub) + "/" + name;
            File toDelete = new File(savepath);
            Util.deleteDir(toDelete);
        } else if (!cancelDownload) {
            // a cancelled download was deleted: its mark stays and nothing is reported
            markdownload.setVisibility(View.INVISIBLE);
            markdownload.invalidate();
            Toast.makeText(mContext, "Download complete", Toast.LENGTH_SHORT).show();
        }


    }

}
