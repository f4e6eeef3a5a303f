/*
 * Runs the slideshow path. FakeMediaStore serves four photos, and GalleryActivity lists their
 * album and picks three. GridChangeActivity reorders them, and EncodingActivity makes a 640x640
 * video that it hands to EditVideoActivity. The second test checks that loaders rerun by the media
 * store observers reach the adapters only when the main looper runs. Private fields are reached by
 * name through ReflectionHelpers.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.allaNix.griddyamic.DraggableGridExampleAdapter;
import com.allaNix.slideshow.EncodingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class SlideshowTest extends AppTestBase {

    @Test
    public void picksArrangesAndEncodesPhotosIntoTheEditor() throws Exception {
        // install clears the rows, so it comes before the photos.
        FakeMediaStore.install();
        // DATE_ADDED follows insertion, so red is oldest and white newest. All four share the
        // Camera album.
        FakeMediaStore.addPhoto("Camera", "red.jpg", 800, 600, Color.RED);
        FakeMediaStore.addPhoto("Camera", "green.jpg", 600, 900, Color.GREEN);
        FakeMediaStore.addPhoto("Camera", "blue.jpg", 1000, 1000, Color.BLUE);
        FakeMediaStore.addPhoto("Camera", "white.jpg", 500, 700, Color.WHITE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        tap(menu.layoutContainMenu.getChildAt(0));
        GalleryActivity gallery = (GalleryActivity) start(menu, GalleryActivity.class);
        ListView albums = ReflectionHelpers.getField(gallery, "listViewAlbum");
        waitUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1, 10000);
        albums.performItemClick(null, 0, 0);
        GridView photos = ReflectionHelpers.getField(gallery, "gridView_Image");
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 4, 10000);

        // Newest first: white, blue, green, red. One photo is not enough for Next.
        View next = nextButton(gallery);
        // Position 3 is red. Asking for one more means at least two photos are needed.
        photos.performItemClick(null, 3, 3);
        tap(next);
        assertEquals("Select more 1 pictures", ShadowToast.getTextOfLatestToast());
        // Green, then blue at position 1, so the selection order is red, green, blue.
        photos.performItemClick(null, 2, 2);
        photos.performItemClick(null, 1, 1);
        tap(next);

        // red, green, blue in the grid; the last one is dragged to the front.
        GridChangeActivity grid = (GridChangeActivity) start(gallery, GridChangeActivity.class);
        DraggableGridExampleAdapter adapter = ReflectionHelpers.getField(grid, "mAdapter");
        // Moving index 2 to 0 gives blue, red, green.
        adapter.onMoveItem(2, 0);
        ReflectionHelpers.callInstanceMethod(grid, "createVideo");

        EncodingActivity encoding = (EncodingActivity) start(grid, EncodingActivity.class);
        // Encoding can be slow, so the wait allows 60 seconds.
        waitUntil(() -> shadowOf(encoding).peekNextStartedActivity() != null, 60000);
        Intent editor = shadowOf(encoding).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        String video = editor.getStringExtra("KEY_LINK_VIDEO");
        assertEquals(1f, editor.getFloatExtra("KEY_DURATION", 0), 0f);

        // Intro and three photos, a second each, 640x640; blue, dragged first, is photo 1.
        String[] probe = probe(video).split(",");
        assertEquals("640", probe[0]);
        assertEquals("640", probe[1]);
        // An intro and three photos at one second each, give or take 0.2.
        assertEquals(4.0, Double.parseDouble(probe[2]), 0.2);
        // Input 1.jpg is the first photo, blue, scaled to 480 wide.
        Bitmap first = BitmapFactory.decodeFile(AppUtil.get_Path_Image_Input("1.jpg"));
        assertEquals(480, first.getWidth());
        // The thresholds leave room for JPEG error at the centre pixel 240,240.
        assertTrue(Color.blue(first.getPixel(240, 240)) > 200 && Color.red(first.getPixel(240, 240)) < 60);
        // 0.jpg and 3.jpg bound the inputs: the intro and the last photo.
        assertTrue(new File(AppUtil.get_Path_Image_Input("3.jpg")).isFile());
        assertTrue(new File(AppUtil.get_Path_Image_Input("0.jpg")).isFile());
    }


    @Test
    public void aMediaStoreChangeReachesTheListsOnlyOnTheMainThread() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.addPhoto("Camera", "red.jpg", 80, 60, Color.RED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ListView albums = ReflectionHelpers.getField(gallery, "listViewAlbum");
        waitUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1, 10000);
        albums.performItemClick(null, 0, 0);
        GridView photos = ReflectionHelpers.getField(gallery, "gridView_Image");
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1, 10000);

        // A new photo in a new album: the media store's observers run both loaders again. Until
        // the main thread takes their lists, the adapters keep what the views were last told.
        FakeMediaStore.addPhoto("Screenshots", "blue.jpg", 80, 60, Color.BLUE);
        // Afterwards there are two albums, and Camera holds two photos.
        FakeMediaStore.addPhoto("Camera", "green.jpg", 80, 60, Color.GREEN);
        ((ContentObserver) ReflectionHelpers.getField(gallery, "observerAlbum")).onChange(false, null);
        ((ContentObserver) ReflectionHelpers.getField(gallery, "observer_image")).onChange(false);
        ((Thread) ReflectionHelpers.getField(gallery, "threadAblum")).join();
        ((Thread) ReflectionHelpers.getField(gallery, "thread_image")).join();
        // After the joins both loaders have finished, but their lists are not yet handed on, so
        // the counts stay at 1.
        assertEquals(1, albums.getAdapter().getCount());
        assertEquals(1, photos.getAdapter().getCount());
        // Idling runs the posted updates, and only then do the counts reach 2.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals(2, photos.getAdapter().getCount());
    }

    /**
     * Returns the first non-TextView beside numberSelectText, or null if there is none.
     */
    static View nextButton(GalleryActivity gallery) {
        TextView count = ReflectionHelpers.getField(gallery, "numberSelectText");
        ViewGroup bottom = (ViewGroup) count.getParent();
        for (int i = 0; i < bottom.getChildCount(); i++)
            if (!(bottom.getChildAt(i) instanceof TextView))
                return bottom.getChildAt(i);
        return null;
    }
}
