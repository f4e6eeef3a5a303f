/*
 * Builds the grid cells for border themes and starts a theme download when one is tapped. getView
 * inflates a fixed-size frame and overlays a centred thumbnail and a Wave spinner. Glide loads the
 * icon URL, and the spinner is hidden once the bitmap is ready. A click opens a progress dialog,
 * runs DownloadFileBorder2, and writes the border's size and padding plus a snapshot of the
 * thumbnail to the border theme folder. Closing the dialog either cancels the download and removes
 * its files, or refreshes the list if the download had finished.
 */
package com.allaNix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;
import com.allaNix.AppUtil;
import com.allaNix.DialogMessageDown;
import com.allaNix.MenuActivity;
import com.allaNix.R;
import com.allaNix.lib.Util;
import com.allaNix.libbarcirle.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

public class LazyAdapterBoder extends BaseAdapter {

    private Context activity;
    private ArrayList<InforBorder> listData;
    private static LayoutInflater inflater = null;
    /**
     * Cell width and height in pixels; the thumbnail and spinner sizes come from sizex alone.
     */
    int sizex;
    int sizey;

    public LazyAdapterBoder(Context context, ArrayList<InforBorder> d, int screenWidth, int screenHeight) {
        activity = context;
        listData = d;
        sizex = screenWidth;
        sizey = screenHeight;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int index, View convertView, ViewGroup parent) {
        // A new cell is inflated from item_frame1 on every call, and the image and spinner views
        // are added to it in code.
        View vi = inflater.inflate(R.layout.item_frame1, null);

        final FrameLayout rl = (FrameLayout) vi.findViewById(R.id.layout_item);
        rl.setBackgroundColor(Color.WHITE);
        // The frame takes the size given to the constructor; the background resource set next
        // replaces the white colour set just before.
        rl.getLayoutParams().width = sizex;
        rl.getLayoutParams().height = sizey;
        rl.setBackgroundResource(R.drawable.item_background_photo);


        final ImageView img_origanl = new ImageView(activity);
        // The thumbnail is a centred square at 85% of the cell width, for example 340x340 when
        // sizex is 400.
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams((int) (sizex * 0.85), (int) (sizex * 0.85));
        rlp.gravity = Gravity.CENTER;
        img_origanl.setLayoutParams(rlp);
        rl.addView(img_origanl);

        String url_icon = AppUtil.getURL_SEVER_ICON_THEME(listData.get(index).icon_link);

        final SpinKitView go = new SpinKitView(activity);
        // The spinner is 27% of the width (108 px at sizex 400) and sits centred over the
        // thumbnail until the bitmap arrives.
        FrameLayout.LayoutParams rlp2 = new FrameLayout.LayoutParams((int) (sizex * 0.27), (int) (sizex * 0.27));
        rlp2.gravity = Gravity.CENTER;
        go.setLayoutParams(rlp2);
        // SpinKit style for the indeterminate loader
        Sprite progressStyle = new Wave();
        go.setIndeterminateDrawable(progressStyle);
        rl.addView(go);


        // Glide caches every form of the image on disk, keeps the memory cache, loads at high
        // priority and skips the fade-in.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.dontAnimate();
        requestOptions.skipMemoryCache(false);

        // Both callbacks return false, so Glide goes on to its normal handling; only the ready
        // path hides the spinner, so it stays visible after a failed load.
        Glide.with(activity).asBitmap().load(url_icon).apply(requestOptions).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                img_origanl.setImageBitmap(resource);
                go.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(img_origanl);
        img_origanl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is 90% of MenuActivity.witdhScreen wide with a 3:4.5 height ratio;
                // for a width of 1080 that is 972x648.
                CircularProgressBar progressBar = new CircularProgressBar(activity);
                final Dialog dialog = DialogMessageDown.createDialogDownload(activity, progressBar,
                        (int) (0.9 * MenuActivity.witdhScreen),(int) (0.9 * MenuActivity.witdhScreen * 3 / 4.5));
                dialog.show();
                progressBar.setProgress(0);

                // The download task receives the whole list, the tapped index, the thumbnail view,
                // the dialog and the progress bar, and it starts before the metadata is written.
                final String linkTheme=AppUtil.getURL_SEVER_DATA_THEME(listData.get(index).source_link);
                final DownloadFileBorder2 d = new DownloadFileBorder2(activity, listData,index,img_origanl, dialog,
                        progressBar,
                        linkTheme, listData.get(index).source_link);
                d.execute();
                // The metadata name swaps ".png" in the icon link for "_tst", so "b1.png" becomes
                // "b1_tst". The content joins SIZE_W, SIZE_H, PAD_X and PAD_Y with colons, for
                // example "300:400:10:20".
                String newname=listData.get(index).icon_link.replace(".png","_tst");
                String data=
                listData.get(index).SIZE_W+":"+listData.get(index).SIZE_H+":"+listData.get(index).PAD_X+":"+listData.get(index).PAD_Y;
                // deleteDir is run on the target path before writeToFile writes the new metadata
                // there.
                Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(newname)));
                Util.writeToFile(activity,AppUtil.get_Path_Border_Theme(newname),data);
                // The saved icon is whatever the ImageView shows when it is clicked, stored under
                // the icon link's name.
                Bitmap bitmapImg = Util.getBitmapFromView(img_origanl);
                Util.savePhotoBitmapFullPaht(bitmapImg,AppUtil.get_Path_Border_Theme(),listData.get(index).icon_link);

                // Any dismissal of the dialog lands here, so isFinish decides whether it was
                // closed early or after completion.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dia) {
                        // On an unfinished download, the task is cancelled and both the source and
                        // icon paths are deleted, so no partial theme is left.
                        if (!d.isFinish()) {
                            d.cancelDow();
                            Toast.makeText(activity, "Download is canceled", Toast.LENGTH_SHORT).show();
                            Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listData.get(index).source_link)));
                            Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listData.get(index).icon_link)));

                        } else {
                            // After a finished download the list is rebuilt, so every cell is
                            // inflated again.
                            notifyDataSetChanged();
                        }
                    }


                });
            }
        });
        return vi;
    }

}
