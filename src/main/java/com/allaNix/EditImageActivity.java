/*
 * Opens the photo from the "link" extra in a square as wide as the screen, below a top bar, with a
 * strip of installed stickers along the bottom. Tapping a strip cell drops a draggable sticker
 * view into the same frame as the photo. done renders that frame, photo and stickers together, to
 * a bitmap and saves it as a JPEG in the temp image folder, then returns the old and new paths and
 * the index. The "More" cell opens the sticker library, and the strip is rebuilt on return so
 * freshly downloaded packs show up.
 */
package com.allaNix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allaNix.lib.Util;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;

/**
 * Puts stickers on a photo of the slideshow. A tapped sticker lands on the photo and can be
 * dragged; Done saves photo and stickers as a new picture and returns it in place of the old.
 */
public class EditImageActivity extends Activity {
	/**
	 * Request code for the sticker library, matched in onActivityResult.
	 */
	static final int REQUEST_LIBRARY = 2;
	String link;
	int index;
	int size;
	FrameLayout layoutPhoto;
	LinearLayout strip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		link = getIntent().getStringExtra("link");
		index = getIntent().getIntExtra("index_name", 0);
		// Screen width; it is the side of the square photo and the base for sticker and cell
		// sizes.
		size = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.parseColor("#202020"));
		setContentView(root);

		FrameLayout top = Util.createLayerTop(this, 0, 0, size, height / 12);
		root.addView(top);
		TextView done = Util.createTextViewCenter(this, 0, 0, size / 4, height / 12);
		((FrameLayout.LayoutParams) done.getLayoutParams()).gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		done.setText("Done");
		done.setTextColor(Color.WHITE);
		done.setBackgroundColor(Color.parseColor("#2E7D32"));
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		top.addView(done);

		// The photo frame starts just below the top bar, whose height is height / 12.
		layoutPhoto = Util.createLayerTop(this, 0, height / 12, size, size);
		layoutPhoto.setBackgroundColor(Color.BLACK);
		ImageView photo = new ImageView(this);
		photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The bitmap is decoded at the frame's size rather than the file's full size.
		photo.setImageBitmap(Util.getBitmapGallery(link, size));
		layoutPhoto.addView(photo, new FrameLayout.LayoutParams(size, size));
		root.addView(layoutPhoto);

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(size, height / 8);
		scrollParams.gravity = Gravity.BOTTOM;
		scroll.setLayoutParams(scrollParams);
		strip = new LinearLayout(this);
		scroll.addView(strip);
		root.addView(scroll);
		showStickers();
	}

	/** One cell for each installed sticker, then a cell that opens the sticker library. */
	void showStickers() {
		// The strip is emptied first, so rebuilding after the library doesn't duplicate cells.
		strip.removeAllViews();
		// Cells are a sixth of the screen width, so six fit across before scrolling.
		int cell = size / 6;
		// Each folder inside the sticker folder is a pack; for a plain file listFiles returns null
		// and it is skipped below.
		File[] styles = new File(AppUtil.getPath_Main_Sticker()).listFiles();
		if (styles != null) {
			// Sorting by path gives packs and their stickers a stable order between rebuilds.
			Arrays.sort(styles);
			for (File style : styles) {
				File[] stickers = style.listFiles();
				if (stickers == null)
					continue;
				Arrays.sort(stickers);
				for (final File sticker : stickers) {
					// icon_style.png is the pack's icon, not a sticker.
					if (!sticker.getName().endsWith(".png") || sticker.getName().equals("icon_style.png"))
						continue;
					ImageView image = new ImageView(this);
					image.setLayoutParams(new LinearLayout.LayoutParams(cell, cell));
					Glide.with(this).load(sticker).into(image);
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							addSticker(sticker);
						}
					});
					strip.addView(image);
				}
			}
		}
		TextView more = new TextView(this);
		more.setLayoutParams(new LinearLayout.LayoutParams(cell, cell));
		more.setText("More");
		more.setGravity(Gravity.CENTER);
		more.setTextColor(Color.WHITE);
		more.setBackgroundColor(Color.parseColor("#1565C0"));
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(EditImageActivity.this, ThemeLibrarySticker.class), REQUEST_LIBRARY);
			}
		});
		strip.addView(more);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilt on any result code, since the library screen may have added packs whichever way
		// it closed.
		if (requestCode == REQUEST_LIBRARY)
			showStickers();
	}

	/** Puts the sticker in the middle of the photo; a finger drags it from there. */
	void addSticker(File sticker) {
		final ImageView image = new ImageView(this);
		// A quarter of the photo's side, offset by three eighths so it sits centred: with size
		// 1080 the sticker is 270 px at 405, 405, and 405 + 135 = 540.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size / 4, size / 4);
		params.leftMargin = params.topMargin = size * 3 / 8;
		image.setLayoutParams(params);
		image.setImageBitmap(com.allaNix.collagephoto.Util.readSdCard(sticker.getPath()));
		image.setOnTouchListener(new View.OnTouchListener() {
			float lastX, lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves by the raw screen distance since the previous event; because lastX and
				// lastY are updated on every event, including the first touch, the first move
				// measures from the touch-down point.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
					p.leftMargin += (int) (event.getRawX() - lastX);
					p.topMargin += (int) (event.getRawY() - lastY);
					v.setLayoutParams(p);
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				// Claiming the event keeps the rest of the gesture coming to this view.
				return true;
			}
		});
		layoutPhoto.addView(image);
	}

	/** Saves the photo with its stickers as a new picture and returns it with the old link. */
	void done() {
		// Captures the frame as it looks now, with each sticker at its dragged position.
		Bitmap picture = Util.getBitmapFromView(layoutPhoto);
		String linknew = Util.savePhotoBitmapFullPaht(picture, AppUtil.getPath_ImageTemp(),
				Util.createNameTime() + AppConst.prefixImageJPG);
		// A null path means the save failed; the screen stays open.
		if (linknew == null) {
			Toast.makeText(this, "Can't save picture", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("linkold", link);
		intent.putExtra("linknew", linknew);
		intent.putExtra("index_name", index + 1);
		setResult(RESULT_OK, intent);
		finish();
	}
}
