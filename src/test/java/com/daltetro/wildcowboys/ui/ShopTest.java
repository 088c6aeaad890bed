/*
 * Drives ShopActivity's weapon list. The first test reaches the shop from the game's menu and goes
 * back to the game; the others open it directly, after setting the best score and coins through
 * GameDriver.earn.
 */
package com.daltetro.wildcowboys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.data.DataUtils;
import com.daltetro.wildcowboys.game.Game;
import com.daltetro.wildcowboys.game.GameDriver;
import com.daltetro.wildcowboys.game.ShadowGameSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = ShadowGameSurface.class)
public class ShopTest {

	ShopActivity shop;
	ListView list;

	void open(Intent intent) {
		shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
		list = (ListView) shop.findViewById(R.id.listView);
	}

	View row(int position) {
		// With no view to recycle, each call builds a fresh row, so it shows the adapter's current
		// data.
		return list.getAdapter().getView(position, null, list);
	}

	String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	void tapRow(int position) {
		list.performItemClick(row(position), position, 0);
	}

	@Test
	public void theShopListsBuysAndSelectsAWeaponForTheGame() throws Exception {
		GameDriver driver = new GameDriver();
		try {
			// earn gives a best score of 3000 and 150 coins and ends a round, so the GAME OVER
			// panel is awaited and tapped away before the menu's shop button is pressed.
			GameDriver.earn(driver.screenGame.game, 3000, 150);
			driver.awaitGameOver();
			driver.tap(driver.screenGame.x / 2, driver.screenGame.y / 2);
			driver.tapShop();
			Intent intent = shadowOf(driver.controller.get()).getNextStartedActivity();
			assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
			// The game is paused while the shop is open; the resume below reloads what the shop
			// saved.
			driver.controller.pause();
			open(intent);

			assertEquals("3000", text(shop.getWindow().getDecorView(), R.id.textViewScore));
			assertEquals("150", text(shop.getWindow().getDecorView(), R.id.textViewPlaycoins));
			assertEquals(5, list.getCount());
			assertEquals("PISTOL", text(row(0), R.id.textViewName));
			assertEquals("SELECTED", text(row(0), R.id.textViewPlaycoins));
			assertEquals("TWO PISTOLS", text(row(1), R.id.textViewName));
			assertEquals("100", text(row(1), R.id.textViewPlaycoins));
			// A weapon above the player's rank shows "???" and the what_shop picture.
			assertEquals("???", text(row(3), R.id.textViewName));
			assertEquals(R.drawable.what_shop,
					shadowOf(((ImageView) row(3).findViewById(R.id.imageViewWeapons)).getDrawable()).getCreatedFromResId());

			// Buying the two pistols for 100 leaves 50 coins and marks them NOT SELECTED; a second
			// tap selects them and unselects the pistol.
			tapRow(1);
			ShadowDialog.getLatestDialog().findViewById(R.id.buttonBuy).performClick();
			assertEquals("50", text(shop.getWindow().getDecorView(), R.id.textViewPlaycoins));
			assertEquals("NOT SELECTED", text(row(1), R.id.textViewPlaycoins));
			tapRow(1);
			assertEquals("SELECTED", text(row(1), R.id.textViewPlaycoins));
			assertEquals("NOT SELECTED", text(row(0), R.id.textViewPlaycoins));

			shop.finish();
			driver.controller.resume();
			Game game = driver.screenGame.game;
			// Back in the game, weapon 1 and 50 coins are loaded, and a new round starts with the
			// two pistols' 12 bullets.
			assertEquals(1, game.typeWeapon);
			assertEquals(50, game.playCoins);
			driver.tap(driver.screenGame.x / 2, driver.screenGame.y / 2);
			assertEquals(12, game.bullet);
		} finally {
			driver.finish();
		}
	}

	@Test
	public void aWeaponNeedsTheRankThenTheCoins() {
		// With no game running, a Game built on the application context writes the preferences the
		// shop reads.
		GameDriver.earn(new Game(RuntimeEnvironment.getApplication()), 3000, 50);
		open(null);
		// Rank is checked before coins: row 3 is refused for rank, row 2 for coins, and neither
		// opens the buy dialog.
		tapRow(3);
		assertTrue(ShadowToast.showedCustomToast("NOT ENOUGH RANK", R.id.textView1));
		tapRow(2);
		assertTrue(ShadowToast.showedCustomToast("NOT ENOUGH PLAYCOINS", R.id.textView1));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aTableChangedOutsideIsResetWhenAWeaponIsSelected() {
		Context context = RuntimeEnvironment.getApplication();
		GameDriver.earn(new Game(context), 10, 0);
		// Weapon 5 is bought through DataUtils outside the game, so the shop shows it as owned but
		// NOT SELECTED.
		DataUtils.buyWeapon(context, "5");
		open(null);
		assertEquals("NOT SELECTED", text(row(4), R.id.textViewPlaycoins));
		// Selecting it resets the table: row 4 is back at its price of 5000, the pistol is
		// selected, weapon 5 is no longer bought and the saved weapon is 0.
		tapRow(4);
		assertEquals("5000", text(row(4), R.id.textViewPlaycoins));
		assertEquals("SELECTED", text(row(0), R.id.textViewPlaycoins));
		assertEquals("0", DataUtils.loadWeapons(context).get(4).weaponBuy);
		Game game = new Game(context);
		game.loadGame();
		assertEquals(0, game.typeWeapon);
	}
}
