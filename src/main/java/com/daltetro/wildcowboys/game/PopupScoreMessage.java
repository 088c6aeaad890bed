/*
 * Draws a score popup, either the number as text or a bitmap, that fades out, grows and drifts
 * upward on each frame. setPopup resets it, and drawPopup advances and renders it once per call.
 */
package com.daltetro.wildcowboys.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class PopupScoreMessage {

	public int textAlpha;
	String text;

	float x;
	float y;
	float textSize;

	int typePopup; // 0 - text, otherwise image

	Paint paint = new Paint();

	public PopupScoreMessage(Typeface type) {
		paint.setAntiAlias(true);
		paint.setTypeface( type);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void drawPopup(Canvas canvas, Bitmap img) {
		// From an alpha of 255, the popup is drawn on 254 calls and then stays invisible. Size
		// grows and the y position keeps rising even after it is hidden.
		textAlpha -= 1;
		textSize += 1;
		y -= 1;
		if (textAlpha > 0) {
			paint.setAlpha(textAlpha);
			paint.setTextSize(textSize);
			if (typePopup == 0) { // text
				canvas.drawText(text, x, y, paint);
			} else { // img
				canvas.drawBitmap(img, x - img.getWidth() / 2,
						y - img.getHeight() / 2, paint);
			}
		}
	}

	public void setPopup(float coordinataX, float coordinataY, int scores,
			float textSize, int typePopup) {
		// Positive scores are yellow; zero and negative scores are white.
		if (scores > 0) {
			paint.setColor(Color.YELLOW);
		} else {
			paint.setColor(Color.WHITE);
		}

		this.textSize = textSize;
		paint.setTextSize(this.textSize);

		textAlpha = 255;
		this.x = coordinataX;
		this.y = coordinataY;
		text = String.valueOf(scores);
		this.typePopup = typePopup;
	}
}
