/*
 * Turns the picked photos into the first slideshow clip. onCreate shows a progress dialog that
 * can't be cancelled and starts PreparePhotos. Its background step clears the temp and input
 * folders, writes each photo it can decode as a numbered square JPEG, and copies the bundled image
 * assets into the same folder. Back on the main thread, onPostExecute either reports failure and
 * closes, or runs one ffmpeg command over the numbered images through FFMPEG.executeInOrder. The
 * completion callback of that command opens EditVideoActivity on the output, passing the per-photo
 * duration.
 */
package com.allaNix.slideshow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.allaNix.AppConst;
import com.allaNix.AppUtil;
import com.allaNix.EditVideoActivity;
import com.allaNix.FFMPEG;
import com.allaNix.MenuActivity;
import com.allaNix.lib.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;


/**
 * Encodes the photos of AppConst.dataLinkInputImage, in order, into the slideshow video after
 * the intro slide, then opens the editor on it.
 */
public class EncodingActivity extends Activity {
	ProgressDialog progressStatus;
	float duration_frame = (float) 1.0;
	String output_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressStatus = new ProgressDialog(this);
		progressStatus.setMessage("Processing");
		progressStatus.setCancelable(false);
		progressStatus.show();
		new PreparePhotos().execute();
	}

	/** Writes the photos as 480x480 JPEGs 1.jpg..N.jpg, with no gaps, beside the intro 0.jpg. */
	class PreparePhotos extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... voids) {
			// The decode width follows the screen width but is capped at 1080 on wider screens.
			int witdh = Math.min(MenuActivity.witdhScreen, 1080);
			Util.deleteDir(new File(AppUtil.getPath_Out_Temp()));
			Util.deleteDir(new File(AppUtil.get_PathInput_Image()));
			AppUtil.createAllFolderIfNotExit();
			// k counts only the files actually written and is pre-incremented. For example, three
			// photos whose second can't be decoded become files 1 and 2.
			int k = 0;
			for (String path : AppConst.dataLinkInputImage) {
				Bitmap bitmap = Util.getBitmapGallery(path, witdh);
				// A photo that can't be decoded is skipped instead of failing the whole run.
				if (bitmap == null)
					continue;
				Bitmap resized = Util.getResizedBitmap(Util.cropBitmapCenter(bitmap), 480, 480);
				try {
					FileOutputStream fos = new FileOutputStream(new File(AppUtil.get_PathInput_Image(),
							(++k) + AppConst.prefixImageJPG));
					resized.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
				} catch (Exception e) {
					// Any write error aborts the run; onPostExecute then shows the failure toast
					// and finishes.
					return false;
				}
			}
			try {
				com.allaNix.collagephoto.Util.doCopyAssets(EncodingActivity.this, getAssets(), "image",
						AppUtil.get_PathInput_Image());
			} catch (Exception e) {
				return false;
			}
			// If no photo was written the run counts as failed, even though the assets were
			// copied.
			return k > 0;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (!ok) {
				progressStatus.dismiss();
				Toast.makeText(EncodingActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			output_path = AppUtil.getPath_Out_Temp("temp_basic1.mp4");
			// Each photo shows for duration_frame seconds; zoompan adds 0.002 zoom per frame over 25
			// frames a photo and outputs 640x640. The command is split on spaces.
			String execute = "-framerate 1/" + duration_frame + " -start_number 0 -i "
					+ AppUtil.getPrefixInputImage()
					+ " -vcodec mpeg4 -q:v 1 -r 15 -preset ultrafast -pix_fmt yuv420p -filter_complex zoompan=z='zoom+"
					+ "0.002':d=25:s=640x640 " + output_path;
			ArrayList<String[]> commands = new ArrayList<>();
			commands.add(execute.split(" "));
			// The list holds a single command, started from index 0. The callback dismisses the
			// dialog this activity owns, so the same dialog spans both stages.
			FFMPEG.executeInOrder(EncodingActivity.this, commands, 0, progressStatus, new Runnable() {
				@Override
				public void run() {
					progressStatus.dismiss();
					Intent intent = new Intent(EncodingActivity.this, EditVideoActivity.class);
					intent.putExtra("KEY_LINK_VIDEO", output_path);
					// The per-photo duration is sent on as a float extra.
					intent.putExtra("KEY_DURATION", duration_frame);
					startActivity(intent);
					finish();
				}
			});
		}
	}
}
