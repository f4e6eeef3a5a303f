/*
 * Shows the chosen images full-screen in a three-column grid that the user can reorder by
 * long-press dragging, with a black top bar, a bottom hint bar and a banner ad. Tapping the next
 * image stores the grid's current order in AppConst and opens EncodingActivity. onActivityResult
 * writes a replaced image path into every matching grid item. A second route is the inner CopyFile
 * task: it writes the paths in dataString as numbered JPEGs, builds one ffmpeg zoompan command and
 * runs it through execFFmpegBinary. The result then opens EditVideoActivity with the output path
 * and the seconds per image, after an interstitial ad if one is loaded.
 */
package com.allaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.allaNix.collagephoto.Util;
import com.allaNix.griddyamic.AbstractDataProvider;
import com.allaNix.griddyamic.DraggableGridExampleAdapter;
import com.allaNix.griddyamic.ExampleDataProvider;
import com.allaNix.slideshow.EncodingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

public class GridChangeActivity extends Activity {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private DraggableGridExampleAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private AbstractDataProvider mDataProvider;
    public static final int SELECT_PHOTO_SAVE = 1;
    private InterstitialAd mInterstitialAd;
    ProgressDialog progressStatus;
    /**
     * Seconds each input image stays on screen. It is written into ffmpeg's "-framerate 1/x" and
     * sent to the editor as KEY_DURATION.
     */
    float duration_frame = (float) 1.0;

    private boolean supportsViewElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    AdView adView;

    /**
     * Makes a new provider on every call and replaces mDataProvider, so each call starts from
     * fresh data.
     */
    public AbstractDataProvider getDataProvider() {
        mDataProvider = new ExampleDataProvider();
        return mDataProvider;
    }

