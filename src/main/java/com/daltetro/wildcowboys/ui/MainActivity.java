/*
 * Hosts the game view and ties it to the activity lifecycle. Resuming keeps the screen on with a
 * wake lock and loads the saved game. Pausing releases the lock, pauses or resets the game
 * depending on stepGame, stops sound and saves. A back press during step 1 pauses the game instead
 * of leaving the activity.
 */
package com.daltetro.wildcowboys.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.game.ScreenGame;

public class MainActivity extends Activity {

	ScreenGame screenGame;
	PowerManager pm;
	WakeLock wl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		screenGame = findViewById(R.id.view);
		Log.e("onCreate", "" + System.currentTimeMillis());
	}

	@Override
	public void onResume() {
		super.onResume();

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is made and acquired on every resume, and onPause releases it, so each
		// acquire has exactly one release.
		wl = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "My Tag");
		wl.acquire();

		screenGame.game.loadGame(); 

		Log.e("onResume", "" + System.currentTimeMillis());
	}

	@Override
	public void onPause() {
		super.onPause();

		wl.release();

		if (screenGame.game.stepGame == 1) {
			screenGame.game.pauseGame();
		}
		// Step 3 is not paused but dropped to step 0 before saveGame runs.
		if (screenGame.game.stepGame == 3) {
			screenGame.game.stepGame = 0;
		}

		screenGame.sounds.stop_play();

		screenGame.game.saveGame();

		Log.e("onPause", "" + System.currentTimeMillis());
	}

	@Override
	public void onBackPressed() {
		if (screenGame.game.stepGame == 1) {
			// Sets translateValue to minus half of screenGame.y before pausing, the same step-1
			// pause onPause does.
			screenGame.game.translateValue = -screenGame.y / 2f;
			screenGame.game.pauseGame();
		} else {
			super.onBackPressed();
		}
		Log.e("onBackPressed", "" + System.currentTimeMillis());
	}

}
