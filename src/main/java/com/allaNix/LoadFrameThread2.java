package com.allaNix;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.allaNix.fragment.InforBorder;
import com.allaNix.ladyload.JSONParser;
import com.allaNix.lib.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same as LoadFrameThread, but reads another table and keeps only rows whose "style" equals the
 * style given to the constructor.
 */
public class LoadFrameThread2 extends AsyncTask<String, String, String>
{
	JSONParser jParser = new JSONParser();
	String style;
	ArrayList<InforBorder> listItemFrame;

	// JSON Node names
	public static final String TAG_TABLE_ADS = "table_theme_music_editor_pip_2";
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_PID = "id";
	public static final String TAG_ICON = "icon";
	public static final String TAG_LINK = "link";
	public static final String TAG_SIZE_W = "size_w";
	public static final String TAG_SIZE_H = "size_h";
	public static final String TAG_PAD_X = "pad_x";

	public static final String TAG_PAD_Y = "pad_y";
	public static final String TAG_PAD_STYLE = "style";
	private static String url_all_products;
	// products JSONArray
	JSONArray table_ads = null;
	public ArrayList<HashMap<String, String>> adsList;

	Activity context;

	public LoadFrameThread2(Activity context, String style, String url, ArrayList<InforBorder> listItemFrame)
	{
		this.context = context;
		// this.style is the requested style; a local variable of the same name in the loop holds
		// the row's style.
		this.style = style;
		this.listItemFrame = listItemFrame;
		url_all_products  = url;
	}


	/**
	 * getting All products from url
	 */

	protected String doInBackground(String... args)
	{
		// Building Parameters
		try
		{
			adsList = new ArrayList<HashMap<String, String>>();
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest(url_all_products, "GET", params);

			if (json == null) return "";

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// Checking for SUCCESS TAG
			int success = json.getInt(TAG_SUCCESS);

			
			if (success == 1) {
				// products found
				// Getting Array of Products
				table_ads = json.getJSONArray(TAG_TABLE_ADS);
				
				String namePackHon_p = context.getPackageName();
				
				// looping through All Products
				for (int i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);

					
					// Storing each json item in variable
					String id = c.getString(TAG_PID);
					String icon = c.getString(TAG_ICON);
					
					String link = c.getString(TAG_LINK);
					String size_w = c.getString(TAG_SIZE_W);
					String size_h = c.getString(TAG_SIZE_H);
					String pad_x = c.getString(TAG_PAD_X);
					String pad_y = c.getString(TAG_PAD_Y);
					// A row missing the "style" key throws and ends the loop, discarding later
					// rows but keeping the ones already collected.
					String style = c.getString(TAG_PAD_STYLE);
					
					
					//check existFile in Library
					AppUtil.createAllFolderIfNotExit();
					// Frames whose file already exists are skipped before the style check, so
					// already downloaded frames never appear twice.
					if (Util.checkExitFile(AppUtil.get_Path_Border_Theme(link))) {
						continue; // exist File => no add
					}
					else
					{
						// creating new HashMap
						
						if(style.equals(this.style))
						{

							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put(TAG_PID, id);
							map.put(TAG_ICON, icon);

							map.put(TAG_LINK, link);
							map.put(TAG_SIZE_W, ""+size_w);
							map.put(TAG_SIZE_H, ""+size_h);
							map.put(TAG_PAD_X, ""+pad_x);
							map.put(TAG_PAD_Y, ""+pad_y);
							map.put(TAG_PAD_STYLE, ""+style);

							// adding HashList to ArrayList
							adsList.add(map);
						}
					}
				}
			} else {
				// This runs on the background thread, where showing a Toast can throw; the outer
				// catch then swallows it.
				Toast.makeText(context, "Load Error", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * After completing background task add the new frames to the list
	 * **/
	protected void onPostExecute(String style)
	{
		
		
		// An empty list means no new frames for this style, or a failed response.
		if(adsList.size()==0)
		{
			Toast.makeText(context, "Update Soon!. Please comeback A few days!", Toast.LENGTH_SHORT).show();
		}
		
		if(adsList.size()==0) 
		return;
		
		for (int i = 0; i < adsList.size(); i++) 
		{
			String link = adsList.get(i).get(TAG_LINK);
			
			String icon = adsList.get(i).get(TAG_ICON);
			// Sizes and paddings are parsed here; a row with an empty or non-numeric one is
			// left out.
			try {
			float size_w = Float.parseFloat(adsList.get(i).get(TAG_SIZE_W));
			float size_h = Float.parseFloat(adsList.get(i).get(TAG_SIZE_H));
			float pad_x = Float.parseFloat(adsList.get(i).get(TAG_PAD_X));
			float pad_y = Float.parseFloat(adsList.get(i).get(TAG_PAD_Y));



			InforBorder inforBorder = new InforBorder(link, icon, size_w, size_h, pad_x, pad_y);
			
			listItemFrame.add(inforBorder);
			// Updates ListFrameActivity's static adapter, which must already exist.
			ListFrameActivity.adapterFrame.notifyDataSetChanged();
			} catch (NumberFormatException e) {
			}
		}
		
	}

}
