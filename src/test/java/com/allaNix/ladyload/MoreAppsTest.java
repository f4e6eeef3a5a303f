/*
 * Checks that Back on the menu opens the more-apps screen rather than leaving. Tapping the single
 * listed app opens a view intent for its address, and the exit button, child 1 of the list's
 * grandparent layout, finishes the screen.
 */
package com.allaNix.ladyload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.allaNix.AppTestBase;
import com.allaNix.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreAppsTest extends AppTestBase {

    @Test
    public void backOnTheMenuListsTheServersAppsAndExitLeaves() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.onBackPressed();
        Intent open = shadowOf(menu).getNextStartedActivity();
        AllProductsActivity apps = Robolectric.buildActivity(AllProductsActivity.class, open).setup().get();
        // The app list loads in the background; waits up to 10000 ms for its one row.
        waitUntil(() -> apps.listApps.getChildCount() == 1, 10000);

        apps.listApps.getChildAt(0).performClick();
        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app1", view.getDataString());

        // The list's grandparent is the screen's root, and its second child is the exit button.
        FrameLayout root = (FrameLayout) apps.listApps.getParent().getParent();
        root.getChildAt(1).performClick();
        assertTrue(apps.isFinishing());
    }
}
