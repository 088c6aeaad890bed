package com.daltetro.wildcowboys.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the score server with the params URL-encoded in the query string, and returns
 * the reply as JSON, or null when the server can't be reached or the reply isn't JSON.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				query.append(query.length() == 0 ? "?" : "&");
				query.append(encode(param.getName())).append('=').append(encode(param.getValue()));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					reply.write(buffer, 0, n);
				return new JSONObject(reply.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
