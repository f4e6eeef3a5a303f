/*
 * Feeds a list with one row per string in the array, showing the string as text next to an image
 * whose side is 10% of ListMusicActivity.width. getView uses the view-holder pattern. A new row is
 * inflated and its ImageView and TextView are cached in a ViewHolder set as the row's tag. A
 * recycled row gets the same sizing and new text through that tag.
 */
package com.allaNix.fragment;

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

import com.allaNix.ListMusicActivity;
import com.allaNix.R;

public class CustomGridMagazine extends BaseAdapter {
	private final String[] imageLink;
	private Context mContext;
	private LayoutInflater mInflater;
	AssetManager manager;
	boolean change;

	public CustomGridMagazine(Context context, String[] strings,
			boolean isChange) {
		mContext = context;
		change = isChange;
		imageLink = strings;
		manager = mContext.getAssets();
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return imageLink.length;
	}

	public Object getItem(int position) {
		return imageLink[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			View root = LayoutInflater.from(mContext).inflate(R.layout.magazine_item_list, parent, false);
			holder = new ViewHolder();
			holder.imageframe = (ImageView) root.findViewById(R.id.grid_image);
			holder.textGrid=(TextView)root.findViewById(R.id.grid_text);
			// With a width of 720 pixels, 0.10 * 720 gives a 72-pixel square image.
			holder.imageframe.getLayoutParams().width=(int) (0.10*ListMusicActivity.width);
			holder.imageframe.getLayoutParams().height=(int) (0.10*ListMusicActivity.width);
			holder.textGrid.setText(imageLink[position]);
			root.setTag(holder);
			convertView = root;
		}
		else{
			// The cast holds because every row this adapter creates stores a ViewHolder as its
			// tag. Size and text are reapplied because the row last showed another position.
			holder = (ViewHolder)convertView.getTag();
			holder.imageframe.getLayoutParams().width=(int) (0.10*ListMusicActivity.width);
			holder.imageframe.getLayoutParams().height=(int) (0.10*ListMusicActivity.width);
			holder.textGrid.setText(imageLink[position]);
		}

		return convertView;
	}

	// thay doi mau
	public void changeColor(ImageView img, Bitmap bBoder) {
		// getCurrent picks the drawable that a state or level list is showing. SRC_ATOP tints its
		// opaque pixels grey while keeping its alpha. The call throws if the ImageView holds no
		// drawable.
		Drawable drawable = img.getDrawable().getCurrent();
		drawable.setColorFilter(Color.parseColor("#d3d3d3"),
				PorterDuff.Mode.SRC_ATOP);
		
		img.setBackgroundDrawable(drawable);

	}

	protected class ViewHolder {
		public ImageView imageframe;
		public TextView textGrid;
	}
}
