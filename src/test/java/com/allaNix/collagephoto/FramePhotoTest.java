/*
 * Walks the collage framing flow from the menu. openFraming copies the bundled frames to disk,
 * taps the fourth menu entry and picks the first style and the first frame. pickAndCrop then
 * answers the photo picker with a one-colour JPEG and runs it through the cropper. answer pops the
 * framing screen's next queued request and delivers a reply to it, so each answer has to follow
 * the start it replies to. The tests check the saved picture's pixels, frame switching from the
 * strip, and the error path when the photo file no longer decodes.
 */
package com.allaNix.collagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allaNix.AppTestBase;
import com.allaNix.AppUtil;
import com.allaNix.ListFrameActivity;
import com.allaNix.ListStyleFrameActivity;
import com.allaNix.MenuActivity;
import com.allaNix.MyVideoActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

public class FramePhotoTest extends AppTestBase {

    /** Opens the framing screen on the first bundled frame, from the menu. */
    static MainMagazineActivity openFraming() throws Exception {
        // Copies the bother asset folder to the border theme path, so the frame files exist on
        // disk before the menu opens.
        Util.doCopyAssets(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getAssets(),
                "bother", AppUtil.get_Path_Border_Theme());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Child 3 of layoutContainMenu is the entry that leads to the frame style list.
        tap(((ViewGroup) ReflectionHelpers.getField(menu, "layoutContainMenu")).getChildAt(3));
        ListStyleFrameActivity styles = (ListStyleFrameActivity) start(menu, ListStyleFrameActivity.class);
        cellImage(find((ViewGroup) ReflectionHelpers.getField(styles, "layoutRoot"), android.widget.GridView.class), 0).performClick();
        ListFrameActivity frames = (ListFrameActivity) start(styles, ListFrameActivity.class);
        cellImage(find((ViewGroup) ReflectionHelpers.getField(frames, "layoutRoot"), android.widget.GridView.class), 0).performClick();
        return (MainMagazineActivity) start(frames, MainMagazineActivity.class);
    }

