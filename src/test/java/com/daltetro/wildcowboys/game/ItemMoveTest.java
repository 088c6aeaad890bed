/*
 * Checks ItemMove's glide steps and its arrival test on plain Coordinata values.
 */
package com.daltetro.wildcowboys.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemMoveTest {

	@Test
	public void normalGlideTakesHalfTheGapPlusOneOnEachAxis() {
		// From (0,20) towards (10,0), x steps 10/2+1 to 6 and y steps 20/2+1 down to 9. On the
		// next step, x moves 4/2+1 to 9 and y moves 9/2+1 down to 3.5.
		ItemMove move = new ItemMove(new Coordinata(0, 20), new Coordinata(10, 0));
		move.reCoordinatesNormal();
		assertEquals(6, move.getCoordinata().x, 0);
		assertEquals(9, move.getCoordinata().y, 0);
		assertFalse(move.isTo());
		move.reCoordinatesNormal();
		assertEquals(9, move.getCoordinata().x, 0);
		assertEquals(3.5, move.getCoordinata().y, 0);
	}

	@Test
	public void slowGlideTakesAQuarterOfTheGapOnXOnly() {
		// From (16,0) towards (0,10), x steps a quarter of 16 to 12, while y still steps as in the
		// normal glide, 10/2+1 = 6.
		ItemMove move = new ItemMove(new Coordinata(16, 0), new Coordinata(0, 10));
		move.reCoordinatesSlow();
		assertEquals(12, move.getCoordinata().x, 0);
		assertEquals(6, move.getCoordinata().y, 0);
	}

	@Test
	public void isToNeedsBothAxesStrictlyWithinTwo() {
		// A gap of 1.9 on each axis counts as arrived; a gap of exactly 2 on either axis does not.
		ItemMove move = new ItemMove(new Coordinata(0, 0), new Coordinata(1.9f, -1.9f));
		assertTrue(move.isTo());
		move.setCoordinataTo(2, 0);
		assertFalse(move.isTo());
		move.setCoordinataTo(0, 2);
		assertFalse(move.isTo());
	}
}
