/*
 * Hands an album's photos to a grid as square, centre-cropped thumbnails of side size, loaded by
 * Glide from each image's path. setLayoutParams resizes the cells and redraws. releaseResources
 * clears the list and context, after which getCount is zero.
 */
package com.allaNix.selectphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allaNix.R;
import com.allaNix.selectphoto.model.Image;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos of an album as square thumbnails.
 */
public class CustomImageSelectAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Image> images;
	private int size;

	public CustomImageSelectAdapter(Context context, ArrayList<Image> images, int size) {
		this.context = context;
		this.images = images;
		this.size = size;
	}

	public void setLayoutParams(int size) {
		this.size = size;
		notifyDataSetChanged();
	}

	public void releaseResources() {
		images = null;
		context = null;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when it is an ImageView. The layout params and scale type are
		// still reset on every call, because size may have changed since that cell was built.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(context).load(new File(images.get(position).path))
				.placeholder(R.drawable.image_placeholder).into(image);
		return image;
	}
}
