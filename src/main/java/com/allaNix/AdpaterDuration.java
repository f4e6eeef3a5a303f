/*
 * Adapts a list of ItemDuration entries to list rows, one CheckedTextView per row. Each row shows
 * the item's name and is checked and tinted when the item's check flag is set, white otherwise.
 * New rows are inflated once and their text view is cached in a ViewHolder kept as the view's tag,
 * so recycled rows skip the layout lookup.
 */
package com.allaNix;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.allaNix.lib.ItemDuration;

import java.util.ArrayList;

public class AdpaterDuration extends BaseAdapter {
	ViewHolder holder;
	private Context mContext;
	/**
	 * The caller's list is kept as given, so count, item and row content always reflect its
	 * current state when the list view asks for them.
	 */
	private final ArrayList<ItemDuration> imageLink;
	AssetManager manager;
	private LayoutInflater mInflater;
	boolean change;

	public AdpaterDuration(Context mContext, ArrayList<ItemDuration> imageLink) {
		super();
		this.mContext = mContext;
		this.imageLink = imageLink;
		this.manager = this.mContext.getAssets();
		mInflater = LayoutInflater.from(this.mContext);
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
		return 0;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holder = null;
		// A fresh row is inflated against the parent but not attached (false), because the list
		// view attaches the returned view itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_duration, parent, false);
			holder = new ViewHolder();
			holder.text = (CheckedTextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both text and check state are set on every call, because a recycled row still carries
		// the previous item's values.
		holder.text.setText(imageLink.get(position).getName());
		holder.text.setChecked(imageLink.get(position).getCheck());

		// The background follows the same flag as the check mark, so a reused row is repainted in
		// either case.
		if (imageLink.get(position).getCheck())
			holder.text.setBackgroundColor(Color.parseColor("#acefe0"));
		else
			holder.text.setBackgroundColor(Color.parseColor("#ffffff"));
		return convertView;
	}

	protected class ViewHolder {
		public CheckedTextView text;

	}
}
