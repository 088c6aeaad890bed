/*
 * Tracks a moving point: coordinata is the current position and coordinataTo the target. Each call
 * to reCoordinatesNormal or reCoordinatesSlow moves the current point toward the target, and isTo
 * reports arrival within 2 units on both axes. The setters copy values into the held Coordinata
 * objects, so references returned by the getters stay valid.
 */
package com.daltetro.wildcowboys.game;

public class ItemMove {

	private Coordinata coordinata; // первая
	private Coordinata coordinataTo; // вторая

	/**
	 * Stores the given objects themselves, so later changes made through either reference are
	 * shared.
	 */
	public ItemMove(Coordinata coordinata, Coordinata coordinataTo) {
		this.coordinata = coordinata;
		this.coordinataTo = coordinataTo;
	}

	public ItemMove() {
		coordinata = new Coordinata();
		coordinataTo = new Coordinata();
	}

	public Coordinata getCoordinata() {
		return coordinata;
	}

	/**
	 * Copies x and y instead of replacing the held object.
	 */
	public void setCoordinata(Coordinata coordinata) {
		this.coordinata.x = coordinata.x;
		this.coordinata.y = coordinata.y;
	}

	public Coordinata getCoordinataTo() {
		return coordinataTo;
	}

	public void setCoordinataTo(Coordinata coordinataTo) {
		this.coordinataTo.x = coordinataTo.x;
		this.coordinataTo.y = coordinataTo.y;
	}

	public void setCoordinates(Coordinata coordinata, Coordinata coordinataTo) {
		this.coordinata.x = coordinata.x;
		this.coordinata.y = coordinata.y;
		this.coordinataTo.x = coordinataTo.x;
		this.coordinataTo.y = coordinataTo.y;
	}

	public void setCoordinata(float x, float y) {
		this.coordinata.x = x;
		this.coordinata.y = y;
	}

	public void setCoordinataTo(float x, float y) {
		this.coordinataTo.x = x;
		this.coordinataTo.y = y;
	}

	/**
	 * Each axis moves half the gap plus 1. From x = 0 to 10 it goes 0 → 6 → 9, and 9 already
	 * passes isTo. The second test reads the updated x, so an overshoot is partly pulled back
	 * within the same call.
	 */
	public void reCoordinatesNormal() {
		if (getCoordinata().x != getCoordinataTo().x) {
			if (getCoordinata().x < getCoordinataTo().x) {
				getCoordinata().x = getCoordinata().x + Math.abs(getCoordinata().x - getCoordinataTo().x) / 2.0f + 1;
			}
			if (getCoordinata().x > getCoordinataTo().x) {
				getCoordinata().x = getCoordinata().x - Math.abs(getCoordinata().x - getCoordinataTo().x) / 2.0f - 1;
			}
		}
		if (getCoordinata().y != getCoordinataTo().y) {
			if (getCoordinata().y < getCoordinataTo().y) {
				getCoordinata().y = getCoordinata().y + Math.abs(getCoordinata().y - getCoordinataTo().y) / 2.0f + 1;
			}
			if (getCoordinata().y > getCoordinataTo().y) {
				getCoordinata().y = getCoordinata().y - Math.abs(getCoordinata().y - getCoordinataTo().y) / 2.0f - 1;
			}
		}
	}
	
	/**
	 * x moves a quarter of the gap with no +1, so it only closes in gradually. A gap of 100
	 * shrinks by a factor of 0.75 per call and needs 14 calls to fall below 2. y moves as in
	 * reCoordinatesNormal.
	 */
	public void reCoordinatesSlow() {
		if (getCoordinata().x != getCoordinataTo().x) {
			if (getCoordinata().x < getCoordinataTo().x) {
				getCoordinata().x = getCoordinata().x + Math.abs(getCoordinata().x - getCoordinataTo().x) / 4.0f;
			}
			if (getCoordinata().x > getCoordinataTo().x) {
				getCoordinata().x = getCoordinata().x - Math.abs(getCoordinata().x - getCoordinataTo().x) / 4.0f;
			}
		}
		if (getCoordinata().y != getCoordinataTo().y) {
			if (getCoordinata().y < getCoordinataTo().y) {
				getCoordinata().y = getCoordinata().y + Math.abs(getCoordinata().y - getCoordinataTo().y) / 2.0f + 1;
			}
			if (getCoordinata().y > getCoordinataTo().y) {
				getCoordinata().y = getCoordinata().y - Math.abs(getCoordinata().y - getCoordinataTo().y) / 2.0f - 1;
			}
		}
	}

	/**
	 * Non-short-circuit & evaluates both axis tests, and arrival needs both gaps below 2.
	 */
	public boolean isTo() {
		return (Math.abs(getCoordinata().x -  getCoordinataTo().x) < 2)
				& (Math.abs(getCoordinata().y -  getCoordinataTo().y ) < 2);
	}

}
