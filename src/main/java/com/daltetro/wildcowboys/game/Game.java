/*
 * Holds one match's state and the saved player totals, guarded by an integrity hash. Each change
 * to a tracked total goes through the same three steps: hashCheck, change the field, then
 * savingHash. A mismatch found by hashCheck wipes those totals and the data stored by DataUtils.
 * startGame, pauseGame, resumeGame and updateTime drive a seconds countdown and set the stepGame
 * state. saveGame and loadGame mirror every field to the "MY_PREFS" SharedPreferences under
 * matching keys, so a reload restores both the values and their hash.
 */
package com.daltetro.wildcowboys.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltetro.wildcowboys.data.DataUtils;

public class Game {

	/**
	 * Holds the String.hashCode of typeWeapon, playCoins, bullet, score, bestScore, numberHat,
	 * numberLife and numberKills, concatenated in that order.
	 */
	int hashVerification; // подпись игры

	public int typeWeapon; // выбранное оружие
	public int playCoins; // количество монет(игровых)

	public int numberKills; // количество убийств

	/**
	 * Time budget in seconds. It starts at 20 and grows through updateTime, and pauseGame and
	 * resumeGame both work out remaining time from it.
	 */
	int startSecondTime; // время отведенное на игру
	public float translateValue;

	public int numberLife; // количество жизней(пропусков)
	public int typeHat; // тип шляпы
	public int killAlpha; // процент разноски

	long startGameTime; // время старта игры
	long pauseTime;// время извлеченое из паузы

	public int bullet; // количество патронов
	public int score; // очки
	public int bestScore; // рекорд очков

	public int numberHat; // номер шляпы
	int flicker; // мерцание

	public int stepGun; // шаг увелечения пистолета
	public int stepGunLeft; // шаг левого пистолета
	public int stepShotgun; // шаг ружья
	public int stepRifle; // шаг винтовки
	public int stepGatling; // шаг гатлинга

	public int stepGame; // общий шаг игры

	int sleepGun;// время паузы пистолета
	int sleepGunLeft;// время паузы левого пистолета
	int sleepShotgun;// время паузы ружья
	int sleepRifle;// время паузы винтовки
	int sleepGatling; // время паузы гатлинга

	public boolean shot;
	public boolean shotLeft;
	public boolean shotShotgun;
	public boolean shotRifle;
	public boolean shotGatling;// гатлинг голоден

	Context mContext;
	ItemMove itemMoveCursor;

	/**
	 * The context is kept for SharedPreferences access and for the DataUtils reset done in
	 * hashCheck.
	 */
	public Game(Context context) {
		mContext = context;
		itemMoveCursor = new ItemMove();
	}

	public void startGame() {
		// The check runs before any field changes, so a tampered state is wiped first and a fresh
		// match then starts from the reset values.
		hashCheck();

		// число патронов и шаги
		if (typeWeapon == 0) { // если пистолет
			// шаги
			stepShotgun = 0;
			stepRifle = 0;
			stepGatling = 0;

			stepGun = 10;

			bullet = 6;
		} else if (typeWeapon == 1) { // если двустволка
			// шаги
			stepShotgun = 0;
			stepRifle = 0;
			stepGatling = 0;

			stepGun = 10;

			bullet = 12;
		} else if (typeWeapon == 2) { // если ружье
			stepGun = 0;
			stepGunLeft = 0;
			stepRifle = 0;
			stepGatling = 0;

			stepShotgun = 10;

			bullet = 2;
		} else if (typeWeapon == 3) { // если винтовка
			stepGun = 0;
			stepGunLeft = 0;
			stepShotgun = 0;
			stepGatling = 0;

			stepRifle = 10;

			bullet = 5;
		} else if (typeWeapon == 4) { // если гатлинг
			stepGun = 0;
			stepGunLeft = 0;
			stepShotgun = 0;
			stepRifle = 0;

			stepGatling = 10;

			bullet = 100;
		}

		// score, numberHat, numberLife and numberKills are all covered by the hash, which is why
		// savingHash must close this method.
		score = 0; // очки

		// честность
		numberHat = 0; // количество шляп
		numberLife = 3; // количество жизней
		typeHat = 0; // тип шляпы

		// таймер
		startGameTime = System.currentTimeMillis();

		// игра
		stepGame = 1;

		killAlpha = 0;
		startSecondTime = 20;

		// ввод
		numberKills = 0;
		shot = false;
		shotLeft = false;
		shotShotgun = false;
		shotRifle = false;
		shotGatling = false;
		// Must come after every tracked assignment above, or the next hashCheck would see a
		// mismatch and reset the game.
		savingHash();
	}

