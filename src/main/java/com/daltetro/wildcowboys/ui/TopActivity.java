/*
 * Shows an online leaderboard and lets the player post their best score. Each resume with a
 * network runs Top, which fetches the list from the score server and shows it through
 * ScoreAdapter. The share button opens a name dialog whose OK runs Share. Share sends the id,
 * name, best score and the device's ANDROID_ID, stores the returned player id with the name in the
 * MY_PREFS preferences, then fetches the list again. A progress overlay covers the screen while a
 * task runs, and the success field carries each task's result from the background thread to
 * onPostExecute.
 */
package com.daltetro.wildcowboys.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.adapters.ScoreAdapter;
import com.daltetro.wildcowboys.json.JSONParser;
import com.daltetro.wildcowboys.tables.Player;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopActivity extends Activity {

	Player player;
	
	View view;
	Dialog dialog;
	Button buttonShare;
	ListView listView;

	Typeface type;
	RelativeLayout relativeLayoutProgress;

	ArrayList<Player> players;
	private ScoreAdapter scoreAdapter;

	/**
	 * Each task resets this to -1 in doInBackground and sets it from the reply's success key; only
	 * 1 counts as accepted.
	 */
	int success = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top);

		// These values are replaced at once by loadPlayer.
		player = new Player("0", "", "0");
		
		type = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

		loadPlayer();

		listView = findViewById(R.id.listView);
		buttonShare = findViewById(R.id.buttonShare);
		buttonShare.setTypeface(type);
		relativeLayoutProgress = findViewById(R.id.relativeLayoutProgress);
		relativeLayoutProgress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swallows clicks while the progress overlay is shown
			}
		});

		buttonShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog(1).show();
			}
		});

	}

	/**
	 * Missing keys give id "0", an empty name and score 0; bestScore is read here but never
	 * written by this class.
	 */
	public void loadPlayer() {
		SharedPreferences prefs = getSharedPreferences("MY_PREFS",
				Context.MODE_PRIVATE);
		player.playerId = prefs.getString("playerId", "0");
		player.playerName = prefs.getString("playerName", "");
		player.playerScore = String.valueOf(prefs.getInt("bestScore", 0));
	}

	/**
	 * Writes only id and name; commit blocks until the preferences are stored.
	 */
	public void savePlayer() {
		SharedPreferences prefs = getSharedPreferences("MY_PREFS",
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("playerId", player.playerId);
		editor.putString("playerName", player.playerName);
		editor.commit();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog adb = new Dialog(this, R.style.ThemeDialog);
		adb.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (id == 1) {
			view = getLayoutInflater().inflate(
					R.layout.dialog_share, null);
			Button buttonOk = view.findViewById(R.id.buttonOk);
			final EditText editTextName = view.findViewById(R.id.editTextName);
			buttonOk.setTypeface(type);
			editTextName.setTypeface(type);
			editTextName.setText(player.playerName);
			editTextName.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touching the field removes the error background that an empty OK sets.
					editTextName.setBackgroundResource(R.drawable.shape_2);
					return false;
				}
			});
			buttonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only an empty string is refused; a name of spaces passes.
					if ("".equals(editTextName.getText().toString())) {
						editTextName.setBackgroundResource(R.drawable.shape_3);
					} else {
						// The new name is held in memory only; savePlayer stores it after the
						// server accepts the share.
						TopActivity.this.player.playerName = editTextName
								.getText().toString();
						dialog.dismiss();
						new Share().execute();
					}
				}
			});
		}
		adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adb.setContentView(view);
		adb.setCanceledOnTouchOutside(false);
		dialog = adb;
		return dialog;
	}

	/**
	 * True whenever Android reports an active network, whether or not it is connected yet.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	protected void createToast(String text) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast, null);
		TextView text1 = layout.findViewById(R.id.textView1);
		text1.setTypeface(type);
		text1.setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 8);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// With no network nothing is fetched, no toast is shown and the list is left as it was.
		if (isNetworkAvailable()) {
			new Top().execute();
		}

	}

	class Top extends AsyncTask<String, String, ArrayList<Player>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			relativeLayoutProgress.setVisibility(View.VISIBLE);
			// Cleared on the UI thread before doInBackground fills it.
			players = new ArrayList<Player>();
		}

		@Override
		protected ArrayList<Player> doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.makeHttpRequest(
					"http://scores.example/wildcowboys/top.php", "GET", params);
			try {
				// Reset before parsing, so a null reply or a missing key leaves -1.
				success = -1;
				if (json != null)
					success = json.getInt("success");
				if (success == 1) {
					JSONArray playersJSONArray = json.getJSONArray("response1");
					// A row missing a key throws and ends the loop: with three rows and the second
					// lacking player_name, one player is kept and success stays 1.
					for (int i = 0; i < playersJSONArray.length(); i++) {
						JSONObject c = playersJSONArray.getJSONObject(i);
						players.add(new Player(c.getString("player_id"), c.getString("player_name"), c.getString("player_score")));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return players;
		}

		@Override
		protected void onPostExecute(ArrayList<Player> players) {
			relativeLayoutProgress.setVisibility(View.GONE);
			// Success with rows shows the list, success with none shows "PLAYERS NOT FOUND", and
			// anything else, including no reply, shows the not-connected toast.
			if (success == 1) {
				if (players.size() > 0) {
					scoreAdapter = new ScoreAdapter(
							getApplicationContext(), players);
					listView.setAdapter(scoreAdapter);
				} else {
					createToast("PLAYERS NOT FOUND");	
				}
			} else {
				createToast("SORRY, NOT CONNECTED");
			}
		}
	}

	class Share extends AsyncTask<String, String, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			relativeLayoutProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// On a first share the id is the default "0"; the reply's player_id replaces it in
			// onPostExecute.
			params.add(new BasicNameValuePair("player_id", player.playerId));
			params.add(new BasicNameValuePair("player_name", player.playerName));
			params.add(new BasicNameValuePair("player_score", player.playerScore));
			// Sends the device's ANDROID_ID setting alongside the player fields.
			params.add(new BasicNameValuePair("android_id", Settings.Secure
					.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.makeHttpRequest(
					"http://scores.example/wildcowboys/share.php", "GET", params);
			try {
				success = -1;
				if (json != null)
					success = json.getInt("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// A null reply means no response, success other than 1 means the server refused, and
			// only success 1 saves and refreshes.
			if (json != null) {
				if (success == 1) {
					try {
						// If player_id is missing the old id is kept, yet the toast still says OK
						// and the player is saved.
						player.playerId = json.getString("player_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					relativeLayoutProgress.setVisibility(View.GONE);
					createToast("OK");
					savePlayer();
					// Fetches the list again so the posted score can appear.
					new Top().execute();
				} else {
					relativeLayoutProgress.setVisibility(View.GONE);
					createToast("TRY AGAIN");
				}
			} else {
				relativeLayoutProgress.setVisibility(View.GONE);
				createToast("SORRY, NOT CONNECTED");
			}
		}
	}

}
