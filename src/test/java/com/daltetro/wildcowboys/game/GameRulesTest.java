/*
 * Checks scoring, misses, rider types, slot opening and the saved game's guard. No surface is
 * created for the game view, and each test calls ScreenGame's update methods itself after a round
 * is started by hand.
 */
package com.daltetro.wildcowboys.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that play rests on, stepped by hand on the game view of a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameRulesTest {

	MainActivity activity;
	ScreenGame screen;
	Game game;

	@Before
	public void startRound() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		screen = (ScreenGame) activity.findViewById(R.id.view);
		// The screen size is set by hand to 640 by 360, since the hit area and the tap offsets are
		// derived from x and y.
		screen.x = 640;
		screen.y = 360;
		screen.popupScoreMessage = new PopupScoreMessage(null);
		game = screen.game;
		game.startGame();
	}

	/** Stands a rider in slot 0 and aims a shot at it. */
	Cowboy rider(int type, int hat) {
		Cowboy cowboy = screen.cowboy[0];
		cowboy.typeAction = 2;
		cowboy.live = true;
		cowboy.typeCowboy = type;
		cowboy.typeHat = hat;
		// The rider stands at (100, 54) and the tap lands at (100, 90), 36 px lower; that is the
		// y/10 that GameDriver.tapOn adds when y is 360.
		cowboy.itemMove.setCoordinata(100, 54);
		screen.tap_x = 100;
		screen.tap_y = 90;
		return cowboy;
	}

	@Test
	public void hatStreakScoresByWeapon() {
		rider(0, 1);
		// The first hat-1 rider scores 1. A second in a row scores 3 and shows "3". A rider with a
		// different hat scores 1 and starts the streak over at 1.
		screen.updateScore();
		assertEquals(1, game.score);
		rider(0, 1);
		screen.updateScore();
		assertEquals(1 + 3, game.score);
		assertEquals("3", screen.popupScoreMessage.text);
		rider(0, 2);
		screen.updateScore();
		assertEquals(1, game.numberHat);
		assertEquals(1 + 3 + 1, game.score);

		// startGame clears the score, so each weapon's streak is counted from 0.
		game.startGame();
		rider(0, 1);
		// With the shotgun, two hats in a row give a streak of 6 and score 9 + 27.
		screen.updateScoreShotgun();
		rider(0, 1);
		screen.updateScoreShotgun();
		assertEquals(6, game.numberHat);
		assertEquals(9 + 27, game.score);

		game.startGame();
		rider(0, 1);
		// With the rifle, two hats in a row give a streak of 8 and score 16 + 48.
		screen.updateScoreRifle();
		rider(0, 1);
		screen.updateScoreRifle();
		assertEquals(8, game.numberHat);
		assertEquals(16 + 48, game.score);
		assertEquals(2, game.numberKills);
	}

	@Test
	public void aShotOutsideTheRiderOrAtOneNotStandingMisses() {
		Cowboy cowboy = rider(0, 1);
		// The tap is one pixel past y/100*5 to the right of the rider, outside the hit area.
		screen.tap_x = 100 + screen.y / 100 * 5 + 1;
		screen.updateScore();
		assertTrue(cowboy.live);
		// A rider with typeAction 1 is not standing, so the shot scores nothing.
		rider(0, 1).typeAction = 1;
		screen.updateScore();
		assertEquals(0, game.score);
		assertEquals(0, game.numberKills);

		// The body of a rider just shot stands 500 ms before it falls; a second shot misses it.
		rider(0, 1).typeAction = 2;
		screen.updateScore();
		screen.updateScore();
		assertEquals(1, game.score);
		assertEquals(1, game.numberKills);
	}

	@Test
	public void riderTypesCostTimeOrPayCoinsOrShootBack() {
		// With 20 s left a hit adds no time.
		rider(0, 1);
		screen.updateScore();
		assertEquals(1, game.score);
		assertEquals(20, game.startSecondTime);

		// Rider type 1 costs a point and a second: the score drops from 1 to 0, the time from 20
		// to 19, and the popup shows "-1".
		rider(1, 2);
		screen.updateScore();
		assertEquals(0, game.score);
		assertEquals(19, game.startSecondTime);
		assertEquals("-1", screen.popupScoreMessage.text);

		// Under 20 s left, a hit that doesn't cost time adds it.
		rider(2, 0);
		screen.updateScore();
		assertEquals(0, game.score);
		// Rider type 2 pays a coin, shown as popup type 1, and with 19 s left the hit brings the
		// time back to 20.
		assertEquals(1, game.playCoins);
		assertEquals(1, screen.popupScoreMessage.typePopup);
		assertEquals(20, game.startSecondTime);

		Cowboy shooter = rider(2, 0);
		// A type 2 rider that has stood for 1600 ms shoots back. It costs a life, sets killAlpha
		// to 150 and moves the rider to action 3, so a second update takes no further life.
		shooter.startTimeAction = System.currentTimeMillis() - 1600;
		screen.updateCowboys();
		assertEquals(2, game.numberLife);
		assertEquals(150, game.killAlpha);
		assertEquals(3, shooter.typeAction);
		screen.updateCowboys();
		assertEquals(2, game.numberLife);
	}

	@Test
	public void killsOpenTheRiderSlots() {
		// kills[k] is the count at which slot k + 1 opens: 0 kills opens slot 1, then 6, 11, 21
		// and 31 open slots 2 to 5.
		int[] kills = {0, 6, 11, 21, 31};
		for (int open = 1; open <= 5; open++) {
			while (game.numberKills < kills[open - 1])
				game.changeNumberKills();
			// Every slot is reset to idle with no wait, so within 200 updates each open slot sends
			// out a rider and each closed slot stays at typeAction 0.
			for (Cowboy cowboy : screen.cowboy) {
				cowboy.typeAction = 0;
				cowboy.timeWait = 0;
				cowboy.startTimeAction = 0;
			}
			for (int tick = 0; tick < 200; tick++)
				screen.updateCowboys();
			for (int i = 0; i < 5; i++)
				assertEquals("slot " + i + " at " + game.numberKills + " kills", i < open,
						screen.cowboy[i].typeAction != 0);
		}
	}

	@Test
	public void theGuardPassesTheGamesOwnChangesAndUnguardedValues() {
		game.changePlayCoins(40);
		// The change the game made itself is saved with its guard. startSecondTime, changed in the
		// preferences afterwards, passes the guard and loads as 50, and the coins go from 40 to
		// 41.
		game.saveGame();
		SharedPreferences prefs = activity.getSharedPreferences("MY_PREFS", 0);
		prefs.edit().putInt("startSecondTime", 50).commit();
		game.loadGame();
		game.changePlayCoins();
		assertEquals(41, game.playCoins);
		assertEquals(3, game.numberLife);
		assertEquals(50, game.startSecondTime);

		// numberLife changed to 9 fails the guard: the game is reset, so the next coin gives 0 + 1
		// = 1 coin and 0 lives.
		prefs.edit().putInt("numberLife", 9).commit();
		game.loadGame();
		game.changePlayCoins();
		assertEquals(1, game.playCoins);
		assertEquals(0, game.numberLife);
	}
}