    /** Answers the photo picker with a photo of one colour, then crops it with the cropper. */
    static void pickAndCrop(MainMagazineActivity framing, int color) throws Exception {
        // A 900 by 700 photo in one colour, saved at JPEG quality 95, so the later colour checks
        // hold within small tolerances.
        File photo = new File(AppUtil.rootFilePath, "photo.jpg");
        Bitmap b = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        FileOutputStream out = new FileOutputStream(photo);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // Answering the picker with a file URI makes the framing screen start the cropper, whose
        // intent is read next.
        answer(framing, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(framing).peekNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop button is the second child of the content view's root layout.
        View cropButton = ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        cropButton.performClick();
        // The cropper's own result code and data are passed on to the framing screen unchanged.
        answer(framing, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Waits up to 10000 ms until san1 holds a bitmap and the frame image has a drawable.
        waitUntil(() -> framing.san1 != null && framing.san1.getBitmap() != null
                && framing.imageFrame.getDrawable() != null, 10000);
    }

    static void answer(Activity activity, int resultCode, Intent data) {
        // get, not peek: the request is removed from the queue, so a later answer reads the one
        // that follows it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    @Test
    public void framesAPhotoAndSavesThePicture() throws Exception {
        MainMagazineActivity framing = openFraming();
        String frame = MainMagazineActivity.sourceFrameCurrent;
        // The first frame is a bother<n>.png file in the border_theme folder.
        assertTrue(frame.matches(".*/border_theme/bother\\d+\\.png"));
        // Cancelling the picker leaves the screen without a photo.
        answer(framing, Activity.RESULT_CANCELED, null);
        assertNull(framing.san1);

        // Tapping the first slot queues a new picker request, which pickAndCrop answers.
        framing.layoutListFrame.getChildAt(0).performClick();
        pickAndCrop(framing, Color.YELLOW);
        // Drags san1 by 100 right and 60 down, from (100, 100) to (200, 160).
        drag(framing.san1, 100, 60);
        // The photo's slot draws on a canvas of its own, as a device's renderer draws each view.
        framing.layoutCustom1.draw(new android.graphics.Canvas(Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)));

        ViewGroup title = (ViewGroup) framing.layoutRoot.getChildAt(0);
        // The title bar's second child saves the picture and then starts SaveActivity.
        title.getChildAt(1).performClick();
        waitUntil(() -> shadowOf(framing).peekNextStartedActivity() != null, 10000);
        Intent shown = shadowOf(framing).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), shown.getComponent().getClassName());
        String saved = shown.getStringExtra("linksave");
        // The saved file lies under the collage output folder and ends in .jpg.
        assertTrue(saved.startsWith(AppUtil.getPaht_Out_Collage()) && saved.endsWith(".jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved);
        // A bundled frame is a ring round a clear window: the photo shows inside, the frame outside.
        int inside = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        int edge = picture.getPixel(5, picture.getHeight() / 2);
        // The frame file's pixel at (5, 320) is taken as the ring colour; the saved picture's left
        // edge must match it within 30 in each channel.
        int ring = BitmapFactory.decodeFile(frame).getPixel(5, 320);
        // The centre must still show the yellow photo: red and green above 200, blue below 80.
        assertTrue(Color.red(inside) > 200 && Color.green(inside) > 200 && Color.blue(inside) < 80);
        assertTrue(Math.abs(Color.red(edge) - Color.red(ring)) < 30 && Math.abs(Color.green(edge) - Color.green(ring)) < 30
                && Math.abs(Color.blue(edge) - Color.blue(ring)) < 30);
        // SaveActivity must start cleanly with the intent the framing screen sent.
        Robolectric.buildActivity(SaveActivity.class, shown).setup();

        // My gallery lists the picture and opens it on the save screen.
        MyVideoActivity gallery = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        android.widget.GridView grid = ReflectionHelpers.getField(gallery, "gridView");
        // The gallery fills in the background and must list exactly one file, the saved picture.
        waitUntil(() -> grid.getAdapter().getCount() == 1, 10000);
        grid.performItemClick(null, 0, 0);
        assertEquals(saved, shadowOf(gallery).getNextStartedActivity().getStringExtra("linksave"));
    }

    @Test
    public void theStripSwitchesFramesAndKeepsThePhoto() throws Exception {
        MainMagazineActivity framing = openFraming();
        pickAndCrop(framing, Color.YELLOW);
        SandboxView before = framing.san1;
        String first = MainMagazineActivity.sourceFrameCurrent;
        ViewGroup strip = framing.layoutBoder;
        // The strip holds 10 frame cells, and the first child of each cell is what gets tapped.
        assertEquals(10, strip.getChildCount());
        String other = null;
        // Cells are tapped in turn until sourceFrameCurrent differs from the first frame; the loop
        // stops at the first change.
        for (int i = 0; i < strip.getChildCount() && other == null; i++) {
            ((ViewGroup) strip.getChildAt(i)).getChildAt(0).performClick();
            if (!MainMagazineActivity.sourceFrameCurrent.equals(first))
                other = MainMagazineActivity.sourceFrameCurrent;
        }
        // The frame switch replaces san1 with a new view that keeps the same photo stream.
        waitUntil(() -> framing.san1 != before, 10000);
        assertTrue(other.matches(".*/bother\\d+\\.png"));
        assertNotSame(before, framing.san1);
        assertEquals(before.getStream(), framing.san1.getStream());
    }

    @Test
    public void aPhotoThatNoLongerLoadsClosesTheLoadingDialog() throws Exception {
        MainMagazineActivity framing = openFraming();
        pickAndCrop(framing, Color.YELLOW);
        // The file behind san1's stream is overwritten with text, so the next frame switch cannot
        // decode it.
        java.nio.file.Files.write(new File(framing.san1.getStream().getPath()).toPath(), "not a picture".getBytes());
        ((ViewGroup) framing.layoutBoder.getChildAt(1)).getChildAt(0).performClick();
        waitUntil(() -> "Can't select picture".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The failure must still close the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sends down, move and up 20 ms apart, starting at (100, 100) and moving by (dx, dy).
     */
    static void drag(View v, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }
}
