/*
 * Builds preview cells for animated themes, each 3:4 tall, with the image anchored near the top.
 * getView overlays a Circle spinner and loads the preview through Glide, using a URL built from
 * the item's source and icon links. Once the bitmap is ready, the spinner is hidden and the theme
 * folder is checked for d1.png. If that file is present, a badge drawn from icon_use is placed in
 * the bottom-right corner. These cells have no click handling.
 */
package com.allaNix.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Circle;
import com.allaNix.AppUtil;
import com.allaNix.R;
import com.allaNix.lib.Util;

import java.util.ArrayList;

public class LazyAniAdapterBoder extends BaseAdapter {

    private Context activity;
    private ArrayList<InforBorder> listData;
    private static LayoutInflater inflater = null;
    /**
     * sizex drives every dimension here; sizey is stored but no cell size uses it.
     */
    int sizex;
    int sizey;

    public LazyAniAdapterBoder(Context context, ArrayList<InforBorder> d, int screenWidth, int screenHeight) {
        activity = context;
        listData = d;
        sizex = screenWidth;
        sizey = screenHeight;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int index, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.item_frame1, null);

        final FrameLayout rl = (FrameLayout) vi.findViewById(R.id.layout_item);
        rl.setBackgroundColor(Color.WHITE);
        rl.getLayoutParams().width = sizex;
        // Cell height is the width scaled by 400/300 with integer division, so 300 gives 400 and
        // 301 gives 401.
        rl.getLayoutParams().height = sizex*400/300;
        // This colour replaces the white set two lines above.
        rl.setBackgroundColor(Color.parseColor("#f0f2f5"));


        final ImageView img_origanl = new ImageView(activity);
        // The image is 94% of the width at the same 3:4 ratio; at sizex 300 that is 282x376,
        // placed 18 px below the top edge.
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams((int) (sizex * 0.94), (int) (sizex * 0.94*400/300));
        rlp.topMargin=(int) (sizex * 0.06);
        rlp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        img_origanl.setLayoutParams(rlp);
        rl.addView(img_origanl);



        // The preview URL depends on both source_link and icon_link, whereas the theme folder
        // checked later uses source_link alone.
        String url_icon = AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(listData.get(index).source_link,
               listData.get(index).icon_link);
        Log.d("xxx",url_icon);

        final SpinKitView go = new SpinKitView(activity);
        FrameLayout.LayoutParams rlp2 = new FrameLayout.LayoutParams((int) (sizex * 0.27), (int) (sizex * 0.27));
        rlp2.gravity = Gravity.CENTER;
        go.setLayoutParams(rlp2);
        // SpinKit style for the indeterminate loader
        Sprite progressStyle = new Circle();
        go.setIndeterminateDrawable(progressStyle);
        rl.addView(go);


        // Same Glide settings as the border grid: full disk caching, memory cache kept, high
        // priority and no fade-in.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.dontAnimate();
        requestOptions.skipMemoryCache(false);

        Glide.with(activity).asBitmap().load(url_icon).apply(requestOptions).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                // The bitmap is set here by hand, and returning false below also lets Glide's own
                // target set it.
                img_origanl.setImageBitmap(resource);
                go.setVisibility(View.INVISIBLE);
                // Show the "in use" badge when the theme files are already on disk
                String path = AppUtil.getPath_Ani_Theme(listData.get(index).source_link) + "/d1.png";

                // The file check runs only after a successful load, so a failed preview never
                // shows the badge even when the theme is on disk.
                if (Util.checkExitFile(path)) {
                    ImageView imgUse = new ImageView(activity);
                    // The badge is 30% of the width at a 247:300 ratio, inset 6% from the right
                    // and bottom; at sizex 300 it is 90x74 with 18 px margins.
                    FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams((int) (sizex * 0.3), (int) (sizex * 0.3*247/300));
                    rlp.bottomMargin = (int) (sizex *  0.06);
                    rlp.rightMargin = (int) (sizex *  0.06);
                    rlp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    imgUse.setLayoutParams(rlp);
                    imgUse.setBackgroundResource(R.drawable.icon_use);
                    rl.addView(imgUse);
                }

                // Returning false keeps Glide's default handling of the ready bitmap.
                return false;
            }
        }).into(img_origanl);

        return vi;
    }

}
