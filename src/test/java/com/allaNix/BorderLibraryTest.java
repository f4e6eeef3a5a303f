/*
 * Checks the border library against the local content server. The test waits for two borders to be
 * listed, taps the first one's download control, and checks three things: the saved file has the
 * served file's length, a layout text and an icon were written beside it, and the dialog reports
 * completion. A new library screen then lists only the remaining border.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allaNix.lib.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class BorderLibraryTest extends AppTestBase {

    @Test
    public void downloadsABorderAndItLeavesTheList() throws Exception {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        waitUntil(() -> screen.listItem.size() == 2, 10000);
        assertEquals("bother11.png", screen.listItem.get(0).source_link);

        // The list has no child views to click until it is measured and laid out by hand. 720x1200
        // fits the configured 360dp-wide xhdpi screen, which is 720 px.
        screen.lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        screen.lv.layout(0, 0, 720, 1200);
        FrameLayout cell = (FrameLayout) ((ViewGroup) screen.lv.getChildAt(0)).getChildAt(0);
        cell.getChildAt(0).performClick();
        waitUntil(() -> screen.listItem.size() == 1, 10000);

        assertEquals(new File("stubs/content/public_html/android_ads/THEME_SLIDESHOW_2018/bother11.png").length(),
                new File(AppUtil.get_Path_Border_Theme("bother11.png")).length());
        // Four colon-separated fractions; the frame test reads the border as an 80% window at 10%.
        assertEquals("0.8:0.8:0.1:0.1", Util.readFromFile(screen, AppUtil.get_Path_Border_Theme("icon_bother11_tst")));
        assertTrue(new File(AppUtil.get_Path_Border_Theme("icon_bother11.png")).isFile());
        assertEquals("OK Completed", DialogMessageDown.cancelTextDownload.getText().toString());

        // A second visit offers only what is left.
        ThemeActivity again = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        waitUntil(() -> again.listItem.size() == 1, 10000);
        assertEquals("bother12.png", again.listItem.get(0).source_link);
    }
}
