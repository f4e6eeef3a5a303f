/*
 * The slideshow editor: a square video preview, a scrolling strip of choices and a bottom bar of
 * five tools. Music and Save open other screens, while Frame, Theme and Effect set tool and refill
 * the strip through showStrip. Choices are written into the static VIDEO_INFOR_CONTAIN, made fresh
 * on each onCreate and read later by SaveActivity. An effect is rendered at once with FFMPEG and
 * its output becomes linkCurrentVideo, which the preview plays and Save passes on. The library
 * screens refill the strip when they return, so newly downloaded borders and themes appear.
 */
package com.allaNix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.allaNix.lib.ItemEffect;
import com.allaNix.lib.Util;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video editor: previews the slideshow, and keeps the music, border, animated theme and
 * effect chosen with its tools in VIDEO_INFOR_CONTAIN until Save exports them.
 */
public class EditVideoActivity extends Activity {
	/**
	 * Static so SaveActivity reads the same object; a new one replaces it on every onCreate,
	 * dropping earlier choices.
	 */
	public static VideoContainInfor VIDEO_INFOR_CONTAIN;
	public static int witdhScreen, heightScreen;
	/**
	 * Each library screen has its own code so onActivityResult can tell which one returned.
	 */
	static final int REQUEST_MUSIC = 10, REQUEST_BORDER = 11, REQUEST_THEME = 12;
	/**
	 * These names are also the bar's labels; onTool matches on the label text.
	 */
	static final String TOOL_FRAME = "Frame", TOOL_THEME = "Theme", TOOL_EFFECT = "Effect";

	float duration;
	VideoView videoView;
	LinearLayout strip, bar;
	String tool;
	ProgressDialog progressStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();

		VIDEO_INFOR_CONTAIN = new VideoContainInfor();
		VIDEO_INFOR_CONTAIN.reset();
		String link = getIntent().getStringExtra("KEY_LINK_VIDEO");
		// All three start at the input video; linkVideoNoEffect stays as the base for effects
		// while linkCurrentVideo follows the latest render.
		VIDEO_INFOR_CONTAIN.linkOgrinal = VIDEO_INFOR_CONTAIN.linkCurrentVideo = VIDEO_INFOR_CONTAIN.linkVideoNoEffect = link;
		duration = getIntent().getFloatExtra("KEY_DURATION", 1f);

		FrameLayout layoutRoot = new FrameLayout(this);
		layoutRoot.setBackgroundColor(Color.parseColor("#202020"));
		setContentView(layoutRoot);

		videoView = new VideoView(this);
		// Square preview as wide as the screen.
		FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(witdhScreen, witdhScreen);
		videoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		videoView.setLayoutParams(videoParams);
		layoutRoot.addView(videoView);
		showVideo();

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(witdhScreen, (int) (heightScreen * 0.12));
		scrollParams.gravity = Gravity.BOTTOM;
		// The strip, 12% of the height, sits right above the bar, which takes the bottom 10%.
		scrollParams.bottomMargin = (int) (heightScreen * 0.1);
		scroll.setLayoutParams(scrollParams);
		strip = new LinearLayout(this);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		scroll.addView(strip);
		layoutRoot.addView(scroll);

