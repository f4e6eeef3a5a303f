package com.allaNix;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.allaNix.fragment.InforBorder;
import com.allaNix.ladyload.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like LoadInforBorder, but every entry is kept whether or not it is downloaded, and each one
 * carries a lock value.
 */
public class LoadInforBorderAni extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();

	Activity context;
	ArrayList<InforBorder> listData;

	GridView lv;
	boolean show;

	// JSONArray
	JSONArray table_ads = null;

	public LoadInforBorderAni(Activity parentActivity,
			ArrayList<InforBorder> listData, GridView lv, boolean show) {
		this.context = parentActivity;
		this.lv = lv;
		this.show = show;
		this.listData = listData;
		// The URL is stored in a static field shared with every other instance of this class.
		url_all_products = AppUtil.getURL_SEVER_THEME_LIB_ANI_PHP();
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

					String lock = c.getString(TAG_LOCK);

					// This is called once for each entry even though its argument never changes.
					AppUtil.createAllFolderIfNotExit();

					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();

					// adding each child node to HashMap key => value
					map.put(TAG_PID, id);
					map.put(TAG_ICON, icon);
					map.put(TAG_LINK, link);

					// The lock value is stored as a string and passed to InforBorder as it is.
					map.put(TAG_LOCK, "" + lock);

					// adding HashList to ArrayList
					adsList.add(map);

				}
			} else {
				// no products found; toasts must be shown on the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Only success values other than 1 reach here. On a null response adsList
						// is just left empty.
						Toast.makeText(context, "Load Error", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		} catch (JSONException e) {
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
			// The dialog is dismissed before any early return so the spinner never remains on
			// screen.
			DialogLoading.dimissedDialog();
			if (adsList.size() == 0) {
				Toast.makeText(context, "No New Item!", Toast.LENGTH_SHORT)
						.show();
			}

			// updating UI from Background Thread
			if (show) {

				if (adsList.size() == 0) {
					return;
				}
				lv.setVisibility(View.VISIBLE);
				/**
				 * Updating parsed JSON data into GridView
				 * */
				String[] listicon = new String[adsList.size()];
				String[] listlink = new String[adsList.size()];
				String[] listlock = new String[adsList.size()];
				for (int i = 0; i < adsList.size(); i++) {
					listlink[i] = adsList.get(i).get(TAG_LINK);
					listicon[i] = adsList.get(i).get(TAG_ICON);
					listlock[i] = adsList.get(i).get(TAG_LOCK);

					InforBorder infor = new InforBorder(listlink[i],
							listicon[i], 0, 0, 0, 0, listlock[i]);

					listData.add(infor);
				}
				// The static ThemeAniActivity.adapter must be the adapter that backs listData.
				ThemeAniActivity.adapter.notifyDataSetChanged();

			}

		} catch (Exception e) {
		}
	}

	public ArrayList<HashMap<String, String>> adsList;

	private static String url_all_products;

	// JSON Node names
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_lib_animator_slideshow2018";
	public static final String TAG_PID = "id";
	public static final String TAG_ICON = "icon";
	public static final String TAG_LINK = "link";
	public static final String TAG_LOCK = "lock";

}