    /**
     * Source image paths read by CopyFile and calutationDuration; nothing in this class adds to
     * it.
     */
    private ArrayList<String> dataString = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.grid_change_layout);
        FrameLayout layoutRoot = (FrameLayout) findViewById(R.id.layoutRoot);
        // The top bar is heightScreen/12 tall. For example, on a 1920-pixel-high screen it is 160
        // px.
        FrameLayout layoutTop = Util.createLayerTop(this, 0, 0, MenuActivity.witdhScreen, MenuActivity.heightScreen / 12);
        layoutRoot.addView(layoutTop);
        layoutTop.setBackgroundColor(Color.parseColor("#000000"));

        // The right-hand holder for the next button is heightScreen/6 wide and the same height as
        // the top bar.
        FrameLayout layoutRight = Util.createFrameRight(this, 0, 0, MenuActivity.heightScreen / 6, MenuActivity.heightScreen / 12);
        layoutTop.addView(layoutRight);


        ImageView imageNext = Util.createImageView(GridChangeActivity.this, 0, 0, (int) (MenuActivity.heightScreen / 6.5), MenuActivity.heightScreen / 13);
        imageNext.setBackgroundResource(R.drawable.next_change);
        layoutRight.addView(imageNext);


        ImageView imageBack = Util.createImageViewLeft(this, (int) (MenuActivity.witdhScreen * 0.02), 0, (int) (MenuActivity.heightScreen * 0.03), (int) (MenuActivity.heightScreen * 0.03));
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_back.png")).into(imageBack);
        layoutTop.addView(imageBack);


        // The grid fills the space between the bars. With heightScreen 1920 it starts at 160 and
        // is 1920 - 160 - 192 = 1568 px tall.
        FrameLayout layoutGrid = Util.createFrameTop(this, 0, MenuActivity.heightScreen / 12, MenuActivity.witdhScreen, MenuActivity.heightScreen - MenuActivity.heightScreen / 12 - MenuActivity.heightScreen / 10);
        layoutRoot.addView(layoutGrid);

        mRecyclerView = new RecyclerView(GridChangeActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(params);
        layoutGrid.addView(mRecyclerView);

        // Three images per row; the grid scrolls vertically.
        final int spanCount = 3;
        mLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        final NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3);

        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);
        // A drag starts only after a 250 ms long press, never from a plain move, so normal
        // scrolling still works.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setLongPressTimeout(250);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.3f);
        mRecyclerViewDragDropManager.setDraggingItemRotation(15.0f);

        // The adapter reads and reorders items in the provider. createVideo and onActivityResult
        // later read the order back through mAdapter.getmProvider().
        mAdapter = new DraggableGridExampleAdapter(this, getDataProvider());

        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);  // wrap for dragging

        final DraggableItemAnimator animator = new DraggableItemAnimator();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z1)));
        }

        // Attached after the layout manager, wrapped adapter and animator are already on the
        // RecyclerView.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        Toast.makeText(this, "Hold and drag photo to Rearrange its", Toast.LENGTH_SHORT).show();
        imageNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createVideo();
            }
        });

        FrameLayout layoutBottom = Util.createLayerBottom(this, 0, 0, MenuActivity.witdhScreen, MenuActivity.heightScreen / 10);
        layoutBottom.setBackgroundColor(Color.parseColor("#000000"));
        layoutRoot.addView(layoutBottom);

        TextView textView = Util.createTextViewCentral(this, 0, 0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView.setText("Press + hold to Arrange");
        layoutBottom.addView(textView);
        textView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        textView.setTextColor(Color.parseColor("#ffffff"));

        //Ads
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConst.id_baner_admob);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        // The banner's top margin scales with screen width. A 1080-pixel-wide screen gives 1080 *
        // 200 / 1440 = 150 px.
        layoutParams.topMargin = MenuActivity.witdhScreen * 200 / 1440;
        adView.setLayoutParams(layoutParams);
        layoutRoot.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("9B52FFBDBDFA6E9F6300260A03C3F5F0").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
                // shrink the grid so it sits below the banner
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        MenuActivity.witdhScreen, MenuActivity.heightScreen - MenuActivity.heightScreen / 12
                        - MenuActivity.heightScreen / 10 - AdSize.BANNER.getHeightInPixels(GridChangeActivity.this));
                params.gravity = Gravity.TOP;
                // The grid moves down by the banner's height and shrinks by the same amount. A 50
                // dp banner at density 3 is 150 px, so on a 1920 screen the top becomes 310 and
                // the height 1418.
                params.topMargin = MenuActivity.heightScreen / 12 + AdSize.BANNER.getHeightInPixels(GridChangeActivity.this);
                layoutGrid.setLayoutParams(params);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {

                Log.i("Ads", "onAdClosed");
            }
        });
        // Only the unit id is set here. The only loadAd call for this interstitial in this class
        // is in the onAdClosed listener, which runs after one has been shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppConst.id_full_admob);
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel: 16 dp at density 2.625 gives 42
     * + 0.5 + 0.5, which truncates to 43.
     */
    public int convertDipToPixels(float dips) {
        return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent carries nothing to swap, so it is ignored.
        if (data == null)
            return;
        // The editor returns the replaced path as "linkold" and the new one as "linknew".
        if (requestCode == SELECT_PHOTO_SAVE) {
            String dataNew = data.getStringExtra("linknew");
            String dataOld = data.getStringExtra("linkold");
            AbstractDataProvider provider = mAdapter.getmProvider();
            for (int i = 0; i < provider.getCount(); i++) {
                // Every grid item equal to the old path is replaced, so duplicates all receive the
                // new path.
                if (dataOld.equals(provider.getItem(i).getText())) {
                    provider.getItem(i).setText(dataNew);
                }
            }
            // A full refresh, because any number of cells may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads paths in the adapter's current order, so drag rearrangements decide the order of the
     * frames. AppConst carries the list to EncodingActivity.
     */
    public void createVideo() {
        ArrayList<String> data_new = new ArrayList<>();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            data_new.add(mAdapter.getmProvider().getItem(i).getText());
        }
        AppConst.setDataImageInput(data_new);
        Intent intent = new Intent(this, EncodingActivity.class);
        startActivity(intent);
    }

    public class CopyFile extends AsyncTask<Void, Void, Void> {
        /**
         * Set false in doInBackground when a "basic" image cannot be decoded, cropped or resized;
         * onPostExecute then shows a toast instead of running ffmpeg.
         */
        boolean flag_sucess = true;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (flag_sucess == false) {
                Toast.makeText(GridChangeActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
            } else {
                String sourcenpinput = AppUtil.getPrefixInputImage();
                String output_path = AppUtil.getPath_Out_Temp("temp_basic1.mp4");
                // Reads the numbered image sequence at frame rate 1/duration_frame, so 0.6 gives
                // about 1.67 images per second. zoompan holds each image for d=25 output frames
                // and raises the zoom by 0.002 per frame at 640x640.
                String execute = "-framerate 1/" + duration_frame + " -start_number 0 -i "
                        + sourcenpinput +
                        " -vcodec mpeg4 -q:v 1 -r 15 -preset ultrafast -pix_fmt yuv420p -filter_complex zoompan=z='zoom+"
                        + "0.002" //smooth
                        + "':d=25:s=640x640 " + output_path;

                // Arguments are split on single spaces, so no path in the command may contain a
                // space.
                String cmd[] = execute.split(" ");
                ArrayList<String[]> listCmd = new ArrayList<>();
                listCmd.add(cmd);
                execFFmpegBinary(0, listCmd, output_path);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Images are decoded to at most 1080 px wide, whatever the screen width.
            int witdh = MenuActivity.witdhScreen;
            if (witdh > 1080) {
                witdh = 1080;
            }
            // Old output and input images are removed first, so the sequence holds only this run's
            // files.
            com.allaNix.lib.Util.deleteDir(new File(AppUtil.getPath_Out_Temp()));
            com.allaNix.lib.Util.deleteDir(new File(AppUtil.get_PathInput_Image()));
            for (int i = 0; i < dataString.size(); i++) {
                String path = dataString.get(i);
                Bitmap bitmap = com.allaNix.lib.Util.getBitmapGallery(path, witdh);
                // Paths containing "basic" are center-cropped and scaled to 480x480, and any null
                // in that chain ends the task as a failure. Other paths are saved as decoded, or
                // skipped if decoding gives null, which leaves a gap in the numbering.
                if (path.contains("basic")) {
                    if (bitmap == null) {
                        flag_sucess = false;
                        return null;
                    }
                    Bitmap cropped = com.allaNix.lib.Util.cropBitmapCenter(bitmap);
                    if (cropped == null) {
                        flag_sucess = false;
                        return null;
                    }
                    Bitmap resized = Util.getResizedBitmap(cropped, 480, 480);
                    if (resized == null) {
                        flag_sucess = false;
                        return null;
                    }

                    // Files are numbered from position + 1, so the third path becomes 3 +
                    // prefixImageJPG.
                    savePhoto(resized, i + 1, AppUtil.get_PathInput_Image());
                } else {
                    if (bitmap != null) {
                        savePhoto(bitmap, i + 1, AppUtil.get_PathInput_Image());
                    }
                }
            }

            // After the sequence is written, the image temp folder is cleared, the folders are
            // recreated and the asset folder "image" is copied into the input folder. Copy errors
            // are ignored.
            com.allaNix.lib.Util.deleteDir(new File(AppUtil.getPath_ImageTemp()));
            AppUtil.createAllFolderIfNotExit();
            try {
                Util.doCopyAssets(GridChangeActivity.this, getAssets(), "image", AppUtil.get_PathInput_Image());
            } catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * Saves as JPEG at quality 100 under the name i + prefixImageJPG, asks the media scanner to
     * index it, then recycles bm, so the caller must not use the bitmap afterwards. It returns the
     * file path, or "" if writing fails.
     */
    public String savePhoto(Bitmap bm, int i, String path) {
        AppUtil.createAllFolderIfNotExit();
        File mPath = new File(path);
        File lmpfile = new File(mPath, (i) + AppConst.prefixImageJPG);
        try {
            FileOutputStream fos = new FileOutputStream(lmpfile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            scanPhoto(lmpfile.toString());
            com.allaNix.lib.Util.recyleBitmap(bm);
            return lmpfile.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String fromInt(int num) {
        return String.valueOf(num);
    }

    /**
     * From KitKat on, only the new file is scanned. Older versions broadcast a media-mounted
     * Intent for the whole external storage directory.
     */
    public void scanPhoto(String imageFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            final File file = new File(imageFileName);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
        }

    }

    /**
     * Up to 20 images get 1.0 s each and more get 0.6 s. For example, 25 images give 25 * 0.6 = 15
     * s of source frames.
     */
    public void calutationDuration() {
        duration_frame = (float) 1.0;

        if (dataString.size() <= 20) {
            duration_frame = (float) 1.0;
        } else if (dataString.size() > 20) {
            duration_frame = (float) 0.6;
        }
    }


    /**
     * t is the 1-based number of the command being run. Its onFinish starts command t next until t
     * equals the list size. With one command, index 0 gives t = 1, so the first finish opens the
     * editor.
     */
    private void execFFmpegBinary(int index, ArrayList<String[]> commandData, String nameOutput) {
        final int t = index + 1;
        try {
            FFMPEG.getInstance(GridChangeActivity.this);
            FFMPEG.ffmpeg.execute(commandData.get(t - 1), new ExecuteBinaryResponseHandler() {


                @Override
                public void onFailure(String s) {
                }

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onProgress(String s) {
                    Log.d("TAG",
                            "Started command : ffmpeg " + s);
                    // This warning text is cut from each ffmpeg line before it is shown in the
                    // dialog.
                    String filter = "deprecated pixel format used, make sure you did set range correctly";
                    s = s.replace(filter, "");
                    progressStatus.setMessage("Processing\n" + s);

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    // run the next command, or open the editor after the last one
                    if (t == commandData.size()) {
                        try {
                            if (progressStatus != null && progressStatus.isShowing()) {
                                progressStatus.dismiss();
                            }
                        } catch (Exception e) {
                        } finally {
                            // Cleared even if dismiss threw, so a later call sees no dialog.
                            progressStatus = null;
                        }
                        // With a loaded interstitial, the editor opens only after the ad is
                        // closed, and another ad is requested at that point. Otherwise the editor
                        // opens at once. Both routes pass the output path and duration_frame.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd
                                    .setAdListener(new AdListener() {
                                        public void onAdClosed() {
                                            mInterstitialAd
                                                    .loadAd(new AdRequest.Builder()
                                                            .build());
                                            Intent iintent = new Intent(
                                                    GridChangeActivity.this, EditVideoActivity.class);
                                            iintent.putExtra("KEY_LINK_VIDEO", nameOutput);
                                            iintent.putExtra("KEY_DURATION", duration_frame);
                                            startActivity(iintent);
                                        }
                                    });
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(GridChangeActivity.this, EditVideoActivity.class);
                            intent.putExtra("KEY_LINK_VIDEO", nameOutput);
                            intent.putExtra("KEY_DURATION", duration_frame);
                            startActivity(intent);
                        }
                    } else {
                        execFFmpegBinary(t, commandData, nameOutput);
                    }
                }
            });
        } catch (Exception e1) {
        }
    }


}
