/*
 * Exercises the animated-theme screen. The first tap on a cell downloads and unpacks the theme; a
 * second tap on the same cell applies it to the shared video info and closes the screen.
 * VIDEO_INFOR_CONTAIN is static, so the test gives it a fresh value before the screen starts.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class ThemeLibraryTest extends AppTestBase {

    @Test
    public void downloadsAnAnimatedThemeThenAppliesIt() throws Exception {
        EditVideoActivity.VIDEO_INFOR_CONTAIN = new VideoContainInfor();
        ThemeAniActivity screen = Robolectric.buildActivity(ThemeAniActivity.class).setup().get();
        waitUntil(() -> screen.listItem.size() == 2, 10000);
        assertEquals("hearts", screen.listItem.get(0).source_link);

        tapCell(screen.lv, 0);
        File d1 = new File(AppUtil.getPath_Ani_Theme("hearts/d1.png"));
        // The download counts as done once d1.png exists and the hearts.ip archive is gone.
        waitUntil(() -> d1.exists() && !new File(AppUtil.getPath_Ani_Theme("hearts.ip")).exists(), 10000);
        assertTrue(new File(AppUtil.getPath_Ani_Theme("hearts/d4.png")).isFile());
        assertTrue(new File(AppUtil.getPath_Ani_Theme("hearts/music.mp3")).isFile());

        tapCell(screen.lv, 0);
        // The second tap stores the theme folder and its music.mp3 path on the shared info.
        assertEquals(AppUtil.getPath_Ani_Theme("hearts"), EditVideoActivity.VIDEO_INFOR_CONTAIN.themeAnInfor.folderPath);
        assertEquals(AppUtil.getPath_Ani_Theme("hearts") + "/music.mp3", EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic);
        assertTrue(screen.isFinishing());
    }

    static void tapCell(GridView grid, int position) {
        // A GridView creates its cells only after measure and layout; performItemClick then gets
        // the cell view, the position and an id equal to the position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1200);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }
}
