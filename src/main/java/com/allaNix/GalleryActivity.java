/*
 * Lets the user pick photos from the device's media store. An album list comes first; tapping an
 * album shows its images in a three-column grid, and each tapped image is appended, up to 50, to a
 * shared path list shown as a strip of removable thumbnails at the bottom. Albums and images are
 * queried on background threads that report to two main-thread handlers by message code, and
 * content observers on the external image store reload them when it changes. onStart creates the
 * handlers and observers and then checks permission, permissionGranted starts the album or image
 * load depending on isLoadImage, and onStop interrupts the threads and tears the handlers and
 * observers down. The next button hands the selection to a grid screen; other paths save the
 * selected photos as JPEG files or run an ffmpeg command over input images to build a video for
 * the editor.
 */
package com.allaNix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.allaNix.lib.Util;
import com.allaNix.selectphoto.adapter.CustomAlbumSelectAdapter;
import com.allaNix.selectphoto.adapter.CustomImageSelectAdapter;
import com.allaNix.selectphoto.helpers.Constants;
import com.allaNix.selectphoto.helpers.HelperActivity;
import com.allaNix.selectphoto.model.Album;
import com.allaNix.selectphoto.model.Image;
import com.allaNix.slideshow.EncodingActivity;
import com.allaNix.slideshow.SlideApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * Apart from the root frame and progress bar looked up in onCreate, the screen is built in code by
 * setView rather than from the layout file.
 */
public class GalleryActivity extends HelperActivity {

    private FrameLayout layoutRoot;
    private ProgressBar progressBar;

    /**
     * Columns read for each image row when building albums: the bucket id is used to drop repeated
     * buckets, the display name becomes the album name and the path becomes its cover. Index 1 is
     * also reused as the selection column when querying one album's images.
     */
    private final String[] projectionAlbum = new String[]{
            Media.BUCKET_ID,
            Media.BUCKET_DISPLAY_NAME,
            Media.DATA};

    /**
     * Columns read for each image in one album; ImageLoaderRunnable reads them by indexes 0, 1 and
     * 2, so their order matters.
     */
    private final String[] projection_Image = new String[]{
            Media._ID,
            Media.DISPLAY_NAME,
            Media.DATA};

    /**
     * Both handlers are created in onStart and set to null in onStop, and the sendMessage helpers
     * skip sending when their handler is null, so a loader that finishes after onStop posts
     * nothing.
     */
    private Handler handlerAblum;
    private Handler handler_image;

    private ListView listViewAlbum;

    /**
     * Both observers watch the same external image URI with notifyForDescendants false, so one
     * media change triggers both an album reload and an image reload.
     */
    private ContentObserver observerAlbum;
    private ContentObserver observer_image;

    /**
     * The album click listener reads this list by position, so its order is the loader's order:
     * albums sorted by their newest image first.
     */
    private ArrayList<Album> albums;
    private CustomAlbumSelectAdapter adapterAlbum;

    /**
     * Null until the first image load and again after onDestroy; ImageLoaderRunnable reads it to
     * carry selection flags across reloads, and the grid listener reads it by tapped position.
     */
    private ArrayList<Image> images;
    private CustomImageSelectAdapter adapter_Image;

    /**
     * Static, so it outlives this activity until onCreate clears it. It holds file paths in tap
     * order and can hold the same path more than once, because the grid listener adds without
     * checking.
     */
    public static ArrayList<String> listSelectPaht = new ArrayList<String>();
    /**
     * At most one loader thread of each kind runs, because starting a new one first interrupts and
     * joins the previous one.
     */
    private Thread threadAblum;
    private Thread thread_image;
    /**
     * Selects the load that permissionGranted starts: false for albums, true once an album has
     * been tapped. onStart resets it to false.
     */
    public boolean isLoadImage = false;

    private GridView gridView_Image;

    private int countSelected_image;
    private ActionMode actionMode_image;

    /**
     * Display name of the tapped album. The image query filters on bucket display name, so buckets
     * that share a name are shown together in one grid.
     */
    private String album;

    TextView titleText;
    /**
     * Row of selected-image thumbnails. The grid listener casts its parent to HorizontalScrollView
     * to scroll to the end, so it must stay the scroll view's direct child.
     */
    LinearLayout layoutContainImageSelect;
    TextView numberSelectText;
    TextView titleLoad;

