/*
 * Loads a list of video effects from the server and adds a tappable thumbnail to a LinearLayout
 * for each effect whose video is not yet on disk. doInBackground fills the static adsList with one
 * string map per new effect. onPostExecute turns each map into an ItemEffect and passes it to
 * addButtonEffect, which builds the thumbnail with a download mark over it. A click on a thumbnail
 * either downloads the missing video through DownloadEffect with a progress dialog or hands the
 * item to EditVideoActivity to apply.
 */
package com.allaNix;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allaNix.fragment.DownloadEffect;
import com.allaNix.ladyload.JSONParser;
import com.allaNix.lib.ItemEffect;
import com.allaNix.lib.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadInforEffect extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();
 
	EditVideoActivity parentActivity;
	LinearLayout lv;
	boolean show;
	
	/**
	 * Static and reassigned at the start of doInBackground, so a second task running at the same
	 * time replaces the list the first one reads.
	 */
	public static ArrayList<HashMap<String, String>> adsList;
	// JSONArray
	JSONArray table_ads = null;

	private static String url_all_products;

	public LoadInforEffect(EditVideoActivity parentActivity, LinearLayout lv, boolean show) {
		this.parentActivity = parentActivity;
		this.lv = lv;
		this.show=show;
		// The URL field is static, so constructing a later instance changes the URL that an
		// earlier, not yet run instance will request.
		url_all_products = AppUtil.getURL_SEVER_EFFECT_PHP();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * getting All products from url
	 * */
	protected String doInBackground(String... args) {
		// Building Parameters
		adsList = new ArrayList<HashMap<String, String>>();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// getting JSON string from URL
		JSONObject json = jParser.makeHttpRequest(url_all_products, "GET",
				params);

		// Check your log cat for JSON reponse
		if(json==null){
			// On a null response adsList stays empty, so onPostExecute returns at once with no
			// toast and no buttons.
			return "";
		}
		Log.d("All Products: ", json.toString());
		try {
			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);
			int i = 0;
			if (success == 1) {
				// products found
				// Getting Array of Products
				table_ads = json.getJSONArray(TAG_TABLE_ADS);
				

				// looping through All Products
				for (i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);

					// Storing each json item in variable
					String id = c.getString(TAG_PID);
					String icon = c.getString(TAG_ICON);
					String link = c.getString(tag_link);
					// getInt throws if "lenght" is not a number, ending the loop; the value is
					// stored as a string and parsed back later, so 5 becomes "5" and then 5 again.
					int lenght = c.getInt(TAG_LENGHT);

					// Check ton tai chua
					if (!Util.checkExitFile(AppUtil.get_Path_Effect_Video(link))) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_PID, id);
						map.put(TAG_ICON, icon);
						map.put(TAG_LENGHT,""+lenght);
						map.put(tag_link, link);
						// adding HashList to ArrayList
						adsList.add(map);
					}
				}
			} else {
				// no products found; toasts must be shown on the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(parentActivity, "Load Error", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	
	protected void onPostExecute(String file_url) {

		try {

			// An empty result returns before lv is touched, so its visibility is left as it was.
			if (adsList.size() == 0) {
				return;
			}
			// updating UI from Background Thread
			if (show) {
				
				if (adsList.size() == 0) {
					return;
				}
				lv.setVisibility(View.VISIBLE); 

				String[] listicon = new String[adsList.size()];

				String[] listlink = new String[adsList.size()];

				for (int i = 0; i < adsList.size(); i++) {
					listicon[i] = adsList.get(i).get(TAG_ICON);

					listlink[i] = adsList.get(i).get(tag_link);

					
					// The value came from getInt, so it parses back cleanly; any exception in this
					// loop is swallowed by the outer catch and stops the remaining buttons.
					int length = Integer.parseInt(adsList.get(i).get(TAG_LENGHT));
					
					addButtonEffect(lv, new ItemEffect(length, listicon[i],listlink[i]));
				}
			
			}

		} catch (Exception e) {
		}
	}
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_effect_video";
	public static final String TAG_LENGHT = "lenght";

	public static final String TAG_PID = "id";

	public static final String TAG_ICON = "icon";
	public static final String tag_link = "link";
	public void addButtonEffect(LinearLayout layout,
			final ItemEffect item) {
		// Sizes follow the screen height: the frame is 10% of it and both images are 9%, so a
		// heightScreen of 1920 gives a 192 px frame and 172 px images, since (int)172.8 is 172.
		FrameLayout layer = Util.createLayerLin(parentActivity, 0, 0,	
				(int)(parentActivity.heightScreen*0.1), (int)(parentActivity.heightScreen*0.1));
		
		final ImageView button = Util.createImageView(parentActivity,
				0, 0, (int)(parentActivity.heightScreen*0.09), (int)(parentActivity.heightScreen*0.09));
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(	(int)(parentActivity.heightScreen*0.1), (int)(parentActivity.heightScreen*0.1));
		params.gravity = Gravity.CENTER;
		// The thumbnail is fetched through LOADERCACHE from the effect data URL built from
		// item.icon.
		LOADERCACHE.getInstance(parentActivity).DisplayImage(
				AppUtil
						.getURL_SEVER_EFFECT_DATA(item.icon),
				button, 200);
		layer.addView(button);

		
		final ImageView markdownload = Util.createImageView(parentActivity,0, 0, (int)(parentActivity.heightScreen*0.09), (int)(parentActivity.heightScreen*0.09));
		markdownload.setBackgroundResource(R.drawable.icon_mark_download);

		// The mark is added after the icon, so the FrameLayout draws it on top; the same view is
		// handed to DownloadEffect.
		layer.addView(markdownload);
		layout.addView(layer);

		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whether the effect's video file exists decides between starting a download and
				// applying the effect.
				boolean existFile = Util
						.checkExitFile(AppUtil
								.get_Path_Effect_Video(item.linkVideo));
				if (!existFile) {
					// Before downloading, the displayed icon is saved as a bitmap in the effect
					// folder under the name item.icon.
					Bitmap bitmap = Util.getBitmapFromViewTranparen(button);
					if (bitmap != null) {
						Util.savePhotoBitmapFullPaht(bitmap,
								AppUtil.get_Path_Effect_Video(),
								item.icon);
					}
					Util.recyleBitmap(bitmap);
					final ProgressDialog mProgressDialog = new ProgressDialog(
							parentActivity);
					mProgressDialog
							.setMessage("Downloading file. Please wait...");
					mProgressDialog.setIndeterminate(false);
					mProgressDialog.setMax(100);
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDialog.setCancelable(true);

					final DownloadEffect dthread = new DownloadEffect(
							parentActivity, markdownload,
							mProgressDialog, AppUtil
									.getURL_SEVER_EFFECT_DATA(item.linkVideo),
							item.linkVideo);
					dthread.execute();
					mProgressDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									// A dismissal while isFinish() is still false counts as a
									// cancel: the download is stopped and the path
									// get_Path_Effect_Video() + "/" + item.icon is deleted.
									if (!dthread.isFinish()) {
										Toast.makeText(
												parentActivity,
												"Download Canceled",
												Toast.LENGTH_SHORT).show();
										dthread.cancelDow();

										Util.deleteDir(new File(AppUtil
												.get_Path_Effect_Video()
												+ "/" + item.icon));

									}
								}
							});

				} else {
					// An item with length 0 is ignored; any other length is applied to the video
					// and kept as VIDEO_INFOR_CONTAIN.effectItem.
					if (item.lenght == 0) {

					} else {

						parentActivity.addEffectToVideo(item);
						parentActivity.VIDEO_INFOR_CONTAIN.effectItem = item;
					}
				}
			}
		});

	}
}
