/*
 * Shows a full-screen, white list of sticker groups under a title image, with a loading spinner
 * and a banner ad layered above it. onCreate builds the whole view tree in code and hands the
 * shared listArray and adapter, with the spinner, to LoadGroupSticker. A row tap hands the same
 * adapter and list, the tapped position and a new progress dialog to DownloadLibSticker. When the
 * banner loads, the list is resized to fit between the title bar and the ad, and the lifecycle
 * overrides pass pause, resume and destroy on to the ad view.
 */
package com.allaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.allaNix.fragment.AdapterList;
import com.allaNix.lib.InforListNew;
import com.allaNix.lib.Util;

import java.util.ArrayList;

public class ThemeLibrarySticker extends Activity {


    FrameLayout layoutRoot;
    /**
     * Screen size in pixels, read once in onCreate; the title bar, spinner, list and post-ad
     * layout sizes are all derived from these two values.
     */
    int witdhScreen;
    int heightScreen;

    /**
     * Backing list shared by the adapter, the loader task and each download task; the click
     * handler reads rows from it by position, so it must stay in step with what the adapter shows.
     */
    ArrayList<InforListNew> listArray;

    AdapterList adaer;

    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);

        // title bar keeps the 1440x219 aspect ratio of its background image
        FrameLayout layou = Util.createLayerTop(this, 0, 0, witdhScreen, witdhScreen * 219 / 1440);
        layou.setBackgroundResource(R.drawable.title_library);
        layoutRoot.addView(layou);

        layoutRoot.setBackgroundColor(Color.WHITE);


        SpinKitView spinnerKitLoading = new SpinKitView(ThemeLibrarySticker.this);
        // The spinner is a square 10% of the screen height, for example 192 px on a 1920 px
        // screen, centred in the root layout.
        FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams((int) (heightScreen * 0.1), (int) (heightScreen * 0.1));
        lp5.gravity = Gravity.CENTER;
        spinnerKitLoading.setLayoutParams(lp5);
        spinnerKitLoading.setIndeterminateDrawable(new ThreeBounce());


        final ListView list = new ListView(this);
        // Takes its size from MenuActivity's static fields, not this activity's: with 1080x1920,
        // the title is 1080*219/1440 = 164 by integer division, so the list is 1756 px tall and
        // pinned to the bottom.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MenuActivity.witdhScreen,
                MenuActivity.heightScreen - witdhScreen * 219 / 1440);
        lp.gravity = Gravity.BOTTOM;
        list.setLayoutParams(lp);
        layoutRoot.addView(list);

        // Added after the list so it draws over it, because a FrameLayout stacks its children in
        // the order they are added.
        layoutRoot.addView(spinnerKitLoading);


        listArray = new ArrayList<InforListNew>();


        adaer = new AdapterList(ThemeLibrarySticker.this, listArray);
        list.setAdapter(adaer);
        // The loader gets the same adapter and backing list the ListView uses, plus the spinner;
        // the final true is passed as given.
        new LoadGroupSticker(this, adaer, listArray, spinnerKitLoading, true).execute();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
                                    long arg3) {

                // A new dialog is made for each tap, set up as a cancelable horizontal bar from 0
                // to 100 for the download task to drive.
                ProgressDialog mProgressDialog = new ProgressDialog(ThemeLibrarySticker.this);
                mProgressDialog.setMessage("Downloading file. Please wait...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(true);

                // arg2 is the tapped row's position in listArray; its souce field picks the server
                // URL and is passed again, with the row's name, to the task.
                String url_gif = AppUtil.getURL_SEVER_GROUP_STICKER(listArray.get(arg2).souce);

                DownloadLibSticker downloadFile = new DownloadLibSticker(ThemeLibrarySticker.this, adaer, listArray, arg2, mProgressDialog, url_gif, listArray.get(arg2).souce, listArray.get(arg2).name);
                downloadFile.execute();
            }

        });


        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConst.id_baner_admob);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;
        adView.setLayoutParams(params);

        // Added last, so the banner sits above the list at the bottom edge until onAdLoaded
        // shrinks the list.
        layoutRoot.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("7316AA2B1AC6DF2A8EBC67AA9E5CB6D6")
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // shrink the list so the banner does not cover it
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightScreen - witdhScreen * 219 / 1440 - AdSize.SMART_BANNER.getHeightInPixels(ThemeLibrarySticker.this));
                params.gravity = Gravity.TOP;
                params.topMargin = witdhScreen * 219 / 1440;
                list.setLayoutParams(params);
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

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public int convertDipToPixels(float dips) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }


    @Override
    protected void onPause() {
        if (adView != null) {
            // The ad is paused before the activity itself pauses, the reverse of the order used in
            // onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The ad is torn down before super.onDestroy runs.
            adView.destroy();
        }
        super.onDestroy();

    }


}
