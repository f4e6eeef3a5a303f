/*
 * Shows the user's saved results as thumbnails, one cell per InforBorder whose source_link is a
 * file path. Tapping a cell opens the photo save screen with "linksave" or, when the path contains
 * "mp4", the SaveActivity in com.allaNix with "KEY_LINK_VIDEO". Video paths also get a centred
 * play icon from the app assets.
 */
package com.allaNix.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.allaNix.R;
import com.allaNix.collagephoto.SaveActivity;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class AdapterShowFrame extends BaseAdapter {

	private Context activity;
	private static LayoutInflater inflater = null;
	int sizex;
	ArrayList<InforBorder> listArray;
	int sizey;
	public AdapterShowFrame(Context a, ArrayList<InforBorder> list, int sizex,
			int sizey) {

		this.activity = a;
		this.sizex = sizex;
		this.sizey = sizey;
		this.listArray = list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return listArray.size();
	}

	public Object getItem(int position) {
		return position;
	}

	  
	ImageView imageDownload = null;
	public View getView(final int index, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		vi = inflater.inflate(R.layout.item_list_frame, null);
		FrameLayout rootLayout = (FrameLayout) vi.findViewById(R.id.layoutRoot);
		
		rootLayout.getLayoutParams().width = sizex;
		rootLayout.getLayoutParams().height = this.sizey;
		
		
		// The thumbnail and the play icon are added to this layer, not to the root.
		FrameLayout layerFrame = Util.createLayer(activity,0, 0, sizex, sizex);
		rootLayout.addView(layerFrame);
		layerFrame.setPadding(1, 1, 1, 1);
		
		rootLayout.setBackgroundResource(R.drawable.item_background_photo);
		
		ImageView image = new ImageView(activity);
		// Thumbnail is a centred square at 86% of sizex, e.g. 258 px for sizex 300.
		FrameLayout.LayoutParams paramimage = new FrameLayout.LayoutParams(
				(int)(sizex*0.86), (int)(sizex*0.86));
		paramimage.gravity = Gravity.CENTER;
		image.setScaleType(ScaleType.FIT_CENTER);
		image.setLayoutParams(paramimage);
		layerFrame.addView(image);

		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// A plain substring match, so any path containing "mp4", even in a folder name,
				// goes to the video screen.
				if(!listArray.get(index).source_link.contains("mp4"))
				{
					// Two different SaveActivity classes: the photo one in collagephoto, started
					// with the application context, and the video one in com.allaNix.
					Intent myIntent = new Intent(activity.getApplicationContext(),SaveActivity.class);
					myIntent.putExtra("linksave",listArray.get(index).source_link);
					activity.startActivity(myIntent);
		
				}else{
					Intent myIntent = new Intent(activity,com.allaNix.SaveActivity.class);
					myIntent.putExtra("KEY_LINK_VIDEO",listArray.get(index).source_link);
					activity.startActivity(myIntent);
				}
				
			}

		});
		
		// The thumbnail loads only when the file still exists; otherwise the cell stays blank but
		// remains tappable.
		if(Util.checkExitFile(listArray.get(index).source_link))
		{
			Glide.with(activity).load(Uri.fromFile(new File(listArray.get(index).source_link))).into(image);
		}
		
		// overlay a play icon on video entries
		if(listArray.get(index).source_link.contains(".mp4"))
		{
			
			ImageView imageVideo= new ImageView(activity);
			// Play icon is a quarter of sizex square, e.g. 75 px for sizex 300, and is drawn above
			// the thumbnail because it is added after it.
			FrameLayout.LayoutParams paramimageVideo = new FrameLayout.LayoutParams(
					(int)(sizex*0.25), (int)(sizex*0.25));
			paramimageVideo.gravity = Gravity.CENTER;
			imageVideo.setScaleType(ScaleType.FIT_CENTER);
			imageVideo.setLayoutParams(paramimageVideo);
			layerFrame.addView(imageVideo);
			Glide.with(activity).load(Uri.parse("file:///android_asset/"+"menu_new/icon_video.png")).into(imageVideo);
		}

		return vi;
	}

	public long getItemId(int position) {
		return position;
	}
	

}
