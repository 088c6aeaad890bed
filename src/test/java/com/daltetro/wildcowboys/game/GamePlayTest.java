/*
 * Plays whole rounds through the running MainActivity, with the game's own thread drawing frames
 * and reacting while each test waits on fields of Game and ScreenGame through GameDriver.await.
 * Each test gets a fresh GameDriver before it runs and tears it down after. Play is driven by
 * taps: the screen's centre starts, resumes or leaves a round, and a point a third in from the top
 * left aims a shot. Slow parts are shortcut by calling Game methods directly, such as
 * updateTime(-20) to end a round on time. Saved state is checked in the "MY_PREFS" preferences and
 * by building a second driver.
 */
package com.daltetro.wildcowboys.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.data.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Rounds, pausing, game over, the saved game and the sounds, played through MainActivity, its game
 * view and the game's own loop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = ShadowGameSurface.class)
public class GamePlayTest {

	/**
	 * Rebuilt before each test and again midway through
	 * theSavedGameComesBackAndAChangedValueResetsIt, so screen and game must be re-read from
	 * driver whenever driver changes.
	 */
	GameDriver driver;
	ScreenGame screen;
	Game game;

	@Before
	public void start() throws Exception {
		driver = new GameDriver();
		screen = driver.screenGame;
		game = screen.game;
	}

	@After
	public void finish() {
		driver.finish();
	}

	/**
	 * The touch is dispatched on the test thread, so the round has already started (stepGame 1)
	 * when the tap returns.
	 */
	void tapToStart() {
		driver.tap(screen.x / 2, screen.y / 2);
		assertEquals(1, game.stepGame);
	}

	/** Waits until the cursor has glided to its start, as a tap that aims needs. */
	void awaitCursor() throws Exception {
		// All three weapon steps are checked, so this works whichever weapon is selected.
		GameDriver.await("the cursor", () -> game.stepGun == 0 && game.stepRifle == 0 && game.stepGatling == 0);
	}

	@Test
	public void aTapOnAStandingRiderFiresAndScores() throws Exception {
		tapToStart();
		// A pistol round starts with 6 bullets, 3 lives and 20 seconds.
		assertEquals(6, game.bullet);
		assertEquals(3, game.numberLife);
		assertEquals(20, game.startSecondTime);

		// Slot 0 is the only slot open at 0 kills (see killsOpenTheRiderSlots), so it is the one
		// to wait on.
		Cowboy rider = driver.standing(0);
		driver.tapOn(rider);
		// The kill shows up after the tap returns, so the test waits for it.
		GameDriver.await("the hit", () -> game.numberKills == 1);
		assertFalse(rider.live);
		assertEquals(1, game.score);
		assertEquals(5, game.bullet);
		assertEquals("1", screen.popupScoreMessage.text);
	}

	@Test
	public void twoPistolsTakeTurnsAndTheGatlingFiresWhileDragged() throws Exception {
		// Selecting weapon 1 before the start gives the round the two pistols' 12 bullets.
		game.changeTypeWeapon(1);
		tapToStart();
		assertEquals(12, game.bullet);
		awaitCursor();
		driver.tap(screen.x / 3, screen.y / 3);
		// fireLeft flips with each shot: it is true after the first tap and false after the
		// second.
		assertTrue(screen.fireLeft);
		// The second tap would not fire until stepGun is back at 0, as awaitCursor also requires.
		GameDriver.await("the right pistol", () -> game.bullet == 11 && game.stepGun == 0);
		driver.tap(screen.x / 3, screen.y / 3);
		assertFalse(screen.fireLeft);
		GameDriver.await("the left pistol", () -> game.bullet == 10);

		// Taking away the round's 20 seconds lets the loop end it on time.
		game.updateTime(-20);
		driver.awaitGameOver();
		// The tap leaves GAME OVER for the menu, where weapon 4 is chosen; its round starts with
		// 100 bullets.
		driver.tap(screen.x / 2, screen.y / 2);
		game.changeTypeWeapon(4);
		tapToStart();
		assertEquals(100, game.bullet);
		awaitCursor();
		// Only DOWN is sent here; the MOVE events below keep the finger on the screen.
		driver.touch(MotionEvent.ACTION_DOWN, screen.x / 3, screen.y / 3);
		// A burst alone spends 10; the drag must keep it going past that.
		for (long end = System.currentTimeMillis() + 10000; game.bullet >= 90;) {
			assertTrue("the drag kept no burst going", System.currentTimeMillis() < end);
			driver.touch(MotionEvent.ACTION_MOVE, screen.x / 3, screen.y / 3);
			Thread.sleep(5);
		}
		// The burst is seen to stop before the test ends.
		GameDriver.await("the burst's end", () -> game.stepGatling == 0);
	}

	@Test
	public void backPausesTheRoundAndATapResumesItWithTheTimeLeft() throws Exception {
		tapToStart();
		// Over a second passes, so the time left is below the 20 it started with.
		Thread.sleep(1100);
		// Back during a round pauses it: stepGame becomes 2, and pauseTime holds the seconds left.
		driver.controller.get().onBackPressed();
		assertEquals(2, game.stepGame);
		long left = game.pauseTime;
		assertTrue(left < 20);
		// Pausing the activity saves the game, so the paused step is found in the preferences.
		driver.controller.pause();
		assertEquals(2, driver.controller.get().getSharedPreferences("MY_PREFS", 0).getInt("stepGame", 0));

		// Another second passes while paused and must not cost the round any time.
		Thread.sleep(1100);
		driver.controller.resume();
		GameDriver.await("the PAUSE panel", () -> game.translateValue == 0);
		driver.awaitText("PAUSE");
		assertTrue(driver.holder.texts.contains(String.valueOf(left)));
		driver.tap(screen.x / 2, screen.y / 2);
		assertEquals(1, game.stepGame);
		// After resuming, startSecondTime minus the whole seconds since startGameTime equals
		// pauseTime, so the second spent paused was not counted.
		assertEquals(left, game.startSecondTime - (System.currentTimeMillis() - game.startGameTime) / 1000);
	}