		bar = Util.createLayerLineroButton(this, 0, 0, witdhScreen, (int) (heightScreen * 0.1));
		bar.setBackgroundColor(Color.BLACK);
		layoutRoot.addView(bar);
		for (String name : new String[] { "Music", TOOL_FRAME, TOOL_THEME, TOOL_EFFECT, "Save" }) {
			TextView button = new TextView(this);
			button.setText(name);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			// Zero width with weight 1 splits the bar into five equal parts; -1 is MATCH_PARENT
			// height.
			button.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
			// A final copy so each listener keeps its own button's name.
			final String chosen = name;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTool(chosen);
				}
			});
			bar.addView(button);
		}
	}

	void onTool(String name) {
		if (name.equals("Music")) {
			startActivityForResult(new Intent(this, ListMusicActivity.class), REQUEST_MUSIC);
		} else if (name.equals("Save")) {
			Intent intent = new Intent(this, SaveActivity.class);
			intent.putExtra("KEY_LINK_VIDEO", VIDEO_INFOR_CONTAIN.linkCurrentVideo);
			intent.putExtra("encode", true);
			startActivity(intent);
		} else {
			// Remembered so a return from a library screen refills the same tool's strip.
			tool = name;
			showStrip();
		}
	}

	/** Fills the strip with the current tool's choices. */
	void showStrip() {
		strip.removeAllViews();
		if (TOOL_FRAME.equals(tool)) {
			File[] files = new File(AppUtil.get_Path_Border_Theme()).listFiles();
			// Only files named bother plus digits count, and the numbers are sorted as integers,
			// so bother2 comes before bother10, unlike a sort by name.
			Pattern border = Pattern.compile("bother(\\d+)\\.png");
			ArrayList<Integer> numbers = new ArrayList<>();
			for (File f : files == null ? new File[0] : files) {
				Matcher m = border.matcher(f.getName());
				if (m.matches())
					numbers.add(Integer.parseInt(m.group(1)));
			}
			java.util.Collections.sort(numbers);
			for (final int n : numbers) {
				// The cell shows icon_bother<n>.png, while a tap stores the full-size
				// bother<n>.png.
				addCell(new File(AppUtil.get_Path_Border_Theme("icon_bother" + n + ".png")), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VIDEO_INFOR_CONTAIN.themeBorder = new BorderThemInfro(
								AppUtil.get_Path_Border_Theme("bother" + n + ".png"), n, BorderThemInfro.TYPE_SDCARD);
					}
				});
			}
			addMoreCell(ThemeActivity.class, REQUEST_BORDER);
		} else if (TOOL_THEME.equals(tool)) {
			File[] folders = new File(AppUtil.getPath_Ani_Theme()).listFiles();
			if (folders != null)
				Arrays.sort(folders);
			for (final File folder : folders == null ? new File[0] : folders) {
				if (!folder.isDirectory())
					continue;
				// Uses icon_<folder name>.png when present, else the folder's d1.png.
				File icon = new File(folder, "icon_" + folder.getName() + ".png");
				addCell(icon.exists() ? icon : new File(folder, "d1.png"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The frame count is the number of entries in the folder, counted at the
						// time of the tap.
						VIDEO_INFOR_CONTAIN.themeAnInfor = new ThemeAnInfor(folder.getPath(), folder.listFiles().length);
						File music = new File(folder, "music.mp3");
						// Picking a theme replaces any music chosen before, or clears it when the
						// folder holds no music.mp3.
						VIDEO_INFOR_CONTAIN.linkMusic = music.exists() ? music.getPath() : null;
					}
				});
			}
			addMoreCell(ThemeAniActivity.class, REQUEST_THEME);
		} else if (TOOL_EFFECT.equals(tool)) {
			File[] clips = new File(AppUtil.get_Path_Effect_Video()).listFiles();
			if (clips != null)
				Arrays.sort(clips);
			for (File clip : clips == null ? new File[0] : clips) {
				if (!clip.getName().endsWith(".mp4"))
					continue;
				// A clip such as rain.mp4 takes its icon from rain_icon.png.
				String icon = clip.getName().replace(".mp4", "_icon.png");
				// Whole seconds, at least 1: a clip of 800 ms gives 0 and is raised to 1.
				int lenght = (int) Math.max(1, Util.getDurationVideo(clip.getPath()) / 1000);
				final ItemEffect item = new ItemEffect(lenght, icon, clip.getName());
				addCell(new File(AppUtil.get_Path_Effect_Video(icon)), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addEffectToVideo(item);
						VIDEO_INFOR_CONTAIN.effectItem = item;
					}
				});
			}
			// A container of this showing's own: a late answer lands there, and the next
			// removeAllViews drops it with the strip's other cells.
			LinearLayout online = new LinearLayout(this);
			strip.addView(online);
			new LoadInforEffect(this, online, true).execute();
		}
	}

	private void addCell(File image, View.OnClickListener onClick) {
		ImageView cell = new ImageView(this);
		// Cells are a tenth of the screen height, with a gap of a tenth of that on the right.
		int size = (int) (heightScreen * 0.1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = size / 10;
		cell.setLayoutParams(params);
		cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(this).load(image).into(cell);
		cell.setOnClickListener(onClick);
		strip.addView(cell);
	}

	/** The last cell opens the library screen of the tool. */
	private void addMoreCell(final Class<?> library, final int requestCode) {
		TextView more = new TextView(this);
		int size = (int) (heightScreen * 0.1);
		more.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		more.setText("More");
		more.setGravity(Gravity.CENTER);
		more.setBackgroundColor(Color.parseColor("#1565C0"));
		more.setTextColor(Color.WHITE);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(EditVideoActivity.this, library), requestCode);
			}
		});
		strip.addView(more);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Music is stored only on RESULT_OK with a non-empty path; otherwise the earlier choice
		// stays.
		if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null) {
			String audio = data.getStringExtra("linkAudio");
			if (audio != null && !audio.isEmpty())
				VIDEO_INFOR_CONTAIN.linkMusic = audio;
		}
		// Refilled whatever the result, since the library may have added files; tool still holds
		// the tool that was showing.
		if (requestCode == REQUEST_BORDER || requestCode == REQUEST_THEME)
			showStrip();
	}

	/**
	 * Blends the effect over the video without effect, so a new effect replaces the old one,
	 * and shows the result.
	 */
	public void addEffectToVideo(ItemEffect item) {
		// The same temp file each time, so a new effect overwrites the last render.
		final String out = AppUtil.getPath_Out_Temp("effect.mp4");
		progressStatus = new ProgressDialog(this);
		progressStatus.setMessage("Processing");
		// Not cancellable, so the user waits for the render to finish.
		progressStatus.setCancelable(false);
		progressStatus.show();
		ArrayList<String[]> commands = new ArrayList<>();
		for (String c : CalulatorRender.getCommandAddEffect(VIDEO_INFOR_CONTAIN.linkVideoNoEffect, out, item))
			commands.add(c.split(" "));
		FFMPEG.executeInOrder(this, commands, 0, progressStatus, new Runnable() {
			@Override
			public void run() {
				progressStatus.dismiss();
				// Only the current link moves; linkVideoNoEffect still points at the plain video.
				VIDEO_INFOR_CONTAIN.linkCurrentVideo = out;
				showVideo();
			}
		});
	}

	void showVideo() {
		videoView.setVideoPath(VIDEO_INFOR_CONTAIN.linkCurrentVideo);
		videoView.start();
	}
}