	/**
	 * Moves the start time back so that the elapsed time matches what was left at pause. With a
	 * budget of 20 and pauseTime 12: start = now + 12000 - 20000 = now - 8000, so 8 s already
	 * count as elapsed.
	 */
	public void resumeGame() {
		// таймер
		startGameTime = System.currentTimeMillis() + pauseTime * 1000
				- startSecondTime * 1000;

		// игра
		stepGame = 1;
	}

	/**
	 * Stores the whole seconds remaining. Paused 8.7 s after start with a budget of 20 gives 20 -
	 * 8 = 12, because the long division truncates.
	 */
	public void pauseGame() {
		long endGameTime = System.currentTimeMillis();
		pauseTime = startSecondTime - (endGameTime - startGameTime) / 1000;

		// игра
		stepGame = 2;
	}

	/**
	 * Restores the same per-weapon bullet counts that startGame uses, again between a check and a
	 * re-sign.
	 */
	public void reloadBullet() {
		hashCheck();

		if (typeWeapon == 0) { // если пистолет
			bullet = 6;
		} else if (typeWeapon == 1) { // если двустволка
			bullet = 12;
		} else if (typeWeapon == 2) { // если ружье
			bullet = 2;
		} else if (typeWeapon == 3) { // если винтовка
			bullet = 5;
		} else if (typeWeapon == 4) { // если гатлинг
			bullet = 100;
		}
		savingHash();
	}

	public void gameOver() {
		hashCheck();
		if (score > bestScore) {
			bestScore = score;
		}
		// stepGame values set in this class are 1 after start or resume, 2 on pause and 103 here.
		stepGame = 103;
		savingHash();
	}

	/**
	 * Adds to the budget that pause and resume read, so a positive value lengthens the remaining
	 * time.
	 */
	public void updateTime(int second) {
		startSecondTime += second;
	}

	/**
	 * Stores hashVerification together with the fields it signs, so loadGame restores a matching
	 * pair.
	 */
	public void saveGame() {
		SharedPreferences prefs = mContext.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("hashVerification", hashVerification);
		editor.putInt("typeWeapon", typeWeapon);
		editor.putInt("playCoins", playCoins);
		editor.putInt("numberKills", numberKills);

		editor.putInt("startSecondTime", startSecondTime);
		editor.putInt("numberLife", numberLife);
		editor.putInt("typeHat", typeHat);
		editor.putInt("killAlpha", killAlpha);

		editor.putLong("startGameTime", startGameTime);
		editor.putLong("pauseTime", pauseTime);

		editor.putInt("bullet", bullet);
		editor.putInt("score", score);
		editor.putInt("bestScore", bestScore);

		editor.putInt("numberHat", numberHat);
		editor.putInt("flicker", flicker);

		editor.putInt("stepGunLeft", stepGunLeft);
		editor.putInt("stepShotgun", stepShotgun);
		editor.putInt("stepGun", stepGun);
		editor.putInt("stepRifle", stepRifle);
		// The key is spelled "stepGatlind" both here and in loadGame. Renaming it in only one
		// place would lose this value on reload.
		editor.putInt("stepGatlind", stepGatling);
		editor.putInt("stepGame", stepGame);

		editor.putInt("sleepGun", sleepGun);
		editor.putInt("sleepGunLeft", sleepGunLeft);
		editor.putInt("sleepShotgun", sleepShotgun);
		editor.putInt("sleepRifle", sleepRifle);
		editor.putInt("sleepGatling", sleepGatling);

		editor.putBoolean("shot", shot);
		editor.putBoolean("shotLeft", shotLeft);
		editor.putBoolean("shotShotgun", shotShotgun);
		editor.putBoolean("shotRifle", shotRifle);
		editor.putBoolean("shotGatling", shotGatling);

		editor.putFloat("itemMoveCursor_getCoordinata_x",
				itemMoveCursor.getCoordinata().x);
		editor.putFloat("itemMoveCursor_getCoordinata_y",
				itemMoveCursor.getCoordinata().y);
		editor.putFloat("itemMoveCursor_getCoordinataTo_x",
				itemMoveCursor.getCoordinataTo().x);
		editor.putFloat("itemMoveCursor_getCoordinataTo_y",
				itemMoveCursor.getCoordinataTo().y);
		// commit writes synchronously and returns only once the values are stored.
		editor.commit();
	}

	public void loadGame() {
		SharedPreferences prefs = mContext.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);

		hashVerification = prefs.getInt("hashVerification", 0);
		typeWeapon = prefs.getInt("typeWeapon", 0);
		playCoins = prefs.getInt("playCoins", 0);
		numberKills = prefs.getInt("numberKills", 0);

