/*
 * Fills a grid of frame styles, one cell per InforStyle, and opens ListFrameActivity with the
 * tapped entry's link and style. Each icon comes from app assets under "style/" first, then from
 * the local style icon folder, and otherwise from the server. A remote icon, once loaded, is saved
 * to that folder together with a settings file, so later rebuilds of the row take the local
 * branch.
 */
package com.allaNix.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;
import com.allaNix.AppUtil;
import com.allaNix.ListFrameActivity;
import com.allaNix.ListStyleFrameActivity;
import com.allaNix.MenuActivity;
import com.allaNix.R;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class AdapterFrameStyle extends BaseAdapter {

	/**
	 * Typed as ListStyleFrameActivity, the only Context type the constructor accepts.
	 */
	private ListStyleFrameActivity activity;
	private static LayoutInflater inflater = null;
	int sizex;
	ArrayList<InforStyle> listArray;
	int sizey;
	public AdapterFrameStyle(ListStyleFrameActivity a, ArrayList<InforStyle> list, int sizex,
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

	/**
	 * Returns the position, not the InforStyle at it.
	 */
	public Object getItem(int position) {
		return position;
	}

	  
	ImageView imageDownload = null;
	public View getView(final int index, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		// Inflates a new row on each call, ignoring convertView, so child views never accumulate
		// on a reused root.
		vi = inflater.inflate(R.layout.item_list_frame, null);
		FrameLayout rootLayout = (FrameLayout) vi.findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColor(Color.parseColor("#dfdfdf"));
		
		rootLayout.getLayoutParams().width = sizex;
		rootLayout.getLayoutParams().height = this.sizey;
		
		final ImageView image = new ImageView(activity);
		// The image fills the whole cell, sizex by sizey, and FIT_CENTER keeps the icon's aspect
		// ratio inside it.
		FrameLayout.LayoutParams paramimage = new FrameLayout.LayoutParams(
				sizex, sizey);
		paramimage.gravity = Gravity.CENTER;
		image.setScaleType(ScaleType.FIT_CENTER);
		image.setLayoutParams(paramimage);
		rootLayout.addView(image);

		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping navigates at once; no file check or download happens for styles.
				Intent mainIntent = new Intent(activity,
						ListFrameActivity.class);
				mainIntent.putExtra("link", listArray.get(index).link);
				mainIntent.putExtra("style", listArray.get(index).style);
				activity.startActivity(mainIntent);
				
			}

		});
		if (Util.assetExists(activity,
				"style/" + listArray.get(index).icon ))
		{
			Glide.with(activity).load(Uri.parse("file:///android_asset/"+"style/"+ listArray.get(index).icon)).into(image);
		} else
		if (Util.checkExitFile(AppUtil.getPath_Style_icon()+"/"+ listArray.get(index).icon))
		{
			Glide.with(activity).load(new File(AppUtil.getPath_Style_icon()+"/"+ listArray.get(index).icon)).into(image);
		} else {

			final SpinKitView progressBar1 = new SpinKitView(activity);
			FrameLayout.LayoutParams param_frame = new FrameLayout.LayoutParams(
					(int)(MenuActivity.heightScreen*0.07), (int)(MenuActivity.heightScreen*0.07));
			param_frame.gravity = Gravity.CENTER;
			progressBar1.setLayoutParams(param_frame);
			Sprite pulse = new Wave();

			progressBar1.setIndeterminateDrawable(pulse);
			rootLayout.addView(progressBar1);



			// No copy on the device: a Wave spinner at 7% of screen height turns while the icon is
			// fetched at its original size.
			String url = AppUtil.getURL_SEVER_ICON_STYLE_FRAME(listArray.get(index).icon);
			Glide.with(activity)
					.asBitmap()
					.load(url)
					.into(new Target<Bitmap>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onStop() {

						}

						@Override
						public void onDestroy() {

						}

						@Override
						public void onLoadStarted(@Nullable Drawable placeholder) {

						}

						// A failed load does nothing, so the spinner keeps turning and no file is
						// written.
						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {

						}

						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							try {
								image.setImageBitmap(resource);
								String nameIcon = listArray.get(index).icon;
								// cache the style entry and its icon locally
								String Data = listArray.get(index).style + "::" + listArray.get(index).link+"::"+listArray.get(index).icon;
								// Every "jpg" in the icon name is removed and "_ts" appended, e.g.
								// "summer.jpg" becomes "summer._ts".
								nameIcon = nameIcon.replace("jpg", "")+"_ts";
								// Both target files are deleted before writing, so copies from an
								// earlier fetch never remain.
								Util.deleteDir(new File( AppUtil.getPath_Style_icon()+"/"+nameIcon));

								Util.deleteDir(new File( AppUtil.getPath_Style_icon()+"/"+listArray.get(index).icon));
									Util.writeToFile(activity,AppUtil.getPath_Style_icon()+"/"+nameIcon , Data);


									// Saving the bitmap under the icon's own name is what lets the
									// local-file branch find it on the next getView.
									Util.savePhotoBitmapFullPaht(resource, AppUtil.getPath_Style_icon(),
											listArray.get(index).icon);

								// The spinner hides only after every write succeeds; any exception
								// is caught and ignored, leaving the bitmap shown with the spinner
								// still over it.
								progressBar1
								.setVisibility(ProgressBar.INVISIBLE);
							}catch (Exception e){

							}

						}

						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}

						@Override
						public void getSize(@NonNull SizeReadyCallback cb) {
							cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
						}

						@Override
						public void removeCallback(@NonNull SizeReadyCallback cb) {

						}

						@Override
						public void setRequest(@Nullable Request request) {

						}

						@Nullable
						@Override
						public Request getRequest() {
							return null;
						}
					});



			
		}
		
		return vi;
	}

	public long getItemId(int position) {
		return position;
	}
	

}
