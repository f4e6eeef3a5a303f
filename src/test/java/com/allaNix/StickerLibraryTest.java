/*
 * Checks the sticker library screen. A tapped pack downloads, unpacks into a folder named after
 * its zip and drops out of the list. A failed download leaves no file behind and keeps the list
 * whole. Each step waits up to 10000 ms for the background list load or for the toast that ends a
 * download.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StickerLibraryTest extends AppTestBase {

    @Test
    public void downloadsAPackIntoItsOwnFolder() throws Exception {
        ThemeLibrarySticker screen = Robolectric.buildActivity(ThemeLibrarySticker.class).setup().get();
        waitUntil(() -> screen.listArray.size() == 2, 10000);
        // souce holds the pack's archive name; the first entry is cute.zip.
        assertEquals("cute.zip", screen.listArray.get(0).souce);

        ListView list = find(screen.layoutRoot, ListView.class);
        list.performItemClick(null, 0, 0);
        waitUntil(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The zip's contents land under cute/, and the zip itself is removed once they are
        // unpacked.
        assertTrue(new File(AppUtil.getPath_Sub_Sticker("cute/icon_style.png")).isFile());
        assertTrue(new File(AppUtil.getPath_Sub_Sticker("cute/cute_1.png")).isFile());
        assertFalse(new File(AppUtil.getPath_Sub_Sticker("cute.zip")).exists());
        // The downloaded pack drops out of the open screen's list.
        assertEquals(1, screen.listArray.size());

        // A new screen lists only the pack not yet downloaded, the one whose style is fun.
        ThemeLibrarySticker again = Robolectric.buildActivity(ThemeLibrarySticker.class).setup().get();
        waitUntil(() -> again.listArray.size() == 1, 10000);
        assertEquals("fun", again.listArray.get(0).style);
    }

    @Test
    public void aFailedDownloadLeavesNothingBehind() throws Exception {
        ThemeLibrarySticker screen = Robolectric.buildActivity(ThemeLibrarySticker.class).setup().get();
        waitUntil(() -> screen.listArray.size() == 2, 10000);
        // Pointing the first entry at an archive that does not exist forces the failure path.
        screen.listArray.get(0).souce = "missing.zip";
        find(screen.layoutRoot, ListView.class).performItemClick(null, 0, 0);
        waitUntil(() -> "Can't download".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(new File(AppUtil.getPath_Sub_Sticker("missing.zip")).exists());
        // Both entries stay listed after the failure.
        assertEquals(2, screen.listArray.size());
    }
}
