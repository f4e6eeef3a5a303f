package com.allaNix;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.allaNix.ladyload.JSONParser;
import com.allaNix.lib.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the music list and adds the links of tracks not yet saved to ListMusicActivity.arrayMusic.
 */
public class LoadInforMusic extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();

	Activity context;
	ListView lv;

	FrameLayout layoutLoad;
	boolean show;
	/**
	 * 0 means the server was not reached, 1 means it answered, and 2 means the JSON could not be
	 * parsed. These choose the toast shown in onPostExecute.
	 */
	int flag = 0;
	// JSONArray
	JSONArray table_ads = null;

	/**
	 * This constructor leaves lv null and show false, so only the result toasts are shown.
	 */
	public LoadInforMusic(Activity activity) {
		this.context = activity;
		url_all_products = AppUtil.getURL_SEVER_MUSIC_PHP();
	}

	public LoadInforMusic(Activity activity, ListView lv, FrameLayout layoutLoad,
			boolean show) {
		this.context = activity;
		this.lv = lv;
		this.layoutLoad = layoutLoad;
		this.show = show;
		url_all_products = AppUtil.getURL_SEVER_MUSIC_PHP();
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
			// A null response leaves flag at 0, which leads to the "Can't Connect Internet!"
			// toast.
			return "";
		}
		Log.d("All Products: ", json.toString());
		try {
			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);
			int i = 0;
			if (success == 1) {
				// the server answered: an empty list now means nothing new
				flag = 1;
				// products found
				// Getting Array of Products
				table_ads = json.getJSONArray(TAG_TABLE_ADS);

				// looping through All Products
				for (i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);
					// Storing each json item in variable
					String id = c.getString(TAG_PID);
					String link = c.getString(TAG_LINK);

					String folderAuthor = AppUtil.get_Path_Music();
					// The folder is created for each entry so the existence check looks in a real
					// directory.
					Util.createDirIfNotExists(folderAuthor);
					// Check ton tai chua
					if (!Util.checkExitFile(AppUtil.get_Path_Music(link))) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						// adding each child node to HashMap key => value
						map.put(TAG_PID, id);
						map.put(TAG_LINK, link);
						// adding HashList to ArrayList
						adsList.add(map);
					}

				}
			} else {
				// no products found
				flag = 1;
			}
		} catch (JSONException e) {
			flag = 2;
			e.printStackTrace();
		}

		return null;
	}

	protected void onPostExecute(String file_url) {

		try {
			if(adsList.size()==0){
				if(flag==0){
					Toast.makeText(context, "Can't Connect Internet!",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, "No New Item!",Toast.LENGTH_SHORT).show();
				}
			}

			// updating UI from Background Thread
			if (show) {
				if (adsList.size() == 0) {
					return;
				}
				lv.setVisibility(View.VISIBLE);
				/**
				 * Updating parsed JSON data into ListView
				 * */
				String[] listicon = new String[adsList.size()];
				String[] listlink = new String[adsList.size()];
				for (int i = 0; i < adsList.size(); i++) {
					listlink[i] = adsList.get(i).get(TAG_LINK);
					// Links are added to a static list shared through ListMusicActivity, and the
					// adapter is then notified once.
					ListMusicActivity.arrayMusic.add(listlink[i]);
				}
				ListMusicActivity.adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
		}
	}

	// JSON Node names
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_music";
	public static final String TAG_PID = "id";
	public static final String TAG_LINK = "link";

	// Variable
	private static String url_all_products;

	/**
	 * This is static and replaced at the start of every run, so concurrent tasks share it.
	 */
	public static ArrayList<HashMap<String, String>> adsList;

}
