/*
 * Supplies one row per album: each getView call builds a row with a size-by-size cover, loaded by
 * Glide from the album's cover path, and the album name beside it. setLayoutParams changes that
 * size and asks for a redraw. After releaseResources the list and context are gone and getCount
 * reports zero.
 */
package com.allaNix.selectphoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaNix.R;
import com.allaNix.selectphoto.model.Album;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's albums, one row each: the cover photo and the album's name.
 */
public class CustomAlbumSelectAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Album> albums;
	private int size;

	public CustomAlbumSelectAdapter(Context context, ArrayList<Album> albums, int size) {
		this.context = context;
		this.albums = albums;
		this.size = size;
	}

	public void setLayoutParams(int size) {
		this.size = size;
		notifyDataSetChanged();
	}

	public void releaseResources() {
		albums = null;
		context = null;
	}

	@Override
	public int getCount() {
		// The list is null after releaseResources, so the view sees an empty adapter instead of
		// calling size() on null.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call creates a new row and a new ImageView for Glide to
		// load into.
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		ImageView cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		row.addView(cover, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		name.setText(albums.get(position).name);
		name.setTextColor(Color.parseColor("#333333"));
		// The gap before the name scales with the cover: a 100 px cover gives 20 px.
		name.setPadding(size / 5, 0, 0, 0);
		row.addView(name);
		Glide.with(context).load(new File(albums.get(position).cover))
				.placeholder(R.drawable.image_placeholder).into(cover);
		return row;
	}
}
