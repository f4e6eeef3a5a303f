/*
 * Fetches a border catalogue from the server in the background and fills a grid list with the
 * entries whose file is not yet on disk. doInBackground requests the URL stored by the constructor
 * and keeps each such row as a map of strings in adsList. onPostExecute then runs on the UI
 * thread: it calls DialogLoading.dimissedDialog, turns each map into an InforBorder with float
 * sizes and appends it to the caller's listData. Finally it notifies ThemeActivity.adapter.
 */
package com.allaNix;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.allaNix.fragment.InforBorder;
import com.allaNix.ladyload.JSONParser;
import com.allaNix.lib.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadInforBorder extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();
 
	Activity	context;
	ArrayList<InforBorder>	listData;
 
 
	GridView lv;

	boolean show;

	
	// JSONArray
	JSONArray table_ads = null;

	public LoadInforBorder(Activity parentActivity,
			ArrayList<InforBorder> listData, GridView lv, boolean show) {
		this.context = parentActivity;
		this.lv = lv;
		this.show=show;
		this.listData = listData;
		// The URL field is static, so constructing any later instance overwrites the URL that an
		// earlier, not yet run instance will request.
		url_all_products = AppUtil.getURL_SEVER_THEME_PHP();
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
			// On a null response adsList stays empty, so onPostExecute shows "No New Item!" and
			// adds nothing.
			return "";
		}
		Log.d("All Products: ", json.toString());
		try {
			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);
			int i = 0;
			// Any success value other than 1 leaves adsList empty and shows no error toast.
			if (success == 1) {
				// products found
				// Getting Array of Products
				table_ads = json.getJSONArray(TAG_TABLE_ADS);
				String package_name = context.getPackageName();
				String filer_path = Environment.getExternalStorageDirectory()
						.getPath();

				// looping through All Products
				for (i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);

					// Storing each json item in variable
					String id = c.getString(TAG_PID);

					String icon = c.getString(TAG_ICON);
					String link = c.getString(TAG_LINK);

					String size_w = c.getString(TAG_SIZE_W);
					String size_h = c.getString(TAG_SIZE_H);
					String pad_x = c.getString(TAG_PAD_X);
					String pad_y = c.getString(TAG_PAD_Y);
					
					// Runs for every row, before the existence test below; a row is kept only when
					// get_Path_Border_Theme(link) does not exist yet, so borders already on disk
					// are not offered again.
					AppUtil.createAllFolderIfNotExit();
					


					// Check ton tai chua
					if (!Util.checkExitFile(AppUtil.get_Path_Border_Theme(link))) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_PID, id);
						map.put(TAG_ICON, icon);
						map.put(TAG_LINK, link);

						map.put(TAG_SIZE_W, ""+size_w);
						map.put(TAG_SIZE_H,""+ size_h);
						map.put(TAG_PAD_X, ""+pad_x);
						map.put(TAG_PAD_Y,""+ pad_y);

						// adding HashList to ArrayList
						adsList.add(map);
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException, such as a row missing one of the keys, ends the loop; rows parsed
			// before it stay in adsList and are still shown.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * After completing background task Dismiss the progress dialog **
	 * */
	@SuppressWarnings("deprecation")
	protected void onPostExecute(String file_url) {
		// dismiss the dialog after getting all products

		try {
			// Runs before the empty check, so the loading dialog is closed even when nothing new
			// arrived.
			DialogLoading.dimissedDialog();
			if(adsList.size()==0){
				Toast.makeText(context, "No New Item!",Toast.LENGTH_SHORT).show();
			}

			// updating UI from Background Thread
			if (show) {
				
				// The toast above does not return, so this check is what keeps an empty result
				// from making the grid visible.
				if (adsList.size() == 0) {
					return;
				}
				lv.setVisibility(View.VISIBLE);
				/**
				 * Updating parsed JSON data into GridView
				 * */
				String[] listicon = new String[adsList.size()];
				String[] listsize_w = new String[adsList.size()];
				String[] listsize_h = new String[adsList.size()];
				String[] listpad_x = new String[adsList.size()];
				String[] listpad_y = new String[adsList.size()];
				String[] listlink = new String[adsList.size()];

				// Each map becomes one InforBorder; a row with size_w "120", size_h "80", pad_x
				// "10" and pad_y "5" gives InforBorder(link, icon, 120f, 80f, 10f, 5f).
				for (int i = 0; i < adsList.size(); i++) {
					listlink[i] = adsList.get(i).get(TAG_LINK);
					listicon[i] = adsList.get(i).get(TAG_ICON);

					listsize_w[i] = adsList.get(i).get(TAG_SIZE_W);
					listsize_h[i] = adsList.get(i).get(TAG_SIZE_H);
					listpad_x[i] = adsList.get(i).get(TAG_PAD_X);
					listpad_y[i] = adsList.get(i).get(TAG_PAD_Y);

					// A row with a non-numeric size, such as "", is left out.
					try {
					float size_w = Float.parseFloat(listsize_w[i]);
					float size_h = Float.parseFloat(listsize_h[i]);
					float pad_x =  Float.parseFloat(listpad_x[i]);
					float pad_y = Float.parseFloat(listpad_y[i]);

					InforBorder infor = new InforBorder(listlink[i],
							listicon[i], size_w, size_h, pad_x, pad_y);

					listData.add(infor);
					} catch (NumberFormatException e) {
					}
				}
				// Only ThemeActivity's static adapter is notified, so the rows added to listData
				// reach the grid only through that adapter.
				ThemeActivity.adapter.notifyDataSetChanged();
			
			}

		} catch (Exception e) {
		}
	}

	/**
	 * An instance field, filled on the worker thread in doInBackground and read in onPostExecute,
	 * which AsyncTask runs only after doInBackground returns.
	 */
	public ArrayList<HashMap<String, String>> adsList;

	private static String url_all_products;

	// JSON Node names
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_theme_slideshow_2018";
	public static final String TAG_PID = "id";
	public static final String TAG_ICON = "icon";
	public static final String TAG_LINK = "link";
	public static final String TAG_SIZE_W = "size_w";
	public static final String TAG_SIZE_H = "size_h";
	public static final String TAG_PAD_X = "pad_x";
	public static final String TAG_PAD_Y = "pad_y";

}
