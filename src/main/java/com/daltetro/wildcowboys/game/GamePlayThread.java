package com.daltetro.wildcowboys.game;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

class GamePlayThread extends Thread {
	private ScreenGame _screenGame;
	private volatile boolean _run = false;
	public boolean onClick = false;

	public GamePlayThread(ScreenGame screenGame) {
		_screenGame = screenGame;
	}

	public void setRunning(boolean run) {
		_run = run;
	}

	public boolean isRunning() {
		return _run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		Canvas c;
		// Stops after the current frame once setRunning(false) is called.
		while (_run) {
			c = null;
			try {
				c = _screenGame.getHolder().lockCanvas(null);
				// Update then draw under the holder lock, so each frame shows the step just taken.
				synchronized (_screenGame.getHolder()) {
					_screenGame.updateStepGame();
					_screenGame.onDraw(c);
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					_screenGame.getHolder().unlockCanvasAndPost(c);
				}
			}
		}
	}

}
