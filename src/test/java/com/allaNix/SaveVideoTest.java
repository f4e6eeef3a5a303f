/*
 * Makes a short video with the ffmpeg command-line tool, which must be on the PATH. The test opens
 * the video in EditVideoActivity and saves it, then checks the saved file's size and length. It
 * also checks that SaveActivity and the My Video gallery both play that file. press finds editor
 * buttons by their text in the private "bar" layout.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class SaveVideoTest extends AppTestBase {

    /** A slideshow as the encoder leaves it: 640x640, no sound. */
    static String slideshow(int seconds) throws Exception {
        // The file takes the temp name the editor's input is expected to have.
        String out = AppUtil.getPath_Out_Temp("temp_basic1.mp4");
        new File(out).getParentFile().mkdirs();
        // testsrc draws a 640x640 pattern at 15 fps for the given seconds. With no audio input the
        // file has no sound, and inheritIO shows ffmpeg's errors in the test output.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=640x640:rate=15:duration=" + seconds, "-vcodec", "mpeg4", out).inheritIO().start();
        // A nonzero exit from ffmpeg fails the test here, before the editor opens.
        assertEquals(0, p.waitFor());
        return out;
    }

    static EditVideoActivity openEditor(String video) {
        Intent intent = new Intent().putExtra("KEY_LINK_VIDEO", video).putExtra("KEY_DURATION", 1f);
        return Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
    }

    /** Presses one of the editor's buttons: Music, Frame, Theme, Effect or Save. */
    static void press(EditVideoActivity editor, String name) {
        // Every child is cast to TextView, so another view type throws. Each child with matching
        // text is clicked, and with no match nothing is clicked.
        LinearLayout bar = ReflectionHelpers.getField(editor, "bar");
        for (int i = 0; i < bar.getChildCount(); i++)
            if (name.contentEquals(((android.widget.TextView) bar.getChildAt(i)).getText()))
                bar.getChildAt(i).performClick();
    }

    @Test
    public void savedVideoIsListedInMyGalleryAndPlays() throws Exception {
        EditVideoActivity editor = openEditor(slideshow(2));
        press(editor, "Save");
        SaveActivity save = (SaveActivity) start(editor, SaveActivity.class);
        File[] saved = new File(AppUtil.getPaht_Out_Collage()).listFiles();
        // The output folder must hold only the file this save created.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("video.mp4"));
        // Width, height and duration: 640, 640 and the 2 seconds generated.
        assertEquals("640,640,2.000000", probe(saved[0].getPath()));
        assertEquals(saved[0].getPath(), shadowOf(save.videoView).getVideoPath());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        tap(menu.layoutContainMenu.getChildAt(1));
        MyVideoActivity gallery = (MyVideoActivity) start(menu, MyVideoActivity.class);
        GridView grid = ReflectionHelpers.getField(gallery, "gridView");
        waitUntil(() -> grid.getAdapter().getCount() == 1, 10000);
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(gallery).getNextStartedActivity();
        // The extra defaults to true here, so the gallery must set it to false for a plain
        // playback.
        assertFalse(play.getBooleanExtra("encode", true));
        SaveActivity player = Robolectric.buildActivity(SaveActivity.class, play).setup().get();
        assertEquals(saved[0].getPath(), shadowOf(player.videoView).getVideoPath());
        // Playing it again writes no second file.
        assertEquals(1, new File(AppUtil.getPaht_Out_Collage()).listFiles().length);
    }
}
