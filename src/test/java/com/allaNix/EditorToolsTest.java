/*
 * Drives the editor's tools through real activities under Robolectric, with the content server and
 * the host's ffmpeg and ffprobe doing the media work. The tools covered are music trimming,
 * picking a track by content URI, frame borders, animated themes and downloaded effects, plus the
 * cancel and late-list cases. Activities are chained by hand: each next one is built from the
 * intent the previous one started for a result, and results are handed back with returnResult.
 * Exports are checked by probing them or by sampling frames with ffmpeg. Tests read and reset
 * EditVideoActivity.VIDEO_INFOR_CONTAIN, a static shared across activities.
 */
package com.allaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allaNix.lib.ItemEffect;
import com.allaNix.lib.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class EditorToolsTest extends AppTestBase {
    /**
     * The root of the served stub content, used to seed files and to compare downloads by length.
     */
    static final String CONTENT = "stubs/content/public_html/android_ads/";

    static void copy(String from, String to) throws Exception {
        Util.copyAndClose(new FileInputStream(from), new FileOutputStream(to));
    }

    /** Hands an activity's result back to the one that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // getNextStartedActivityForResult consumes the pending request, so each call pairs with
        // the next request not yet answered.
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The exported video, once SaveActivity has written and shown it. */
    static File exported(SaveActivity save) throws Exception {
        // A non-empty path text is the signal to stop waiting; 60 s leaves room for a full ffmpeg
        // export.
        waitUntil(() -> save.textPath.getText().length() > 0, 60000);
        return new File(save.textPath.getText().toString());
    }

    /** A frame of the video at the given second, as a bitmap. */
    static Bitmap frame(File video, String at) throws Exception {
        File png = new File(video.getPath() + ".png");
        // -ss before -i seeks the input, and -frames:v 1 writes a single frame as a PNG beside the
        // video. waitFor blocks until it exists.
        new ProcessBuilder("ffmpeg", "-v", "error", "-ss", at, "-i", video.getPath(), "-frames:v", "1", png.getPath())
                .inheritIO().start().waitFor();
        return BitmapFactory.decodeFile(png.getPath());
    }

    @Test
    public void musicToolTrimsTheChosenPartOfATrack() throws Exception {
        String track = AppUtil.get_Path_Music("song1.mp3");
        copy(CONTENT + "sound/song1.mp3", track);
        // Without the registered duration the host's media reader has no length for the copied
        // track.
        registerMedia(track);
        EditVideoActivity editor = SaveVideoTest.openEditor(SaveVideoTest.slideshow(3));
        SaveVideoTest.press(editor, "Music");
        // The music list is built from the intent the editor asked to start, since Robolectric
        // does not launch it.
        ListMusicActivity music = (ListMusicActivity) Robolectric.buildActivity(ListMusicActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        // Clicking the first row picks song1.mp3, the track just copied into the music folder.
        find(music.layoutRoot, ListView.class).performItemClick(null, 0, 0);
        CutMusicActivity cut = (CutMusicActivity) Robolectric.buildActivity(CutMusicActivity.class,
                shadowOf(music).peekNextStartedActivityForResult().intent).setup().get();
        // For this stub track the end bar's maximum is 8.
        assertEquals(8, cut.seekEnd.getMax());
        // Start 2 and end 5 select a 3-second span, which the duration probed from the trimmed
        // file confirms below.
        cut.seekStart.setProgress(2);
        cut.seekEnd.setProgress(5);
        cut.done();
        // The result goes back in two hops: from the cutter to the list, then from the list to the
        // editor.
        returnResult(cut, music);

        // The list only finishes after handling the cut, so its result is complete once
        // isFinishing is true.
        waitUntil(music::isFinishing, 20000);
        returnResult(music, editor);
        String trimmed = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic;
        assertTrue(trimmed.startsWith(AppUtil.getPath_Music_Background()));
        // An mp3 has no video stream, so probe prints only the format duration and the whole
        // output parses as one number.
        assertEquals(3.0, Double.parseDouble(probe(trimmed)), 0.1);
    }

    /** A document picker's provider: it gives the picked track's name and content, no file path. */
    public static class PickerProvider extends FakeMediaStore {
        /**
         * Answers with one row. Its first column holds the track name when DISPLAY_NAME is asked
         * for and null otherwise, so no file path can be read from the picker.
         */
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[] { projection[0].equals(OpenableColumns.DISPLAY_NAME) ? "song1.mp3" : null });
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The picked content is the stub track, opened read-only.
            return ParcelFileDescriptor.open(new File(CONTENT + "sound/song1.mp3"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void aTrackPickedWithoutAFilePathOpensTheCutterOnACopy() throws Exception {
        // Registers the provider under the authority the test URI uses.
        Robolectric.setupContentProvider(PickerProvider.class, "picker.documents");
        ListMusicActivity music = Robolectric.buildActivity(ListMusicActivity.class).setup().get();
        // Feeds the picker's result straight in with request code 3, as if the document picker had
        // returned.
        music.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.documents/document/7")));
        String copy = shadowOf(music).peekNextStartedActivityForResult().intent.getStringExtra("audio");
        // The copy sits under the temp output folder, keeps the display name, and has the source's
        // length.
        assertTrue(copy.startsWith(AppUtil.getPath_Out_Temp()) && copy.endsWith("song1.mp3"));
        assertEquals(new File(CONTENT + "sound/song1.mp3").length(), new File(copy).length());

        // The copy needs its own registered duration before the cutter can size its bars.
        registerMedia(copy);
        CutMusicActivity cut = (CutMusicActivity) Robolectric.buildActivity(CutMusicActivity.class,
                shadowOf(music).peekNextStartedActivityForResult().intent).setup().get();
        assertEquals(8, cut.seekEnd.getMax());
    }

    @Test
    public void aTrimNeedsAnEndAfterItsStart() throws Exception {
        String track = AppUtil.get_Path_Music("song1.mp3");
        copy(CONTENT + "sound/song1.mp3", track);
        registerMedia(track);
        CutMusicActivity cut = Robolectric.buildActivity(CutMusicActivity.class,
                new Intent().putExtra("audio", track)).setup().get();
        // Equal start and end are refused: the cutter stays open and shows the toast instead of
        // finishing.
        cut.seekStart.setProgress(5);
        cut.seekEnd.setProgress(5);
        cut.done();
        assertFalse(cut.isFinishing());
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());

        // An end of 0 is the list's own "nothing to trim".
        ListMusicActivity music = Robolectric.buildActivity(ListMusicActivity.class).setup().get();
        // Request code 5 carries a cutter result. With end 0 the list stays open and writes no mp3
        // into the background music folder.
        music.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("trim_link", track)
                .putExtra("start_sec", 0).putExtra("end_sec", 0));
        assertFalse(music.isFinishing());
        assertEquals(0, new File(AppUtil.getPath_Music_Background()).list((d, n) -> n.endsWith(".mp3")).length);

        // A MIDI track, which a device reads but ffmpeg can't: the trim fails, and the list says
        // so and returns nothing.
        String midi = AppUtil.get_Path_Music("tune.mid");
        Files.write(new File(midi).toPath(), new byte[] { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
                'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xFF, 0x2F, 0 });
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(midi)), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // Resets the static editor state, since earlier steps and other tests share it.
        EditVideoActivity.VIDEO_INFOR_CONTAIN = new VideoContainInfor();
        music.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("trim_link", midi)
                .putExtra("start_sec", 0).putExtra("end_sec", 3));
        // Waits on the toast rather than on finishing, because the list stays open when the trim
        // fails.
        waitUntil(() -> "Can't pick music".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(music.isFinishing());
    }

    @Test
    public void frameToolDrawsTheChosenBorderOverTheExport() throws Exception {
        // The bundled border assets are copied into the border folder first, so the strip has
        // borders to list.
        com.allaNix.collagephoto.Util.doCopyAssets(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getAssets(), "bother", AppUtil.get_Path_Border_Theme());
        EditVideoActivity editor = SaveVideoTest.openEditor(SaveVideoTest.slideshow(2));
        SaveVideoTest.press(editor, "Frame");
        // Cell i selects border index i+1: cell 0 gives 1 here, and after the download adds a
        // cell, cell 10 gives 11.
        assertEquals(11, editor.strip.getChildCount());
        editor.strip.getChildAt(0).performClick();
        assertEquals(1, EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.index);

        // More borders: download one from the library, then it is in the strip.
        editor.strip.getChildAt(10).performClick();
        ThemeActivity library = (ThemeActivity) Robolectric.buildActivity(ThemeActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> library.listItem.size() == 2, 10000);
        library.lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        library.lv.layout(0, 0, 720, 1200);
        ((android.view.ViewGroup) ((android.view.ViewGroup) library.lv.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        waitUntil(() -> library.listItem.size() == 1, 10000);
        // Backing out of the library, then returning its result, makes the editor rebuild the
        // strip with 12 cells.
        library.onBackPressed();
        returnResult(library, editor);
        assertEquals(12, editor.strip.getChildCount());
        editor.strip.getChildAt(10).performClick();
        assertEquals(11, EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.index);

        SaveVideoTest.press(editor, "Save");
        File video = exported((SaveActivity) start(editor, SaveActivity.class));
        Bitmap shot = frame(video, "1");
        // bother11 is #004D40 around a window of 80% at 10%: the video shows through the window.
        int edge = shot.getPixel(20, 320);
        // A tolerance of 30 per channel absorbs the lossy encoding of the export.
        assertTrue(Color.red(edge) < 30 && Math.abs(Color.green(edge) - 0x4D) < 30 && Math.abs(Color.blue(edge) - 0x40) < 30);
        assertFalse(shot.getPixel(320, 320) == edge);
    }

    @Test
    public void themeToolOverlaysTheAnimationAndItsMusicOnTheExport() throws Exception {
        com.allaNix.collagephoto.Util.doCopyAssets(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getAssets(), "theme", AppUtil.getPath_Ani_Theme());
        EditVideoActivity editor = SaveVideoTest.openEditor(SaveVideoTest.slideshow(2));
        SaveVideoTest.press(editor, "Theme");
        // Three bundled themes plus, at cell 3, the entry that opens the library.
        assertEquals(4, editor.strip.getChildCount());
        editor.strip.getChildAt(0).performClick();
        assertEquals(AppUtil.getPath_Ani_Theme("theme1"), EditVideoActivity.VIDEO_INFOR_CONTAIN.themeAnInfor.folderPath);
        // A bundled theme sets no music here, so linkMusic stays null.
        assertNull(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic);

        // A downloaded theme, applied from the library, brings its music.
        editor.strip.getChildAt(3).performClick();
        ThemeAniActivity library = (ThemeAniActivity) Robolectric.buildActivity(ThemeAniActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> library.listItem.size() == 2, 10000);
        // The first tap downloads the theme. Once one of its frame files exists, a second tap
        // applies it.
        ThemeLibraryTest.tapCell(library.lv, 0);
        waitUntil(() -> new File(AppUtil.getPath_Ani_Theme("hearts/d1.png")).exists(), 10000);
        ThemeLibraryTest.tapCell(library.lv, 0);
        returnResult(library, editor);
        // The downloaded theme adds one cell, from 4 to 5.
        assertEquals(5, editor.strip.getChildCount());
        String music = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkMusic;
        assertEquals(AppUtil.getPath_Ani_Theme("hearts") + "/music.mp3", music);
        // Save reads the theme music's length, so that length is registered first.
        registerMedia(music);

        SaveVideoTest.press(editor, "Save");
        File video = exported((SaveActivity) start(editor, SaveActivity.class));
        // probe begins with the width and height, so the first seven characters read 640,640.
        assertEquals("640,640", probe(video.getPath()).substring(0, 7));
        // A separate probe on the first audio stream shows the export carries the theme's music.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", video.getPath()).start();
        assertEquals("audio", new String(p.getInputStream().readAllBytes()).trim());
        // The hearts frames (pink dots on a clear ground) are drawn over the test picture.
        Bitmap shot = frame(video, "0.1");
        boolean heart = false;
        for (int x = 0; x < 640; x += 4) {
            int c = shot.getPixel(x, 320);
            heart |= Math.abs(Color.red(c) - 0xE9) < 25 && Math.abs(Color.green(c) - 0x1E) < 25 && Math.abs(Color.blue(c) - 0x63) < 25;
        }
        assertTrue(heart);
    }

    @Test
    public void effectToolDownloadsAnEffectAndBlendsIt() throws Exception {
        EditVideoActivity editor = SaveVideoTest.openEditor(SaveVideoTest.slideshow(2));
        // The editor's current video before any effect; a change in it marks the blend as done.
        String plain = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkCurrentVideo;
        SaveVideoTest.press(editor, "Effect");
        ViewGroup online = (ViewGroup) editor.strip.getChildAt(0);
        // The online list arrives asynchronously; one child means the snow entry has been fetched
        // and shown.
        waitUntil(() -> online.getChildCount() == 1, 10000);
        View button = ((ViewGroup) online.getChildAt(0)).getChildAt(0);
        // The first click downloads the effect. Matching the served file's length means the
        // download is complete.
        button.performClick();
        waitUntil(() -> new File(AppUtil.get_Path_Effect_Video("snow.mp4")).length()
                == new File(CONTENT + "Effect_Video/snow.mp4").length(), 10000);
        // The condition holds at once, so this only idles the main looper one time, letting the
        // download's completion run before the second click; the 500 ms limit is never reached.
        waitUntil(() -> true, 500);
        // The second click applies the installed effect and gives a new current video.
        button.performClick();
        waitUntil(() -> !plain.equals(EditVideoActivity.VIDEO_INFOR_CONTAIN.linkCurrentVideo), 30000);
        String blended = EditVideoActivity.VIDEO_INFOR_CONTAIN.linkCurrentVideo;
        assertEquals("snow.mp4", EditVideoActivity.VIDEO_INFOR_CONTAIN.effectItem.linkVideo);
        assertEquals("640,640", probe(blended).substring(0, 7));
        // The editor's player is switched to the blended file.
        assertEquals(blended, shadowOf(editor.videoView).getVideoPath());

        // Installed now: the strip offers it from the device.
        SaveVideoTest.press(editor, "Effect");
        // Once installed, the first cell is a plain ImageView instead of the online group.
        assertTrue(editor.strip.getChildAt(0) instanceof android.widget.ImageView);
    }

    @Test
    public void aCancelledEffectDownloadIsNotReportedDone() throws Exception {
        EditVideoActivity editor = SaveVideoTest.openEditor(SaveVideoTest.slideshow(1));
        SaveVideoTest.press(editor, "Effect");
        ViewGroup online = (ViewGroup) editor.strip.getChildAt(0);
        waitUntil(() -> online.getChildCount() == 1, 10000);
        // The download waits behind a task on AsyncTask's serial executor, so the dialog is
        // closed while it runs.
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        // This task occupies the serial executor, so the download queues behind it until the latch
        // is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        ((ViewGroup) online.getChildAt(0)).getChildAt(0).performClick();
        // Dismissing the download dialog acts as the user's cancel.
        ShadowDialog.getLatestDialog().dismiss();
        // The dismiss listener, which marks the cancel, runs from the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Releases the executor, so the queued download now runs after the cancel was marked.
        hold.countDown();
        // The marker queued behind the download on the same serial executor runs only after the
        // download has ended.
        waitForEffectLists();
        assertEquals("Download Canceled", ShadowToast.getTextOfLatestToast());
        // Child 1 of the online cell is visible again, and no partial snow.mp4 is left behind.
        assertEquals(View.VISIBLE, ((ViewGroup) online.getChildAt(0)).getChildAt(1).getVisibility());
        assertFalse(new File(AppUtil.get_Path_Effect_Video("snow.mp4")).exists());
    }

    @Test
    public void anEffectIsRepeatedOverTheWholeVideo() throws Exception {
        // 25 s of video under a 1 s effect clip: 26 copies of the clip are joined.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("/long.mp4"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "25000");
        // The duration registered for /long.mp4, 25000 ms, is what the command builder reads.
        // Command 1's second space-separated token joins the clip copies with |, so its parts
        // count the copies.
        List<String> commands = CalulatorRender.getCommandAddEffect("/long.mp4", "/out.mp4", new ItemEffect(1, "i.png", "snow.mp4"));
        assertEquals(26, commands.get(1).split(" ")[1].split("\\|").length);
    }

    /** The effect lists asked for so far are fetched and shown: their loader runs on AsyncTask's serial executor. */
    static void waitForEffectLists() throws Exception {
        // The serial executor runs tasks one at a time in queue order, so this marker runs only
        // after every list load queued before it.
        AtomicBoolean fetched = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
        waitUntil(fetched::get, 10000);
    }

    @Test
    public void aLateEffectListLandsOnlyInTheEffectStripThatAskedForIt() throws Exception {
        EditVideoActivity editor = SaveVideoTest.openEditor(SaveVideoTest.slideshow(1));
        // Effect starts a list load, then Frame replaces the strip before that load lands; the
        // late list must leave the frame cells alone.
        SaveVideoTest.press(editor, "Effect");
        SaveVideoTest.press(editor, "Frame");
        int frameCells = editor.strip.getChildCount();
        waitForEffectLists();
        assertEquals(frameCells, editor.strip.getChildCount());

        // Two Effect presses queue two loads, yet the strip must end with one online group holding
        // one entry.
        SaveVideoTest.press(editor, "Effect");
        SaveVideoTest.press(editor, "Effect");
        waitForEffectLists();
        assertEquals(1, editor.strip.getChildCount());
        assertEquals(1, ((ViewGroup) editor.strip.getChildAt(0)).getChildCount());
    }
}
