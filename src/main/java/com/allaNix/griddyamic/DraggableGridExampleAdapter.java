package com.allaNix.griddyamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.allaNix.EditImageActivity;
import com.allaNix.GridChangeActivity;
import com.allaNix.MenuActivity;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.io.File;

/**
 * The photos of the arranging grid: a long press drags one to a new place, a tap opens it in
 * the photo editor.
 */
public class DraggableGridExampleAdapter
        extends RecyclerView.Adapter<DraggableGridExampleAdapter.MyViewHolder>
        implements DraggableItemAdapter<DraggableGridExampleAdapter.MyViewHolder> {
    private final Context mContext;
    private final AbstractDataProvider mProvider;

    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public final ImageView mImage;

        public MyViewHolder(ImageView v) {
            super(v);
            mImage = v;
        }
    }

    public DraggableGridExampleAdapter(Context context, AbstractDataProvider dataProvider) {
        mContext = context;
        mProvider = dataProvider;
        // The drag and drop manager needs stable ids.
        setHasStableIds(true);
    }

    public AbstractDataProvider getmProvider() {
        return mProvider;
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getId();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        int size = MenuActivity.witdhScreen / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(4, 4, 4, 4);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Glide.with(mContext).load(new File(mProvider.getItem(position).getText())).into(holder.mImage);
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION)
                    return;
                Intent intent = new Intent(mContext, EditImageActivity.class);
                intent.putExtra("link", mProvider.getItem(index).getText());
                intent.putExtra("index_name", index);
                ((Activity) mContext).startActivityForResult(intent, GridChangeActivity.SELECT_PHOTO_SAVE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        mProvider.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }
}
