package com.daltetro.wildcowboys.game;

import static org.junit.Assert.assertTrue;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = ShadowGameSurface.class)
public class StartTest {

	@Test
	public void startLoadsTheBitmapsAndDrawsTheMenu() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ScreenGame screenGame = (ScreenGame) controller.get().findViewById(R.id.view);
		ShadowGameSurface.Holder holder = (ShadowGameSurface.Holder) screenGame.getHolder();
		holder.create(screenGame.getWidth(), screenGame.getHeight());

		ShadowGameSurface.awaitText(holder, "TAP TO START");
		assertTrue(screenGame.isLoadBitmap);
		assertTrue(screenGame._thread.isRunning());
		int frames = holder.frames;
		Thread.sleep(50);
		assertTrue(holder.frames > frames);

		holder.destroy();
		assertTrue(!screenGame._thread.isAlive());
		controller.pause().stop().destroy();
	}
}
