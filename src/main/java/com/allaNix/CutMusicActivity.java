/*
 * Lets the user pick a start and end second of an audio file with two seek bars, preview that span
 * and send it back. onCreate reads the "audio" extra, measures the file in whole seconds and
 * builds both bars over 0..seconds, the start bar at 0 and the end bar at the last second. Any bar
 * movement rewrites both labels through showTimes. Play releases any earlier player before
 * starting a new one at the start second, and posts a release after the span's length. done
 * rejects an empty or reversed span before returning the path under "trim_link". onDestroy
 * releases a player still running.
 */
package com.allaNix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allaNix.lib.Util;

import java.io.File;

/**
 * Chooses the part of a track to use: its start and end in seconds, with a preview. Done
 * returns the track's path with "start_sec" and "end_sec".
 */
public class CutMusicActivity extends Activity {
	String audio;
	SeekBar seekStart, seekEnd;
	TextView textStart, textEnd;
	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audio = getIntent().getStringExtra("audio");
		// Milliseconds divided by 1000 and truncated, so 125,900 ms gives 125 and the last partial
		// second can't be chosen.
		int seconds = (int) (Util.getDurationVideo(audio) / 1000);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(40, 40, 40, 40);
		setContentView(layout);

		addText(layout, "Name: " + new File(audio).getName());
		// Minutes and zero-padded seconds, so 125 s reads "2:05".
		addText(layout, "Duration: " + seconds / 60 + ":" + String.format("%02d", seconds % 60));
		textStart = addText(layout, "");
		seekStart = addSeek(layout, seconds, 0);
		textEnd = addText(layout, "");
		seekEnd = addSeek(layout, seconds, seconds);
		// Needed because addSeek sets each bar's progress before its listener exists, so no label
		// has been filled yet.
		showTimes();

		Button play = new Button(this);
		play.setText("Play");
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
		layout.addView(play);
		Button done = new Button(this);
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		layout.addView(done);
	}

	private TextView addText(LinearLayout layout, String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.BLACK);
		layout.addView(view);
		return view;
	}

	private SeekBar addSeek(LinearLayout layout, int max, int progress) {
		SeekBar seek = new SeekBar(this);
		seek.setMax(max);
		// Progress is set before the listener is attached; otherwise building seekStart would call
		// showTimes while seekEnd and textEnd are still null.
		seek.setProgress(progress);
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
				showTimes();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(seek);
		return seek;
	}

	void showTimes() {
		textStart.setText("Start: " + seekStart.getProgress() + " s");
		textEnd.setText("End: " + seekEnd.getProgress() + " s");
	}

	/** Plays the chosen part, from start to end. */
	void play() {
		// Releases the player from an earlier Play so two previews don't overlap.
		stop();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(audio);
			mediaPlayer.prepare();
			// seekTo takes milliseconds, so second 10 becomes 10000.
			mediaPlayer.seekTo(seekStart.getProgress() * 1000);
			mediaPlayer.start();
			// The release is posted on the start bar's handler with the span as its delay: start
			// 10, end 25 gives 15000 ms.
			seekStart.postDelayed(new Runnable() {
				@Override
				public void run() {
					stop();
				}
			}, (seekEnd.getProgress() - seekStart.getProgress()) * 1000L);
		} catch (Exception e) {
			Toast.makeText(this, "Can't play music", Toast.LENGTH_SHORT).show();
		}
	}

	void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	void done() {
		int start = seekStart.getProgress();
		int end = seekEnd.getProgress();
		// Equal positions are rejected too, so an accepted span is at least one second.
		if (start >= end) {
			Toast.makeText(this, "The end must come after the start", Toast.LENGTH_SHORT).show();
			return;
		}
		// The preview player is released before the result is sent and the screen closes.
		stop();
		Intent intent = new Intent();
		intent.putExtra("trim_link", audio);
		intent.putExtra("start_sec", start);
		intent.putExtra("end_sec", end);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releases a player left running if the screen is closed mid-preview.
		stop();
		super.onDestroy();
	}
}
