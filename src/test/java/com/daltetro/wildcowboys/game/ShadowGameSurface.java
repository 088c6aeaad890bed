package com.daltetro.wildcowboys.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part: Robolectric creates no surface for a SurfaceView, so this holder hands out a
 * Canvas over a Bitmap at a display's pace, fires the surface callbacks, and keeps the texts of the
 * last frame drawn.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {
		private Canvas canvas;
		private long lastFrame;
		public volatile int frames;
		public volatile List<String> texts = new ArrayList<String>();

		public void create(int width, int height) {
			canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(getCallbacks())) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		public void destroy() {
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(getCallbacks()))
				callback.surfaceDestroyed(this);
		}

		@Override
		public Canvas lockCanvas() {
			// Like a display's surface, it hands out a frame every 16 ms at most.
			long wait = lastFrame + 16 - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			lastFrame = System.currentTimeMillis();
			// One canvas for every frame; its history is cleared so that it holds one frame.
			Shadow.<ShadowCanvas>extract(canvas).resetCanvasHistory();
			return canvas;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas c) {
			ShadowCanvas shadow = Shadow.extract(c);
			List<String> drawn = new ArrayList<String>();
			for (int i = 0; i < shadow.getTextHistoryCount(); i++)
				drawn.add(shadow.getDrawnTextEvent(i).text);
			texts = drawn;
			frames++;
		}
	}
}