	@Test
	public void roundsEndOnTimeOrLivesAndEverySecondOneShowsTheAd() throws Exception {
		tapToStart();
		// Scoring 3 and then ending on time makes 3 the best score.
		game.changeScore(3);
		game.updateTime(-20);
		driver.awaitGameOver();
		driver.awaitText("GAME OVER");
		assertEquals(3, game.bestScore);
		driver.tap(screen.x / 2, screen.y / 2);
		assertEquals(0, game.stepGame);
		// After the first round the ad counter stands at 2.
		assertEquals(2, screen.numStartGameForAds);

		tapToStart();
		game.changeScore(2);
		// Losing three lives ends the round, as running out of time does.
		for (int shot = 0; shot < 3; shot++)
			game.changeNumberLife();
		driver.awaitGameOver();
		// A round scoring 2 leaves the best score of 3 alone.
		assertEquals(3, game.bestScore);
		driver.tap(screen.x / 2, screen.y / 2);
		// After the second round the counter is back at 0 and the interstitial is loaded, so the
		// ad comes with every second round.
		assertEquals(0, screen.numStartGameForAds);
		assertTrue(screen.mInterstitialAd.isLoaded());
	}

	@Test
	public void theSavedGameComesBackAndAChangedValueResetsIt() throws Exception {
		// Weapon 3 is the rifle, whose cursor glide the test catches midway.
		game.changeTypeWeapon(3);
		// The loop waits, so the round is paused while the rifle's cursor still glides in.
		synchronized (screen.getHolder()) {
			tapToStart();
			game.changeScore(7);
			game.changePlayCoins(5);
			driver.controller.get().onBackPressed();
		}
		// pauseTime is read before finish so the rebuilt game can be compared with it.
		long left = game.pauseTime;
		driver.finish();

		// The new MainActivity loads the save: still paused, with the score, coins, bullets, the
		// rifle's cursor step and the time left as they were.
		driver = new GameDriver();
		screen = driver.screenGame;
		game = screen.game;
		assertEquals(2, game.stepGame);
		assertEquals(7, game.score);
		assertEquals(5, game.playCoins);
		assertEquals(5, game.bullet);
		assertEquals(10, game.stepRifle);
		assertEquals(left, game.pauseTime);

		driver.controller.pause();
		Context context = driver.controller.get();
		// The coins are changed directly in the preferences while weapon 5 is bought and the
		// weapon data is saved again through DataUtils.
		context.getSharedPreferences("MY_PREFS", 0).edit().putInt("playCoins", 9999).commit();
		DataUtils.buyWeapon(context, "5");
		DataUtils.savingHashData(context);
		driver.controller.resume();
		// Resuming loads the changed coins as they stand; nothing is reset yet.
		assertEquals(9999, game.playCoins);
		GameDriver.await("the PAUSE panel", () -> game.translateValue == 0);
		driver.tap(screen.x / 2, screen.y / 2);
		awaitCursor();
		// After a shot, the reset is awaited: coins go to 0, weapon 5 is no longer bought, and the
		// best score is 0.
		driver.tap(screen.x / 3, screen.y / 3);
		GameDriver.await("the reset", () -> game.playCoins == 0
				&& "0".equals(DataUtils.loadWeapons(context).get(4).weaponBuy));
		assertEquals(0, game.bestScore);
	}

	/** The game's loop plays sounds under the holder's lock, so the pool's record is read under it. */
	boolean played(ShadowSoundPool sounds, int id) {
		synchronized (screen.getHolder()) {
			return sounds.wasResourcePlayed(id);
		}
	}

	@Test
	public void eachEventPlaysItsSound() throws Exception {
		// The shadow of the SoundPool the game plays through records each resource played.
		ShadowSoundPool sounds = shadowOf(screen.sounds.sp);
		tapToStart();
		// Starting a round plays the beep at once.
		assertTrue(played(sounds, R.raw.beep));
		awaitCursor();
		driver.tap(screen.x / 3, screen.y / 3);
		GameDriver.await("the shot", () -> played(sounds, R.raw.fire_1));

		// The gun is emptied by hand, one changeBullet per bullet.
		while (game.bullet > 0)
			game.changeBullet();
		GameDriver.await("the pistol", () -> game.stepGun == 0);
		driver.tap(screen.x / 3, screen.y / 3);
		// With no bullets, a shot only plays the empty click.
		GameDriver.await("the empty click", () -> played(sounds, R.raw.no_bullet));
		driver.tapCase();
		// A tap on the case refills the pistol's 6 bullets and plays the reload sound at once.
		assertEquals(6, game.bullet);
		assertTrue(played(sounds, R.raw.reload));

		game.updateTime(-20);
		driver.awaitGameOver();
		// Game over plays fuh.
		assertTrue(played(sounds, R.raw.fuh));
	}
}
