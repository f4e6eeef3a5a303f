/*
 * Shows each file of the list as a square tile whose side is half of MyVideoActivity.width.
 * getView builds every tile from scratch. It inflates a frame, adds a padded layer from
 * Util.createLayer, centres an ImageView at 86% of the tile and lets Glide load the file into it.
 * Files whose name contains "mp4" also get a centred play icon on top of the image.
 */
package com.allaNix.fragment;

import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.allaNix.MyVideoActivity;
import com.allaNix.R;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class AdapterVideo extends BaseAdapter {

	/**
	 * getCount and getItem read this list directly, so adapter positions map one to one onto its
	 * indexes.
	 */
	private final ArrayList<File> imageLink;
	private MyVideoActivity mContext;
	private LayoutInflater mInflater;
	ViewHolder holder = null;
	boolean change;

	public AdapterVideo(MyVideoActivity context, ArrayList<File> strings,
						boolean isChange) {
		mContext = context;
		change = isChange;
		imageLink = strings;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return imageLink.size();
	}

	public Object getItem(int position) {
		return imageLink.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call inflates and returns a new tile.
		View root = mInflater.inflate(R.layout.item_list_frame, null);
		FrameLayout rootLayout = (FrameLayout) root
				.findViewById(R.id.layoutRoot);
		// The tile is square: with a width of 720 pixels, w and h are both 360.
		int w = MyVideoActivity.width / 2;
		int h = MyVideoActivity.width / 2;
		rootLayout.getLayoutParams().width = MyVideoActivity.width / 2;
		rootLayout.getLayoutParams().height = MyVideoActivity.width / 2;

		FrameLayout colorlayout = Util.createLayer(mContext, 0, 0, w, h);
		rootLayout.addView(colorlayout);
		// layout image view
		colorlayout.setPadding(1, 1, 1, 1);
		rootLayout.setBackgroundResource(R.drawable.item_background_photo);
		// The image box is 86% of the tile. For example, 0.86 * 360 = 309.6, which truncates to
		// 309 pixels per side, centred in the layer.
		int w1 = (int) (0.86 * w);
		int h1 = (int) (0.86 * h);
		final ImageView img = new ImageView(mContext);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w1, h1);
		param.gravity = Gravity.CENTER;
		img.setScaleType(ScaleType.FIT_CENTER);
		img.setLayoutParams(param);
		colorlayout.addView(img);

		// Glide loads asynchronously, so the tile is returned before the picture appears in img.
		Glide.with(mContext).load(Uri.fromFile(new File(imageLink.get(position).getPath()))).into(img);
		// This is a substring test on the whole file name, so "clip.mp4" gets the play icon.
		if (imageLink.get(position).getName().contains("mp4")) {
			//add icon play video
			ImageView icon = new ImageView(mContext);
			// The icon is 30% of the tile, 0.3 * 360 = 108 pixels square. It is added after img,
			// so the frame draws it above the picture.
			int w3=(int)(w * 0.3);
			int h3=(int)(w * 0.3);
			FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams(w3, h3);
			param3.gravity = Gravity.CENTER;
			icon.setBackgroundResource(R.drawable.icon_play);
			icon.setLayoutParams(param3);
			colorlayout.addView(icon);
		}
		return root;
	}

	protected class ViewHolder {
		public ImageView imageframe;
	}
}
