/*
 * Shows a full-screen, two-column grid of photo frames under a title bar, with a banner ad pinned
 * to the bottom. onCreate builds the views and creates the static adapterFrame over listItem. It
 * then fills listItem from frame images already on storage. When a "link" extra is present, it
 * also starts a background loader that appends entries to the same list and refreshes the grid
 * through adapterFrame. The "style" extra picks the path: "video_frame" lists every stored frame
 * and uses LoadFrameThread, while any other value keeps only names containing it and uses
 * LoadFrameThread2.
 */
package com.allaNix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.allaNix.fragment.AdapterFrame;
import com.allaNix.fragment.InforBorder;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class ListFrameActivity extends Activity
{
	/**
	 * Display size in pixels, read once in onCreate; every layout size below is derived from it.
	 */
	int witdhScreen,heightScreen;
	AdView adView;
	FrameLayout layoutRoot;
	GridView gridView;
	ArrayList<InforBorder> listItem = new ArrayList<InforBorder>();
	/**
	 * Static because the loader tasks call notifyDataSetChanged on it after appending, so it must
	 * be assigned before they run; each onCreate replaces it.
	 */
	public static AdapterFrame adapterFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		
		// Must come before setContentView, since a window feature cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.list_frame_layout);
		
		layoutRoot = (FrameLayout)findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
	
		// Title bar height keeps a 219:1440 ratio to screen width; on a 1080-pixel-wide screen,
		// 219*1080/1440 is 164 after integer division.
		FrameLayout layoutTopLeft = Util.createLayerTop(this, 0, 0, witdhScreen,219*witdhScreen/1440);
		layoutTopLeft.setBackgroundResource(R.drawable.title_library);
		layoutRoot.addView(layoutTopLeft);
		
		
		gridView = new GridView(this);
		// The grid first takes all height below the title bar; onAdLoaded shortens it later.
		LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, heightScreen-219*witdhScreen/1440);
		para.gravity = Gravity.TOP;
		para.topMargin = 219*witdhScreen/1440;
		gridView.setLayoutParams(para);
		gridView.setNumColumns(2);

		layoutRoot.addView(gridView);
		
		



		
		// Create the AdView and load an ad request
		adView = new AdView(this);
		// Full width and 80 dp tall, the same 80 dp that onAdLoaded subtracts from the grid.
		adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 80));
		
	    adView.setAdUnitId(AppConst.id_baner_admob);
		
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LayoutParams ado= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bottom gravity puts the banner over the grid's lower part until the grid is shortened.
		ado.gravity = Gravity.BOTTOM;
		adView.setLayoutParams(ado);
		layoutRoot.addView(adView);
		
	
		
		
		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("7316AA2B1AC6DF2A8EBC67AA9E5CB6D6")
			.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		
		// Only onAdLoaded changes the layout; the other callbacks just log under the "Ads" tag.
		adView.setAdListener(new AdListener() {

			// At density 2.0 the banner is 160 pixels, so on a 1080x1920 screen the grid becomes
			// 1920-164-160 = 1596 pixels tall.
			@Override
			public void onAdLoaded()
			{
				// shrink the grid so the banner does not cover it
				LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT,
						heightScreen-219*witdhScreen/1440-convertDipToPixels(80));
				para.gravity = Gravity.TOP;
				// The same 219/1440 ratio as the title bar, so the grid stays just below it.
				para.topMargin = 219*witdhScreen/1440;
				gridView.setLayoutParams(para);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.i("Ads", "onAdFailedToLoad");
			}

		

			@Override
			public void onAdOpened()
			{
				Log.i("Ads", "onAdOpened");
			}

		


			@Override
			public void onAdLeftApplication()
			{
				Log.i("Ads", "onAdLeftApplication");
			}

		


			@Override
			public void onAdClosed()
			{
				Log.i("Ads", "onAdClosed");
			}
		});
		
		

		
		
		// style must be present because equals is called on it below; link may be null, and then
		// no download starts.
		String style = getIntent().getStringExtra("style");
		String link = getIntent().getStringExtra("link");
		
		// Half the screen width for both cell sizes matches the two columns.
		adapterFrame = new AdapterFrame(this, style, listItem, witdhScreen/2, witdhScreen/2);
		gridView.setAdapter(adapterFrame);
		
		// Stored frames are listed before any download starts; the loaders skip server rows whose
		// file already exists, so a stored frame is not listed twice.
		if(style.equals("video_frame"))
		{
			loadBorderFromSdcard();
		}
		else
		loadBorderFromSdcard(style);
		
		
		if(link !=null && style.equals("video_frame"))
		new LoadFrameThread(this, link, listItem).execute();
		
		if(link !=null && !style.equals("video_frame"))
			new LoadFrameThread2(this, style, link, listItem).execute();
	}

	@Override
	protected void onPause()
	{
		if (adView != null) {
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

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// Releases the banner before the activity goes away.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}
	
	
	
	public int convertDipToPixels(float dips) 
	{
		// Rounds to the nearest pixel: 80 dp at density 1.5 gives 80*1.5+0.5 = 120.5, cast to 120.
		return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);

	}
	
	/**
	 * Lists frame images in the border theme folder whose names contain style. A frame is shown
	 * only if its icon_ file decodes; otherwise the frame, its icon and its icon_..._tst file are
	 * deleted. mkdir creates the folder when it is missing, and a null or empty listing adds
	 * nothing.
	 */
	public void loadBorderFromSdcard(String style)
	{
		String path_theme = AppUtil.get_Path_Border_Theme();
		File folder = new File(path_theme);

		folder.mkdir();
	
		
		File[] files = folder.listFiles(); 
		// Icons decode at a fifth of the width capped at 1080, e.g. 216 on a 1440-wide screen.
		int maxWitdith = witdhScreen>1080 ? 1080:witdhScreen;


		if(files!=null && files.length>0)
		{
			for(int i=0; i<files.length;i++)
			{
				String name = files[i].getName();
				// These are substring checks, so "icon" anywhere in a name skips the file, and
				// ".png" need not be the ending.
				if(name.contains("icon")) continue;
				if(name.contains(".png")||name.contains(".jpg"))
				{
					if(name.contains(style))
					{
						File iconFile = new File(AppUtil.get_Path_Border_Theme("icon_"+name));
						Bitmap bitmap = com.allaNix.collagephoto.Util.decodeFile(iconFile, (int)(maxWitdith*0.2));
						if(bitmap!=null)
							{
							listItem.add(new InforBorder(files[i].getName(), "icon_"+files[i].getName(), 0, 0, 0, 0));
							// Notified once per added item, which relies on onCreate creating the
							// adapter before this scan.
							adapterFrame.notifyDataSetChanged();
							}
						else
						{
							// broken icon: remove the frame and its related files
							String name2= files[i].getName().replace(".png", "");
							// "a.png" becomes "a", so the third delete targets icon_a_tst.
							name2= name2.replace(".jpg", "");
							Util.deleteDir(new File(files[i].getPath()));
							Util.deleteDir(new File(AppUtil.get_Path_Border_Theme("icon_"+name)));
							Util.deleteDir(new File(AppUtil.get_Path_Border_Theme("icon_"+name2+"_tst")));
						}
					}
				}
			}
		}
	}
	
	



	/**
	 * Adds ten entries, bother1.png to bother10.png, each paired with an icon_ name and zero sizes
	 * and paddings.
	 */
	public void loadAsset()
	{
		
		
		for (int i = 1; i <= 10; i++)
		{
			listItem.add(new InforBorder("bother"+i+".png", "icon_bother"+i+".png", 0, 0, 0, 0));
		}
	}
	
	
	/**
	 * Same scan as loadBorderFromSdcard(String) but with no style filter, so every stored frame
	 * with a decodable icon is listed.
	 */
	public void loadBorderFromSdcard()
	{
		String path_theme = AppUtil.get_Path_Border_Theme();
		File folder = new File(path_theme);

		folder.mkdir();
	
		
		File[] files = folder.listFiles(); 
		int maxWitdith = witdhScreen>1080 ? 1080:witdhScreen;


		if(files!=null && files.length>0)
		{
			for(int i=0; i<files.length;i++)
			{
				String name = files[i].getName();
				if(name.contains("icon")) continue;
				if(name.contains(".png")||name.contains(".jpg"))
				{
					
						File iconFile = new File(AppUtil.get_Path_Border_Theme("icon_"+name));
						Bitmap bitmap = com.allaNix.collagephoto.Util.decodeFile(iconFile, (int)(maxWitdith*0.2));
						if(bitmap!=null)
							{
							listItem.add(new InforBorder(files[i].getName(), "icon_"+files[i].getName(), 0, 0, 0, 0));
							adapterFrame.notifyDataSetChanged();
							}
						else
						{
							// broken icon: remove the frame and its related files
							String name2= files[i].getName().replace(".png", "");
							name2= name2.replace(".jpg", "");
							Util.deleteDir(new File(files[i].getPath()));
							Util.deleteDir(new File(AppUtil.get_Path_Border_Theme("icon_"+name)));
							Util.deleteDir(new File(AppUtil.get_Path_Border_Theme("icon_"+name2+"_tst")));
						}
					
				}
			}
		}
	}
}
