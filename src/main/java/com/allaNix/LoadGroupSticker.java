package com.allaNix;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allaNix.fragment.AdapterList;
import com.allaNix.ladyload.JSONParser;
import com.allaNix.lib.InforListNew;
import com.allaNix.lib.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the sticker group list and appends only the groups whose icon_style.png is not already
 * on disk to the caller's list. The result is passed through the static adsList, so two tasks
 * running at once overwrite each other's rows.
 */
public class LoadGroupSticker extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();
 
	ArrayList<InforListNew>	list;
	
	ThemeLibrarySticker parentActivity;
 
 
	View lv;

	boolean show;
	AdapterList adapterList;
	
	// JSONArray
	JSONArray table_ads = null;

	public LoadGroupSticker(ThemeLibrarySticker parentActivity,
			AdapterList adapterList, ArrayList<InforListNew> list, View lv, boolean show) {
		this.parentActivity = parentActivity;
		this.lv = lv;
		this.adapterList = adapterList;
		this.list = list;
		this.show=show;
		// url_all_products is static, so building another instance of this class changes the URL
		// for any task not yet started.
		url_all_products = AppUtil.getURL_SEVER_GROUP_STICKER_PHP();
		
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
			// A failed request leaves adsList empty, so onPostExecute returns without touching the
			// UI.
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
					String style = c.getString(TAG_STYLE);
					String name = c.getString(TAG_NAME);
					// Each getString throws JSONException if the key is absent, and that ends the
					// loop, keeping only the rows already added.
					String link = c.getString(tag_LINK);
					
					// Check ton tai chua
					if (!Util.checkExitFile(AppUtil.getPath_Main_Sticker()+"/"+style+"/icon_style.png")) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_PID, id);
						map.put(TAG_ICON, icon);
						map.put(TAG_STYLE, "" + style);
						map.put(TAG_NAME, "" + name);
						map.put(tag_LINK, "" + link);

						// adding HashList to ArrayList
						adsList.add(map);
					}
				}
			} else {
				// no products found; toasts must be shown on the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Any success value other than 1 shows this toast, and adsList stays
						// empty.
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

	@SuppressWarnings("deprecation")
	protected void onPostExecute(String file_url) {

		try {

			// An empty result returns before show is checked, so no feedback is given to the user.
			if (adsList.size() == 0) {
				return;
			}
			// updating UI from Background Thread
			if (show) {
				
				if (adsList.size() == 0) {
					return;
				}
				lv.setVisibility(View.VISIBLE);
				/**
				 * Updating parsed JSON data into the list
				 * */				

				String[] listicon = new String[adsList.size()];

				String[] listlink = new String[adsList.size()];

				for (int i = 0; i < adsList.size(); i++) {
					listicon[i] = adsList.get(i).get(TAG_ICON);

					listlink[i] = adsList.get(i).get(tag_LINK);

					// The list is filled in the same order as the server array, skipping groups
					// that are already downloaded.
					list.add(new InforListNew(listicon[i],adsList.get(i).get(TAG_STYLE),adsList.get(i).get(TAG_NAME),listlink[i]));
					// The adapter is notified after every single row. Moving this below the loop
					// would give one refresh instead.
					adapterList.notifyDataSetChanged();
				}
			
			}

		} catch (Exception e) {
		}
	}

	/**
	 * This is static and replaced in doInBackground, so it only holds the most recent run's
	 * results.
	 */
	public static ArrayList<HashMap<String, String>> adsList;

	private static String url_all_products;

	// JSON Node names
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_group_sticker";
	public static final String TAG_PID = "id";
	public static final String TAG_ICON = "icon";
	public static final String TAG_STYLE = "style";
	public static final String TAG_NAME = "name";
	public static final String tag_LINK = "link";

}
