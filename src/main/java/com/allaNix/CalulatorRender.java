/*
 * Builds ffmpeg argument strings for video export steps: placing a clip on a square blank canvas,
 * overlaying a border or an animated theme, adding or trimming audio, and blending an effect clip
 * over the video. Most methods return one command, but getAddFrame and getCommandAddEffect return
 * ordered lists whose later commands read files written by earlier ones, so they must run in list
 * order. Several methods read the selected theme from EditVideoActivity.VIDEO_INFOR_CONTAIN and
 * screen width from EditVideoActivity.witdhScreen, and write intermediate files into AppUtil's
 * temp and image folders under fixed names.
 */
package com.allaNix;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.allaNix.collagephoto.Util;
import com.allaNix.lib.ItemEffect;

import java.io.File;
import java.util.ArrayList;

public class CalulatorRender {

	/**
	 * Returns two commands: the first fits the input onto a 640x640 canvas in a temp file, the
	 * second overlays the border on that temp file. Returns null, after showing a Toast, when no
	 * border bitmap can be loaded, so it must be called on a thread with a Looper.
	 */
	public static ArrayList<String> getAddFrame(Context mcontext, String inPut, String link_OutPut) {
		ArrayList<String> mcommand = new ArrayList<String>();
		// Folders must exist before temp and image paths are handed to ffmpeg or written by the
		// border save.
		AppUtil.createAllFolderIfNotExit();
		String linkOutTemp = AppUtil.getPath_Out_Temp("outtemp.mp4");
		// Screen width is passed for both width and height, so the layout is computed for a square
		// preview.
		PaddingVideoInfor PV = CalulaterLayoutView.getParVideo(mcontext,
				EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.index, EditVideoActivity.witdhScreen,
				EditVideoActivity.witdhScreen);
		// Converts preview pixels to 640-canvas pixels; for a 1080-wide screen tile is about
		// 0.593, so a layout width of 900 becomes (int)533.3 = 533.
		double tile = (double) 640 / (double) EditVideoActivity.witdhScreen;
		String firstComman = getAutoFixVideoSize(inPut, linkOutTemp, (int) (PV.withd * tile),
				(int) (PV.height * tile), (int) (PV.paddingx * tile), (int) (PV.paddingy * tile));
		ArrayList<String> comm = getCommandAddTheme(mcontext, linkOutTemp, link_OutPut);
		if (comm == null) {
			Toast.makeText(mcontext, "Can't export video", Toast.LENGTH_SHORT).show();
			return null;
		}
		// Only the command is used; the output path at index 1 is dropped.
		String commandSec = comm.get(0);
		mcommand.add(firstComman);
		mcommand.add(commandSec);
		return mcommand;
	}

	/**
	 * Returns a list whose first element is the overlay command and whose second is the output
	 * path. Returns null when no bitmap could be obtained, including when typeSOURCE is neither
	 * TYPE_ASSETS nor TYPE_SDCARD.
	 */
	public static ArrayList<String> getCommandAddTheme(Context mcontext, String inPut, String link_OutPut) {

		ArrayList<String> strings = new ArrayList<String>();

		Bitmap bitmap = null;
		// 640 matches the canvas size in getAutoFixVideoSize, so the resized border at overlay=0:0
		// covers the whole frame.
		final int new_Size = 640;
		if (EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.typeSOURCE == BorderThemInfro.TYPE_ASSETS)
			bitmap = Util.readAssets(EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.linkSOURE, mcontext);
		if (EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.typeSOURCE == BorderThemInfro.TYPE_SDCARD) {
			bitmap = com.allaNix.collagephoto.Util.decodeFile(
					new File(EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.linkSOURE), new_Size);
			// If decoding at the target size yields nothing, a plain read from the path is tried.
			if (bitmap == null)
				bitmap = com.allaNix.collagephoto.Util
						.readSdCard(EditVideoActivity.VIDEO_INFOR_CONTAIN.themeBorder.linkSOURE);
		}
		if (bitmap == null)
			return null;

		Bitmap bitReSize = com.allaNix.lib.Util.getResizedBitmap(bitmap, new_Size, new_Size);
		// The border is written under a fixed name, so each call overwrites the previous border
		// file.
		com.allaNix.lib.Util.savePhotoBitmap(bitReSize, AppUtil.get_PathInput_Image(), "borther.png");
		String PathBorther = AppUtil.get_PathInput_Image() + "/borther.png";
		strings.add("-i " + inPut + " -i " + PathBorther
				+ " -filter_complex [0:v][1:v]overlay=0:0 -vcodec mpeg4 -q:v 3 -acodec copy " + link_OutPut);
		strings.add(link_OutPut);
		return strings;
	}