    /**
     * Only one of these two frames is visible at a time. Back handling treats an invisible album
     * frame as meaning the grid is showing.
     */
    FrameLayout layoutListView;
    FrameLayout layoutImageGrid;
    AdView adView;
    /**
     * Index sent back by the edit screen: -2 requests the video build, and a value below the
     * selection size reopens the editor on that image.
     */
    int currentEditImage=0;
    final String KEY_INDEX_NAME = "index_name";
    /**
     * Request code for the edit screen. onActivityResult can relaunch the editor with the same
     * code, so edits chain one after another.
     */
    final int SELECT_PHOTO_SAVE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_album_select);

        final Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }
        layoutRoot = (FrameLayout) this.findViewById(R.id.layout_album_select);
        // Constants.limit defaults to 10 when the starting intent has no "limit" extra; the grid
        // listener in this class enforces its own cap of 50.
        Constants.limit = intent.getIntExtra("limit",10);
        progressBar = (ProgressBar)this.findViewById(R.id.progress_bar_album_select);
        setView((FrameLayout) this.findViewById(R.id.layout_album_select));
        // The no-argument setView builds the whole UI into layoutRoot, so layoutRoot has to be
        // assigned before this call.
        setView();

        setView(layoutRoot);
        // Clearing the static list gives each visit an empty selection; resetFile then removes the
        // temporary data folder.
        listSelectPaht.clear();
        resetFile();

    }
    /**
     * Any exception from deleting the temporary data folder is swallowed, so a folder that is
     * missing or cannot be deleted does not stop startup.
     */
    public void resetFile()
    {
        try {
            Util.deleteDir(new File(AppUtil.getPath_DataTemp()));
        }catch (Exception e)
        {

        }
    }

    /**
     * This must run before anything posts to handler_image. onStart calls it on every start
     * because onStop sets both the handler and the observer to null.
     */
    public void initLoadImage() {

        // Message codes: 1001 starts a load, 2001 hides the grid while a first load runs, 2002
        // delivers the new image list with the selected count in arg1, and 2005 hides the progress
        // bar when the query returns no cursor.
        handler_image = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        loadImages();
                        break;
                    case 2001:
                        gridView_Image.setVisibility(View.INVISIBLE);
                        break;
                    case 2002:
                        // images is refilled in place here, on the main thread, because the
                        // image adapter holds this list.
                        if (images == null) {
                            images = new ArrayList<Image>();
                        }
                        images.clear();
                        images.addAll((List<Image>) msg.obj);
                        // The first delivery creates the adapter with a thumbnail size of 30% of
                        // screen width (324 px on a 1080-wide screen), shows the grid and applies
                        // column sizing; later deliveries only refresh the adapter.
                        if (adapter_Image == null) {
                            adapter_Image = new CustomImageSelectAdapter(getApplicationContext(),
                                    images, (int) (0.3 * MenuActivity.witdhScreen));
                            gridView_Image.setAdapter(adapter_Image);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView_Image.setVisibility(View.VISIBLE);
                            orientationBasedUI(getResources().getConfiguration().orientation);
                        } else {
                            adapter_Image.notifyDataSetChanged();
                            if (actionMode_image != null) {
                                countSelected_image = msg.arg1;
                                actionMode_image.setTitle(countSelected_image + " " + getString(R.string.selected));
                            }
                        }
                        break;
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // The observer is dispatched on handler_image, so loadImages runs on the main thread and
        // replaces any image loader that is still running.
        observer_image = new ContentObserver(handler_image) {
            @Override
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        this.getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false, observer_image);
    }

    /**
     * The album handler uses the same codes as the image handler, except that 2001 also shows the
     * progress bar and hides the list.
     */
    public void initLoadAlum() {
        isLoadImage = false;
        handlerAblum = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        loadAlbums();
                        break;
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        listViewAlbum.setVisibility(View.INVISIBLE);
                        break;
                    case 2002:
                        // albums is replaced in place here, on the main thread, rather than
                        // reassigned, so the adapter keeps pointing at the same list and only
                        // needs notifyDataSetChanged.
                        if (albums == null) {
                            albums = new ArrayList<Album>();
                        }
                        albums.clear();
                        albums.addAll((List<Album>) msg.obj);
                        if (adapterAlbum == null) {
                            // Album thumbnails start at 80 dp converted to pixels, for example 240
                            // px at density 3.0. orientationBasedUI then sets the adapter's size
                            // to a quarter of the display width.
                            adapterAlbum = new CustomAlbumSelectAdapter(getApplicationContext(),
                                    albums, convertDipToPixels(80));



                            listViewAlbum.setAdapter(adapterAlbum);
                            progressBar.setVisibility(View.INVISIBLE);
                            listViewAlbum.setVisibility(View.VISIBLE);
                            orientationBasedUI(getResources().getConfiguration().orientation);
                        } else {
                            adapterAlbum.notifyDataSetChanged();
                        }
                        break;
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
        // This observer overrides the two-argument onChange and the image observer overrides the
        // one-argument form. On current platforms the framework calls the two-argument method,
        // whose default forwards to the one-argument one, so both observers fire on the same
        // changes.
        observerAlbum = new ContentObserver(handlerAblum) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                loadAlbums();
            }
        };

        this.getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false, observerAlbum);

    }

    /**
     * The load is posted as message 1001 rather than started directly. The handlers created in
     * onStart must already exist when this runs.
     */
    @Override
    protected void permissionGranted() {

        if (!isLoadImage) {
            Message msg = handlerAblum.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
        }else
        {
            Message msg = handler_image.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        this.initLoadAlum();
        this.initLoadImage();
        this.isLoadImage = false;
        this.checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();

        this.stopThreadAlbum();
        this.stopThreadImage();

        this.getContentResolver().unregisterContentObserver(observerAlbum);
        observerAlbum = null;

        this.getContentResolver().unregisterContentObserver(observer_image);
        observer_image = null;

        if (handlerAblum != null) {
            handlerAblum.removeCallbacksAndMessages(null);
            handlerAblum = null;
        }
        if (handler_image != null) {
            handler_image.removeCallbacksAndMessages(null);
            handler_image = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        albums = null;
        if (adapterAlbum != null) {
            adapterAlbum.releaseResources();
        }
        listViewAlbum.setOnItemClickListener(null);

        images = null;
        if (adapter_Image != null) {
            adapter_Image.releaseResources();
        }
        gridView_Image.setOnItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.orientationBasedUI(newConfig.orientation);
    }

    /**
     * Album columns use a quarter of the current display width, while image columns use the stored
     * MenuActivity width. For a width of 1080: 1080 / 3.2 = 337.5, (int)(1080 - 337.5) = 742, and
     * 742 / 3 = 247 px. The grid always gets three columns, whatever the orientation.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (adapterAlbum != null) {
            final int columnWidth = metrics.widthPixels / 4;
            adapterAlbum.setLayoutParams(columnWidth);
        }
        if (adapter_Image != null) {
            final int columnWidth = (int) (MenuActivity.witdhScreen - MenuActivity.witdhScreen/3.2) / 3;
            adapter_Image.setLayoutParams(columnWidth);
        }
        if (gridView_Image != null) {
            gridView_Image.setNumColumns(3);
        }
    }

    @Override
    public void onBackPressed() {
        if (layoutListView != null && layoutListView.getVisibility() == View.INVISIBLE) {
            layoutListView.setVisibility(View.VISIBLE);
            layoutImageGrid.setVisibility(View.INVISIBLE);
            titleText.setText("Select Photo");
        } else {
                Intent intent = new Intent(GalleryActivity.this, MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
    }

    private void loadAlbums() {
        this.startThreadAlbum(new AlbumLoaderRunnable());
    }

    /**
     * The previous loader is stopped first, so two album scans never race to post 2002.
     */
    private void startThreadAlbum(final Runnable r) {
        this.stopThreadAlbum();
        this.threadAblum = new Thread(r);
        this.threadAblum.start();
    }

    /**
     * Blocks the caller until the loader notices the interrupt at its next row check and returns.
     * An InterruptedException from join is only printed.
     */
    private void stopThreadAlbum() {
        if (this.threadAblum != null && this.threadAblum.isAlive()) {
            this.threadAblum.interrupt();
            try {
                this.threadAblum.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessageAlbum(final int message) {
        this.sendMessageAlbum(message, null);
    }

    /**
     * The handler field is read once into a local, because onStop can set the field to null on the
     * main thread while a loader is posting from its own thread.
     */
    private void sendMessageAlbum(final int message, final Object obj) {
        final Handler localHandler = this.handlerAblum;
        if (localHandler == null) {
            return;
        }
        final Message msg = localHandler.obtainMessage();
        msg.what = message;
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * The top bar is 200/1440 of the screen width tall. Below it sit the album and grid frames,
     * then a bottom bar 20% of the screen height tall, a thumbnail strip and a banner. On a 1440 ×
     * 2560 screen the top bar is 200 px, the bottom bar 512 px, and each content frame 2560 - 200
     * - 512 = 1848 px.
     */
    protected void setView() {
        Context context=getApplicationContext();

        FrameLayout layoutTop = new FrameLayout(context);
        FrameLayout.LayoutParams layoutToLp = new FrameLayout.LayoutParams(MenuActivity.witdhScreen, MenuActivity.witdhScreen*200/1440);
        layoutToLp.gravity = Gravity.TOP;


        layoutTop.setLayoutParams(layoutToLp);
        layoutRoot.addView(layoutTop);


        ImageView  layout_re_top = new ImageView(this);
        layout_re_top.setLayoutParams(layoutToLp);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/image_top_list.png")).into(layout_re_top);
        layoutTop.addView(layout_re_top);


        ImageView icon_back =  Util.createImageViewLeft(context,(int) (0.03*MenuActivity.witdhScreen),
                0,(int)(0.03*MenuActivity.heightScreen),(int)(0.03*MenuActivity.heightScreen));

        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_back_black.png")).into(icon_back);
        layoutTop.addView(icon_back);

        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutListView != null && layoutListView.getVisibility() == View.INVISIBLE) {
                    layoutListView.setVisibility(View.VISIBLE);
                    layoutImageGrid.setVisibility(View.INVISIBLE);
                    titleText.setText("Select Photo");
                } else {
                    Intent intent = new Intent(GalleryActivity.this, MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }


            }
        });

        titleText =  Util.createTextViewCENTERLEFT(this,(int)(MenuActivity.heightScreen*0.07),0,-2,-2);
        titleText.setTextColor(Color.parseColor("#444444"));
        titleText.setText("Select Photo");
        layoutTop.addView(titleText);


        //list album
        layoutListView = new FrameLayout(this);
        FrameLayout.LayoutParams layoutListViewlp= new FrameLayout.LayoutParams(MenuActivity.witdhScreen,MenuActivity.heightScreen-MenuActivity.witdhScreen*200/1440-(int)(MenuActivity.heightScreen*0.2));
        layoutListViewlp.gravity = Gravity.TOP | Gravity.LEFT;
        layoutListViewlp.topMargin=MenuActivity.witdhScreen*200/1440;
        layoutListView.setLayoutParams(layoutListViewlp);
        layoutRoot.addView(layoutListView);

        context=getApplicationContext();
        listViewAlbum = new ListView(context);

        // Setting isLoadImage before LoadImage makes permissionGranted start the image load for
        // this album. A null album name leaves the album list showing.
        listViewAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                album=albums.get(i).name;
                isLoadImage=true;
                if(album!=null)
                {

                    layoutListView.setVisibility(View.INVISIBLE);
                    layoutImageGrid.setVisibility(View.VISIBLE);
                    titleText.setText(album);
                    LoadImage();
                }
            }
        });

        listViewAlbum.setVerticalScrollBarEnabled(false);

        listViewAlbum.setDividerHeight(0);

        FrameLayout.LayoutParams lpList = new FrameLayout.LayoutParams(MenuActivity.witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpList.gravity = Gravity.TOP;

        listViewAlbum.setLayoutParams(lpList);
        layoutListView.addView(listViewAlbum);


        context=getApplicationContext();

        layoutImageGrid = new FrameLayout(context);
        FrameLayout.LayoutParams layoutImageGrid_lp = new FrameLayout.LayoutParams(MenuActivity.witdhScreen,MenuActivity.heightScreen-MenuActivity.witdhScreen*200/1440-(int)(MenuActivity.heightScreen*0.2));
        layoutImageGrid_lp.gravity = Gravity.TOP | Gravity.LEFT;
        layoutImageGrid_lp.topMargin=MenuActivity.witdhScreen*200/1440;

        layoutImageGrid.setLayoutParams(layoutImageGrid_lp);
        layoutRoot.addView(layoutImageGrid);

        gridView_Image = new GridView(this);
        FrameLayout.LayoutParams gridView_Image_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView_Image_lp.gravity = Gravity.TOP | Gravity.LEFT;

        gridView_Image.setLayoutParams(gridView_Image_lp);
        layoutImageGrid.addView(gridView_Image);
        // The grid frame starts hidden; tapping an album is the only place that shows it.
        layoutImageGrid.setVisibility(View.INVISIBLE);



        context=getApplicationContext();

        FrameLayout layoutBottom = new FrameLayout(context);

        layoutBottom.setBackgroundColor(Color.parseColor("#f4f2f4"));
        FrameLayout.LayoutParams layoutBottomLp = new FrameLayout.LayoutParams(MenuActivity.witdhScreen, (int) (0.2* MenuActivity.heightScreen));
        layoutBottomLp.gravity = Gravity.BOTTOM;
        layoutBottom.setLayoutParams(layoutBottomLp);

        layoutRoot.addView(layoutBottom);

        context=getApplicationContext();
        // The thumbnail strip frame is 13% of the screen height, which matches the size of each
        // cell built by addImageSelect.
        FrameLayout layoutContainImageSelect_Frame = Util.createLayerBottom(context,0,
                0*MenuActivity.heightScreen,MenuActivity.witdhScreen, (int) (0.13*MenuActivity.heightScreen));
        layoutRoot.addView(layoutContainImageSelect_Frame);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        layoutContainImageSelect_Frame.addView(horizontalScrollView);

        layoutContainImageSelect=Util.createLayerLineroButton(this,0,0,-2,-1);
        horizontalScrollView.addView(layoutContainImageSelect);

        ImageView nextSelect = Util.createImageViewRightTop(getApplicationContext(),
                (int)(0.03*MenuActivity.witdhScreen),(int)(0.01*MenuActivity.witdhScreen),(int)(0.06*MenuActivity.heightScreen*6/3.0f),(int)(0.06*MenuActivity.heightScreen));
        nextSelect.setBackgroundResource(R.drawable.icon_next_select);
        layoutBottom.addView(nextSelect);

        ImageView recycle_Bin = Util.createImageViewLeftTOP(getApplicationContext(),
                (int)(0.03*MenuActivity.witdhScreen),0*MenuActivity.heightScreen,(int)(0.06*MenuActivity.heightScreen),(int)(0.06*MenuActivity.heightScreen));
        recycle_Bin.setBackgroundResource(R.drawable.icon_recyle_bin);
        layoutBottom.addView(recycle_Bin);
        // Clears the whole selection in one step: the path list, the count text and every
        // thumbnail cell.
        recycle_Bin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    listSelectPaht.clear();
                    numberSelectText.setText(listSelectPaht.size() + " Selected");
                    layoutContainImageSelect.removeAllViews();

            }
        });


        numberSelectText = Util.createTextView(getApplicationContext(),(int)(0.19*MenuActivity.witdhScreen),
                (int)(0.02*MenuActivity.heightScreen),-2,-2);
        numberSelectText.setText("0 Selected");
        numberSelectText.setTextColor(Color.parseColor("#cf7318"));
        layoutBottom.addView(numberSelectText);

        // Caps the selection at 50 paths, and the i < images.size() check ignores positions past
        // the list. After adding a cell it scrolls the strip to its right end so the newest pick
        // is visible.
        gridView_Image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listSelectPaht != null) {
                    if (listSelectPaht.size() < 50) {
                        if (i < images.size()) {
                            listSelectPaht.add(images.get(i).path);
                            numberSelectText.setText(listSelectPaht.size() + " Selected");
                            layoutContainImageSelect.addView(addImageSelect(images.get(i).path));
                            ((HorizontalScrollView)layoutContainImageSelect.getParent()).fullScroll(View.FOCUS_RIGHT);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Limit Images", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Needs at least two selected paths. A press shrinks the button to 80% and a release
        // restores it, stores the selection through AppConst and opens GridChangeActivity.
        // Returning true consumes every touch event, so the view gets no click events.
        nextSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (listSelectPaht.size() > 1) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            nextSelect.setScaleX(0.8f);
                            nextSelect.setScaleY(0.8f);
                        }

                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            try {
                                nextSelect.setScaleX(1f);
                                nextSelect.setScaleY(1f);
                                SlideApplication.SLIDE_EFFECT1 = 7;
                                AppConst.setDataImageInput(listSelectPaht);
                                Intent intent = new Intent(GalleryActivity.this, GridChangeActivity.class);
                                startActivity(intent);


                            }catch (Exception e)
                            {

                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Select more 1 pictures", Toast.LENGTH_SHORT).show();
                    }

                return true;
            }
        });


        // The banner is placed just under the top bar and overlaps the content frames until it
        // loads and they are shifted down.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConst.id_baner_admob);

        FrameLayout.LayoutParams layoutBnerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutBnerLp.gravity = Gravity.TOP;
        layoutBnerLp.topMargin=MenuActivity.witdhScreen*200/1440;
        adView.setLayoutParams(layoutBnerLp);
        layoutRoot.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("96052098E6720FDD39B25D625F5CC6D9").build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");

                // shift the album list and image grid below the loaded banner
                FrameLayout.LayoutParams layoutListViewlp= new FrameLayout.LayoutParams(MenuActivity.witdhScreen,MenuActivity.heightScreen-MenuActivity.witdhScreen*200/1440-(int)(MenuActivity.heightScreen*0.2)-AdSize.BANNER.getHeightInPixels(GalleryActivity.this));
                layoutListViewlp.gravity = Gravity.TOP | Gravity.LEFT;
                layoutListViewlp.topMargin=MenuActivity.witdhScreen*200/1440+AdSize.BANNER.getHeightInPixels(GalleryActivity.this);
                layoutListView.setLayoutParams(layoutListViewlp);



                FrameLayout.LayoutParams layoutImageGrid_lp = new FrameLayout.LayoutParams(MenuActivity.witdhScreen,MenuActivity.heightScreen-MenuActivity.witdhScreen*200/1440-(int)(MenuActivity.heightScreen*0.2)-AdSize.BANNER.getHeightInPixels(GalleryActivity.this));
                layoutImageGrid_lp.gravity = Gravity.TOP | Gravity.LEFT;
                layoutImageGrid_lp.topMargin=MenuActivity.witdhScreen*200/1440+AdSize.BANNER.getHeightInPixels(GalleryActivity.this);

                layoutImageGrid.setLayoutParams(layoutImageGrid_lp);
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
     * Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
     * plus 0.5 gives 11.
     */
    public int convertDipToPixels(float dipValue) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * Decodes each selected path at a width capped at 1080 px and saves it as basic1, basic2 and
     * so on, in tap order. At the first path that fails to decode, it dismisses the progress
     * dialog and returns, leaving the files already written in place.
     */
    public void copyFile() {

        int width = MenuActivity.witdhScreen;
        if (width > 1080) {
            width = 1080;
        }
        if (listSelectPaht != null) {

            for (int i = 0; i < listSelectPaht.size(); i++) {
                Bitmap bitmap = null;

                bitmap = Util.getBitmapGallery(listSelectPaht.get(i), width);

                if (bitmap == null) {
                    try {
                        if (progressStatus != null && progressStatus.isShowing()) {
                            progressStatus.dismiss();
                        }
                    } catch (Exception e) {

                    } finally {
                        progressStatus=null;
                    }
                    return;
                }
                savePhoto(bitmap, (i + 1));
            }


        }

    }

    /**
     * Shared by copyFile, CopyFile, createVideo and the ffmpeg callbacks. It is set to null
     * whenever it is dismissed, and createVideo only starts when no dialog is showing.
     */
    ProgressDialog progressStatus;

    /**
     * Writes the bitmap as a quality-100 JPEG named "basic" + number + AppConst's JPG suffix, asks
     * the media scanner to index it, recycles the bitmap and returns the path. If writing fails it
     * returns an empty string and leaves the bitmap unrecycled.
     */
    public String savePhoto(Bitmap bitmap, int name) {
        AppUtil.createAllFolderIfNotExit();
        File imageFileFolder = new File(AppUtil.getPath_ImageTemp());

        File mediaImage = new File(imageFileFolder, "basic" +
                name + AppConst.prefixImageJPG);
        try {
            FileOutputStream fos = new FileOutputStream(mediaImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            scanPhoto(mediaImage.toString());
            Util.recyleBitmap(bitmap);
            return mediaImage.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data==null) return;
        switch (requestCode) {
            case SELECT_PHOTO_SAVE:
                if (resultCode == RESULT_OK) {
                    currentEditImage = data.getIntExtra(KEY_INDEX_NAME,0);
                    if(currentEditImage==-2){
                        createVideo();
                    }else if(currentEditImage<listSelectPaht.size()) {
                        String linkImage = listSelectPaht.get(currentEditImage);
                        Intent intent = new Intent(GalleryActivity.this, EditImageActivity.class);
                        intent.putExtra("link", linkImage);
                        intent.putExtra(KEY_INDEX_NAME, currentEditImage);
                        startActivityForResult(intent, SELECT_PHOTO_SAVE);
                    }
                }
                break;
            case 2000:
                if (resultCode == RESULT_OK) {

                    if (data != null) {

                        this.setResult(RESULT_OK, data);
                        finish();
                    }


                }
                break;

        }
    }
    /**
     * Seconds each input image stays on screen. It is the denominator of the ffmpeg input frame
     * rate and is passed to the video editor; calutationDuration can change it.
     */
    float duration_frame=1;
    /**
     * Returns at once while a progress dialog is showing, so repeated calls do not start a second
     * encode. With at least two selected paths it empties the output temp folder, copies the
     * "image" assets into the input folder with copy errors ignored, and runs one ffmpeg command.
     */
    public void createVideo()
    {
        if (progressStatus != null&& progressStatus.isShowing()) return;
        if (listSelectPaht.size() > 1) {
            Util.deleteDir(new File(AppUtil.getPath_Out_Temp()));
            AppUtil.createAllFolderIfNotExit();
            try {
                com.allaNix.collagephoto.Util.doCopyAssets(this,
                        this.getAssets(),
                        "image",
                        AppUtil.get_PathInput_Image());

            } catch (Exception e) {

            }

            progressStatus = ProgressDialog.show(this, "Copying files..","", true);
            progressStatus.show();

            String linkInputImage = AppUtil.getPrefixInputImage();
            String linkOutVideo = AppUtil.getPath_Out_Temp("temp_" + "basic" + "1" + ".mp4");

            // With duration_frame 1 the input rate is "1/1.0", one image per second, and with 1.5
            // it is "1/1.5". Numbering starts at 0, and the output is MPEG-4 at 13 fps scaled to
            // 480x480. The command is split on spaces, so no path in it may contain a space.
            String cmd="-framerate 1/" + duration_frame + " -start_number 0" + " -i " + linkInputImage + " -vcodec mpeg4 -q:v 1 -r 13 -preset ultrafast -pix_fmt yuv420p -vf scale=480x480 " + linkOutVideo;
            String[] comsule=cmd.split(" ");
            ArrayList<String[]> listComsule=new ArrayList<>();
            listComsule.add(comsule);

            execFFmpegBinary(0, listComsule, linkOutVideo);

        } else {
            Toast.makeText(this, "Select more 1 pictures", Toast.LENGTH_SHORT).show();
        }
    }
    // runs the commands one after another; opens the editor after the last one finishes, and
    // stops with a message at a failed one
    private void execFFmpegBinary(final int index,final ArrayList<String[]> command,final String nameOutput) {
        // lastIndex is one past the command being run, so lastIndex == command.size() marks the
        // last command. With one command, index 0 runs command 0, lastIndex 1 equals size 1, and
        // onFinish opens the editor.
        final int lastIndex=index+1;
        try {
            FFMPEG.getInstance(this);
            FFMPEG.ffmpeg.execute(command.get(lastIndex-1), new ExecuteBinaryResponseHandler() {
                // Set by onFailure for this command only and read in onFinish, which runs after
                // success or failure alike.
                boolean failed;

                @Override
                public void onFailure(String s) {
                    failed = true;
                }

                @Override
                public void onSuccess(String s) {
                }



                @Override
                public void onProgress(String s) {
                    Log.d("TAG", "Started command : ffmpeg " + s);
                    // Shows each ffmpeg output line in the dialog; this relies on progressStatus
                    // staying non-null until onFinish sets it to null.
                    progressStatus.setMessage("Processing\n" + s);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    if(failed || lastIndex==command.size()){
                        try {
                            if (progressStatus != null&& progressStatus.isShowing()) {
                                progressStatus.dismiss();
                            }
                        } catch (Exception e) {

                        } finally {
                            progressStatus=null;
                        }
                        if (failed) {
                            Toast.makeText(GalleryActivity.this, "Can't export video", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(GalleryActivity.this, EditVideoActivity.class);

                        intent.putExtra("KEY_LINK_VIDEO",nameOutput);
                        intent.putExtra("KEY_DURATION",duration_frame);
                        startActivity(intent);
                    }else {
                        execFFmpegBinary(lastIndex, command, nameOutput);
                    }
                }
            });
        } catch (Exception e) {
        }
    }




    /**
     * mkdir creates only the last folder level, so the parent of drc must already exist. Unlike
     * the other savePhoto, this one neither scans the file nor recycles the bitmap.
     */
    public String savePhoto(Bitmap bitmap, String drc, String name) {
        File imageFileFolder = new File(drc);
        imageFileFolder.mkdir();

        File mediaImage = new File(imageFileFolder, name);
        try {
            FileOutputStream fos = new FileOutputStream(mediaImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return mediaImage.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String fromInt(int i) {
        return String.valueOf(i);
    }

    /**
     * From KitKat on, the scanner is asked to index just this file; older versions get a
     * media-mounted broadcast for the whole external storage directory.
     */
    public void scanPhoto(String imageFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imageFileName);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

    }
    /**
     * Up to 20 photos gives 1.5 s per image, and 21 to 50 gives 1 s, as does any larger count
     * through the starting value. For example, 12 photos give 1.5 s and 30 give 1 s.
     */
    public void calutationDuration()
    {
        duration_frame = 1f;
        if(listSelectPaht.size()<=20)
            duration_frame=1.5f;
        else if(listSelectPaht.size()<=50)
            duration_frame=1f;

    }
    /**
     * Builds one thumbnail cell: a square frame 13% of the screen height holding a 12% image
     * loaded by Glide with centre crop and a placeholder, plus a remove icon. On a 2560-tall
     * screen the cell is 332 px and the image 307 px.
     */
    public FrameLayout addImageSelect(final String path)
    {
        Context context=getApplicationContext();
        FrameLayout layoutImage = new FrameLayout(context);
        LinearLayout.LayoutParams layoutImagelp = new LinearLayout.LayoutParams((int)(0.13* MenuActivity.heightScreen),
                (int)(0.13* MenuActivity.heightScreen));
        layoutImagelp.gravity = Gravity.BOTTOM;
        layoutImage.setLayoutParams(layoutImagelp);


        final ImageView mainImage = new ImageView(this);
        FrameLayout.LayoutParams mainImageLp = new FrameLayout.LayoutParams((int)(0.12*MenuActivity.heightScreen),(int)(0.12*MenuActivity.heightScreen));
        mainImageLp.gravity = Gravity.BOTTOM;
        mainImage.setPadding(4,4,4,4);
        mainImage.setLayoutParams(mainImageLp);
        layoutImage.addView(mainImage);

        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        options.placeholder(R.drawable.image_placeholder);

        Glide.with(getApplicationContext())
                .load(path)
                .apply(options)
                .into(mainImage);


        context=getApplicationContext();
        final ImageView removeImage = new ImageView(context);
        // The remove icon is a twentieth of the screen width with small top and left margins. On a
        // 1440-wide screen it is 72 px, with margins of 28 and 14 px.
        FrameLayout.LayoutParams icon_removeImagelp = new FrameLayout.LayoutParams(MenuActivity.witdhScreen/20,
                MenuActivity.witdhScreen/20);
        icon_removeImagelp.gravity=Gravity.TOP | Gravity.LEFT;
        icon_removeImagelp.topMargin=MenuActivity.witdhScreen/50;
        icon_removeImagelp.leftMargin=MenuActivity.witdhScreen/100;
        removeImage.setLayoutParams(icon_removeImagelp);
        removeImage.setBackgroundResource(R.drawable.icon_remove);
        layoutImage.addView(removeImage);


        // Removes this cell and the first matching path. If the same path was picked twice, one
        // entry and one cell go and the other pair stays.
        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainImage.setBackground(null);
                mainImage.setImageBitmap(null);
                removeImage.setBackgroundResource(0);
                layoutContainImageSelect.removeView(layoutImage);
                removeStringArray(listSelectPaht,path);
                numberSelectText.setText(listSelectPaht.size() + " Images");
            }
        });

        return layoutImage;
    }

    /**
     * Removing inside the for-each works only because the loop breaks straight after, before the
     * iterator moves on; only the first equal entry is removed.
     */
    public void removeStringArray(ArrayList<String> arrayList, String string)
    {
        for (String stringele : arrayList)
        {
            if (stringele.equals(string))
            {
                arrayList.remove(stringele);
                break;
            }
        }

    }


    /**
     * Sets isLoadImage so that the permission callback starts the image loader for the current
     * album.
     */
    public void LoadImage() {
        isLoadImage = true;
        this.checkPermission();
    }
    private void loadImages() {

        this.startThreadImage(new ImageLoaderRunnable());
    }

    /**
     * The previous image loader is stopped first, so two scans never race to post 2002.
     */
    private void startThreadImage(final Runnable r) {
        this.stopThreadImage();
        this.thread_image = new Thread(r);
        this.thread_image.start();
    }

    private void stopThreadImage() {
        if (this.thread_image != null && this.thread_image.isAlive()) {
            this.thread_image.interrupt();
            try {
                this.thread_image.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessageImage(final int message) {
        this.sendMessageImage(message, 0, null);
    }

    /**
     * arg1 carries a count for the 2002 message; the other codes send 0 and no object.
     */
    private void sendMessageImage(final int message, final int arg1, final Object obj) {
        final Handler localHandler = this.handler_image;
        if (localHandler == null) {
            return;
        }
        final Message msg = localHandler.obtainMessage();
        msg.what = message;
        msg.arg1 = arg1;
        msg.obj = obj;

        msg.sendToTarget();
    }

    /**
     * Keeps the ids of images that are still selected and still on disk, queries the rows whose
     * bucket display name equals album ordered by date added, and walks them from last to first so
     * the newest come first. Files missing on disk are skipped, and images whose id was selected
     * before are marked again.
     */
    private class ImageLoaderRunnable implements Runnable {

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Any exception in here ends the run without posting, so the grid keeps its previous
            // contents; on a first load it stays hidden.
            try {
                // Only the first load hides the grid; a reload leaves the current grid visible
                // until new data arrives.
                if (adapter_Image == null) {
                    sendMessageImage(2001);
                }
                final Set<Long> selectedIdSet = new HashSet<Long>();
                int countSelected = 0;
                if (images != null) {
                    final int size = images.size();
                    for (int i = 0; i < size; i++) {
                        final Image image = images.get(i);
                        if (new File(image.path).exists()) {
                            if (image.isSelected) {
                                selectedIdSet.add(image.id);
                            }
                        }
                    }

                }

                final Cursor cursor = getContentResolver().query(
                        Media.EXTERNAL_CONTENT_URI,
                        projection_Image,
                        projectionAlbum[1] + " =?",
                        new String[]{album},
                        Media.DATE_ADDED);

                // A null cursor posts 2005 so that the progress bar is hidden instead of left
                // spinning.
                if (cursor == null) {
                    sendMessageImage(2005);
                    return;
                }

                final List<Image> imageList = new ArrayList<Image>(cursor.getCount());
                if (cursor.moveToLast()) {
                    do {
                        // Thread.interrupted() also clears the flag; an interrupted scan closes
                        // its cursor and posts nothing.
                        if (Thread.interrupted()) {
                            cursor.close();
                            return;
                        }
                        final long id = cursor.getLong(cursor.getColumnIndex(projection_Image[0]));
                        final String name = cursor.getString(cursor.getColumnIndex(projection_Image[1]));
                        final String path = cursor.getString(cursor.getColumnIndex(projection_Image[2]));

                        final boolean isSelected = selectedIdSet.contains(id);
                        if (isSelected) {
                            countSelected++;
                        }
                        if (new File(path).exists()) {
                            imageList.add(new Image(id, name, path, isSelected));
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();

                // arg1 carries the selected count to the handler, which shows it only while an
                // action mode is active; the handler puts imageList into images.
                sendMessageImage(2002, countSelected, imageList);
            } catch (final Exception e) {
            }
        }

    }


    /**
     * Decodes each selected path on the background thread at a width of at most 1080 px. It
     * publishes the index before each decode, and -1 when a decode fails, which stops the loop.
     * onPostExecute dismisses the dialog and opens GridChangeActivity, even after a failed decode.
     */
    public class CopyFile extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            int width = MenuActivity.witdhScreen;
            if (width > 1080) {
                width = 1080;
            }

            for (int i = 0; i < listSelectPaht.size(); i++) {
                Bitmap bitmap = null;
                publishProgress(i);
                bitmap = Util.getBitmapGallery(listSelectPaht.get(i), width);

                if (bitmap == null) {
                    publishProgress(-1);

                    return null;

                }
                savePhoto(bitmap, (i + 1));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (progressStatus != null) {
                if (values[0] != -1) {
                    // The index is shown one-based against the total: index 0 of 5 paths displays
                    // "1/5".
                    progressStatus.setMessage((+values[0] + 1) + "/" + listSelectPaht.size());
                } else {
                    Toast.makeText(GalleryActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (progressStatus != null && progressStatus.isShowing()) {
                    progressStatus.dismiss();
                }
            } catch (Exception e) {

            } finally {
                progressStatus = null;
            }
            Intent intent = new Intent(GalleryActivity.this, GridChangeActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Loads each selected file at its original size through Glide, blocking on get() on the
     * background thread. Each bitmap is resized to 640×640 and appended to
     * SlideApplication.bitmapList; a failed load is printed and skipped. When all are done it
     * opens EncodingActivity.
     */
    private class BitmapChangerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < listSelectPaht.size(); i++) {

                try {

                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    Bitmap bitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(Uri.fromFile(new File(listSelectPaht.get(i))))
                            .apply(options)
                            .into(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .get();



                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Both non-square branches pass through Util.cropBitmapCenter before resizing;
                    // a square bitmap goes straight to the resize.
                    if (width > height) {
                        bitmap = Util.cropBitmapCenter(bitmap);
                        bitmap = Util.getResizedBitmap(bitmap, 640, 640);
                    } else if (width < height) {
                        bitmap = Util.cropBitmapCenter(bitmap);
                        bitmap = Util.getResizedBitmap(bitmap, 640, 640);
                    } else {
                        bitmap = Util.getResizedBitmap(bitmap, 640, 640);
                    }
                    SlideApplication.bitmapList.add(bitmap);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                } catch (ExecutionException e) {

                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Intent intent = new Intent(getApplicationContext(), EncodingActivity.class);
            startActivity(intent);

        }
    }


    /**
     * Walks every external image row from last to first by date added, so albums come out ordered
     * by their newest image. The first row seen for each bucket id whose file exists becomes that
     * album and its cover. Rows A1 (old), B1, A2 (new) give album A with cover A2, then album B.
     */
    private class AlbumLoaderRunnable implements Runnable {

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Only the first load hides the list and shows progress; a reload keeps the current
            // list visible.
            if (adapterAlbum == null) {
                sendMessageAlbum(2001);
            }

            final Cursor cursor = getApplicationContext().getContentResolver()
                    .query(Media.EXTERNAL_CONTENT_URI, projectionAlbum, null, null, Media.DATE_ADDED);

            // A null cursor posts 2005 so that the progress bar is hidden.
            if (cursor == null) {
                sendMessageAlbum(2005);
                return;
            }

            final List<Album> albumList = new ArrayList<Album>(cursor.getCount());
            final Set<Long> idSet = new HashSet<Long>();
            if (cursor.moveToLast()) {
                do {
                    // Thread.interrupted() clears the flag and lets stopThreadAlbum's interrupt
                    // end the scan early; the cursor is closed, and albums keeps its previous
                    // contents.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }
                    final long id = cursor.getLong(cursor.getColumnIndex(projectionAlbum[0]));
                    final String name = cursor.getString(cursor.getColumnIndex(projectionAlbum[1]));
                    final String path = cursor.getString(cursor.getColumnIndex(projectionAlbum[2]));

                    // A bucket id is recorded only when its row's file exists, so an album whose
                    // newest file is missing takes its cover from the next existing row.
                    if (!idSet.contains(id)) {
                        if (new File(path).exists()) {
                            albumList.add(new Album(name, path));
                            idSet.add(id);
                        }
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();


            // The 2002 handler puts albumList into albums on the main thread.
            sendMessageAlbum(2002, albumList);
        }
    }

}
