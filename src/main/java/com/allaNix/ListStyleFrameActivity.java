/*
 * Builds a full-screen, single-column grid of frame styles beneath a title image and a centered
 * label, both loaded from assets with Glide. onCreate creates the static adapterFrame over
 * listItem and first adds the built-in "video_frame" entry. It then adds entries read from the
 * style icon folder. Finally it starts LoadStyleThread with the same list.
 */
package com.allaNix;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.allaNix.fragment.AdapterFrameStyle;
import com.allaNix.fragment.InforStyle;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class ListStyleFrameActivity extends Activity
{
	int witdhScreen,heightScreen;
	private LinearLayout adView;
	FrameLayout layoutRoot;
	GridView gridView;
	ArrayList<InforStyle> listItem = new ArrayList<InforStyle>();
	/**
	 * Static and assigned before any item is added, since loadBorderFromSdcard notifies it.
	 */
	public static AdapterFrameStyle adapterFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.list_frame_layout);
		
		layoutRoot = (FrameLayout)findViewById(R.id.layoutRoot);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
	
		
		// Title height keeps a 168:960 ratio to width, e.g. 168*1080/960 = 189 pixels on a
		// 1080-wide screen.
		ImageView imageViewTop_left = Util.createImageViewLeftTOP(this, 0, 0, witdhScreen,168*witdhScreen/960);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/title_edit.png")).into(imageViewTop_left);
		layoutRoot.addView(imageViewTop_left);
		
		
		// Label is half the screen width at a 200:800 aspect, e.g. 540x135 on a 1080-wide screen.
		ImageView imageViewTop_center = Util.createImageViewCenternTOP(this, 0, 0, (int)(witdhScreen*0.5),(int)(witdhScreen*0.5*200/800));
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/text_library.png")).into(imageViewTop_center);
		layoutRoot.addView(imageViewTop_center);
		
		

		
		gridView = new GridView(this);
		LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, heightScreen-168*witdhScreen/960);
		para.gravity = Gravity.TOP;
		para.topMargin = 168*witdhScreen/960;
		gridView.setLayoutParams(para);
		gridView.setNumColumns(1);
		// Row gap is 1% of screen height, e.g. 19 pixels for a 1920 height.
		gridView.setVerticalSpacing((int)(heightScreen*0.01));

		layoutRoot.addView(gridView);


		
		// Item sizes passed are the full width and half the width.
		adapterFrame = new AdapterFrameStyle(this, listItem, witdhScreen, witdhScreen/2);
		gridView.setAdapter(adapterFrame);
		
		// Call order sets grid order: the built-in entry first, then stored styles, then the
		// background task gets the same list.
		loadAsset();
		loadBorderFromSdcard();
		
		new LoadStyleThread(this, listItem).execute();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	
	
	public int convertDipToPixels(float dips) 
	{
		return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);

	}
	
	/**
	 * Only names containing "_icon.jpg" are considered, and only those with a companion file are
	 * listed. The companion name replaces "jpg" with "_ts", so "x_icon.jpg" looks for
	 * "x_icon._ts".
	 */
	public void loadBorderFromSdcard()
	{
		String path_theme = AppUtil.getPath_Style_icon();
		File folder = new File(path_theme);

		folder.mkdir();
		
		
		
		
		File[] files = folder.listFiles(); 


		if(files!=null && files.length>0)
		{
			for(int i=0; i<files.length;i++)
			{
				String name = files[i].getName();
				if(name.contains("_icon.jpg"))
				{
					// each style icon has a companion file holding "name::link::icon"
					String ts_name = name.replace("jpg", "_ts");
					if(Util.checkExitFile(AppUtil.getPath_Style_icon()+"/"+ts_name))
					{
						String value = Util.readFromFile(this,AppUtil.getPath_Style_icon()+"/"+ts_name);
						// The companion must hold at least three "::"-separated parts, or reading
						// segment[1] or segment[2] throws.
						String[] segment = value.split("::");
						String nameStyle = segment[0];
						String link = segment[1];
						String iconTheme = segment[2];

						listItem.add(new InforStyle(nameStyle, link, iconTheme));
						adapterFrame.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	



	public void loadAsset()
	{
		
		// The name "video_frame" matches the style that ListFrameActivity treats as listing every
		// stored frame; its link is the server theme URL.
		listItem.add(new InforStyle("video_frame", AppUtil.getURL_SEVER_THEME_PHP(), "video_frame_icon.jpg"));
	}
}
