/*
 * Shows a video full screen with its path printed beneath. Without encode it just plays the given
 * link; otherwise onCreate collects the steps the editor's choices call for and runs them in a
 * chain. runStep builds the FFMPEG commands for one step and, in the callback, calls itself with
 * the next index and this step's output as the next input. When no step applies, the input file is
 * copied to the output unchanged.
 */
package com.allaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.allaNix.lib.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Plays a video. With "encode" (the default) it first exports the editor's video: the chosen
 * border, then the animated theme, then the music, each step's output feeding the next, into
 * the folder My gallery lists.
 */
public class SaveActivity extends Activity {
	static final String BORDER = "border", THEME = "theme", MUSIC = "music";
	VideoView videoView;
	TextView textPath;
	ProgressDialog progressStatus;
	/**
	 * Filled once in onCreate in the fixed order border, theme, music; runStep indexes into it.
	 */
	ArrayList<String> steps = new ArrayList<>();
	String output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
		textPath = new TextView(this);
		textPath.setTextColor(Color.WHITE);
		root.addView(textPath, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		String link = getIntent().getStringExtra("KEY_LINK_VIDEO");
		if (!getIntent().getBooleanExtra("encode", true)) {
			play(link);
			return;
		}
		// Static editor state; it stays null unless the editor's onCreate has run.
		VideoContainInfor infor = EditVideoActivity.VIDEO_INFOR_CONTAIN;
		if (infor.themeBorder != null)
			steps.add(BORDER);
		if (infor.themeAnInfor != null)
			steps.add(THEME);
		if (infor.linkMusic != null && !infor.linkMusic.isEmpty())
			steps.add(MUSIC);
		AppUtil.createAllFolderIfNotExit();
		// The same file name on each export, so a new export replaces the last.
		output = AppUtil.getPaht_Out_Collage("video.mp4");
		if (steps.isEmpty()) {
			try {
				// With nothing to render, a plain copy still puts the video in the output folder.
				Util.copyAndClose(new FileInputStream(link), new FileOutputStream(output));
			} catch (Exception e) {
				Toast.makeText(this, "Can't export video", Toast.LENGTH_SHORT).show();
				return;
			}
			play(output);
			return;
		}
		progressStatus = new ProgressDialog(this);
		progressStatus.setMessage("Processing");
		progressStatus.setCancelable(false);
		progressStatus.show();
		runStep(0, link);
	}

	/** Runs step index on the video in; the last step writes the output. */
	void runStep(final int index, String in) {
		// An index equal to the size means every step has run.
		if (index == steps.size()) {
			progressStatus.dismiss();
			play(output);
			return;
		}
		// With steps border and music, the border writes the temp file border.mp4 and music writes
		// the final output; a single step writes straight to the output.
		final String out = index == steps.size() - 1 ? output
				: AppUtil.getPath_Out_Temp(steps.get(index) + ".mp4");
		VideoContainInfor infor = EditVideoActivity.VIDEO_INFOR_CONTAIN;
		ArrayList<String[]> commands = new ArrayList<>();
		if (steps.get(index).equals(BORDER)) {
			ArrayList<String> border = CalulatorRender.getAddFrame(this, in, out);
			// A null frame command ends the chain: the dialog closes and nothing plays.
			if (border == null) {
				progressStatus.dismiss();
				return;
			}
			for (String c : border)
				commands.add(c.split(" "));
		} else if (steps.get(index).equals(THEME)) {
			commands.add(CalulatorRender.getCommandAddAniTheme(in, infor.themeAnInfor.folderPath, out).split(" "));
		} else {
			// Both lengths come from Util in milliseconds, the unit CutMusicActivity divides by
			// 1000.
			commands.add(CalulatorRender.getCommandAddAudio(in, infor.linkMusic, out,
					Util.getDurationVideo(in), Util.getDurationVideo(infor.linkMusic)));
		}
		FFMPEG.executeInOrder(this, commands, 0, progressStatus, new Runnable() {
			@Override
			public void run() {
				// This step's output becomes the next step's input.
				runStep(index + 1, out);
			}
		});
	}

	void play(String link) {
		textPath.setText(link);
		videoView.setVideoPath(link);
		videoView.start();
	}
}
