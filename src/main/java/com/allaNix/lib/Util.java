package com.allaNix.lib;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaNix.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shared helpers: views placed in a FrameLayout, files and folders, bitmaps.
 */
public class Util {

	/**
	 * Layout params of w by h with the given gravity. x is the margin on the gravity's side
	 * (left, or right for RIGHT), y the top margin (bottom margin for BOTTOM); with CENTER both
	 * are offsets from the centre.
	 */
	private static FrameLayout.LayoutParams createParams(int gravity, int x, int y, int w, int h) {
		FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(w, h);
		par.gravity = gravity;
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
			par.rightMargin = x;
		else
			par.leftMargin = x;
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM)
			par.bottomMargin = y;
		else
			par.topMargin = y;
		return par;
	}

	/** A FrameLayout placed with the gravity, as createParams places it. */
	public static FrameLayout createFrame(Context c, int gravity, int x, int y, int w, int h) {
		FrameLayout layout = new FrameLayout(c);
		layout.setLayoutParams(createParams(gravity, x, y, w, h));
		return layout;
	}

	private static ImageView createImage(Context c, int gravity, int x, int y, int w, int h) {
		ImageView image = new ImageView(c);
		image.setLayoutParams(createParams(gravity, x, y, w, h));
		return image;
	}

	private static TextView createText(Context c, int gravity, int x, int y, int w, int h) {
		TextView text = new TextView(c);
		text.setLayoutParams(createParams(gravity, x, y, w, h));
		return text;
	}

	public static FrameLayout createLayer(Context c, int x, int y, int w, int h) {
		return createFrame(c, Gravity.CENTER, x, y, w, h);
	}

	public static FrameLayout createLayerTop(Context c, int x, int y, int w, int h) {
		return createFrame(c, Gravity.TOP | Gravity.LEFT, x, y, w, h);
	}

	public static FrameLayout createLayerBottom(Context c, int x, int y, int w, int h) {
		return createFrame(c, Gravity.BOTTOM | Gravity.LEFT, x, y, w, h);
	}

	/** A FrameLayout for a LinearLayout row: margins x (left) and y (top). */
	public static FrameLayout createLayerLin(Context c, int x, int y, int w, int h) {
		FrameLayout layout = new FrameLayout(c);
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(w, h);
		par.leftMargin = x;
		par.topMargin = y;
		layout.setLayoutParams(par);
		return layout;
	}

	/** A horizontal LinearLayout at the bottom left. */
	public static LinearLayout createLayerLineroButton(Context c, int x, int y, int w, int h) {
		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(createParams(Gravity.BOTTOM | Gravity.LEFT, x, y, w, h));
		return layout;
	}

	public static ImageView createImageView(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.TOP | Gravity.LEFT, x, y, w, h);
	}

	public static ImageView createImageViewLeft(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.LEFT | Gravity.CENTER_VERTICAL, x, 0, w, h);
	}

	public static ImageView createImageViewLeftCenter(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.LEFT | Gravity.CENTER_VERTICAL, x, y, w, h);
	}

	public static ImageView createImageViewLeftTOP(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.LEFT | Gravity.TOP, x, y, w, h);
	}

	public static ImageView createImageViewRightCenter(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.RIGHT | Gravity.CENTER_VERTICAL, x, y, w, h);
	}

	public static ImageView createImageViewRightTop(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.RIGHT | Gravity.TOP, x, y, w, h);
	}

	public static ImageView createImageViewCenternTOP(Context c, int x, int y, int w, int h) {
		return createImage(c, Gravity.TOP | Gravity.CENTER_HORIZONTAL, x, y, w, h);
	}

	public static TextView createTextView(Context c, int x, int y, int w, int h) {
		return createText(c, Gravity.TOP | Gravity.LEFT, x, y, w, h);
	}

	public static TextView createTextViewCenter(Context c, int x, int y, int w, int h) {
		TextView text = createText(c, Gravity.CENTER, x, y, w, h);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	public static TextView createTextViewCENTERLEFT(Context c, int x, int y, int w, int h) {
		TextView text = createText(c, Gravity.LEFT | Gravity.CENTER_VERTICAL, x, 0, w, h);
		text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return text;
	}

	/** True when the file or folder exists. */
	public static boolean checkExitFile(String path) {
		return path != null && new File(path).exists();
	}

	/** True when assets/<path> can be opened. */
	public static boolean assetExists(Context c, String path) {
		try {
			c.getAssets().open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean createDirIfNotExists(String path) {
		File file = new File(path);
		return file.exists() || file.mkdir();
	}

	/** Creates the folder and every missing parent. */
	public static boolean createDirIfNotExistsFullPaht(String path) {
		File file = new File(path);
		return file.exists() || file.mkdirs();
	}

	/** Deletes a file or a folder with its content; a missing path is left alone. */
	public static boolean deleteDir(File file) {
		if (file == null || !file.exists())
			return false;
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteDir(child);
		return file.delete();
	}

	private static long lastTime;

	/** A time stamp to prefix file names with: digits only, new for every call. */
	public static synchronized String createNameTime() {
		long now = Math.max(System.currentTimeMillis(), lastTime + 1);
		lastTime = now;
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(now))
				+ String.format(Locale.US, "%03d", now % 1000);
	}

	/** The whole text of the file, or null when it can't be read. */
	public static String readFromFile(Context c, String path) {
		try {
			InputStream in = new FileInputStream(path);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			copyAndClose(in, out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes data as the whole content of the file. */
	public static void writeToFile(Context c, String path, String data) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
		}
	}

	public static void copyAndClose(InputStream in, OutputStream out) throws IOException {
		try {
			copy(in, out);
		} finally {
			in.close();
			out.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}

	/** Extracts the zip into targetDir, keeping its folders. */
	public static void unzip(String zipFile, String targetDir) throws IOException {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File out = new File(targetDir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				FileOutputStream os = new FileOutputStream(out);
				copy(zip, os);
				os.close();
			}
		} finally {
			zip.close();
		}
	}

	/** The file path behind a picked Uri: a file Uri's path, or the media store's data column. */
	public static String getPathFromUri(Context c, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String path = queryColumn(c, uri, MediaStore.MediaColumns.DATA);
		if (path != null)
			return path;
		// no file path (a document picker's item): read it from a copy under its own name
		try {
			File copy = new File(AppUtil.getPath_Out_Temp(queryColumn(c, uri, OpenableColumns.DISPLAY_NAME)));
			copy.getParentFile().mkdirs();
			copyAndClose(c.getContentResolver().openInputStream(uri), new FileOutputStream(copy));
			return copy.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	/** The item's value of the column, or null when its provider has none. */
	static String queryColumn(Context c, Uri uri, String column) {
		Cursor cursor = null;
		try {
			cursor = c.getContentResolver().query(uri, new String[] { column }, null, null, null);
			int index = cursor == null ? -1 : cursor.getColumnIndex(column);
			return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
		} catch (IllegalArgumentException e) {
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/** The duration in milliseconds from the file's metadata, or 0 when it can't be read. */
	public static long getDurationVideo(String path) {
		MediaMetadataRetriever mm = new MediaMetadataRetriever();
		try {
			mm.setDataSource(path);
			return Long.parseLong(mm.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				mm.release();
			} catch (Exception e) {
			}
		}
	}

	/** The photo decoded at most maxWidth wide, or null when it can't be decoded. */
	public static Bitmap getBitmapGallery(String path, int maxWidth) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		if (o.outWidth <= 0)
			return null;
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		while (o.outWidth / (o.inSampleSize * 2) >= maxWidth)
			o.inSampleSize *= 2;
		Bitmap b = BitmapFactory.decodeFile(path, o);
		if (b == null || b.getWidth() <= maxWidth)
			return b;
		return getResizedBitmap(b, maxWidth, b.getHeight() * maxWidth / b.getWidth());
	}

	/** The centred square of the bitmap. */
	public static Bitmap cropBitmapCenter(Bitmap b) {
		int size = Math.min(b.getWidth(), b.getHeight());
		return Bitmap.createBitmap(b, (b.getWidth() - size) / 2, (b.getHeight() - size) / 2, size, size);
	}

	/** The bitmap scaled to exactly w by h. */
	public static Bitmap getResizedBitmap(Bitmap b, int w, int h) {
		return Bitmap.createScaledBitmap(b, w, h, true);
	}

	public static void recyleBitmap(Bitmap b) {
		if (b != null && !b.isRecycled())
			b.recycle();
	}

	/** The view drawn on white into a bitmap of its size (at least 1 by 1). */
	public static Bitmap getBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.drawColor(Color.WHITE);
		v.draw(canvas);
		return b;
	}

	/** The view drawn into a transparent bitmap of its size, or null when it has no size. */
	public static Bitmap getBitmapFromViewTranparen(View v) {
		if (v.getWidth() <= 0 || v.getHeight() <= 0)
			return null;
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** Saves the bitmap as a PNG, keeping its alpha, into dir/name; returns that path. */
	public static String savePhotoBitmap(Bitmap b, String dir, String name) {
		return save(b, dir, name, Bitmap.CompressFormat.PNG);
	}

	/** Saves the bitmap into dir/name (JPEG for .jpg names, else PNG); returns that path. */
	public static String savePhotoBitmapFullPaht(Bitmap b, String dir, String name) {
		String lower = name.toLowerCase(Locale.US);
		return save(b, dir, name, lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
	}

	private static String save(Bitmap b, String dir, String name, Bitmap.CompressFormat format) {
		createDirIfNotExistsFullPaht(dir);
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			b.compress(format, 95, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}
}
