/*
 * Shows a full-screen grid of the saved .mp4, .jpg and .png files in an output folder, under a
 * title bar and above a bottom banner ad. Each onResume clears the shared list and starts a
 * LoadFile task. The task scans the folder off the UI thread, then on the UI thread adds the files
 * in descending path order and refreshes the adapter. Tapping an .mp4 opens one save screen and
 * any other file opens the collage save screen. Touching the back icon or the title closes the
 * activity.
 */
package com.allaNix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.allaNix.fragment.AdapterVideo;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyVideoActivity extends Activity {
	FrameLayout layoutRoot, layoutTitle;
	/**
	 * Set in onCreate. Because they are static, the most recently created instance decides them,
	 * and the ad callback reads height through the class name.
	 */
	public static int width, height;
	GridView gridView;
	AdView adView;
	/**
	 * The same list object is handed to the adapter, so each change is made on the UI thread and
	 * followed by notifyDataSetChanged.
	 */
	public ArrayList<File> listDirectionCurrent = new ArrayList<File>();
	public AdapterVideo adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This has to run before setContentView, which adds content to the window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myvideo_layout);
		// Portrait is locked on every API level except 26 (Android 8.0).
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		listDirectionCurrent.clear();
		layoutRoot = (FrameLayout) findViewById(R.id.layout_grid);
		// The title bar is 6% of the screen height, for example (int)(1920 * 0.06) = 115 px.
		// initGrid and the ad callback use the same figure as the grid's top margin.
		layoutTitle = Util.createLayerTop(this, 0, 0, width,
				(int) (height * 0.06)); // create layer
		layoutRoot.addView(layoutTitle);
		layoutTitle.setBackgroundColor(Color.parseColor("#e4e4e4"));

		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		init();
		initGrid();
		adView=new AdView(this);//ads
		
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AppConst.id_baner_admob);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.BOTTOM;
		adView.setLayoutParams(p);
		// It is added after the grid, so the FrameLayout draws the banner on top of the grid's
		// bottom edge until onAdLoaded shrinks the grid.
		layoutRoot.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
		        .build();
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
				// shrink the grid so the banner does not cover it
				int heightGrid=(int) (height-(double)height*0.06)
						-AdSize.BANNER.getHeightInPixels(MyVideoActivity.this);
				// Worked example on a 1920 px screen: (int)(1920 - 115.2) = 1804, minus the
				// banner's pixel height. The grid keeps its 115 px top margin below the title.
				gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, heightGrid) {
					{
						gravity = Gravity.TOP;
						topMargin  =(int) (MyVideoActivity.height*0.06);
					}
				});
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
	      adView.resume();
	    }
		// The list is rebuilt on every return to the foreground. This runs after onCreate, so the
		// adapter used by LoadFile already exists.
		if (listDirectionCurrent != null) {
			listDirectionCurrent.clear();
		}
		File file = new File(AppUtil.getPaht_Out_Collage());
		new LoadFile(file).execute();
	}
	@Override
	protected void onPause() {
		if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}

	/**
	 * Adds the back icon and the centred title to the title bar. Both of them highlight on press
	 * and close the activity on release.
	 */
	public void init() {
		final ImageView imageBack = Util.createImageViewLeft(this,
				(int) (width * 0.03), (int) (height * 0.0),
				(int) (height * 0.06), (int) (height * 0.06));
		imageBack.setBackgroundResource(R.drawable.back_change);
		layoutTitle.addView(imageBack);

		final TextView text = Util.createTextViewCenter(this,
				(int) (width * 0.00), (int) (height * 0.00),
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		text.setTextColor(Color.parseColor("#3b393a"));
		text.setText("MY VIDEO");

		layoutTitle.addView(text);

		imageBack.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					imageBack.setBackgroundColor(Color.parseColor("#e6f131"));
					break;
				}

				case MotionEvent.ACTION_UP: {
					imageBack.setBackgroundColor(Color.parseColor("#ffffff"));

					finish();
					break;
				}

				}
				// Returning true consumes ACTION_DOWN, so this listener also receives the
				// ACTION_UP that calls finish.
				return true;
			}
		});
		text.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					text.setTextColor(Color.parseColor("#e6f131"));
					break;
				}

				case MotionEvent.ACTION_UP: {
					text.setTextColor(Color.parseColor("#ffffff"));

					finish();
					break;
				}

				}
				return true;
			}
		});

	}

	/**
	 * Notifying right after clear empties the grid at once. The task then refills it from the
	 * getPath_Out_Put folder instead of the collage folder used by onResume.
	 */
	public void update() {

		listDirectionCurrent.clear();
		adapter.notifyDataSetChanged();
		File f = new File(AppUtil.getPath_Out_Put());
		new LoadFile(f).execute();
	}

	public void doThing(View v) {
		v.getId();
		finish();
	}

	/**
	 * Walks the view tree. It drops each background callback and ImageView drawable, recurses into
	 * ViewGroup children, and then removes them. An AdapterView returns before its children are
	 * touched, and a null view returns at once.
	 */
	protected void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			if (view instanceof AdapterView<?>)
				return;
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			if (view instanceof AbsSpinner) {
				return;
			}
			if (view instanceof AbsListView) {
				return;
			}

			((ViewGroup) view).removeAllViews();
		}
		return;
	}
	/**
	 * arrayList belongs to this task only. Paths are gathered in the background and moved into the
	 * shared list in onPostExecute.
	 */
	public class LoadFile extends AsyncTask<File, File, Void> {

		File root;
		ArrayList<String> arrayList = new ArrayList<String>();
		public LoadFile(File file) {
			root = file;
		}

		@Override
		protected void onProgressUpdate(File... values) {
			super.onProgressUpdate(values);

			listDirectionCurrent.add(0, values[0]);
			adapter.notifyDataSetChanged();

		}

		@Override
		protected Void doInBackground(File... arg0) {
			// listFiles returns null for a missing or unreadable folder, which leaves arrayList
			// empty.
			File[] list = root.listFiles();
			if (list != null && list.length > 0) {
				
				for (int i = 0; i < list.length; i++) {
					
					String name = list[i].getName();
					// The match is a case-sensitive substring test, so "clip.MP4" is skipped and
					// "clip.mp4.bak" is kept.
					if (name.contains(".mp4") ||name.contains(".jpg")||name.contains(".png") )  {
						arrayList.add( list[i].getPath());
					}
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An empty folder shows the toast and then still refreshes the grid.
			if (arrayList.size() == 0) {
				Toast.makeText(MyVideoActivity.this, "No Video Create",
						Toast.LENGTH_SHORT).show();
			}
			
			// After an ascending sort each path is inserted at index 0, which reverses the order.
			// For example, a.mp4 then b.jpg ends up as b.jpg, a.mp4.
			Collections.sort(arrayList);
			for (int i=0; i<arrayList.size();i++)
			{
				listDirectionCurrent.add(0, new File(arrayList.get(i)));
			}
			adapter.notifyDataSetChanged();
		}
	}
	public void initGrid() {
		gridView = new GridView(this);
		// Grid height is the screen minus the 6% title. The banner's height is taken off later in
		// onAdLoaded.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, (int)(height-(double)height*0.06));
		p.gravity = Gravity.TOP;
		p.topMargin  =(int) (height*0.06);
		gridView.setLayoutParams(p);
		gridView.setNumColumns(2);
		layoutRoot.addView(gridView);

		String path = AppUtil.getPath_Out_Put();
		File f = new File(path);
		adapter = new AdapterVideo(this, listDirectionCurrent, true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The choice is made by ".mp4" anywhere in the full path. Everything else is
				// treated as an image.
				if (listDirectionCurrent.get(arg2).getPath()
						.contains(".mp4")) {

					try {
						{
							Intent intent = new Intent(MyVideoActivity.this,
									SaveActivity.class);
							intent.putExtra("KEY_LINK_VIDEO", listDirectionCurrent.get(arg2)
									.getPath());
							intent.putExtra("encode", false);
							intent.putExtra("no_destroy", true);
							startActivity(intent);
						}
					} catch (Exception ex) {
						Toast.makeText(MyVideoActivity.this, "Can't open video ",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						{
							Intent intent = new Intent(MyVideoActivity.this,
									com.allaNix.collagephoto.SaveActivity.class);
							intent.putExtra("linksave", listDirectionCurrent.get(arg2)
									.getPath());
							startActivity(intent);
						}
					} catch (Exception ex) {
						Toast.makeText(MyVideoActivity.this, "Can't open video ",
								Toast.LENGTH_SHORT).show();
					}
					
				}

			}

		});
	}

}
