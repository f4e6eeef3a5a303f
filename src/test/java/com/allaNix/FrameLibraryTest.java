/*
 * Walks the frame library from the menu: the style screen, then the frame screen, both filled from
 * the content server, then a frame download and the framing screen. Each screen is built from the
 * intent the previous one started. waitUntil polls for each loaded state. The second test serves
 * its own frame table from a ContentServer to show that a row with an empty size is dropped.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.allaNix.collagephoto.MainMagazineActivity;
import com.allaNix.lib.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class FrameLibraryTest extends AppTestBase {

    @Test
    public void listsOnlineStylesAndDownloadsAFrameOfOne() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Menu child 3 is the entry that starts ListStyleFrameActivity, the same index
        // menuIconsOpenTheirScreens checks.
        tap(menu.layoutContainMenu.getChildAt(3));
        ListStyleFrameActivity styles = Robolectric.buildActivity(ListStyleFrameActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        waitUntil(() -> styles.listItem.size() == 2, 10000);
        assertEquals("love", styles.listItem.get(1).style);
        // The style's icon comes from the server and is kept with its "style::link::icon" note.
        waitUntil(() -> new File(AppUtil.getPath_Style_icon() + "/love_icon._ts").exists(), 10000);
        assertEquals("love::" + styles.listItem.get(1).link + "::love_icon.jpg",
                Util.readFromFile(styles, AppUtil.getPath_Style_icon() + "/love_icon._ts"));

        // Cell 1 is the second style, "love", checked above.
        cellImage(find(styles.layoutRoot, GridView.class), 1).performClick();
        Intent open = shadowOf(styles).getNextStartedActivity();
        ListFrameActivity frames = Robolectric.buildActivity(ListFrameActivity.class, open).setup().get();
        waitUntil(() -> frames.listItem.size() == 2, 10000);
        assertEquals("love2.png", frames.listItem.get(1).source_link);

        // The frame's icon loads from the server before it is tapped.
        GridView grid = find(frames.layoutRoot, GridView.class);
        waitUntil(() -> ((android.widget.ImageView) cellImage(grid, 1)).getDrawable() != null, 10000);
        cellImage(grid, 1).performClick();
        File frame = new File(AppUtil.get_Path_Border_Theme("love2.png"));
        // The static dialog button's text turning to "OK Completed" marks the end of the download.
        waitUntil(() -> "OK Completed".contentEquals(DialogMessageDown.cancelTextDownload.getText()), 10000);
        // Equal length with the served file shows the whole frame was written.
        assertEquals(new File("stubs/content/public_html/android_ads/THEME_SLIDESHOW_2018/love2.png").length(), frame.length());
        // The note keeps the frame's four size and padding values, joined by colons.
        assertEquals("0.6:0.6:0.2:0.2", Util.readFromFile(frames, AppUtil.get_Path_Border_Theme("icon_love2_tst")));
        assertTrue(new File(AppUtil.get_Path_Border_Theme("icon_love2.png")).isFile());
        // The dialog's content fits the window the adapter asks for, its button whole.
        View content = (View) DialogMessageDown.cancelTextDownload.getParent(), space = (View) content.getParent();
        // Comparing "WxH" strings puts both sizes in a failure message.
        assertEquals(content.getWidth() + "x" + content.getHeight(), space.getWidth() + "x" + space.getHeight());
        assertTrue(DialogMessageDown.cancelTextDownload.getBottom() <= content.getHeight());

        // On the device now: a tap opens the framing screen with it.
        DialogMessageDown.cancelTextDownload.performClick();
        // Runs the main-thread work the click queued before the frame is tapped again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cellImage(find(frames.layoutRoot, GridView.class), 1).performClick();
        Intent framing = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainMagazineActivity.class.getName(), framing.getComponent().getClassName());
        // The extra carries the frame's local path, not its server name.
        assertEquals(frame.getPath(), framing.getStringExtra("current_index_frame"));
    }

    @Test
    public void aFrameRowWithoutASizeIsLeftOut() throws Exception {
        File content = new File(AppUtil.rootFilePath, "content");
        content.mkdirs();
        // The first line names the table and the second is the header. Row 1 has an empty size_w
        // between two tabs, and row 2 is complete.
        java.nio.file.Files.write(new File(content, "frames.php.tsv").toPath(), ("table_theme_music_editor_pip_2\n"
                + "id\ticon\tlink\tsize_w\tsize_h\tpad_x\tpad_y\tstyle\n"
                + "1\ticon_a.png\ta.png\t\t0.8\t0.1\t0.1\tlove\n"
                + "2\ticon_b.png\tb.png\t0.6\t0.6\t0.2\t0.2\tlove\n").getBytes());
        // Port 0 lets the system choose a free port.
        contentserver.ContentServer frames = contentserver.ContentServer.start(0, content);
        ListFrameActivity screen = Robolectric.buildActivity(ListFrameActivity.class, new Intent()
                .putExtra("style", "love").putExtra("link", frames.base() + "/frames.php")).setup().get();
        waitUntil(() -> screen.listItem.size() == 1, 10000);
        // The server stops only after the list has loaded.
        frames.stop();
        assertEquals("b.png", screen.listItem.get(0).source_link);
    }


}
