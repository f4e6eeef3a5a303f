/*
 * Downloads a zipped animation theme into its own folder, "<theme root>/<name>/<name>.ip", and
 * unpacks it, all inside doInBackground. After unzipping it removes the archive and creates a
 * .nomedia file in that folder, so Android's media scanner skips the folder's images. onPreExecute
 * shows the ProgressDialog and onProgressUpdate fills it. onPostExecute dismisses the dialog and,
 * on failure, shows a toast and removes the archive. Any exception in the download or the unzip
 * clears flag, which is the only failure signal.
 */
package com.allaNix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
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

public class DownloadFileBorder4 extends AsyncTask<Void, String, Void> {
    boolean flag = true;
    Context mContext;
    String urlString, name;
    ProgressDialog dialog;
    boolean cancelDownload, finishdownload;


    public boolean isFinish() {
        return finishdownload;
    }

    /**
     * cancel(true) stops onPostExecute from running, so the dialog is not dismissed here after a
     * cancel.
     */
    public void cancelDow() {
        cancelDownload = true;
        DownloadFileBorder4.this.cancel(true);
    }


    public DownloadFileBorder4(Context context,
                               ProgressDialog dialog, String url, String name) {
        this.dialog = dialog;
        this.urlString = url;
        this.mContext = context;
        this.name = name;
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
    protected Void doInBackground(Void... params) {
        try {

            // Only spaces are percent-encoded.
            urlString = urlString.replace(" ", "%20");
            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lenghtOfFile = conection.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // For the name "snow" this is "<theme root>/snow/snow.ip".
            String path = AppUtil.getPath_Ani_Theme() + "/" + name + "/" + name
                    + ".ip";
            // FileOutputStream does not create missing parent folders, so the per-name folder must
            // exist before the stream is opened.
            Util.createDirIfNotExistsFullPaht(AppUtil.getPath_Ani_Theme()
                    + "/" + name);
            OutputStream output = new FileOutputStream(path);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // A cancel seen here drops the chunk just read without writing it.
            while ((count = input.read(data)) != -1) {
                if (cancelDownload) {
                    break;
                }
                // With a long total, 4096 of 8192 bytes gives 409600 / 8192 = 50.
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
            if (cancelDownload) {
                Util.deleteDir(new File(path));
            } else {
                // The unpack runs on the background thread, and the dialog stays up until it ends.
                Util.unzip(
                        path,
                        AppUtil.getPath_Ani_Theme());
                Util.deleteDir(new File(path));
                // .nomedia is the Android convention that keeps the media scanner out of this
                // folder.
                AppUtil.createNewFile(AppUtil.getPath_Ani_Theme() + "/"
                        + name, ".nomedia");
            }
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            // An exception thrown by unzip also lands here, so a corrupt archive counts as a
            // failed download.
            flag = false;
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

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Cleared in finally so the dialog is released even if dismiss throws.
            dialog = null;
        }

        if (flag && finishdownload) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
        if (!flag) {
            Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT)
                    .show();
            // Same path as in doInBackground; on failure only the archive is removed, not the
            // per-name folder.
            String path = AppUtil.getPath_Ani_Theme() + "/" + name + "/" + name
                    + ".ip";
            Util.deleteDir(new File(path));
        }
    }

}
