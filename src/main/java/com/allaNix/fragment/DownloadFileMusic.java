/*
 * Downloads one music file to AppUtil.get_Path_Music(name) under a ProgressDialog and then
 * refreshes a list adapter. onPreExecute shows the dialog, doInBackground streams the bytes, and
 * onProgressUpdate writes the percentage into the dialog. Unlike the border tasks, a cancel only
 * sets a flag, so onPostExecute always runs; it shows a toast on failure, dismisses the dialog and
 * calls notifyDataSetChanged. Both a cancel and a caught exception remove the written file.
 */
package com.allaNix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;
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

public class DownloadFileMusic extends AsyncTask<Void, String, Void> {
    boolean flag = true;
    Context mContext;
    BaseAdapter parent;
    String urlString, name;
    ProgressDialog dialog;
    boolean cancelDownload, finishdownload;


    public boolean isFinish() {
        return finishdownload;
    }

    /**
     * The AsyncTask itself is not cancelled; the copy loop just stops at its next chunk, and
     * onPostExecute still dismisses the dialog and refreshes the adapter.
     */
    public void cancelDow() {
        cancelDownload = true;
    }

    public DownloadFileMusic(Context context, BaseAdapter parent, ProgressDialog dialog, String url, String name) {
        this.dialog = dialog;
        this.urlString = url;
        this.mContext = context;
        this.name = name;
        this.parent = parent;
        AppUtil.createAllFolderIfNotExit();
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
            // The URL is used exactly as given, with no space encoding.
            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            conection.connect();
            int lenghtOfFile = conection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            String path = AppUtil.get_Path_Music(name);
            OutputStream output = new FileOutputStream(path);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // The cancel check precedes the write, so the chunk read when cancellation is seen is
            // dropped.
            while ((count = input.read(data)) != -1) {
                if (cancelDownload) {
                    break;
                }
                // total is a long; 256000 of 1024000 bytes gives 25600000 / 1024000 = 25.
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            // The streams are closed before the flags are set, so a close error still counts as a
            // failure.
            if (!cancelDownload) {
                finishdownload = true;
            }
            if (cancelDownload) {
                Util.deleteDir(new File(path));
            }


        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            // flag false is the only failure signal that onPostExecute tests.
            flag = false;
            // a partly written track is no download
            Util.deleteDir(new File(AppUtil.get_Path_Music(name)));
            if (!cancelDownload) {
                finishdownload = true;
            }
        }
        return null;
    }

    protected void onProgressUpdate(String... progress) {
        dialog.setProgress(Integer.parseInt(progress[0]));
    }

    protected void onPostExecute(Void unused) {
        // dismiss the dialog after the file was downloaded
        if (!flag) {
            Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT)
                    .show();
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            dialog = null;
        }

        // Runs after every outcome, including cancel and failure, so the list shows the current
        // state of the music folder.
        parent.notifyDataSetChanged();

    }

}
