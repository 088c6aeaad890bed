package com.daltetro.wildcowboys.game;


import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game in Robolectric, this machine's Android host, and does the host's part: a
 * landscape phone-sized display, a surface for the game view, its callbacks, and the app's log.
 * Not a test: run it with `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = ShadowGameSurface.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ScreenGame view = (ScreenGame) controller.get().findViewById(R.id.view);
		ShadowGameSurface.Holder holder = (ShadowGameSurface.Holder) view.getHolder();
		holder.create(view.getWidth(), view.getHeight());
		String shown = "";
		for (long end = System.currentTimeMillis() + 10000; !shown.contains("TAP TO START")
				&& System.currentTimeMillis() < end; Thread.sleep(5))
			if (!shown.equals(holder.texts.toString()))
				System.out.println("frame " + holder.frames + ": " + (shown = holder.texts.toString()));
		holder.destroy();
		controller.pause().stop().destroy();
	}
}
