package com.allaNix;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.allaNix.fragment.InforStyle;
import com.allaNix.ladyload.JSONParser;
import com.allaNix.lib.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the style list off the UI thread and appends to listItemFrame only the entries whose
 * icon file is not yet on disk.
 */
public class LoadStyleThread extends AsyncTask<String, String, String> {
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	/**
	 * Filled in doInBackground and read in onPostExecute; each map holds the id, icon, link and
	 * style of one entry.
	 */
	public ArrayList<HashMap<String, String>> adsList;
	// url to get the style list
	private static String url_all_products;

	// styles JSONArray
	JSONArray table_ads = null;

	// ALL JSON node names
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_style_frame_editor_gobal";
	public static final String TAG_PID = "id";
	public static final String TAG_ICON = "icon";
	public static final String TAG_LINK = "link";
	public static final String TAG_STYLE = "style";
	Activity context;
	ArrayList<InforStyle> listItemFrame;

	public LoadStyleThread(Activity avt, ArrayList<InforStyle> listItemFrame)

	{
		super();
		this.context = avt;
		this.listItemFrame = listItemFrame;
		// Static field, so each new instance overwrites the URL for every instance.
		url_all_products = AppUtil.getURL_SEVER_STYLE_PHP();

	}

	@Override
	protected String doInBackground(String... args) {
		adsList = new ArrayList<HashMap<String, String>>();

		// Building Parameters
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// getting JSON string from URL
		JSONObject json = jParser.makeHttpRequest(url_all_products, "GET",
				params);

		// A failed request returns "" before the JSON is parsed; adsList is already an empty list,
		// so onPostExecute shows "No New Item!".
		if (json == null) {
			return "";
		}

		// Check your log cat for JSON reponse
		Log.d("All Products: ", json.toString());

		try {
			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);

			// Any other value of success leaves adsList empty, with no error reported.
			if (success == 1) {
				// styles found
				// Getting Array of styles
				table_ads = json.getJSONArray(TAG_TABLE_ADS);

				String namepackage = context.getPackageName();
				// looping through all styles
				for (int i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);

					// Storing each json item in variable
					String id = c.getString(TAG_PID);
					String icon = c.getString(TAG_ICON);
					String link = c.getString(TAG_LINK);
					String style = c.getString(TAG_STYLE);

					{
						// The style icon folder must exist before its files are checked below.
						AppUtil.createAllFolderIfNotExit();

						// An entry whose icon file already exists is skipped, so only new styles
						// reach the list.
						if (Util.checkExitFile(AppUtil.getPath_Style_icon() + "/" + icon)) // icon already present
						{

						} else {
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key =>
							// value
							map.put(TAG_PID, id);
							map.put(TAG_ICON, icon);
							map.put(TAG_LINK, link);
							map.put(TAG_STYLE, style);

							// adding HashList to ArrayList
							adsList.add(map);
						}

					}

				}

			}

		} catch (JSONException e) {
			// A missing key or a bad type stops the loop; entries added before the failure are
			// still shown.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String file_url) {
		// updating UI after the background work

		if (adsList.size() == 0) {
			// Shown both when nothing is new and when the request or parsing failed.
			Toast.makeText(context, "No New Item!", Toast.LENGTH_SHORT).show();
		}
		if (adsList.size() != 0)
			for (int i = 0; i < adsList.size(); i++) {
				String link = adsList.get(i).get(
						LoadStyleThread.TAG_LINK);
				String icontemp = adsList.get(i).get(
						LoadStyleThread.TAG_ICON);
				String style = adsList.get(i).get(
						LoadStyleThread.TAG_STYLE);
				// The id is stored in the map but not passed on to InforStyle.
				InforStyle item = new InforStyle(style, link, icontemp); // Adding new item to the List

				// Runs on the UI thread, so the shared list and the adapter can be changed here.
				listItemFrame.add(item);
				// because list event create after server progress call,so we
				// add to it and update
				ListStyleFrameActivity.adapterFrame.notifyDataSetChanged();
			}

	}
}
