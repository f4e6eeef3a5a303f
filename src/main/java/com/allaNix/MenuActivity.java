/*
 * Runs the full-screen start menu: it draws a background, a logo, a looping frame animation and
 * four tappable icons that open other screens, and copies the border and theme assets to storage
 * once write access is available. onCreate measures the display into the static size fields, then
 * either asks for storage permission (API 23 and up) or starts SetupCopy at once, and builds the
 * views through setUpMenu. ShowAni fills listFileBitmap with frame names and starts a Timer whose
 * TickClass posts to MyHandler every 60 ms; MyHandler decodes the current frame on the main
 * thread. onPause and onDestroy stop the timer and drop queued messages, and onResume starts the
 * animation again. refreshAd loads a native ad of the requested kind and fills it into
 * frameLayout.
 */
package com.allaNix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.allaNix.collagephoto.Util;
import com.allaNix.ladyload.AllProductsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuActivity extends Activity {
    /**
     * Player for the preview dialog built by showDialog; a new player replaces it on each call,
     * and the dismiss listener there releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Current animation frame: TickClass raises it on the Timer thread and MyHandler reads it, and
     * sets it back to 0 once it passes the end of listFileBitmap.
     */
    private int _index;
    /**
     * Created by ShowAni.onPostExecute and cancelled in onPause, onDestroy and before each
     * restart, so at most one animation timer runs per activity.
     */
    private Timer _timer;
    ImageView butImageAnimation;
    /**
     * Asset paths of the animation frames, in playing order; ShowAni clears and refills it, and
     * MyHandler indexes it with _index.
     */
    ArrayList<String> listFileBitmap = new ArrayList<String>();
    /**
     * Display width and height in pixels, written in each onCreate; almost every size in setUpMenu
     * is a fraction of the width or height.
     */
    public static int witdhScreen;
    public static int heightScreen;
    /**
     * These two are computed when the instance is constructed, before onCreate measures the
     * display, so they read whatever the static fields held at that moment (0 in a fresh process).
     */
    int wL = witdhScreen;
    /**
     * With 720 by 1280 in the static fields, hL is 1280 - 1280/15 - 720*626/720 = 1280 - 85 - 626
     * = 569.
     */
    int hL = heightScreen - heightScreen / 15 - wL * 626 / 720;
    FrameLayout layoutRoot;
    FrameLayout frameLayout;
    TickClass tickClass;
    Bitmap bmBG;
    /**
     * Created in setUpMenu; onResume uses its being non-null as the sign that the menu has been
     * built.
     */
    private MyHandler handler;
    /**
     * Request codes for runtime permission prompts; only the storage code is requested and matched
     * in onRequestPermissionsResult.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS_STORE = 289;
    final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 290;
    final int REQUEST_CODE_ASK_PERMISSIONS_RECORD = 291;
    final int REQUEST_CODE_ASK_PERMISSIONS_FLA = 292;
    /**
     * Set once the storage permission prompt has been answered, whatever the answer, so
     * checkPermisson does not prompt again on this instance.
     */
    boolean tempStore;
    boolean tempCa;
    boolean tempMirc;
    boolean tempFLA;


    @Override
    protected void onResume() {
        // Resumes the ad view if one exists, then restarts the animation once the menu has been
        // built; on the first launch setUpMenu has already started one, and ShowAni cancels the
        // running timer before starting its own, so they do not stack.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        if (handler != null)
            new ShowAni().execute();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        // Pauses the ad view, then stops the animation so no frame is decoded while the screen is
        // hidden.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        try {
            // Both fields are checked because the timer task exists only after ShowAni has
            // finished; queued frame messages are removed so none arrives after the pause, and any
            // exception here is ignored.
            if (handler != null && tickClass != null) {
                tickClass.cancel();
                handler.removeCallbacksAndMessages(null);
                _timer.cancel();
                _timer = null;
                tickClass.cancel();
                tickClass = null;

            }
        } catch (Exception ex) {

        }

    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // Destroys the ad view, stops any running timer along with its queued messages, and asks
        // LOADERCACHE to clear its cache.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // handler is never null here, because a timer is created only in ShowAni, which runs after
        // setUpMenu has set handler.
        if (_timer != null) {
            _timer.cancel();
            handler.removeCallbacksAndMessages(null);
            _timer = null;

        }
        LOADERCACHE.getInstance(this).clearCache();
    }

    /**
     * Runs on the Timer's own thread and hands each tick to the main thread through the handler;
     * the message carries the index in its what field, but MyHandler reads the field _index
     * itself, so the frame drawn is whatever index is current when the message is handled.
     */
    private class TickClass extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(_index);
            _index++;
        }
    }

    FrameLayout layoutIconSmall;
    FrameLayout layoutFeature;
    FrameLayout layoutContainMenu;
    NativeExpressAdView adView;

    /**
     * Opens the named file from the APK assets and decodes it; a missing file or a read error
     * returns null, and BitmapFactory also yields null for data it cannot decode.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            return null;
        }

        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and no title must be set before setContentView, because requestWindowFeature
        // is rejected once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu);

        Display display = getWindowManager().getDefaultDisplay();
        // Size in raw pixels from the default display; every later layout size is derived from
        // these two values.
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        // From API 23 storage access is granted at run time, so the asset copy waits for the
        // permission; on older versions the install-time grant already holds and the copy starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermisson();
        } else {
            new SetupCopy().execute();
        }

        FFMPEG.getInstance(this);
        // The menu views are added to layoutRoot first; frameLayout, added after them, draws on
        // top as a width-by-width square at the top-left and is where refreshAd places a loaded
        // ad.
        setUpMenu();

        layoutRoot.setBackgroundColor(Color.WHITE);

        frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdhScreen, witdhScreen);
        frameLayout.setLayoutParams(params);

        layoutRoot.addView(frameLayout);


    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // The view for each asset is registered with the ad view before setNativeAd at the end, so
        // the SDK can tie clicks and impressions to the right views.
        VideoController vc = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each setter links a child of the inflated ad_app_install layout to one asset; the get
        // calls below return these same views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Show the video asset if the ad has one, otherwise the first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // With no video, the first image is shown, so this branch expects the ad to carry at
            // least one image.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Price, store and rating are optional; a missing one is made INVISIBLE rather than GONE,
        // so the layout keeps its space.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Unlike the install ad, the content ad checks the image list and leaves the image view
        // empty when it has none.
        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo may be missing, so it is checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Creates a request for a new native ad based on the boolean parameters and calls the
     * corresponding "populate" method when one is successfully returned.
     */
    private void refreshAd(boolean requestAppInstallAdView, boolean requestContentAdView) {
        // With both flags false there is nothing to request, so the user sees a toast and no
        // request is made.
        if (!requestAppInstallAdView && !requestContentAdView) {
            Toast.makeText(this, "At least one ad format must be checked to request an ad.",
                    Toast.LENGTH_SHORT).show();
            return;
        }


        // Each format enabled below adds its own loaded-listener to this builder; whichever format
        // the server returns calls its listener.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        if (requestAppInstallAdView) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    // Existing views are removed first, so frameLayout holds just the newest ad.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }



        if (requestContentAdView) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.ad_content, null);
                    populateContentAdView(contentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }



        // Video ads start muted; the options are attached to every format the builder requests.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The failure callback is empty, so a failed load leaves frameLayout as it was.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public void setUpMenu() {
        // The handler is created here on the main thread, so handleMessage, and with it the frame
        // updates, runs on the UI thread.
        handler = new MyHandler();

        // Views are stacked in the order they are added, so each later view draws over the ones
        // before it. With a width of 720 the background is 720*1333/750 = 1279 px tall.
        ImageView imageBackGr = Util.createImageViewTop(this, 0, -4,
                witdhScreen, witdhScreen * 1333 / 750);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/bg_color.jpg"))
                .into(imageBackGr);
        layoutRoot.addView(imageBackGr);

        // Overlay drawn over the background; with a width of 720 it is 720*1334/750 = 1280 px
        // tall.
        ImageView imageBackGr1 = Util.createImageViewTop(this, 0, 0,
                witdhScreen, witdhScreen * 1334 / 750);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_bottom.png"))
                .into(imageBackGr1);
        layoutRoot.addView(imageBackGr1);

        // Logo centred near the top, 2% of the height down, 70% of the width wide, with height
        // kept to a 540:700 ratio; at 720 px it is 504 by 653.
        ImageView imageIconLogo = Util.createImageViewTopCenter(this, 0, (int) (heightScreen * 0.02),
                (int) (witdhScreen * 0.7), (int) (witdhScreen * 0.7 * 700 / 540));
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_logo.png"))
                .into(imageIconLogo);
        layoutRoot.addView(imageIconLogo);


        // The animation view is a square 10% wider than the screen, centred at the top, so its
        // sides extend past both edges.
        butImageAnimation = Util.createImageViewTopCenter(this, 0,
                (int) (heightScreen * 0.0), (int) (witdhScreen * 1.1),
                (int) (witdhScreen * 1.1));
        layoutRoot.addView(butImageAnimation);
        // The frame names must be loaded before any tick can show a frame; ShowAni starts the
        // timer when it finishes.
        new ShowAni().execute();
        // Two bottom frames, each half the screen tall; layoutContainMenu is added second, so the
        // icons it holds sit above layoutIconText.
        FrameLayout layoutIconText = Util.createFrameBottom(this, 0, 0, witdhScreen, heightScreen / 2);
        layoutRoot.addView(layoutIconText);
        layoutContainMenu = Util.createFrameBottom(this, 0, 0, witdhScreen, heightScreen / 2);
        layoutRoot.addView(layoutContainMenu);
        final ImageView icon_pip = new ImageView(this);
        // Each menu icon is a square 28% of the width and sits 10% of the height above the bottom;
        // at 720 by 1280 that is 201 px, with a 128 px bottom margin and a 36 px side margin.
        FrameLayout.LayoutParams params_icon_pip = new FrameLayout.LayoutParams(
                (int) (witdhScreen * 0.28), (int) (witdhScreen * 0.28)
        );
        params_icon_pip.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params_icon_pip.bottomMargin = (int) (heightScreen * 0.1);
        params_icon_pip.leftMargin = (int) (witdhScreen * 0.05);
        icon_pip.setLayoutParams(params_icon_pip);
        layoutContainMenu.addView(icon_pip);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_slideshow.png"))
                .into(icon_pip);
        // Returning true keeps every event of the gesture, which is what lets ACTION_UP arrive;
        // press shrinks the icon to 80% as feedback, and release restores it and opens the target
        // screen wherever the finger is lifted.
        icon_pip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    icon_pip.setScaleX((float) 0.8);
                    icon_pip.setScaleY((float) 0.8);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    icon_pip.setScaleX(1);
                    icon_pip.setScaleY(1);
                    Intent listVideo = new Intent(MenuActivity.this,
                            GalleryActivity.class);
                    startActivity(listVideo);
                }
                return true;
            }
        });

        final ImageView icon_my_photo = new ImageView(this);
        FrameLayout.LayoutParams params_icon_my_photo = new FrameLayout.LayoutParams(
                (int) (witdhScreen * 0.28), (int) (witdhScreen * 0.28)
        );
        params_icon_my_photo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params_icon_my_photo.bottomMargin = (int) (heightScreen * 0.1);
        icon_my_photo.setLayoutParams(params_icon_my_photo);
        layoutContainMenu.addView(icon_my_photo);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_gallery.png"))
                .into(icon_my_photo);
        // Same press-and-release pattern as the slideshow icon, written as a switch; it opens
        // MyVideoActivity.
        icon_my_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        icon_my_photo.setScaleX((float) 0.8);
                        icon_my_photo.setScaleY((float) 0.8);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        icon_my_photo.setScaleX(1);
                        icon_my_photo.setScaleY(1);
                        Intent gallary = new Intent(MenuActivity.this,
                                MyVideoActivity.class);
                        startActivity(gallary);

                        break;
                    }
                }

                return true;
            }
        });

        final ImageView icon_rate = new ImageView(this);
        FrameLayout.LayoutParams params_icon_rate = new FrameLayout.LayoutParams(
                (int) (witdhScreen * 0.28), (int) (witdhScreen * 0.28)
        );
        params_icon_rate.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params_icon_rate.bottomMargin = (int) (heightScreen * 0.1);
        params_icon_rate.rightMargin = (int) (witdhScreen * 0.05);
        icon_rate.setLayoutParams(params_icon_rate);
        layoutContainMenu.addView(icon_rate);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_rate.png"))
                .into(icon_rate);
        // On release, opens this app's own Play Store page through ACTION_VIEW, with the address
        // built from getPackageName.
        icon_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        icon_rate.setScaleX((float) 0.8);
                        icon_rate.setScaleY((float) 0.8);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        icon_rate.setScaleX(1);
                        icon_rate.setScaleY(1);
                        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(link));
                        startActivity(i);

                        break;
                    }
                }

                return true;
            }
        });


        // The frame icon sits centred above the row of the other three.
        final ImageView icon_frame = new ImageView(this);
        FrameLayout.LayoutParams params_icon_frame = new FrameLayout.LayoutParams(
                (int) (witdhScreen * 0.28), (int) (witdhScreen * 0.28)
        );
        params_icon_frame.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The extra 30% of the width lifts this icon one row above the others: at 720 by 1280 the
        // margin is 128 + 216 = 344 px, and the 201 px icons below reach up to 128 + 201 = 329 px,
        // leaving a 15 px gap.
        params_icon_frame.bottomMargin = (int) (heightScreen * 0.1 + witdhScreen * 0.3);
        icon_frame.setLayoutParams(params_icon_frame);
        layoutContainMenu.addView(icon_frame);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_frame.png"))
                .into(icon_frame);
        icon_frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        icon_frame.setScaleX((float) 0.8);
                        icon_frame.setScaleY((float) 0.8);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        icon_frame.setScaleX(1);
                        icon_frame.setScaleY(1);
                        Intent frame = new Intent(MenuActivity.this,
                                ListStyleFrameActivity.class);
                        startActivity(frame);

                        break;
                    }
                }

                return true;
            }
        });


        ImageView txtPrivate = new ImageView(this);
        // 30% of the width wide, with height kept to a 700:150 ratio; at 720 px it is 216 by 46,
        // placed 1% of the height above the bottom.
        FrameLayout.LayoutParams params_txtPrivate = new FrameLayout.LayoutParams(
                (int) (witdhScreen * 0.3),
                (int) (witdhScreen * 0.30 * 150 / 700));
        params_txtPrivate.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params_txtPrivate.bottomMargin = (int) (heightScreen * 0.01);
        params_txtPrivate.rightMargin = (int) (witdhScreen * 0.0);
        txtPrivate.setLayoutParams(params_txtPrivate);
        layoutContainMenu.addView(txtPrivate);
        txtPrivate.setImageResource(R.drawable.icon_private);
        // Press has no visual effect here; release opens the fixed policy page through
        // ACTION_VIEW.
        txtPrivate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        String help = "http://203.0.113.10/policy/policy.html";
                        Intent intent_help = new Intent(Intent.ACTION_VIEW);
                        intent_help.setData(Uri.parse(help));
                        startActivity(intent_help);

                        break;
                    }
                }

                return true;
            }
        });


    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int convertDipToPixels(float dips) {
        return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns false when a permission prompt was issued, in which case the copy waits for
     * onRequestPermissionsResult; when access is already granted, SetupCopy starts here and the
     * method returns true. Below API 23 it returns true without copying, which the else branch in
     * onCreate covers.
     */
    public boolean checkPermissonStore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS_STORE);
                }
                return false;
            }
            new SetupCopy().execute();
        }
        return true;
    }


    /**
     * Prompts for storage only while tempStore is false, that is, until the first prompt has been
     * answered.
     */
    public void checkPermisson() {
        if (!tempStore) {
            checkPermissonStore();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty grantResults, which Android sends when a request is interrupted, is ignored, so
        // tempStore stays false and no copy starts.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case REQUEST_CODE_ASK_PERMISSIONS_STORE:
                    // On a grant the asset copy starts now; a denial shows a toast, and no copy is
                    // attempted on this instance.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        new SetupCopy().execute();
                    } else {
                        Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    tempStore = true;
                    break;

                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }

    /**
     * super is not called, so back does not close this screen; it opens AllProductsActivity on top
     * of it.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(MenuActivity.this, AllProductsActivity.class);
        startActivity(a);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Code 1 carries a chosen track's path and name in the extras, and these open the preview
        // dialog.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {//add music
                showDialog(result.getStringExtra("link_audio"), result.getStringExtra("name_audio"));
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult b = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                String string = b.getUri().getPath();


            }
        }

        // An image picked through pickAudio comes back under SELECT_PHOTO and is passed on to the
        // cropper with guidelines on; the cropped result returns under CropImage's own request
        // code.
        if (requestCode == SELECT_PHOTO) {
            if (resultCode == RESULT_OK) {
                CropImage.activity(result.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }
        }
        // A picked audio Uri is turned into a file path and handed to CutMusicActivity under the
        // "audio" extra.
        if (requestCode == RQS_OPEN_AUDIO_MP3) {
            if (resultCode == RESULT_OK) {
                Uri uri = result.getData();
                try {
                    // The path is resolved from the content Uri. On a failure there the cutter does
                    // not open, and the user is told so.
                    String b = com.allaNix.lib.Util.getPathFromUri(MenuActivity.this, uri);

                    Intent a = new Intent(MenuActivity.this, CutMusicActivity.class);
                    a.putExtra("audio", b);
                    startActivity(a);
                } catch (Exception e) {
                    Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    private static final int SELECT_PHOTO = 100;

    int RQS_OPEN_AUDIO_MP3 = 3;
    /**
     * Builds and shows a music preview dialog: the track at link starts playing in a loop at once,
     * a button toggles pause, the name and duration are printed, and Cancel or Add Music dismiss
     * it, which releases the player. s is the display name and must not be null.
     */
    public void showDialog(final String link, final String s) {
        final Dialog dialog = new Dialog(MenuActivity.this);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_show_music);
        Window window = dialog.getWindow();


        // Sizes come from ListMusicActivity.width, not this activity's width: with 720 the dialog
        // is 648 by 381 (648 / 1.7), and each bottom button is 324 by 76, 20% of that height.
        window.setLayout((int) (ListMusicActivity.width * 0.9),
                (int) (ListMusicActivity.width * 0.9 / 1.7));
        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams paramsManageMotion = new FrameLayout.LayoutParams(
                (int) (ListMusicActivity.width * 0.9),
                (int) (ListMusicActivity.width * 0.9 / 1.7));
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        Context context = getApplicationContext();
        // Cancel fills the bottom-left half of the dialog; a click recolours it and dismisses,
        // which fires the dismiss listener set below.
        final FrameLayout buttonCanel = new FrameLayout(context);
        FrameLayout.LayoutParams params_btn_text_image = new FrameLayout.LayoutParams(
                (int) (ListMusicActivity.width * 0.9 / 2),
                (int) (ListMusicActivity.width * 0.9 / 1.7 * 0.2));
        params_btn_text_image.gravity = Gravity.BOTTOM | Gravity.LEFT;
        buttonCanel.setLayoutParams(params_btn_text_image);
        buttonCanel.setBackgroundColor(Color.parseColor("#b2c7c9"));
        layout.addView(buttonCanel);

        buttonCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                buttonCanel.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();

            }
        });
        Context cntext_text_close_image = getApplicationContext();
        TextView txt_close = new TextView(cntext_text_close_image);
        FrameLayout.LayoutParams paramsicon_close_image = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsicon_close_image.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        txt_close.setLayoutParams(paramsicon_close_image);
        txt_close.setText("Cancel");
        txt_close.setTextColor(Color.WHITE);
        txt_close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        buttonCanel.addView(txt_close);

        Context cntext_add_music = getApplicationContext();
        // Add Music fills the bottom-right half, next to Cancel.
        FrameLayout layout_add_music = new FrameLayout(cntext_add_music);
        FrameLayout.LayoutParams params_add_music = new FrameLayout.LayoutParams(
                (int) (ListMusicActivity.width * 0.9 / 2),
                (int) (ListMusicActivity.width * 0.9 / 1.7 * 0.2));
        params_add_music.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layout_add_music.setLayoutParams(params_add_music);
        layout_add_music.setBackgroundColor(Color.parseColor("#419ea9"));

        Context cntext_text_add_music_image = getApplicationContext();
        TextView txt_add_music = new TextView(cntext_text_add_music_image);
        FrameLayout.LayoutParams paramstxt_add_music = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramstxt_add_music.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        txt_add_music.setLayoutParams(paramstxt_add_music);
        txt_add_music.setText("Add Music");
        txt_add_music.setTextColor(Color.WHITE);
        txt_add_music.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        layout_add_music.addView(txt_add_music);
        layout.addView(layout_add_music);

        // Dismissing here also runs the dismiss listener, as Cancel does.
        layout_add_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                buttonCanel.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();
                if (EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic == null) {
                    int timeDura = mediaPlayer.getDuration();
                } else if (!EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic.equals(link)) {
                    int timeDura = mediaPlayer.getDuration();

                }

            }
        });

        try {
            // prepare is synchronous, so playback starts before the dialog is shown; looping makes
            // the preview repeat until dismissed.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(link);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } catch (IOException ioe) {
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {

            }
        });


        Context cntext_play_music_image = getApplicationContext();
        // Position and size are fractions of the dialog width (width * 0.9): at 720 these are 216,
        // -46, 108 and 108.
        ImageView play_music = Util.createImageView(cntext_play_music_image,
                (int) (ListMusicActivity.width * 0.9 / 3),
                (int) (-ListMusicActivity.width * 0.9 / 14),
                (int) (ListMusicActivity.width * 0.9 / 6),
                (int) (ListMusicActivity.width * 0.9 / 6));
        play_music.setBackgroundResource(R.drawable.icon_play_music);
        layout.addView(play_music);


        // Swaps to the pressed image while held; on release it restores the image and toggles the
        // player between playing and paused.
        play_music.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        play_music.setBackgroundResource(R.drawable.icon_play_music_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        play_music.setBackgroundResource(R.drawable.icon_play_music);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();

                        } else {
                            mediaPlayer.start();
                        }
                        break;
                    }
                }
                return true;
            }
        });

        String newString = s;
        // A name longer than 20 characters is cut to its first 19 plus "..", so a 25-character
        // name is shown as 21 characters.
        if (newString.length() > 20)
            newString = s.substring(0, 19) + "..";

        Context cntext_txt_name = getApplicationContext();
        TextView txt_name = com.allaNix.lib.Util.createTextView(cntext_txt_name,
                (int) (ListMusicActivity.width * 0.9 / 30),
                (int) (ListMusicActivity.width * 0.9 / 1.7 / 40),
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        txt_name.setText("Name: " + newString);
        txt_name.setTextColor(Color.BLACK);
        txt_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        layout.addView(txt_name);


        // Splits milliseconds into hours, minutes and seconds without zero padding: 3725000 ms
        // gives 1, (3725000 - 3600000) / 60000 = 2, and (125000 - 120000) / 1000 = 5, shown as
        // "1:2:5". A duration of -1, which MediaPlayer reports when none is known, shows "0:0:0".
        int millis = mediaPlayer.getDuration();
        int hours = millis / (1000 * 60 * 60);
        int minutes = (millis - hours * 60 * 60 * 1000) / (1000 * 60);
        int seconds = (millis - hours * 60 * 60 * 1000 - minutes * 1000 * 60)/1000;
        Context cntext_txt_duration = getApplicationContext();
        TextView txt_duration = com.allaNix.lib.Util.createTextView(cntext_txt_duration,
                (int) (ListMusicActivity.width * 0.9 / 30),
                (int) (ListMusicActivity.width * 0.9 / 1.7 / 4),
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        txt_duration.setText("Duration: " + hours + ":" + minutes+ ":" + seconds);
        txt_duration.setTextColor(Color.BLACK);
        txt_duration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        layout.addView(txt_duration);
        Context cntext_txt_free_music = getApplicationContext();
        TextView txt_free_music = com.allaNix.lib.Util.createTextView(cntext_txt_free_music,
                (int) (ListMusicActivity.width * 0.9 / 30),
                (int) (ListMusicActivity.width * 0.9 / 1.7 / 2),
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        txt_free_music.setText("Music: Freestockmusic");
        txt_free_music.setTextColor(Color.BLACK);
        txt_free_music.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        layout.addView(txt_free_music);
        dialog.show();

        // Registered after show, and runs on every dismissal; if any teardown step throws, the
        // field is set to null.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                    mediaPlayer = null;
                }
            }
        });


    }

    public void doThing(View view){
    }

    /**
     * Opens a content picker for images under SELECT_PHOTO, so the result takes the crop branch of
     * onActivityResult.
     */
    public void pickAudio() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");

        startActivityForResult(photoPickerIntent, SELECT_PHOTO);

    }

    /**
     * Each message shows the frame at _index: in range, the PNG is decoded from assets again on
     * every tick and set on the animation view; out of range, _index goes back to 0, so the 45
     * frames loop about every 45 * 60 ms = 2.7 s.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (_index >= 0 && _index < listFileBitmap.size()) {
                    if (listFileBitmap.get(_index).contains(".png")) {
                        Bitmap bit = getBitmapFromAsset(MenuActivity.this, listFileBitmap.get(_index));
                        if (butImageAnimation != null)
                            butImageAnimation.setImageBitmap(bit);
                    }
                } else {
                    _index = 0;
                }
                Log.v("Loaing Image: ", "" + _index);
            } catch (Exception e) {
                Log.v("Exception in Handler ", e.getMessage());
            }
        }
    }

    /**
     * Builds the frame list and starts the timer; it is run from setUpMenu and from onResume.
     */
    public class ShowAni extends AsyncTask<Void, Integer, Void> {
        int lenght = 1;
        ArrayList<String> names = new ArrayList<String>();

        /**
         * The list is cleared on the calling thread, and refilled there once the background step
         * has named the frames, so a restart never appends a second set of names.
         */
        public ShowAni() {
            if (listFileBitmap != null && listFileBitmap.size() > 0)
                listFileBitmap.clear();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Produces the 45 names "animator/d1.png" to "animator/d45.png"; they go into the
            // task's own list, so the background thread never touches listFileBitmap.
            for (int i = 1; i <= 45; i++) {

                names.add("animator/d" + i + ".png");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cleared again on the main thread, so a task created before an earlier one finished
            // still leaves one set of names.
            listFileBitmap.clear();
            listFileBitmap.addAll(names);
            if (listFileBitmap.size() != 0) {
                // A running timer, its task and any queued frames are dropped first, so a restart
                // replaces the animation instead of adding a second timer.
                if (_timer != null) {
                    _timer.cancel();
                    handler.removeCallbacksAndMessages(null);
                    _timer = null;
                    tickClass.cancel();
                    tickClass = null;
                }
                _index = 0;
                _timer = new Timer();
                // First tick after 60 ms, then every 60 ms after the previous run, starting from
                // frame 0.
                _timer.schedule(tickClass = new TickClass(), 60, 60);
            }
        }
    }

    /**
     * Copies the asset folder at assetPath into dirTarget through the shared collage Util helper;
     * IO errors reach the caller.
     */
    public void doCopyAsset(String assetPath, String dirTarget) throws IOException {
        Util.doCopyAssets(this, getAssets(), assetPath, dirTarget);
    }

    /**
     * Prepares the working folders and copies the bundled border and theme assets off the main
     * thread.
     */
    public class SetupCopy extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Creates the working folders first, because the copies below write into them.
            AppUtil.createAllFolderIfNotExit();
            try {

                // Each folder is copied only when a known first file is missing from the target,
                // so later launches skip the copy; an exception ends the step silently and skips
                // the remaining steps, including the .nomedia files.
                if (!com.allaNix.lib.Util.checkExitFile(AppUtil.get_Path_Border_Theme("bother/bother1.png")))
                    Util.doCopyAssets(MenuActivity.this, getAssets(), "bother", AppUtil.get_Path_Border_Theme());
                if (!com.allaNix.lib.Util.checkExitFile(AppUtil.getPath_Ani_Theme("theme1/icon_theme1.png")))
                    Util.doCopyAssets(MenuActivity.this, getAssets(), "theme", AppUtil.getPath_Ani_Theme());


                // An empty .nomedia file in each theme folder tells the Android media scanner to
                // keep those images out of the gallery.
                AppUtil.createNewFile(AppUtil.getPath_Ani_Theme() + "/theme1", ".nomedia");
                AppUtil.createNewFile(AppUtil.getPath_Ani_Theme() + "/theme2", ".nomedia");
                AppUtil.createNewFile(AppUtil.getPath_Ani_Theme() + "/theme3", ".nomedia");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }


}
