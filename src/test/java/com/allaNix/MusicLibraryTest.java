/*
 * Exercises ListMusicActivity, which fills the static arrayMusic from the server and downloads a
 * tapped track into the music folder. The cases are a complete download, a second visit, a device
 * that already holds every track, an unreachable server, and a server that cuts a chunked body
 * short. After a failure no track file may remain. Rows are laid out by hand so they exist, and
 * titleOf picks the view to tap.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class MusicLibraryTest extends AppTestBase {

    @Test
    public void listsTheServersTracksAndDownloadsATouchedOne() throws Exception {
        ListMusicActivity screen = Robolectric.buildActivity(ListMusicActivity.class).setup().get();
        waitUntil(() -> ListMusicActivity.arrayMusic.size() == 2, 10000);
        assertEquals(Arrays.asList("song1.mp3", "song2.mp3"), ListMusicActivity.arrayMusic);

        ListView list = find(screen.layoutRoot, ListView.class);
        // A ListView makes its row views only during layout, so without this call getChildAt
        // returns null. 720x1000 fits both rows.
        list.layout(0, 0, 720, 1000);
        View row = list.getChildAt(1);
        tap(titleOf(row));
        File track = new File(AppUtil.get_Path_Music("song2.mp3"));
        long size = new File("stubs/content/public_html/android_ads/sound/song2.mp3").length();
        // Done when the file has the served file's length and the latest dialog is closed.
        waitUntil(() -> track.length() == size && !ShadowDialog.getLatestDialog().isShowing(), 10000);

        // A second visit offers only what is left online, beside the track on the device.
        ListMusicActivity again = Robolectric.buildActivity(ListMusicActivity.class).setup().get();
        waitUntil(() -> ListMusicActivity.arrayMusic.size() == 2, 10000);
        assertTrue(ListMusicActivity.arrayMusic.contains("song1.mp3"));
        assertTrue(ListMusicActivity.arrayMusic.contains("song2.mp3"));
        assertEquals(1, com.allaNix.LoadInforMusic.adsList.size());
    }

    @Test
    public void withEveryTrackOnTheDeviceTheListSaysNothingIsNew() throws Exception {
        // Copies both served tracks into the music folder before the screen opens.
        for (String song : new String[] { "song1.mp3", "song2.mp3" })
            EditorToolsTest.copy("stubs/content/public_html/android_ads/sound/" + song, AppUtil.get_Path_Music(song));
        Robolectric.buildActivity(ListMusicActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("No New Item!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheServerTheListSaysSoAndADownloadFails() throws Exception {
        // Port 1 on loopback refuses the connection, so loading fails quickly.
        AppConst.URL_SEVER = "http://127.0.0.1:1";
        ListMusicActivity screen = Robolectric.buildActivity(ListMusicActivity.class).setup().get();
        waitUntil(() -> "Can't Connect Internet!".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // A track listed while the server answered, then lost: the download fails cleanly.
        ListMusicActivity.arrayMusic.add("song1.mp3");
        // The track is added by hand because the failed load left the list without it.
        ListMusicActivity.adapter.notifyDataSetChanged();
        ListView list = find(screen.layoutRoot, ListView.class);
        list.layout(0, 0, 720, 1000);
        tap(titleOf(list.getChildAt(0)));
        waitUntil(() -> "Can't download".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(new File(AppUtil.get_Path_Music("song1.mp3")).exists());

        // A server that breaks off partway through the track: no half-written file stays.
        ServerSocket broken = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        // Reads one request of up to 4096 bytes without parsing it, then answers every connection
        // the same way.
        Thread answer = new Thread(() -> {
            try {
                while (true) {
                    Socket s = broken.accept();
                    s.getInputStream().read(new byte[4096]);
                    // Chunk size 1388 in hex is 5000, and exactly 5000 bytes follow. The closing
                    // chunk never comes, so the body ends early.
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1388\r\n"
                            + "x".repeat(5000)).getBytes());
                    s.close();
                }
            } catch (Exception e) {
            }
        });
        // As a daemon the accept loop cannot keep the JVM alive, and closing the socket ends it
        // through the caught exception.
        answer.setDaemon(true);
        answer.start();
        AppConst.URL_SEVER = "http://127.0.0.1:" + broken.getLocalPort();
        // Counting toasts lets the wait see a new toast whose text matches the earlier "Can't
        // download".
        int toasts = ShadowToast.shownToastCount();
        tap(titleOf(list.getChildAt(0)));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        broken.close();
        assertEquals("Can't download", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUtil.get_Path_Music("song1.mp3")).exists());
    }


    /**
     * A row must be a FrameLayout. Its last child is the one drawn on top and the one tapped.
     */
    static View titleOf(View row) {
        FrameLayout layout = (FrameLayout) row;
        return layout.getChildAt(layout.getChildCount() - 1);
    }
}
