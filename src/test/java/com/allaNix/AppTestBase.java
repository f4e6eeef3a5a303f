package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.allaNix.lib.Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import contentserver.ContentServer;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs each test on a fresh storage folder and a 720x1280 screen, as the app sees a phone, with
 * real bitmaps (the app writes images that ffmpeg reads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test class in the JVM.
     */
    static ContentServer server;

    /** Starts the local content server once and points the app at it, never at its fixed address. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Started on the first class only; later classes reuse it.
        if (server == null) {
            // Port 0 lets the system pick a free port; files are served from stubs/content.
            server = ContentServer.start(0, new File("stubs/content"));
            // SlideApplication.onCreate reads this property, so it must be set before the app is
            // created.
            System.setProperty("com.allaNix.server", server.base());
        }
    }

    @Before
    public void freshStorage() {
        // The whole root goes, then the folders come back empty, so no test sees another's files.
        Util.deleteDir(new File(AppUtil.rootFilePath));
        AppUtil.createAllFolderIfNotExit();
    }

    /** Runs the main looper until the condition holds: background tasks post their results there. */
    public static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // A condition already true returns after one idle, without sleeping.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            // Idling runs what background tasks posted; the sleep lets their threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs whatever was posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What ffprobe reads of a video: "width,height,seconds" of its first video stream. */
    public static String probe(String video) throws Exception {
        // With csv p=0 and s=, a video prints "640,640" then its duration on a second line.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0:s=,", video).redirectErrorStream(true).start();
        // Lines are joined by commas: "640,640" and "3.000000" become "640,640,3.000000". An audio
        // file has no v:0 stream and yields only "3.000000".
        String out = new String(p.getInputStream().readAllBytes()).trim().replace("\n", ",");
        // The output is read to the end before waiting, so a full pipe can't stall ffprobe.
        p.waitFor();
        return out;
    }

    /** Tells the host's media reader a file's real length (ffprobe's), as a device reads it. */
    public static void registerMedia(String path) throws Exception {
        String[] fields = probe(path).split(",");
        // Seconds to whole milliseconds, taken from the last field: 8.04 gives "8040".
        String ms = "" + Math.round(Double.parseDouble(fields[fields.length - 1]) * 1000);
        // Registered under both the plain path and its Uri, since the app may open the file either
        // way.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    /** Answers the activity's storage permission request as the user would. */
    public static void answerStoragePermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granted before answering, so a later checkSelfPermission agrees with the result.
        if (grant)
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
    }

    /** A finger pressed on the view and lifted. */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time; the lift comes 50 ms later, at (1, 1).
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Builds the activity the given one started last, as Android would. */
    public static Activity start(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity consumes the intent, so each call takes the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, as Android does.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(ViewGroup root, Class<T> type) {
        // Depth-first in child order: a match deep in an earlier child wins over a later sibling.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (type.isInstance(v))
                return type.cast(v);
            if (v instanceof ViewGroup && find((ViewGroup) v, type) != null)
                return find((ViewGroup) v, type);
        }
        return null;
    }

    /** The image of a grid cell: the first view in the cell's layoutRoot, once the grid is laid out. */
    public static View cellImage(GridView grid, int position) {
        // A grid makes its cells only once measured and laid out; 720x1200 is exact.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1200);
        // Cell, then its first child, then that child's first child.
        return ((ViewGroup) ((ViewGroup) grid.getChildAt(position)).getChildAt(0)).getChildAt(0);
    }
}