		// The defaults of 20 seconds and 3 lives match what startGame sets.
		startSecondTime = prefs.getInt("startSecondTime", 20);
		numberLife = prefs.getInt("numberLife", 3);
		typeHat = prefs.getInt("typeHat", 0);
		killAlpha = prefs.getInt("killAlpha", 0);

		startGameTime = prefs.getLong("startGameTime", 0);
		pauseTime = prefs.getLong("pauseTime", 0);

		bullet = prefs.getInt("bullet", 0);
		score = prefs.getInt("score", 0);
		bestScore = prefs.getInt("bestScore", 0);

		numberHat = prefs.getInt("numberHat", 0);
		flicker = prefs.getInt("flicker", 0);

		stepGunLeft = prefs.getInt("stepGunLeft", 0);
		stepShotgun = prefs.getInt("stepShotgun", 0);
		stepGun = prefs.getInt("stepGun", 0);
		stepRifle = prefs.getInt("stepRifle", 0);
		stepGatling = prefs.getInt("stepGatlind", 0);
		stepGame = prefs.getInt("stepGame", 0);

		sleepGun = prefs.getInt("sleepGun", 0);
		sleepGunLeft = prefs.getInt("sleepGunLeft", 0);
		sleepShotgun = prefs.getInt("sleepShotgun", 0);
		sleepRifle = prefs.getInt("sleepRifle", 0);
		sleepGatling = prefs.getInt("sleepGatling", 0);

		shot = prefs.getBoolean("shot", false);
		shotLeft = prefs.getBoolean("shotLeft", false);
		shotShotgun = prefs.getBoolean("shotShotgun", shotShotgun);
		shotRifle = prefs.getBoolean("shotRifle", false);
		shotGatling = prefs.getBoolean("shotGatling", false);

		itemMoveCursor.setCoordinata(prefs.getFloat(
				"itemMoveCursor_getCoordinata_x", 0), prefs.getFloat(
				"itemMoveCursor_getCoordinata_y", 0));
		itemMoveCursor.setCoordinataTo(prefs.getFloat(
				"itemMoveCursor_getCoordinataTo_x", 0), prefs.getFloat(
				"itemMoveCursor_getCoordinataTo_y", 0));
	}

	public void hashCheck() {
		// The field values are joined as decimal strings in a fixed order. savingHash must build
		// the identical string or every check fails.
		int hash = (String.valueOf(typeWeapon) + String.valueOf(playCoins)
				+ String.valueOf(bullet) + String.valueOf(score)
				+ String.valueOf(bestScore) + String.valueOf(numberHat)
				+ String.valueOf(numberLife) + String.valueOf(numberKills))
				.hashCode();
		if (hashVerification != hash) {
			// Zeroes the eight tracked fields and re-signs them, then clears the stored data
			// through DataUtils.
			resetValueGame();
			DataUtils.resetValueData(mContext);
		}
	}

	/**
	 * Re-signs the current values. It is called last in every mutator, so a write to a tracked
	 * field that skips it triggers a reset on the next check.
	 */
	void savingHash() {
		int hash = (String.valueOf(typeWeapon) + String.valueOf(playCoins)
				+ String.valueOf(bullet) + String.valueOf(score)
				+ String.valueOf(bestScore) + String.valueOf(numberHat)
				+ String.valueOf(numberLife) + String.valueOf(numberKills))
				.hashCode();
		hashVerification = hash;
	}

	void resetValueGame() {
		typeWeapon = 0;
		playCoins = 0;
		bullet = 0;
		score = 0;
		bestScore = 0;
		numberHat = 0;
		// Lives drop to 0 here, not to the 3 that startGame uses.
		numberLife = 0;
		numberKills = 0;
		savingHash();
	}

	/**
	 * Each change* method follows the pattern check, mutate one tracked field, re-sign.
	 */
	public void changeTypeWeapon(int type) {
		hashCheck();
		typeWeapon = type;
		savingHash();
	}

	public void changePlayCoins() {
		hashCheck();
		playCoins++;
		savingHash();
	}

	public void changePlayCoins(int playCoins) {
		hashCheck();
		this.playCoins = playCoins;
		savingHash();
	}

	/**
	 * There is no floor: calling this at zero makes bullet negative, and that value is signed like
	 * any other.
	 */
	public void changeBullet() {
		hashCheck();
		bullet -= 1;
		savingHash();
	}

	public void changeScore(int add) {
		hashCheck();
		score += add;
		savingHash();
	}

	public void changeNumberHat(int number) {
		hashCheck();
		numberHat = number;
		savingHash();
	}

	public void changeNumberLife() {
		hashCheck();
		numberLife -= 1;
		savingHash();
	}

	public void changeNumberKills() {
		hashCheck();
		numberKills++;
		savingHash();
	}
}
