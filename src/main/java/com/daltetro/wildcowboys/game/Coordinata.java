/*
 * Mutable 2D float point with public x and y; copy returns a separate instance, while
 * setCoordinata overwrites in place.
 */
package com.daltetro.wildcowboys.game;

public class Coordinata {

	public float x;
	public float y;

	public Coordinata(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Coordinata() {
		this.x = 0.0f;
		this.y = 0.0f;
	}

	public Coordinata copy() {
		return new Coordinata(this.x, this.y);
	}

	public void setCoordinata(float x, float y) {
		this.x = x;
		this.y = y;
	}

}
