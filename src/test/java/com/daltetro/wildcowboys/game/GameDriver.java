package com.daltetro.wildcowboys.game;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.ui.MainActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as a player does, with its surface up and its bitmaps loaded, and taps on it. */
public class GameDriver {

	public final ActivityController<MainActivity> controller;
	public final ScreenGame screenGame;
	public final ShadowGameSurface.Holder holder;

	public GameDriver() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		screenGame = (ScreenGame) controller.get().findViewById(R.id.view);
		holder = (ShadowGameSurface.Holder) screenGame.getHolder();
		holder.create(screenGame.getWidth(), screenGame.getHeight());
		await("the bitmaps", () -> screenGame.isLoadBitmap);
		final int frames = holder.frames;
		await("a frame", () -> holder.frames > frames + 1);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		screenGame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the selected weapon's picture on the menu, the button to the shop. */
	public void tapShop() {
		Bitmap weapon = screenGame.bitmapWeapon[screenGame.game.typeWeapon];
		float margin = screenGame.y / 100 * 2;
		tap(screenGame.x - margin - weapon.getWidth() / 2, screenGame.y - margin - weapon.getHeight() / 2);
	}

	/** Taps the top button on the menu, the button to the score table. */
	public void tapTop() {
		tap(screenGame.x / 2, screenGame.y / 100 * 85);
	}

	/** Taps the bullet case, shown while the gun is empty. */
	public void tapCase() {
		tap(screenGame.x - screenGame.bitmapBullet.getWidth() * 3 - screenGame.y / 100 * 2,
				screenGame.y / 100 * 76 + screenGame.bitmapCaseBullet.getHeight() / 2);
	}

	/** Waits until a frame shows the text. */
	public void awaitText(String text) throws Exception {
		await("a frame showing " + text, () -> holder.texts.contains(text));
	}

	/** Gives the player a best score and coins through the game's own methods, and saves them. */
	public static void earn(Game game, int score, int coins) {
		game.startGame();
		game.changeScore(score);
		game.changePlayCoins(coins);
		game.gameOver();
		game.saveGame();
	}

	/** Waits until the round ends and the GAME OVER panel has slid in. */
	public void awaitGameOver() throws Exception {
		await("the GAME OVER panel", () -> screenGame.game.stepGame == 3 && screenGame.game.translateValue == 0);
	}

	/** Waits for the game's own loop to make the condition true, or fails after ten seconds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(2))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
	}

	/** Waits until the rider in slot i stands, and returns it. */
	public Cowboy standing(final int i) throws Exception {
		await("a standing rider", () -> screenGame.cowboy[i].typeAction == 2 && screenGame.cowboy[i].live
				&& System.currentTimeMillis() - screenGame.cowboy[i].startTimeAction < 800);
		return screenGame.cowboy[i];
	}

	/** Taps on a rider's body, where a shot hits. */
	public void tapOn(Cowboy cowboy) {
		tap(cowboy.itemMove.getCoordinata().x, cowboy.itemMove.getCoordinata().y + screenGame.y / 10);
	}

	public void finish() {
		holder.destroy();
		if (controller.get().isResumed())
			controller.pause();
		controller.stop().destroy();
	}
}
