/*
 * Lists tone names, one row per string. Each row is an inflated frame to which code adds a tone
 * icon, a download icon, the name text and a thin bottom layer. For each row, getView checks
 * whether the file at AppUtil.get_Path_Music(name) exists. If it does, the download icon collapses
 * to zero size. If it doesn't, the icon is shown and touching the name starts a download. One
 * shared touch listener finds the row's position from the ListView, shows a horizontal progress
 * dialog and runs a DownloadFileMusic task for that name. Dismissing the dialog before the task
 * reports finishing cancels it.
 */
package com.allaNix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.allaNix.AppUtil;
import com.allaNix.ListMusicActivity;
import com.allaNix.MenuActivity;
import com.allaNix.R;
import com.allaNix.lib.Util;

import java.util.ArrayList;

public class CustomGridMusicOnline extends BaseAdapter {
	private final ArrayList<String> imageLink;
	private Context mContext;
	private LayoutInflater mInflater;
	AssetManager manager;
	boolean change;

	public CustomGridMusicOnline(Context context, ArrayList<String> strings,
			boolean isChange) {
		mContext = context;
		change = isChange;
		imageLink = strings;
		manager = mContext.getAssets();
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so the holder stored
		// with setTag is never read back here.
		View root = LayoutInflater.from(mContext).inflate(R.layout.music_online_item_list, parent, false);
		ViewHolder holder = new ViewHolder();
		FrameLayout rootLayout = (FrameLayout) root.findViewById(R.id.layoutRoot);
		// The last two size arguments are both 0.05 of MenuActivity.heightScreen, for example 96
		// pixels on a 1920-pixel-high screen.
		holder.imageframe = Util.createImageViewLeftCenter(mContext, (int) (0.03 * MenuActivity.witdhScreen), 0, (int) (0.05 * MenuActivity.heightScreen), (int) (0.05 * MenuActivity.heightScreen));
		holder.imagedownload = Util.createImageViewRightCenter(mContext, (int) (0.03 * MenuActivity.witdhScreen), 0, (int) (0.05 * MenuActivity.heightScreen), (int) (0.05 * MenuActivity.heightScreen));
		holder.textGrid = Util.createTextViewCENTERLEFT(mContext, (int) (0.15 * MenuActivity.witdhScreen), 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.textGrid.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
		holder.textGrid.setTextColor(Color.parseColor("#282828"));
		FrameLayout layerbottom = Util.createLayerBottom(mContext, 0, 0, MenuActivity.witdhScreen, 1);
		layerbottom.setBackgroundColor(Color.parseColor("#454545"));
		rootLayout.addView(layerbottom);
		holder.textGrid.setText(imageLink.get(position));
		root.setTag(holder);
		// A FrameLayout draws later children above earlier ones, so the tone icon lies above the
		// download icon and the text lies above both.
		rootLayout.addView(holder.imagedownload);
		rootLayout.addView(holder.imageframe);
		rootLayout.addView(holder.textGrid);
		//xet do dai
		rootLayout.getLayoutParams().height = (int) (0.1 * MenuActivity.heightScreen);
		Glide.with(mContext).load(Uri.parse("file:///android_asset/menu_new/icon_tone.png")).into(holder.imageframe);
		Glide.with(mContext).load(Uri.parse("file:///android_asset/menu_new/icon_download_online_bl.png")).into(holder.imagedownload);
		// When the tone is already on disk, the download icon shrinks to zero size and no touch
		// listener is set on the title, so touching it does nothing.
		if (Util.checkExitFile(AppUtil.get_Path_Music(imageLink.get(position)))) {
			holder.imagedownload.getLayoutParams().width = 0;
			holder.imagedownload.getLayoutParams().height = 0;
		}
		else
		{
			// When the tone is missing, the icon becomes 10% of ListMusicActivity.width, which is
			// 72 pixels for a width of 720.
			holder.imagedownload.getLayoutParams().width = (int) (0.10 * ListMusicActivity.width);
			holder.imagedownload.getLayoutParams().height = (int) (0.10 * ListMusicActivity.width);
			// touching the title starts the download
			holder.textGrid.setOnTouchListener(myTockDel);


		}

		return root;
	}

	// touch handler that downloads the music of the touched row
	private View.OnTouchListener myTockDel = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent me) {
			switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The title is highlighted only while pressed. Every path out of the gesture
					// clears the highlight again.
					view.setBackgroundColor(Color.parseColor("#e6f131"));
					break;
				case MotionEvent.ACTION_CANCEL:
					// the list took the gesture over: the highlight goes, nothing downloads
					view.setBackgroundColor(Color.TRANSPARENT);
					break;
				case MotionEvent.ACTION_UP:
					view.setBackgroundColor(Color.TRANSPARENT);
					// setBackgroundResource replaces the transparent colour set just before, so
					// after a tap the title keeps icon_download_online as its background.
					view.setBackgroundResource(R.drawable.icon_download_online);

					// This lookup requires the text's parent to be the row frame, and that frame's
					// parent to be the ListView. getPositionForView then maps the row to its
					// adapter index.
					final View parent = (View) view.getParent();
					ListView listView = ((ListView) parent.getParent());
					final int position = listView.getPositionForView(parent);
					ProgressDialog mProgressDialog = new ProgressDialog(
							mContext);
					mProgressDialog
							.setMessage("Downloading file. Please wait...");
					mProgressDialog.setIndeterminate(false);
					mProgressDialog.setMax(100);
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDialog.setCancelable(true);
					// Spaces in the server URL become %20 so names with spaces form a valid path.
					// The raw name is also passed along.
					final DownloadFileMusic task = new DownloadFileMusic(mContext,
							CustomGridMusicOnline.this, mProgressDialog,	AppUtil.getURL_SEVER_MUSIC_DATA(imageLink.get(position)).replace(" ", "%20"),
							imageLink.get(position));
					task.execute();
					// The dialog is cancelable, so the back key dismisses it. If task.isFinish()
					// is still false at that moment, cancelDow is called and a toast says the
					// download was cancelled.
					mProgressDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									if (!task.isFinish()) {
										task.cancelDow();
										Toast.makeText(mContext,
												"Download is canceled",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
					break;
			}
			return true;

		}
	};

	// thay doi mau
	public void changeColor(ImageView img, Bitmap bBoder) {
		Drawable drawable = img.getDrawable().getCurrent();
		drawable.setColorFilter(Color.parseColor("#d3d3d3"),
				PorterDuff.Mode.SRC_ATOP);

		img.setBackgroundDrawable(drawable);

	}

	protected class ViewHolder {
		public ImageView imageframe;
		public TextView textGrid;
		public ImageView imagedownload;

	}
}
