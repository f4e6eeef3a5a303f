package com.allaNix.ladyload;

import com.allaNix.lib.Util;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Reads one JSON object from the server.
 */
public class JSONParser {

	public JSONParser() {
	}

	/**
	 * Requests url with the params as its query string and parses the body as one JSON object;
	 * null on any network, HTTP or parse failure.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection con = null;
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				query.append(query.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			if (query.length() > 0)
				url += (url.contains("?") ? "&" : "?") + query;
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(method);
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			if (con.getResponseCode() >= 400)
				return null;
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			Util.copyAndClose(con.getInputStream(), body);
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}
