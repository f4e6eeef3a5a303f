/*
 * Drives the photo arranging grid, the image editor and the sticker library through Robolectric.
 * It checks that a photo edited with stickers replaces the original in the grid, and that backing
 * out of the editor changes nothing. gridOfThree seeds FakeMediaStore and AppConst with three
 * one-colour photos, lays the grid out at a fixed size and clicks the second cell, which queues
 * the editor's start request. Each step builds the next activity from the intent the previous one
 * queued and hands results back with EditorToolsTest.returnResult, so the order of start, finish
 * and return has to be kept.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.allaNix.griddyamic.AbstractDataProvider;
import com.allaNix.griddyamic.DraggableGridExampleAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

public class StickerEditTest extends AppTestBase {

    /** The arranging grid on three photos, as the gallery leaves it, and the editor on the second. */
    static GridChangeActivity gridOfThree() throws Exception {
        // rows is static, so clearing it keeps photos added by an earlier test out of this one.
        FakeMediaStore.rows.clear();
        // List order sets the grid positions: red at 0, green at 1 and blue at 2, each with a
        // different width and height.
        AppConst.setDataImageInput(new ArrayList<>(Arrays.asList(
                FakeMediaStore.addPhoto("Camera", "red.jpg", 800, 600, Color.RED),
                FakeMediaStore.addPhoto("Camera", "green.jpg", 600, 900, Color.GREEN),
                FakeMediaStore.addPhoto("Camera", "blue.jpg", 900, 900, Color.BLUE))));
        GridChangeActivity grid = Robolectric.buildActivity(GridChangeActivity.class).setup().get();
        RecyclerView photos = ReflectionHelpers.getField(grid, "mRecyclerView");
        // A RecyclerView has no child views until it is measured and laid out; without these calls
        // getChildAt(1) would return null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 720, 1000);
        // Clicking position 1 queues the editor's start request on the grid's shadow, where the
        // tests read it back.
        photos.getChildAt(1).performClick();
        return grid;
    }

    static AbstractDataProvider items(GridChangeActivity grid) {
        // The adapter is read from a private field so tests can see each item's text, which holds
        // the photo's file path.
        return ((DraggableGridExampleAdapter) ReflectionHelpers.getField(grid, "mAdapter")).getmProvider();
    }

    @Test
    public void stickersOnTheSecondPhotoReplaceItInTheGrid() throws Exception {
        GridChangeActivity grid = gridOfThree();
        // Item 1's path is kept so it can be compared with the linkold extra the editor returns.
        String green = items(grid).getItem(1).getText();
        // peek leaves the request queued, so the next line can read its request code as well.
        Intent open = shadowOf(grid).peekNextStartedActivityForResult().intent;
        assertEquals(1, shadowOf(grid).peekNextStartedActivityForResult().requestCode);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, open).setup().get();
        // Before any pack is downloaded, the strip holds only the library cell.
        assertEquals(1, editor.strip.getChildCount());

        // The sticker library, from the strip's last cell: a pack downloaded there shows on return.
        editor.strip.getChildAt(0).performClick();
        ThemeLibrarySticker library = Robolectric.buildActivity(ThemeLibrarySticker.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        // The pack list fills in the background; waitUntil polls for up to 10000 ms until both
        // packs are listed.
        waitUntil(() -> library.listArray.size() == 2, 10000);
        find(library.layoutRoot, ListView.class).performItemClick(null, 0, 0);
        waitUntil(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()), 10000);
        library.finish();
        // The library is finished before its result is handed to the editor, which is the same
        // order as on a device.
        EditorToolsTest.returnResult(library, editor);
        // The pack's two stickers and the library cell: its icon_style.png is no sticker.
        assertEquals(3, editor.strip.getChildCount());

        // The pack's two stickers are now cells 0 and 1; clicking both puts them on the photo
        // layout, and its child 2 is the view that gets dragged.
        editor.strip.getChildAt(0).performClick();
        editor.strip.getChildAt(1).performClick();
        View dragged = editor.layoutPhoto.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // Down at x=10 and then a move to x=210 is a 200-pixel drag, so a start margin of 720*3/8
        // = 270 must end at 470.
        dragged.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dragged.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 210, 10, 0));
        assertEquals(720 * 3 / 8 + 200, ((android.widget.FrameLayout.LayoutParams) dragged.getLayoutParams()).leftMargin);
        // The layout is laid out at 720 by 720 before done(), so the pixel checks at (360, 360)
        // and (40, 40) fall where the test expects.
        editor.layoutPhoto.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        editor.layoutPhoto.layout(0, 0, 720, 720);
        editor.done();
        // linkold carries the path being replaced, and index_name is 2 for grid position 1.
        assertEquals(green, shadowOf(editor).getResultIntent().getStringExtra("linkold"));
        assertEquals(2, shadowOf(editor).getResultIntent().getIntExtra("index_name", 0));
        EditorToolsTest.returnResult(editor, grid);

        String edited = items(grid).getItem(1).getText();
        // Item 1 now points to a new file under the temp image folder, not to the green photo.
        assertTrue(edited.startsWith(AppUtil.getPath_ImageTemp()));
        Bitmap picture = BitmapFactory.decodeFile(edited);
        // (360, 360) lies under the sticker and is checked per channel within 40; (40, 40) lies
        // outside it and must still show the green photo.
        int sticker = picture.getPixel(360, 360);
        int photo = picture.getPixel(40, 40);
        assertEquals(0x00, Color.red(sticker), 40);
        assertEquals(0xBC, Color.green(sticker), 40);
        assertEquals(0xD4, Color.blue(sticker), 40);
        assertTrue(Color.green(photo) > 200 && Color.red(photo) < 60);
        // createVideo is private; once it has run, AppConst.dataLinkInputImage must hold the
        // edited path at index 1.
        ReflectionHelpers.callInstanceMethod(grid, "createVideo");
        assertEquals(edited, AppConst.dataLinkInputImage.get(1));
    }

    @Test
    public void backLeavesTheGridAsItWas() throws Exception {
        GridChangeActivity grid = gridOfThree();
        String green = items(grid).getItem(1).getText();
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class,
                shadowOf(grid).peekNextStartedActivityForResult().intent).setup().get();
        // The result from Back must leave item 1 and the count of three as they were.
        editor.onBackPressed();
        EditorToolsTest.returnResult(editor, grid);
        assertEquals(green, items(grid).getItem(1).getText());
        assertEquals(3, items(grid).getCount());
    }
}
