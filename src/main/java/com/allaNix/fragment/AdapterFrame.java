/*
 * Fills a grid of border frames, one cell per InforBorder, taking each icon from app assets under
 * "bother/", from a downloaded local file, or from the server with a spinner and a download badge.
 * Tapping a cell whose frame file is stored locally opens MainMagazineActivity with that path and
 * the adapter's style. Otherwise, once some row has built a badge, the tap shows a progress
 * dialog, writes the frame's settings file, starts DownloadFileBorder and saves the visible icon.
 * Dismissing the dialog then either rolls back the files or refreshes the grid.
 */
package com.allaNix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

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
import com.allaNix.DialogMessageDown;
import com.allaNix.LOADERCACHE;
import com.allaNix.MenuActivity;
import com.allaNix.R;
import com.allaNix.collagephoto.MainMagazineActivity;
import com.allaNix.lib.Util;
import com.allaNix.libbarcirle.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

public class AdapterFrame extends BaseAdapter {

	private Context activity;
	/**
	 * Static, so every adapter instance shares the inflater last assigned by a constructor.
	 */
	private static LayoutInflater inflater = null;
	String style;
	/**
	 * Cell width in pixels; the base for the icon, badge and margin sizes in getView.
	 */
	int sizex;
	ArrayList<InforBorder> listArray;
	int sizey;
	public AdapterFrame(Context a, String styles, ArrayList<InforBorder> list, int sizex,
			int sizey) {

		this.activity = a;
		this.sizex = sizex;
		style = styles;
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

	  
	/**
	 * Holds the download badge of the most recently built row that had no asset or local frame;
	 * rows never clear it, and the tap handler only downloads while it is non-null.
	 */
	ImageView imageDownload = null;
	public View getView(final int index, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		// A fresh row is inflated on every call, so convertView is discarded and child views are
		// always added to a clean root.
		vi = inflater.inflate(R.layout.item_list_frame, null);
		FrameLayout rootLayout = (FrameLayout) vi.findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundResource(R.drawable.item_background_photo);
		rootLayout.getLayoutParams().width = sizex;
		rootLayout.getLayoutParams().height = this.sizey;
		
		final ImageView image = new ImageView(activity);
		// Icon is a centred square at 90% of the cell width, e.g. sizex 200 gives 180 by 180,
		// whatever sizey is.
		FrameLayout.LayoutParams paramimage = new FrameLayout.LayoutParams(
				(int)(sizex*0.9), (int)(sizex*0.9));
		paramimage.gravity = Gravity.CENTER;
		image.setScaleType(ScaleType.FIT_CENTER);
		image.setLayoutParams(paramimage);
		rootLayout.addView(image);

		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// The path is rebuilt at tap time, so a download that finished after the row was
				// built is still found here.
				if(Util.checkExitFile(AppUtil.get_Path_Border_Theme() + "/"
						+ listArray.get(index).source_link))
				{
					String curent_pathImage = listArray.get(index).source_link;
					Intent mainIntent = new Intent(activity,
							MainMagazineActivity.class);
					mainIntent.putExtra("current_index_frame", AppUtil.get_Path_Border_Theme() + "/"
							+ curent_pathImage);
					mainIntent.putExtra("style", style);
					activity.startActivity(mainIntent);
				}
				else{
					if(imageDownload!=null){
					CircularProgressBar c=new  CircularProgressBar(activity);
					// Dialog is 90% of the screen width wide and two thirds of that tall, e.g.
					// width 1080 gives 972 by 648.
					Dialog dialog = DialogMessageDown.createDialogDownload(activity, c, (int)(MenuActivity.witdhScreen*0.9), (int) (MenuActivity.witdhScreen*0.9*3/4.5));
					dialog.show();
					c.setProgress(0);

					// Settings file name is the icon name with ".png" replaced by "_tst", e.g.
					// "rose.png" becomes "rose_tst".
					String name_new = listArray.get(index).icon_link.replace(".png", "_tst");
					
					// frame size and padding stored beside the icon
					String res = listArray.get(index).SIZE_W + ":" + listArray.get(index).SIZE_H
							+ ":" + listArray.get(index).PAD_X + ":" + listArray.get(index).PAD_Y;
					// Any old entry at that path is cleared before the "W:H:PX:PY" line is
					// written, e.g. "600:800:20:30".
					Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(name_new)));
					Util.writeToFile(activity,
							AppUtil.get_Path_Border_Theme(name_new), res);
					
					 String linkTheme=AppUtil.getURL_SEVER_DATA_THEME(listArray.get(index).source_link);
					 final DownloadFileBorder d = new DownloadFileBorder(activity,
							listArray, index, imageDownload, dialog, c,linkTheme, listArray.get(index).source_link);
					d.execute();
					// Snapshots the icon as currently drawn and saves it under icon_link, so once
					// the frame file exists the local branch below can show it without the
					// network.
					Bitmap b=Util.getBitmapFromView(image);

					Util.savePhotoBitmapFullPaht(b, AppUtil.get_Path_Border_Theme(),
							listArray.get(index).icon_link);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Dismissed before DownloadFileBorder finished: stop it and delete the
							// partial frame file and the saved icon, leaving the row in its
							// download state.
							if(!d.isFinish()){
							d.cancelDow();
							Toast.makeText(activity, "Download is canceled", Toast.LENGTH_SHORT).show();
							 Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(listArray.get(index).source_link)));
							 Util.deleteDir(new File( AppUtil.get_Path_Border_Theme(listArray.get(index).icon_link)));
							 
							}else
							{
								
								// Download completed, so rebuilding the rows moves this cell to
								// the local-file branch.
								notifyDataSetChanged();
							}
						}
	
					});
					
					}
				}
			}

		});
		// Bundled assets take priority; their icons are read through LOADERCACHE at half the cell
		// width.
		if (Util.assetExists(activity,
				"bother/" + listArray.get(index).source_link ))
		{
			
			LOADERCACHE.getInstance(activity).DisplayImage("bother/" + listArray.get(index).icon_link, image, sizex/2);
			
		} else
		if (Util.checkExitFile(AppUtil.get_Path_Border_Theme(listArray.get(index).source_link)))
		{
			
			// Frame already downloaded: show the icon saved beside it, again at half the cell
			// width.
			LOADERCACHE.getInstance(activity).DisplayImage(AppUtil.get_Path_Border_Theme( listArray.get(index).icon_link), image, sizex/2);
		} else {

			// No asset and no local file: a Wave spinner at 7% of screen height, e.g. 134 px on a
			// 1920 px tall screen, sits over the icon until the remote bitmap arrives.
			final SpinKitView progressBar1 = new SpinKitView(activity);
			FrameLayout.LayoutParams param_frame = new FrameLayout.LayoutParams(
					(int)(MenuActivity.heightScreen*0.07), (int)(MenuActivity.heightScreen*0.07));
			param_frame.gravity = Gravity.CENTER;
			progressBar1.setLayoutParams(param_frame);
			Sprite pulse = new Wave();

			progressBar1.setIndeterminateDrawable(pulse);
			rootLayout.addView(progressBar1);



			String url = AppUtil.getURL_SEVER_ICON_THEME( listArray.get(index).icon_link);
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

				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {

				}

				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					image.setImageBitmap(resource);
					progressBar1
							.setVisibility(ProgressBar.INVISIBLE);

				}

				@Override
				public void onLoadCleared(@Nullable Drawable placeholder) {

				}

				// The icon loads at its own size; onResourceReady swaps in the bitmap and hides the
				// spinner, and a failed load leaves the spinner showing.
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


			// Setting the field here is what enables the download path in the tap handler above.
			imageDownload = new ImageView(activity);
			FrameLayout.LayoutParams params_down = new FrameLayout.LayoutParams(
					sizex/8, sizex/8);
			// Badge is an eighth of the cell width square, inset an eighth from the top and a
			// thirteenth from the left, e.g. sizex 208 gives 26, 26 and 16.
			params_down.topMargin = sizex/8;
			params_down.leftMargin = sizex/13;
			imageDownload.setLayoutParams(params_down);
			params_down.gravity = Gravity.TOP|Gravity.LEFT;
			
			imageDownload.setBackgroundResource(R.drawable.icon_download_2);
			rootLayout.addView(imageDownload);
			
			
			imageDownload.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			
		}
		
		return vi;
	}

	public long getItemId(int position) {
		return position;
	}
	

}