	public static String getAutoFixVideoSize(String inPut, String linkOut, int withIn, int hightIn, int xx, int yy) {

		// Creates an endless blank 640x640 source, scales the clip to withIn pixels wide with
		// height -2 (keeps aspect ratio and rounds to an even number) and places its top-left
		// corner at xx,yy. setpts=PTS-STARTPTS makes timestamps start at zero, and shortest=1 ends
		// output when the clip ends, since the blank source never does.
		return "-i " + inPut
				+ " -filter_complex "
				+ "nullsrc=size=640x640[base];[0:v]setpts=PTS-STARTPTS,scale="
				+ withIn
				+ ":-2[upperleft];[base][upperleft]overlay=shortest=1::x="
				+ xx
				+ ":y="
				+ yy
				+ " -vcodec mpeg4 -preset ultrafast -q:v 1 -strict experimental " + linkOut;
	}

	/**
	 * Returns a fixed layout for indices 1 to 29 and null for any other index. Each places the
	 * clip scaled to a set width on a blank 480x480 canvas and drops audio with -an; for example
	 * index 29 scales to 350 wide and puts the corner at x=75, y=60.
	 */
	public static String getOneCommand(int index, String inPut, String link_OutPut) {
		String command = null;
		if (index == 29)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];[base][upperleft]overlay=shortest=1::x=75:y=60 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 28)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=60 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 27)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=400:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=40 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 26)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=355:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=55 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 25)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=425:-2[upperleft];[base][upperleft]overlay=shortest=1::x=55:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 24)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];[base][upperleft]overlay=shortest=1::x=55:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 23)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=320:-2[upperleft];[base][upperleft]overlay=shortest=1::x=75:y=105 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 22)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=368:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=86 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 21)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=330:-2[upperleft];[base][upperleft]overlay=shortest=1::x=60:y=66 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 20)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];[base][upperleft]overlay=shortest=1::x=90:y=135 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 19)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=370:-2[upperleft];[base][upperleft]overlay=shortest=1::x=59:y=35 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 18)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=310:-2[upperleft];[base][upperleft]overlay=shortest=1::x=85:y=115 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 17)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=330:-2[upperleft];[base][upperleft]overlay=shortest=1::x=15:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 16)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=230:-2[upperleft];[base][upperleft]overlay=shortest=1::x=15:y=190 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 15)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=275:-2[upperleft];[base][upperleft]overlay=shortest=1::x=171:y=140 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 14)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=275:-2[upperleft];[base][upperleft]overlay=shortest=1::x=85:y=125 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 13)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=285:-2[upperleft];[base][upperleft]overlay=shortest=1::x=3:y=150 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 12)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=280:-2[upperleft];[base][upperleft]overlay=shortest=1::x=55:y=0 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 11)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=260:-2[upperleft];[base][upperleft]overlay=shortest=1::x=22:y=158 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 10)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=360:-2[upperleft];[base][upperleft]overlay=shortest=1::x=65:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 9)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=230:-2[upperleft];[base][upperleft]overlay=shortest=1::x=38:y=150 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 8)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];[base][upperleft]overlay=shortest=1::x=115:y=76 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 7)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=250:-2[upperleft];[base][upperleft]overlay=shortest=1::x=120:y=115 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 6)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=270:-2[upperleft];[base][upperleft]overlay=shortest=1::x=90:y=95 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 5)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=440:-2[upperleft];[base][upperleft]overlay=shortest=1::x=20:y=10 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 4)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=320:-2[upperleft];[base][upperleft]overlay=shortest=1::x=73:y=100 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		if (index == 3)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=300:-2[upperleft];[base][upperleft]overlay=shortest=1::x=40:y=160 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;
		// Same layout as the other cases except that -preset ultrafast is not passed.
		if (index == 2)
			command = "-i "
					+ inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];"
					+ "[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];"
					+ "[base][upperleft]overlay=shortest=1::x=50:y=150 -vcodec mpeg4 -q:v 1 -an "
					+ link_OutPut;
		if (index == 1)
			command = "-i " + inPut
					+ " -filter_complex "
					+ "nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=310:-2[upperleft];[base][upperleft]overlay=shortest=1::x=5:y=150 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "
					+ link_OutPut;

		return command;
	}

	/**
	 * The video stream is copied and the audio is re-encoded to AAC; -map 0:0 and -map 1:0 take
	 * the first stream of each input. The lengths are only compared, so both must use the same
	 * unit.
	 */
	public static String[] getCommandAddAudio(String inputVideo, String inputAudio, String link_out, long lengVideo, long lengAudio) {
		String[] command = null;
		// With longer audio, -shortest stops output at the end of the video; otherwise the audio
		// is shorter and output runs to the end of the video.
		if (lengAudio > lengVideo)
			command = new String[] { "-i", inputVideo, "-i", inputAudio, "-acodec", "aac", "-vcodec", "copy", "-map",
					"0:0", "-map", "1:0", "-strict", "-2", "-shortest", link_out };
		else
			command = new String[] { "-i", inputVideo, "-i", inputAudio, "-acodec", "aac", "-vcodec", "copy", "-map",
					"0:0", "-map", "1:0", "-strict", "-2", link_out };
		return command;
	}

	/**
	 * Overlays an animated theme on the video: the folder's d1.png..dN.png, one frame every 60 ms,
	 * looped and scaled to the video, for as long as the video runs.
	 */
	public static String getCommandAddAniTheme(String inPut, String folder, String link_OutPut) {
		// -stream_loop and -framerate come before the second -i, so they apply to the PNG
		// sequence. scale2ref resizes the theme frames to the video's size, and shortest=1 is
		// needed because the looped sequence never ends on its own.
		return "-i " + inPut + " -stream_loop -1 -framerate 50/3 -i " + folder + "/d%d.png"
				+ " -filter_complex [1:v][0:v]scale2ref[t][v];[v][t]overlay=0:0:shortest=1"
				+ " -vcodec mpeg4 -q:v 3 " + link_OutPut;
	}

	public static String[] getTrimAudioCommand(String inputPath, String link_out, String start, String end) {
		// start and end are times in whole seconds; -t takes the length from start to end.
		String length = "" + (Integer.parseInt(end) - Integer.parseInt(start));
		// -ss before -i seeks in the input, and -c copy cuts without re-encoding.
		return new String[] { "-ss", start, "-i", inputPath, "-t", length, "-c", "copy", link_out };
	}

	/**
	 * Blends an effect clip over the video at 0.6 opacity. When the video is longer than the
	 * effect, the effect is first repeated enough times to cover it, using three commands that
	 * must run in order; otherwise one command blends the effect directly.
	 */
	public static ArrayList<String> getCommandAddEffect(String link_in, String link_out, ItemEffect itemEffect) {
		ArrayList<String> mcommand = new ArrayList<String>();
		String linkIn_effect = AppUtil.get_Path_Effect_Video(itemEffect.linkVideo);
		String linkOUT_TS = AppUtil.getPath_Out_Temp("ts.ts");
		String effectSUM = AppUtil.getPath_Out_Temp("effectSum.mp4");
		// The duration is compared with lenght * 1000, so it is taken in milliseconds while the
		// effect length is in seconds.
		long mlenght = com.allaNix.lib.Util.getDurationVideo(link_in);
		if (mlenght > itemEffect.lenght * 1000) {
			// number of effect clip repetitions needed to cover the video
			int number_ef = 1;
			// Picks the smallest count i for which i clips are longer than the video. For example,
			// a 25,000 ms video with a 10-second effect gives 3.
			for (int i = 1; i <= mlenght / 1000 + 1; i++) {
				if (mlenght < itemEffect.lenght * 1000 * i) {
					number_ef = i;
					break;
				}
			}
			// Joins the same TS file number_ef times with the concat protocol, e.g. 3 gives
			// concat:ts.ts|ts.ts|ts.ts with the full temp path.
			String joinTS = "concat:" + linkOUT_TS;
			for (int j = 2; j <= number_ef; j++) {
				joinTS += "|" + linkOUT_TS;
			}
			// The concat protocol needs MPEG-TS input, so the effect is remuxed to TS with
			// h264_mp4toannexb, limited to 30 seconds.
			String ts = "-i " + linkIn_effect + " -c copy -bsf h264_mp4toannexb -t 30 " + linkOUT_TS;
			// aac_adtstoasc converts the ADTS AAC audio from the TS stream back into the form MP4
			// expects.
			String sum = "-i " + joinTS + " -c copy -bsf:a aac_adtstoasc " + effectSUM;
			String effect_main = "-i " + link_in + " -i " + effectSUM + " -filter_complex "
					+ "[0:v][1:v]blend=shortest=1:all_mode='overlay':c0_opacity=0.6 "
					+ "-vcodec mpeg4 -q:v 1 -preset ultrafast -strict experimental -shortest " + link_out;
			mcommand.add(ts);
			mcommand.add(sum);
			mcommand.add(effect_main);

		} else {
			// The effect is at least as long as the video, so shortest=1 and -shortest end output
			// with the video.
			String command_effect = "-i " + link_in + " -i " + linkIn_effect + " -filter_complex "
					+ "[0:v][1:v]blend=shortest=1:all_mode='overlay':c0_opacity=0.6 "
					+ "-vcodec mpeg4 -q:v 1 -preset ultrafast -strict experimental -shortest " + link_out;
			mcommand.add(command_effect);
		}
		return mcommand;
	}

}
