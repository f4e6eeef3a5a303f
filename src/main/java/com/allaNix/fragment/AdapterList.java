/*
 * Builds one row per InforListNew showing its icon, fetched by Glide from the group-sticker URL on
 * the server, its name in black and a download badge on the right. All sizes derive from
 * MenuActivity.heightScreen, and the adapter attaches no click handling of its own.
 */
package com.allaNix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allaNix.AppUtil;
import com.allaNix.MenuActivity;
import com.allaNix.R;
import com.allaNix.lib.InforListNew;
import com.allaNix.lib.Util;

import java.util.ArrayList;

public class AdapterList extends BaseAdapter {

	private Context activity;
	private static LayoutInflater inflater = null;
	String style;
	ArrayList<InforListNew> listArray;
	public AdapterList(Context a, ArrayList<InforListNew> list) {

		this.activity = a;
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
		
		// A new row is inflated on each call; convertView is not reused.
		vi = inflater.inflate(R.layout.item_list_frame, null);
		FrameLayout rootLayout = (FrameLayout) vi.findViewById(R.id.layoutRoot);
		
		// Row height is 20% of screen height, e.g. 384 px on a 1920 px tall screen.
		rootLayout.getLayoutParams().height = (int) (MenuActivity.heightScreen*0.2f);
		
		ImageView image = new ImageView(activity);
		// Icon is a left-centred square at 16% of screen height, 307 px in that example, so it
		// fits inside the row.
		FrameLayout.LayoutParams paramimage = new FrameLayout.LayoutParams(
				(int) (MenuActivity.heightScreen*0.16f),(int) (MenuActivity.heightScreen*0.16f));
		paramimage.gravity = Gravity.LEFT|Gravity.CENTER;
		
		image.setLayoutParams(paramimage);
		rootLayout.addView(image);
		
		ImageView imageDownload = new ImageView(activity);
		FrameLayout.LayoutParams params_down = new FrameLayout.LayoutParams(
				(int) (MenuActivity.heightScreen*0.06f*400f/150f), (int) (MenuActivity.heightScreen*0.06f));
		params_down.gravity = Gravity.RIGHT| Gravity.CENTER;
		params_down.rightMargin = (int) (MenuActivity.heightScreen*0.01);
		imageDownload.setLayoutParams(params_down);
		rootLayout.addView(imageDownload);
		imageDownload.setBackgroundResource(R.drawable.icon_download_new);
		
		
		TextView nameText = Util.createTextViewCENTERLEFT(activity, (int) (MenuActivity.heightScreen*0.17f), (int) (MenuActivity.heightScreen*0.0), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		nameText.setText(listArray.get(index).name);
		nameText.setTextColor(Color.parseColor("#000000"));
		rootLayout.addView(nameText);
		// The icon is always requested remotely; no asset or local copy is checked first.
		Glide
		.with(activity)
		.load(AppUtil.getURL_SEVER_ICON_GROUP_STICKER(listArray.get(index).icon))
		.into(image);
		return vi;
	}

	public long getItemId(int position) {
		return position;
	}
	

}
