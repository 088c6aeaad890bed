/*
 * Shows the weapon list from ShopAdapter beside the player's best score and playcoins, which come
 * from a separately loaded Game. Tapping a weapon that is not bought checks best score, then
 * coins, and opens a buy dialog only when both suffice. Tapping a bought but unselected weapon
 * selects it in the adapter and tells the game which weapon to use, then saves. Buying deducts the
 * price, saves and refreshes the coin label before the adapter marks the weapon bought. posItem
 * and weapon keep the last tapped row for the dialog to use.
 */
package com.daltetro.wildcowboys.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.adapters.ShopAdapter;
import com.daltetro.wildcowboys.game.Game;
import com.daltetro.wildcowboys.tables.Weapon;

public class ShopActivity extends Activity {

	public Game game;

	ListView listView;
	TextView textViewScore, textViewPlaycoins;
	private ShopAdapter shopAdapter;

	Typeface type;
	Dialog dialog;
	View view;

	Weapon weapon;
	/**
	 * Stays -1 until the first tap; the dialog and the selection code read it only after a tap has
	 * set it.
	 */
	int posItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);

		type = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

		listView = findViewById(R.id.listView);
		textViewScore = findViewById(R.id.textViewScore);
		textViewPlaycoins = findViewById(R.id.textViewPlaycoins);
		textViewScore.setTypeface(type);
		textViewPlaycoins.setTypeface(type);

		// loadGame must run before the labels read bestScore and playCoins, or they show the fresh
		// instance's values.
		game = new Game(getApplicationContext());

		game.loadGame();
		textViewScore.setText(String.valueOf(game.bestScore));
		setValueTextViewPlaycoins();

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// shopAdapter is first assigned in onResume, which runs before any tap can arrive.
				shopAdapter.setSelected(-1);
				posItem = position;
				shopAdapter.setSelected(position);
				// weapon is read back through getSelected, so it is the item at the tapped row; a
				// bought weapon that is already selected matches neither branch, and the tap
				// changes only the highlight.
				weapon = shopAdapter.getItem(shopAdapter.getSelected());
				// Not bought yet: check rank and coins before offering to buy
				if ("0".equals(weapon.weaponBuy)) {
					// Rank is checked before coins: the shotgun (score 2500, price 500) tapped
					// with best score 1000 and 600 coins reports rank, not coins.
					if (Integer.parseInt(weapon.weaponScore) > game.bestScore) {
						createToast("NOT ENOUGH RANK");
					} else if (Integer.parseInt(weapon.weaponPlaycoins) > game.playCoins) {
						createToast("NOT ENOUGH PLAYCOINS");
					} else {
						onCreateDialog(1).show();
					}
				} else if ("0".equals(weapon.weaponSelect)) {
					// A failed hash check resets the table, which selects the first weapon.
					game.changeTypeWeapon(shopAdapter.selectWeapon(posItem) ? posItem : 0);
					// Saved at once so the chosen weapon is stored even if the activity is closed
					// next.
					game.saveGame();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new adapter is built on every resume, replacing the one from any earlier resume.
		shopAdapter = new ShopAdapter(getApplicationContext());
		listView.setAdapter(shopAdapter);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Called directly by the click listener, so each tap builds a new Dialog; the dialog field
		// keeps the latest one for the buy button to dismiss.
		Dialog adb = new Dialog(this, R.style.ThemeDialog);
		adb.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (id == 1) {
			view = getLayoutInflater().inflate(
					R.layout.dialog_buy_weapon, null);
			TextView textViewName = view.findViewById(R.id.textViewName);
			TextView textViewPlaycoins = view.findViewById(R.id.textViewPlaycoins);
			Button buttonBuy = view.findViewById(R.id.buttonBuy);
			textViewName.setTypeface(type);
			textViewPlaycoins.setTypeface(type);
			buttonBuy.setTypeface(type);
			// Reads the weapon set by the tap that opened this dialog.
			textViewName.setText(weapon.weaponName);
			textViewPlaycoins.setText(weapon.weaponPlaycoins);
			buttonBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// With 600 coins and a price of 500, changePlayCoins is given 100.
					game.changePlayCoins(game.playCoins - Integer.parseInt(weapon.weaponPlaycoins));
					game.saveGame();
					setValueTextViewPlaycoins();

					// The weapon is marked bought only when the coin total reads zero or more
					// after the deduction and save.
					if (game.playCoins >= 0) {
						shopAdapter.buyWeapon(posItem);
					}
				}
			});
		}
		// requestWindowFeature has to come before setContentView, or Android rejects the feature
		// request.
		adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adb.setContentView(view);
		// The dialog then closes only through the buy button or the back key.
		adb.setCanceledOnTouchOutside(false);
		dialog = adb;
		return dialog;
	}

	void setValueTextViewPlaycoins() {
		textViewPlaycoins.setText(String.valueOf(game.playCoins));
	}

	/**
	 * Shows text in the custom toast layout with the shared font, centred and moved 8 pixels down.
	 */
	protected void createToast(String text) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast, null);
		TextView text1 = layout.findViewById(R.id.textView1);
		text1.setTypeface(type);
		text1.setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 8);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

}
