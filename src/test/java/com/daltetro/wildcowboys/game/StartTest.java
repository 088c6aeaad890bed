/*
 * Checks that a started game loads its bitmaps, draws the TAP TO START menu, keeps posting frames
 * on its thread, and that finish stops that thread.
 */
package com.daltetro.wildcowboys.game;

import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = ShadowGameSurface.class)
public class StartTest {

	@Test
	public void startLoadsTheBitmapsAndDrawsTheMenu() throws Exception {
		GameDriver driver = new GameDriver();
		ScreenGame screenGame = driver.screenGame;
		driver.awaitText("TAP TO START");
		assertTrue(screenGame.isLoadBitmap);
		assertTrue(screenGame._thread.isRunning());
		int frames = driver.holder.frames;
		// 50 ms covers about three of ShadowGameSurface's 16 ms frames, so the frame count must
		// grow.
		Thread.sleep(50);
		assertTrue(driver.holder.frames > frames);

		driver.finish();
		// finish destroys the surface and the activity, after which the loop thread is no longer
		// alive.
		assertTrue(!screenGame._thread.isAlive());
	}
}
