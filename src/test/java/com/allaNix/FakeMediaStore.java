/*
 * A media store for tests: addPhoto writes a solid-colour JPEG to disk and records a row for it,
 * and query answers the app's cursor requests from those rows. The rows sit in one static list, so
 * the provider instance Robolectric creates sees rows that static helpers add. install empties
 * that list and registers the provider, so a test calls install before any addPhoto. Writes
 * through the provider change nothing.
 */
package com.allaNix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, which the host provides: rows of the photos a test puts on the
 * device, answered as Android answers the app's queries.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each entry holds one photo's values in COLUMNS order.
     */
    static final List<Object[]> rows = new ArrayList<>();
    /**
     * A column's position here is its index in every row, and query finds projected values through
     * it.
     */
    static final String[] COLUMNS = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED };

    /** Writes a photo of one colour into the album's folder and adds its row; returns its path. */
    static String addPhoto(String album, String name, int w, int h, int color) throws Exception {
        // Albums go under DCIM beside the app's root folder, in its parent directory, not inside
        // it.
        File folder = new File(new File(AppUtil.rootFilePath).getParentFile(), "DCIM/" + album);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // Both sizes are read before the add, so the third photo gets _ID 3 and DATE_ADDED 2.
        // Later photos sort as newer, and one album name always gives one bucket id.
        rows.add(new Object[] { (long) rows.size() + 1, (long) album.hashCode(), album, name, file.getPath(), (long) rows.size() });
        return file.getPath();
    }

    static void install() {
        // Clearing first keeps rows from an earlier test out of this one.
        rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // Any non-null selection filters on the album name against args[0], whatever its text.
            // Sort order is ignored, so rows come back in the order they were added.
            if (selection != null && !row[2].equals(args[0]))
                continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * insert, delete and update change nothing and report no result.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
