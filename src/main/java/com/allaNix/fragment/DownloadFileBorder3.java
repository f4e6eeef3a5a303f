/*
 * Downloads a zipped animation theme to "<theme root>/<name>.ip" under a ProgressDialog, then
 * unpacks it into the theme root. onPreExecute shows the dialog, doInBackground streams the
 * archive and sets flag and finishdownload, and onProgressUpdate writes the percentage into the
 * dialog. onPostExecute unzips and deletes the archive, dismisses the dialog, and on success puts
 * a small icon in the bottom-right corner of the parent FrameLayout. A caught download exception
 * shows a toast and removes the archive instead. The unzip runs in onPostExecute, on the UI
 * thread, after the whole archive is on disk.
 */
package com.allaNix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.allaNix.AppUtil;
import com.allaNix.MenuActivity;
import com.allaNix.R;
import com.allaNix.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadFileBorder3 extends AsyncTask<Void, String, Void> {
    boolean flag = true;
    Context mContext;
    String urlString, name;
    ProgressDialog dialog;
    boolean cancelDownload, finishdownload;


    public boolean isFinish() {
        return finishdownload;
    }

    /**
     * cancel(true) means onPostExecute never runs, so neither the unzip nor the dialog dismissal
     * below happens after a cancel.
     */
    public void cancelDow() {
        cancelDownload = true;
        DownloadFileBorder3.this.cancel(true);
    }

    int index;
    FrameLayout parent;
    private ArrayList<InforBorder> listData;

    public DownloadFileBorder3(Context context, ArrayList<InforBorder> listData, int index,
                               ProgressDialog dialog, String url, String name, FrameLayout parent) {
        this.dialog = dialog;
        this.urlString = url;
        this.mContext = context;
        this.name = name;
        AppUtil.createAllFolderIfNotExit();
        cancelDownload = false;
        finishdownload = false;
        this.index = index;
        this.listData = listData;
        this.parent = parent;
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

            // Only spaces are encoded before the URL is built.
            urlString = urlString.replace(" ", "%20");
            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lenghtOfFile = conection.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // For the name "snow" the archive goes to "<theme root>/snow.ip", a sibling of the
            // unpacked files; onPostExecute rebuilds the same path.
            String path = AppUtil.getPath_Ani_Theme() + "/" + name + ".ip";
            OutputStream output = new FileOutputStream(path);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // The cancel flag is read before the write, so a cancel drops the chunk already read.
            while ((count = input.read(data)) != -1) {
                if (cancelDownload) {
                    break;
                }
                // total is a long; 750 of 1000 bytes gives 75000 / 1000 = 75.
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
            }
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            flag = false;
            if (!cancelDownload) {
                finishdownload = true;
            }
        }
        return null;
    }

    protected void onProgressUpdate(String... progress) {
        // Fills the ProgressDialog's own progress value from the percentage text.
        dialog.setProgress(Integer.parseInt(progress[0]));
    }

    protected void onPostExecute(Void unused) {
        // unpack the downloaded archive, then dismiss the dialog
        try {
            // The archive is unpacked into the theme root and then removed, so only the extracted
            // files stay.
            if (flag && finishdownload) {
                String path = AppUtil.getPath_Ani_Theme() + "/" + name + ".ip";
                Util.unzip(path,
                        AppUtil.getPath_Ani_Theme());
                Util.deleteDir(new File(path));
            }
        } catch (Exception e) {
            // An unzip error is only logged; flag stays true, so the icon below is still added.
            Log.e("xx", e.getMessage());
        }
        try {
            // The dismissal is wrapped in a try block, and dialog is cleared in finally so the
            // reference is dropped even if dismiss throws.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            dialog = null;
        }
        if (flag && finishdownload) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    ImageView is = new ImageView(mContext);
                    // The icon is 15 percent of witdhScreen wide with a 300:247 aspect; for 1080
                    // px that is 162 px wide and 162 * 247 / 300 = 133 px high.
                    FrameLayout.LayoutParams fls = new FrameLayout.LayoutParams((int) (MenuActivity.witdhScreen * 0.3 / 2), (int) (MenuActivity.witdhScreen * 0.3 / 2 * 247 / 300));
                    // Both margins are 6 percent of half the screen width, 1080 / 2 * 0.06 = 32 px
                    // for a 1080 px screen.
                    fls.bottomMargin = (int) (MenuActivity.witdhScreen / 2 * 0.06);
                    fls.rightMargin = (int) (MenuActivity.witdhScreen / 2 * 0.06);
                    fls.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    is.setLayoutParams(fls);
                    is.setBackgroundResource(R.drawable.icon_use);
                    parent.addView(is);

                }
            });
        }
        // Only a download exception reaches here; the archive path is rebuilt and removed.
        if (!flag) {
            Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT).show();
            String path = AppUtil.getPath_Ani_Theme() + "/" + name + ".ip";
            Util.deleteDir(new File(path));
        }
    }
}
