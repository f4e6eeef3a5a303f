/*
 * Checks MenuActivity's first run and its navigation. Granting storage permission copies the
 * bundled borders and theme folders, and denying it shows a toast and copies nothing. Each menu
 * icon and the back button start their expected screen. The copy is awaited through
 * theme3/.nomedia, which the test treats as the sign that copying has finished.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allaNix.ladyload.AllProductsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MenuActivityTest extends AppTestBase {

    @Test
    public void firstRunCopiesTheBundledBordersAndThemes() throws Exception {
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        answerStoragePermission(menu, true);
        waitUntil(() -> new File(AppUtil.getPath_Ani_Theme("theme3/.nomedia")).exists(), 10000);

        // Ten borders are bundled, bother1 to bother10, each with its icon_ copy.
        for (int n = 1; n <= 10; n++) {
            assertTrue(new File(AppUtil.get_Path_Border_Theme("bother" + n + ".png")).isFile());
            assertTrue(new File(AppUtil.get_Path_Border_Theme("icon_bother" + n + ".png")).isFile());
        }
        // Three themes, each needing its icon and its first picture, d1.png.
        for (int k = 1; k <= 3; k++) {
            assertTrue(new File(AppUtil.getPath_Ani_Theme("theme" + k + "/icon_theme" + k + ".png")).isFile());
            assertTrue(new File(AppUtil.getPath_Ani_Theme("theme" + k + "/d1.png")).isFile());
        }
    }

    @Test
    public void deniedPermissionCopiesNothing() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        answerStoragePermission(menu, false);
        // With nothing copied there is no file to wait for, so a fixed pause gives any copy time
        // to start before its absence is checked.
        Thread.sleep(300);
        waitUntil(() -> true, 1000);

        assertEquals("Storege Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUtil.get_Path_Border_Theme("bother1.png")).exists());
        assertFalse(new File(AppUtil.getPath_Ani_Theme("theme1")).exists());
    }

    @Test
    public void menuIconsOpenTheirScreens() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Index i here is menu child i. The two ACTION_VIEW entries are implicit intents without a
        // component.
        String[] expected = { GalleryActivity.class.getName(), MyVideoActivity.class.getName(),
                Intent.ACTION_VIEW, ListStyleFrameActivity.class.getName(), Intent.ACTION_VIEW };
        for (int i = 0; i < expected.length; i++) {
            tap(menu.layoutContainMenu.getChildAt(i));
            Intent next = shadowOf(menu).getNextStartedActivity();
            // Explicit intents are matched by target class, implicit ones by action.
            assertEquals(expected[i], next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }

        // Back starts AllProductsActivity and does not close the menu.
        menu.onBackPressed();
        assertEquals(AllProductsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isFinishing());
    }

}
