/*
 * Tests TopActivity's score table and score sharing against a ScoreServer that the JVM reaches as
 * its HTTP proxy, so the app's requests go to the server whatever host they name. AsyncTasks run
 * on a PausedExecutorService, so each request waits until answer runs it and idles the main looper
 * to hand the reply to the activity. otherPlayer adds rows through the same JSONParser the app
 * uses. The player's id and best score are kept in the "MY_PREFS" preferences.
 */
package com.daltetro.wildcowboys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.game.Game;
import com.daltetro.wildcowboys.game.GameDriver;
import com.daltetro.wildcowboys.game.ShadowGameSurface;
import com.daltetro.wildcowboys.json.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

/**
 * The score table and sharing a score, against the score server stand-in, reached as the JVM's
 * HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = ShadowGameSurface.class)
public class TopTest {

	ScoreServer server;
	PausedExecutorService background = new PausedExecutorService();
	Context context = RuntimeEnvironment.getApplication();
	TopActivity top;
	ListView list;
	View progress;

	@Before
	public void startServer() throws Exception {
		// The port the server listens on is read back with port() and set as the proxy port.
		server = new ScoreServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Every AsyncTask the app starts is queued on background and runs only when runAll is
		// called.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopServer() {
		server.stop();
		// shutdownNow drops any request that no test answered.
		background.shutdownNow();
	}

	void open(Intent intent) {
		top = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
		list = (ListView) top.findViewById(R.id.listView);
		progress = top.findViewById(R.id.relativeLayoutProgress);
	}

	/** Lets the pending request reach the server and hands its reply to the activity. */
	void answer() {
		// The progress view is visible while a request is pending.
		assertEquals(View.VISIBLE, progress.getVisibility());
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
	}

	TextView cell(int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	Dialog share(String name) {
		top.findViewById(R.id.buttonShare).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (name != null)
			((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
		dialog.findViewById(R.id.buttonOk).performClick();
		return dialog;
	}

	/**
	 * With player_id "0", each call adds a player; the ids the tests expect show the server
	 * numbering them 1, 2 and so on, in order.
	 */
	static void otherPlayer(String name, String score) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("player_id", "0"));
		params.add(new BasicNameValuePair("player_name", name));
		params.add(new BasicNameValuePair("player_score", score));
		new JSONParser().makeHttpRequest("http://scores.example/wildcowboys/share.php", "GET", params);
	}

	/**
	 * The saved game is loaded first, so earn builds on the coins already saved.
	 */
	void bestScore(int score) {
		Game game = new Game(context);
		game.loadGame();
		GameDriver.earn(game, score, game.playCoins);
	}

	@Test
	public void theTopButtonShowsTheTableBestFirstWithThePlayersRowInYellow() throws Exception {
		otherPlayer("Bob", "12");
		otherPlayer("Al", "30");
		// Bob, added first, has id 1, so Bob's row is the player's own.
		context.getSharedPreferences("MY_PREFS", 0).edit().putString("playerId", "1").commit();
		GameDriver driver = new GameDriver();
		try {
			driver.tapTop();
			Intent intent = shadowOf(driver.controller.get()).getNextStartedActivity();
			assertEquals(TopActivity.class.getName(), intent.getComponent().getClassName());
			driver.controller.pause();
			open(intent);
			answer();
		} finally {
			driver.finish();
		}
		// Rows come best score first: Al's 30 above Bob's 12. Other players' rows are white and
		// the player's row is yellow.
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(2, list.getCount());
		assertEquals("1. Al", cell(0, R.id.textViewName).getText().toString());
		assertEquals("30", cell(0, R.id.textViewScore).getText().toString());
		assertEquals(Color.WHITE, cell(0, R.id.textViewName).getCurrentTextColor());
		assertEquals("2. Bob", cell(1, R.id.textViewName).getText().toString());
		assertEquals(Color.YELLOW, cell(1, R.id.textViewScore).getCurrentTextColor());
	}

	@Test
	public void anEmptyTableOrNoServerIsSaid() {
		open(null);
		answer();
		assertEquals("PLAYERS NOT FOUND", toast());
		// With the server stopped, the same request fails, and the toast says it is not connected.
		server.stop();
		open(null);
		answer();
		assertEquals("SORRY, NOT CONNECTED", toast());
	}

	@Test
	public void sharingSendsTheBestScoreKeepsThePlayersIdAndUpdatesItsRow() {
		otherPlayer("Al", "20");
		bestScore(30);
		open(null);
		answer();
		// The dialog closes and the share waits as a request; after its answer the player is given
		// id 2, since Al is 1.
		Dialog dialog = share("Cid");
		assertFalse(dialog.isShowing());
		answer();
		assertEquals("OK", toast());
		assertEquals("2", context.getSharedPreferences("MY_PREFS", 0).getString("playerId", "0"));
		// A third answer reloads the table, with Cid's 30 above Al's 20 in yellow.
		answer();
		assertEquals(2, list.getCount());
		assertEquals("1. Cid", cell(0, R.id.textViewName).getText().toString());
		assertEquals(Color.YELLOW, cell(0, R.id.textViewName).getCurrentTextColor());

		// With a best score of 45 and id 2 kept, sharing again updates Cid's row instead of adding
		// one.
		bestScore(45);
		top.finish();
		open(null);
		answer();
		share(null);
		// One answer sends the share and the next reloads the table.
		answer();
		answer();
		assertEquals(2, list.getCount());
		assertEquals("1. Cid", cell(0, R.id.textViewName).getText().toString());
		assertEquals("45", cell(0, R.id.textViewScore).getText().toString());
	}

	@Test
	public void anEmptyNameIsMarkedAndARefusalSaysTryAgain() {
		open(null);
		answer();
		// An empty name keeps the dialog open and marks the field with shape_3.
		Dialog dialog = share("");
		assertTrue(dialog.isShowing());
		assertEquals(R.drawable.shape_3,
				shadowOf(dialog.findViewById(R.id.editTextName).getBackground()).getCreatedFromResId());
		dialog.dismiss();

		// The server has no row with id 42, so it refuses the share, and the app says TRY AGAIN.
		context.getSharedPreferences("MY_PREFS", 0).edit().putString("playerId", "42").commit();
		open(null);
		answer();
		share("Cid");
		answer();
		assertEquals("TRY AGAIN", toast());
	}
}
