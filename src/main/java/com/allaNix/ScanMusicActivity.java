/*
 * Lets the user browse external storage and pick an audio file, which is returned to the caller as
 * RESULT_OK with link_audio and name_audio extras. currentRoot is static, so the folder last
 * browsed is kept across instances and reused if it still exists. Tapping a folder descends into
 * it, and the path bar or Back climbs to the parent, or closes the screen at the storage root.
 * Each folder change clears the shared list and starts a LoadFile task that adds entries one
 * progress update at a time.
 */
package com.allaNix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class ScanMusicActivity extends Activity {
	FrameLayout layoutRoot;
	public static int width, height;
	TextView text_directio_root;
	ArrayList<File> listDirectionCurrent = new ArrayList<File>();
	static File currentRoot;
	File rootFile;
	CustomGridScan adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scan_music);

		Display display = getWindowManager().getDefaultDisplay();

		width = display.getWidth();
		height = display.getHeight();
		layoutRoot = (FrameLayout) findViewById(R.id.layout_root);

		initTitle();
		initGrid();

	}

	public void initTitle() {

		// On a 1920 px screen the title bar gets y = -960 + 53 = -907 and height 106, using
		// integer division.
		FrameLayout LayoutColorTitle = Util.createLayer(this, 0, (-height / 2)
				+ (height / 36), width, height / 18); // create layer select
		LayoutColorTitle.setBackgroundColor(Color.parseColor("#282828"));
		layoutRoot.addView(LayoutColorTitle);

		// On a 1920 px screen this gives y = -960 + 106 + 64 = -790 and height 128.
		final FrameLayout layoutDirectionRoot = Util.createLayer(this, 0,
				(-height / 2) + (height / 18) + (height / 30), width,
				height / 15); // create
		layoutDirectionRoot.setBackgroundColor(Color.parseColor("#dde7eb"));
		layoutRoot.addView(layoutDirectionRoot);

		text_directio_root = Util.createTextViewCenter(this, 0, 0,
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		text_directio_root.setTextColor(Color.parseColor("#7f8688"));
		text_directio_root.setTextSize(18);

		layoutDirectionRoot.addView(text_directio_root);

		layoutDirectionRoot.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layoutDirectionRoot
							.setBackgroundColor(Color.parseColor("#d6f893"));
					break;
				case MotionEvent.ACTION_UP:
					layoutDirectionRoot
							.setBackgroundColor(Color.parseColor("#dde7eb"));

					// if folder root equal current->finish else show parent directory
					if (rootFile.getPath().equals(currentRoot.getPath())) {
						finish();
					} else {
						// currentRoot is reassigned to the same File object given to the task. The
						// task's progress updates run on the UI thread only after this handler
						// returns, so the identity check in onProgressUpdate passes.
						File temp = currentRoot.getParentFile();
						listDirectionCurrent.clear();
						adapter.notifyDataSetChanged();
						new LoadFile(temp).execute();
						currentRoot = temp;
						text_directio_root.setText(currentRoot.getPath());
					}

					break;
				default:
					break;
				}
				return true;
			}
		});

	}

	/**
	 * Back works like tapping the path bar. It leaves the screen only when the current folder's
	 * path string equals the storage root's.
	 */
	@Override
	public void onBackPressed() {

		if (rootFile.getPath().equals(currentRoot.getPath())) {
			super.onBackPressed();
		} else {
			File temp = currentRoot.getParentFile();
			listDirectionCurrent.clear();
			adapter.notifyDataSetChanged();
			new LoadFile(temp).execute();
			currentRoot = temp;
			text_directio_root.setText(currentRoot.getPath());
		}

	}

	public class LoadFile extends AsyncTask<File, File, Void> {

		File root;

		public LoadFile(File file) {
			root = file;
		}

		@Override
		protected void onProgressUpdate(File... values) {
			super.onProgressUpdate(values);

			// Entries are added in listFiles order, one progress update per entry, without sorting
			// or filtering; a task for a folder that is no longer shown adds nothing.
			if (root != currentRoot)
				return;
			listDirectionCurrent.add(values[0]);
			adapter.notifyDataSetChanged();

		}

		@Override
		protected Void doInBackground(File... arg0) {
			// listFiles returns null for an unreadable folder or a non-directory, so nothing is
			// published and the list stays empty.
			File[] list = root.listFiles();
			if (list != null && list.length > 0) {

				for (int i = 0; i < list.length; i++) {
					publishProgress(list[i]);

				}
			}

			return null;
		}
	}

	public void initGrid() {
		ListView gridView = new ListView(this);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width * 1,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The list height is the screen minus the title bar and the path bar, for example 1920 -
		// 106 - 128 = 1686, with a 115 px top margin.
		p.height = height - height / 18 - height / 15;

		p.gravity = Gravity.CENTER;
		p.topMargin = (int) (height * 0.06);
		gridView.setLayoutParams(p);
		layoutRoot.addView(gridView);
		// check and set root file
		rootFile = new File(Environment.getExternalStorageDirectory().getPath());

		// A folder kept from an earlier instance is reused unless Util.checkExitFile reports false
		// for its path; then browsing starts again at the storage root.
		if (currentRoot == null) {
			currentRoot = rootFile;
		} else {
			if (Util.checkExitFile(currentRoot.getPath())) {

			} else {
				currentRoot = rootFile;

			}
		}
		text_directio_root.setText(currentRoot.getPath());

		// show and set file
		adapter = new CustomGridScan(this, listDirectionCurrent, true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			
				if (listDirectionCurrent.get(arg2).isDirectory() == true) {
					currentRoot = listDirectionCurrent.get(arg2);
					listDirectionCurrent.clear();
					adapter.notifyDataSetChanged();
					new LoadFile(currentRoot).execute();
					text_directio_root.setText(currentRoot.getPath());
				} else {
					// The file's parent is stored as currentRoot whether or not the file is
					// accepted.
					currentRoot = (listDirectionCurrent.get(arg2)
							.getParentFile());
					String name = listDirectionCurrent.get(arg2).getName().toLowerCase();
					// The test is a substring match on the name in any case, not a check of the file content.
					if (name.contains(".mp3") || name.contains(".aac")
							|| name.contains(".m4a") || name.contains(".3gp")
							|| name.contains(".ogg") || name.contains(".wav")) {// supported audio formats only
						// setResult comes before finish so the caller receives the chosen path and
						// name.
						Intent intent = new Intent();
						intent.putExtra("link_audio", listDirectionCurrent.get(
								arg2).getPath());
						intent.putExtra("name_audio", listDirectionCurrent.get(
								arg2).getName());
						setResult(RESULT_OK, intent);
						finish();
					} else {
					
						Toast.makeText(ScanMusicActivity.this,
								"Don't support format", Toast.LENGTH_SHORT)
								.show();
					}

				}

			}
		});
		// The first load starts only after the adapter is attached, because onProgressUpdate
		// notifies it.
		new LoadFile(currentRoot).execute();
	}

	/**
	 * Returns the folder's direct children in listFiles order. The list is empty when listFiles
	 * returns null or no entries.
	 */
	public ArrayList<File> getfile(File file) {
		ArrayList<File> returnFiles = new ArrayList<File>();
		File[] getFiles = file.listFiles();
		if (getFiles != null && getFiles.length > 0) {
			for (int i = 0; i < getFiles.length; i++) {

				returnFiles.add(getFiles[i]);
			}
		}
		return returnFiles;
	}
}
