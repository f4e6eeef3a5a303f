package com.allaNix.ladyload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.allaNix.AppUtil;
import com.bumptech.glide.Glide;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shown on leaving the menu: the server's other apps, one row each (a tap opens its link), and
 * an Exit button that leaves the app.
 */
public class AllProductsActivity extends Activity {
	LinearLayout listApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.WHITE);
		ScrollView scroll = new ScrollView(this);
		listApps = new LinearLayout(this);
		listApps.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(listApps);
		root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
		Button exit = new Button(this);
		exit.setText("Exit");
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAffinity();
			}
		});
		root.addView(exit, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		new LoadApps().execute();
	}

	class LoadApps extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return new JSONParser().makeHttpRequest(AppUtil.getURL_SEVER_ADS_ICON_PHP(), "GET",
					new ArrayList<NameValuePair>());
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (isFinishing() || json == null || json.optInt("success") != 1)
				return;
			JSONArray apps = json.optJSONArray("table_ads");
			int size = getResources().getDisplayMetrics().widthPixels / 4;
			for (int i = 0; apps != null && i < apps.length(); i++) {
				JSONObject app = apps.optJSONObject(i);
				final String link = app.optString("link");
				ImageView icon = new ImageView(AllProductsActivity.this);
				icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				Glide.with(AllProductsActivity.this)
						.load(AppUtil.getURL_SEVER_ADS_ICON_DATA(app.optString("icon"))).into(icon);
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
					}
				});
				listApps.addView(icon);
			}
		}
	}
}
