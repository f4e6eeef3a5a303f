/*
 * Shows a full-screen two-column grid of animated themes under a white top bar with a back button,
 * and records the user's pick for EditVideoActivity. onCreate builds the views, starts the
 * rewarded and interstitial ad loads, and fills the grid through LazyAniAdapterBoder and
 * LoadInforBorderAni, which share the activity's listItem list. Tapping a theme whose files are
 * already on disk writes its folder path, frame count and optional music into
 * EditVideoActivity.VIDEO_INFOR_CONTAIN and closes the screen. Otherwise a free theme starts a
 * DownloadFileBorder3 download at once, while an item with lock "1" opens an unlock dialog that
 * shows an ad first and then starts the same download. Every download attaches a progress dismiss
 * listener that either cleans up a cancelled download or marks the folder with a .nomedia file.
 */
package com.allaNix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.allaNix.fragment.DownloadFileBorder3;
import com.allaNix.fragment.InforBorder;
import com.allaNix.fragment.LazyAniAdapterBoder;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class ThemeAniActivity extends Activity {
    FrameLayout frameRoot;
    GridView lv;
    AdView adView;
    /**
     * Screen size in pixels, read once in onCreate; every layout size in this class, including the
     * grid cells and the unlock dialog, is scaled from these two values.
     */
    public static int witdhScreen;
    public static int heightScreen;
    /**
     * Built in onCreate over listItem, so the grid and LoadInforBorderAni read and change the same
     * list instance.
     */
    public static LazyAniAdapterBoder adapter;
    /**
     * Backing list for the grid; click handlers index into it by adapter position, so it must stay
     * in the same order as the adapter.
     */
    ArrayList<InforBorder> listItem = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate and tied to the activity's lifecycle through resume, pause and destroy
     * below.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Requests a new rewarded video. It runs once in onCreate and again after any unlock path
     * finishes, so a later locked item can have an ad ready.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(AppConst.id_VIDEO_admob, new AdRequest.Builder()
                .addTestDevice("86C0E0EFA95BFEC59250C98C00EF9A96").build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // have to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_theme_1);

        Display display = getWindowManager().getDefaultDisplay();
        // Display.getWidth/getHeight give raw pixel sizes; both feed the static fields that the
        // rest of the layout math depends on.
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();

        frameRoot = (FrameLayout) findViewById(R.id.frameRoot);
        frameRoot.setBackgroundColor(Color.parseColor("#f0f2f5"));

        lv = new GridView(this);
        // The grid fills the height left under the top bar, which is 219/1440 of the screen width;
        // for a 1080x1920 screen the bar is 1080*219/1440 = 164 px, so the grid is 1920-164 = 1756
        // px tall.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, heightScreen - ((219 * witdhScreen) / 1440));
        frameLayoutParams.gravity = Gravity.TOP;
        // The top margin equals the bar height, so the grid starts right under the bar that is
        // added later on top of it.
        frameLayoutParams.topMargin = (219 * witdhScreen) / 1440;
        lv.setLayoutParams(frameLayoutParams);
        lv.setNumColumns(2);
        frameRoot.addView(lv);
        // Loading dialog shown while the theme list loads; this activity keeps no reference to it.
        DialogLoading.getNewIntast(this, "Please wait..", true).show();

        frameRoot.getLayoutParams().height = heightScreen;

        // layerTop
        FrameLayout layoutTop = Util.createLayerTop(this, 0, 0, witdhScreen,
                (witdhScreen * 219) / 1440);
        layoutTop.setBackgroundColor(Color.WHITE);
        frameRoot.addView(layoutTop);

        // Square back button whose side is 4% of the screen height, placed 3% of the width from
        // the left.
        final ImageView imageView = Util.createImageViewLeft(this,
                (int) (0.03 * witdhScreen), (int) (heightScreen * 0.0),
                (int) (heightScreen * 0.04), (int) (heightScreen * 0.04));
        imageView.setBackgroundResource(R.drawable.back_change);
        layoutTop.addView(imageView);

        TextView textSubMenu = Util.createTextViewCenter(this,
                (int) (0.0 * witdhScreen), (int) (0.0 * heightScreen), -2, -2);
        textSubMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textSubMenu.setTextColor(Color.parseColor("#3b393a"));

        textSubMenu.setText("LIBRARY");

        layoutTop.addView(textSubMenu);

        // Returning true consumes every touch; the button turns yellow on press, then goes white
        // and closes the activity on release without setting a result.
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageView.setBackgroundColor(Color.parseColor("#e6f131"));
                        break;
                    case MotionEvent.ACTION_UP:
                        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
                        finish();
                        break;
                }
                return true;
            }
        });

        // The rewarded ad is bound to this activity; onResume, onPause and onDestroy pass the same
        // activity back to it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppConst.id_full_admob);
        // The interstitial is the fallback in the unlock dialog when no rewarded video has loaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Each cell is half the screen wide with a 3:4 shape; at 1080 px wide that is 540 px wide
        // and 540*4/3 = 720 px tall.
        adapter = new LazyAniAdapterBoder(this, listItem, (witdhScreen / 2), (witdhScreen / 2) * 4 / 3);

        lv.setAdapter(adapter);

        // Runs after the adapter is attached, so the loader and the grid work on the same list and
        // grid objects.
        LoadInforBorderAni loadInforBorder = new LoadInforBorderAni(this, listItem, lv, true);
        loadInforBorder.execute();

        // Picks the local theme if it is already downloaded, otherwise downloads it, either
        // directly or after the unlock dialog for items locked with "1".
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                try {
                    // Returns early when position is greater than the list size; the whole body is
                    // in a try whose catch shows a connection toast.
                    if (listItem.size() < position) {
                        return;
                    }

                    final InforBorder inforBorder = listItem.get(position);

                    if (inforBorder == null) {
                        return;
                    }

                    // A d1.png file in the theme folder is the test for "already downloaded".
                    if (Util.checkExitFile(AppUtil.getPath_Ani_Theme(inforBorder.source_link) + "/d1.png")) {

                        // The number of entries in the folder becomes the frame count passed to
                        // ThemeAnInfor; a null or empty listing closes the screen without choosing
                        // a theme.
                        File[] folder = (new File(AppUtil.getPath_Ani_Theme(inforBorder.source_link))).listFiles();

                        if (folder == null || folder.length == 0) {
                            finish();
                            return;
                        }

                        // Music is optional: the path is set only when music.mp3 exists and is
                        // cleared to null otherwise, so a music path from an earlier choice is not
                        // kept.
                        if (Util.checkExitFile(AppUtil.getPath_Ani_Theme(inforBorder.source_link) + "/music.mp3")) {
                            try {
                                EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic = AppUtil.getPath_Ani_Theme(inforBorder.source_link) + "/music.mp3";
                            } catch (Exception e) {
                            }
                        } else {
                            EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic = null;
                        }

                        // The chosen theme is stored in a static field of EditVideoActivity, and
                        // finish() returns to the caller with no result intent.
                        EditVideoActivity.VIDEO_INFOR_CONTAIN.themeAnInfor = new ThemeAnInfor(AppUtil.getPath_Ani_Theme(inforBorder.source_link), folder.length);
                        finish();
                    } else {

                        // Locked items go through showDialogShowAd, which starts the same download
                        // once the ad step ends.
                        if (inforBorder.lock.equals("1")) {
                            showDialogShowAd(position, view);
                            return;
                        }

                        try {
                            final ProgressDialog progress;
                            // The horizontal progress dialog runs 0 to 100 and is handed to
                            // DownloadFileBorder3 together with the tapped cell's layout_item
                            // frame.
                            progress = new ProgressDialog(ThemeAniActivity.this);
                            progress.setMessage("Downloading file. Please wait...");
                            progress.setIndeterminate(false);
                            progress.setMax(100);
                            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progress.setCancelable(true);

                            // linkTheme is the server address built from the item's source_link;
                            // the same source_link also names the local theme folder.
                            final String linkTheme = AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION(listItem.get(position).source_link);
                            final String names = listItem.get(position).source_link;
                            final DownloadFileBorder3 borderDow = new DownloadFileBorder3(ThemeAniActivity.this, listItem, position, progress, linkTheme, listItem.get(position).source_link, (FrameLayout) view.findViewById(R.id.layout_item));
                            borderDow.execute();

                            // Dismissing the dialog, including with back since it is cancelable,
                            // ends the flow: an unfinished download is cancelled and passed to
                            // Util.deleteDir with linkTheme and the item's border path, and a
                            // finished one gets a .nomedia file in its theme folder.
                            progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (!borderDow.isFinish()) {
                                        borderDow.cancelDow();
                                        Toast.makeText(ThemeAniActivity.this, "Download is canceled", Toast.LENGTH_SHORT).show();
                                        Util.deleteDir(new File(linkTheme));
                                        Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listItem.get(position).icon_link)));
                                    } else {
                                        AppUtil.createNewFile(AppUtil.getPath_Ani_Theme(names), ".nomedia");
                                    }
                                }
                            });

                        } catch (Exception e) {
                        }
                    }

                } catch (Exception e) {

                    // Any exception from the click handling, including a failed download start,
                    // shows this toast.
                    Toast.makeText(ThemeAniActivity.this, "Can't connect internet", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    @Override
    protected void onResume() {
        // The rewarded ad is resumed before super.onResume, and the banner only when adView is
        // non-null.
        mRewardedVideoAd.resume(this);
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Pauses the rewarded ad after the banner and before super.onPause.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Rounds dips times density to the nearest pixel; with density 2.0, 10.3 dips gives 20.6 + 0.5
     * = 21.1, which becomes 21.
     */
    public int convertDipToPixels(float dips) {
        return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onBackPressed() {
        // Back from the hardware key returns RESULT_OK with an empty intent, while the on-screen
        // back button only calls finish().
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the rewarded ad for this activity before the activity is destroyed.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Builds the unlock dialog for the item at index; view is the tapped grid cell, whose
     * layout_item frame is passed to the download that starts after the ad step.
     */
    public void showDialogShowAd(final int index, final View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_show_music);

        // The dialog is 85% of the screen width and half as tall; at 1080 px wide that is 918 x
        // 459 px.
        dialog.getWindow().setLayout((int) (witdhScreen * 0.85), (int) ((witdhScreen * 0.85) / 2));

        FrameLayout layoutRootDialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);

        ViewGroup.LayoutParams layoutRootDialogLayoutParams = new FrameLayout.LayoutParams((int) (witdhScreen * 0.85), (int) ((witdhScreen * 0.85) / 2));
        layoutRootDialog.setBackgroundColor(Color.parseColor("#ffffff"));

        TextView titleText = new TextView(this);
        FrameLayout.LayoutParams titleTextLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.TOP;
        // Top margin is 10% of the dialog height; at 1080 px wide, 459 * 0.1 = 45.9, which becomes
        // 45 px.
        titleTextLayoutParams.topMargin = (int) (((int) (witdhScreen * 0.85 / 2)) * 0.1);
        titleText.setLayoutParams(titleTextLayoutParams);
        titleText.setText("Watch video to unclock");
        titleText.setTextColor(Color.parseColor("#484747"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layoutRootDialog.addView(titleText);

        final ImageView imgExit = new ImageView(this);
        // Close icon side is 5% of the screen width, 54 px at 1080; closing only dismisses the
        // dialog and starts no download.
        FrameLayout.LayoutParams imgExitLayoutParams = new FrameLayout.LayoutParams(
                (int) (witdhScreen * 0.05),
                (int) (witdhScreen * 0.05));
        imgExitLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        imgExitLayoutParams.topMargin = (int) (heightScreen * 0.015);
        imgExitLayoutParams.rightMargin = (int) (witdhScreen * 0.02);
        imgExit.setLayoutParams(imgExitLayoutParams);
        layoutRootDialog.addView(imgExit);
        imgExit.setAlpha(0.7f);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_ex.png")).into(imgExit);

        imgExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final FrameLayout layoutOK = new FrameLayout(this);
        // Button is 70% of the dialog width and 25% of its height, 7% above the bottom; at 1080 px
        // wide: 918*0.7 = 642, 459*0.25 = 114, and a 32 px margin.
        ViewGroup.LayoutParams titleTextLayoutParam = new FrameLayout.LayoutParams(
                (int) (((int) (witdhScreen * 0.85)) * 0.7),
                (int) (((int) ((witdhScreen * 0.85) / 2)) * 0.25));
        ((FrameLayout.LayoutParams) titleTextLayoutParam).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ((FrameLayout.LayoutParams) titleTextLayoutParam).bottomMargin = (int) (((int) ((witdhScreen * 0.85) / 2)) * 0.07);
        layoutOK.setLayoutParams(titleTextLayoutParam);

        layoutOK.setBackgroundColor(Color.parseColor("#ff774e"));
        layoutRootDialog.addView(layoutOK);

        TextView textOk = new TextView(this);
        FrameLayout.LayoutParams textOkLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textOkLayoutParams.gravity = Gravity.CENTER;
        textOk.setLayoutParams(textOkLayoutParams);
        textOk.setText("UNCLOCK");
        textOk.setTextColor(Color.parseColor("#ffffff"));
        textOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        layoutOK.addView(textOk);

        // Release picks one of three paths in order: rewarded video if loaded, else interstitial
        // if loaded, else no ad. All three reload both ads and start the download for index, and
        // the ad paths do this only once the ad closes.
        layoutOK.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutOK.setBackgroundColor(Color.parseColor("#faedfc"));
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutOK.setBackgroundColor(Color.parseColor("#ffffff"));
                        // The dialog is dismissed before any ad shows, so the ad and the later
                        // progress dialog do not appear over it.
                        dialog.dismiss();

                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();

                            // The listener is set right after show(); only the close callback
                            // acts, and onRewarded does nothing, so the download starts on close.
                            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                @Override
                                public void onRewarded(RewardItem rewardItem) {

                                }

                                @Override
                                public void onRewardedVideoAdLoaded() {

                                }

                                @Override
                                public void onRewardedVideoAdOpened() {

                                }

                                @Override
                                public void onRewardedVideoStarted() {

                                }

                                @Override
                                public void onRewardedVideoAdClosed() {
                                    // Reloads both ads for the next unlock, then sets up the same
                                    // download and dismiss handling as a free item; errors here
                                    // are dropped silently.
                                    try {
                                        loadRewardedVideoAd();
                                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                        final ProgressDialog progress;
                                        progress = new ProgressDialog(ThemeAniActivity.this);
                                        progress.setMessage("Downloading file. Please wait...");
                                        progress.setIndeterminate(false);
                                        progress.setMax(100);
                                        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progress.setCancelable(true);

                                        final String linkTheme = AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION(listItem.get(index).source_link);
                                        final String names = listItem.get(index).source_link;
                                        final DownloadFileBorder3 borderDow = new DownloadFileBorder3(ThemeAniActivity.this, listItem, index, progress, linkTheme, listItem.get(index).source_link, (FrameLayout) view.findViewById(R.id.layout_item));
                                        borderDow.execute();

                                        progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (!borderDow.isFinish()) {
                                                    borderDow.cancelDow();
                                                    Toast.makeText(ThemeAniActivity.this, "Download is canceled", Toast.LENGTH_SHORT).show();
                                                    Util.deleteDir(new File(linkTheme));
                                                    Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listItem.get(index).icon_link)));
                                                } else {
                                                    AppUtil.createNewFile(AppUtil.getPath_Ani_Theme(names), ".nomedia");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onRewardedVideoCompleted() {

                                }

                                @Override
                                public void onRewardedVideoAdLeftApplication() {

                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int i) {

                                }
                            });
                        } else {
                            // Fallback when no rewarded video is ready; the download waits for
                            // onAdClosed.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdClosed() {
                                        try {
                                            // Same reload-then-download order as the rewarded
                                            // close path, so both ad types leave the next unlock
                                            // ready.
                                            loadRewardedVideoAd();
                                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                            final ProgressDialog progress;
                                            progress = new ProgressDialog(ThemeAniActivity.this);
                                            progress.setMessage("Downloading file. Please wait...");
                                            progress.setIndeterminate(false);
                                            progress.setMax(100);
                                            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            progress.setCancelable(true);

                                            final String linkTheme = AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION(listItem.get(index).source_link);
                                            final String names = listItem.get(index).source_link;
                                            final DownloadFileBorder3 borderDow = new DownloadFileBorder3(ThemeAniActivity.this, listItem, index, progress, linkTheme, listItem.get(index).source_link, (FrameLayout) view.findViewById(R.id.layout_item));
                                            borderDow.execute();

                                            progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (!borderDow.isFinish()) {
                                                        borderDow.cancelDow();
                                                        Toast.makeText(ThemeAniActivity.this, "Download is canceled", Toast.LENGTH_SHORT).show();
                                                        Util.deleteDir(new File(linkTheme));
                                                        Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listItem.get(index).icon_link)));
                                                    } else {
                                                        AppUtil.createNewFile(AppUtil.getPath_Ani_Theme(names), ".nomedia");
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                try {
                                    // With no ad loaded the download starts at once, and both ads
                                    // are requested again for later unlocks.
                                    loadRewardedVideoAd();
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    final ProgressDialog progress;
                                    progress = new ProgressDialog(ThemeAniActivity.this);
                                    progress.setMessage("Downloading file. Please wait...");
                                    progress.setIndeterminate(false);
                                    progress.setMax(100);
                                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    progress.setCancelable(true);

                                    final String linkTheme = AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION(listItem.get(index).source_link);
                                    final String names = listItem.get(index).source_link;
                                    final DownloadFileBorder3 borderDow = new DownloadFileBorder3(ThemeAniActivity.this, listItem, index, progress, linkTheme, listItem.get(index).source_link, (FrameLayout) view.findViewById(R.id.layout_item));
                                    borderDow.execute();

                                    progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if (!borderDow.isFinish()) {
                                                borderDow.cancelDow();
                                                Toast.makeText(ThemeAniActivity.this, "Download is canceled", Toast.LENGTH_SHORT).show();
                                                Util.deleteDir(new File(linkTheme));
                                                Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listItem.get(index).icon_link)));
                                            } else {
                                                AppUtil.createNewFile(AppUtil.getPath_Ani_Theme(names), ".nomedia");
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                        break;
                }
                // Returns true for every action so the button gets the release that follows a
                // press.
                return true;
            }
        });

        dialog.show();

    }
}
