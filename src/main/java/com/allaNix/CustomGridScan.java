/*
 * Grid adapter listing files and folders by name, showing a folder icon for directories and no
 * icon for plain files. Rows are reused through the view holder pattern, with the holder kept on
 * each row's tag. changeColor is a separate helper that tints an ImageView's current drawable
 * light grey.
 */
package com.allaNix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class CustomGridScan extends BaseAdapter {
	private Context mContext;
	private final ArrayList<File> imageLink;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound.
	 */
	ViewHolder holder = null;
	AssetManager manager;
	boolean change;

	public CustomGridScan(Context c, ArrayList<File> imageLink, boolean change) {
		mContext = c;
		this.change = change;
		this.imageLink = imageLink;
		manager = mContext.getAssets();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return imageLink.size();
	}

	@Override
	public Object getItem(int position) {
		return imageLink.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	protected class ViewHolder {
		public TextView textGrid;
		public ImageView icon_folder;

	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View convertView = null;
		holder = null;
		// A new row is inflated and its holder stored as the tag, so recycled rows can skip
		// findViewById.
		if (arg1 == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_scan, arg2, false);
			holder = new ViewHolder();
			holder.textGrid = (TextView) convertView.findViewById(R.id.name_folder);
			holder.icon_folder = (ImageView) convertView.findViewById(R.id.icon_folder);
			holder.textGrid.setText(imageLink.get(position).getName());
			convertView.setTag(holder);

		} else {
			convertView = arg1;
			holder = (ViewHolder) convertView.getTag();
			holder.textGrid.setText(imageLink.get(position).getName());
			// Recycled rows get an icon one tenth of ScanMusicActivity.width on each side.
			holder.icon_folder.getLayoutParams().width = ScanMusicActivity.width / 10;
			holder.icon_folder.getLayoutParams().height = ScanMusicActivity.width / 10;
		}
		if (imageLink.get(position).isDirectory()) {
			holder.icon_folder.setBackgroundResource(R.drawable.icon_folder);
		} else {
			// Clearing the background is needed because a recycled row may still show a folder
			// icon from an earlier directory.
			holder.icon_folder.setBackgroundResource(0);
		}
		return convertView;
	}

	public void changeColor(ImageView imgView, Bitmap b) {
		Drawable mDrawable = imgView.getDrawable();
		// getCurrent gives the active state's drawable; a null drawable from getDrawable throws
		// NullPointerException here.
		Drawable mDrawableCurrent = mDrawable.getCurrent();
		int color = Color.parseColor("#d3d3d3");
		// SRC_ATOP keeps the drawable's alpha shape and paints it light grey, then the tinted
		// drawable becomes the view's background.
		mDrawableCurrent.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		imgView.setBackgroundDrawable(mDrawableCurrent);
	}

}
