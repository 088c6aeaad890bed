/*
 * Runs a shooting-gallery game on a SurfaceView, holding the shared Game record, five Cowboy
 * slots, the weapon and cowboy state machines, touch input, drawing and interstitial-ad pacing.
 * surfaceChanged measures the view, builds height-relative paths and starts loadBitmap on a
 * background thread; until isLoadBitmap turns true, onDraw shows only a loading percentage and
 * onTouchEvent ignores input. Touches write aim targets into game.itemMoveCursor and tap_x/tap_y,
 * and each call to updateStepGame advances flicker, the red fade, game over, the active weapon's
 * step machine and updateCowboys, with the score methods turning a hit into score, hat streak,
 * time and coins. onDraw only reads this shared state, keyed on game.stepGame: 0 shows "TAP TO
 * START", 1 is play, 2 "PAUSE" and 3 "GAME OVER". surfaceCreated starts a GamePlayThread and
 * surfaceDestroyed stops and joins it.
 */
package com.daltetro.wildcowboys.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daltetro.wildcowboys.R;
import com.daltetro.wildcowboys.ui.ShopActivity;
import com.daltetro.wildcowboys.ui.TopActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Almost every size and offset is a percentage of the view height y, even horizontal ones, so
 * sprites and gaps keep their proportions on any width; only full-width fills and the paths'
 * horizontal points use x.
 */
public class ScreenGame extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Custom font loaded from the assets folder, set on paint in surfaceChanged and also handed to
	 * PopupScoreMessage.
	 */
	Typeface type;
	/**
	 * paint is shared and restyled before each shape or text; paintTransparent dims the screen
	 * behind the pause and game-over panels, paintCursor strokes the crosshair, and paintKill is
	 * the red full-screen flash whose alpha follows game.killAlpha.
	 */
	Paint paint, paintTransparent, paintCursor, paintKill;

	/**
	 * Bound to this view; surfaceCreated replaces it whenever it is not running, because a Java
	 * Thread can be started only once.
	 */
	public GamePlayThread _thread = new GamePlayThread(this);
	Context mContext;
	/**
	 * View width and height in pixels, set in surfaceChanged; every layout value and every scaled
	 * bitmap size derives from them, so they must be set before loadBitmap runs.
	 */
	public float x, y;
	
	public Game game;
	public Sounds sounds;
	/**
	 * Fixed pool of five slots that are reused, never reallocated; updateCowboys scans only the
	 * first few while game.numberKills is low.
	 */
	Cowboy[] cowboy = new Cowboy[5];
	
	/**
	 * Three Gatling muzzle-flash frames; onDraw picks one at random each frame while shotGatling
	 * is set, giving a flicker.
	 */
	Bitmap[] bitmapGatlingShot = new Bitmap[3];
	
	Bitmap bitmapScore, bitmapPlayCoins, bitmapPlayCoinsPopup, bitmapFire, bitmapWanted, bitmapBigCactus, bitmapSmallCactus, bitmapBullet,
			bitmapBullet1, bitmapBullet2, bitmapCaseBullet, bitmapGun, bitmapGunShot, bitmapShotgun, bitmapShotgunShot, bitmapGunLeft,
			bitmapGunShotLeft, bitmapRifle, bitmapRifleShot, bitmapGatling, bitmapTop, bitmapTopPress, bitmapTopNormal;
	/**
	 * Indexed by Cowboy.typeCowboy, which updateCowboys keeps within 0..2.
	 */
	Bitmap[] bitmapCowboy = new Bitmap[3];
	Bitmap[] bitmapCowboyDead = new Bitmap[3];
	/**
	 * Indexed by game.typeWeapon 0..4; the current entry is drawn bottom-right on the menu and its
	 * bounds are also the shop button's touch area.
	 */
	Bitmap[] bitmapWeapon = new Bitmap[5];
	
	Bitmap bitmapLife, bitmapHat;
	/**
	 * Hat band colours indexed by typeHat, which updateCowboys draws from nextInt(3), so only
	 * indices 0..2 occur.
	 */
	int[] colorHat = new int[3];
	
	/**
	 * Set in surfaceChanged to 14, 10 and 8 percent of the view height.
	 */
	float size_text_big, size_text_medium, size_text_small;

	/**
	 * Scratch roll in 0..99 that updateCowboys uses to pick a cowboy type by percentage bands.
	 */
	int random;
	/**
	 * Count of ticks during which updateStepGame does nothing at all; set to 50 at game over, so
	 * flicker, fade and the panel slide all wait that long.
	 */
	int sleep;
	// Which of the two pistols fires next
	boolean fireLeft;
	/**
	 * Point of the last accepted aiming tap (or Gatling drag); the score methods test hits against
	 * this point rather than the moving cursor.
	 */
	public float tap_x, tap_y;
	
	/**
	 * Built in surfaceChanged: path1 to path4 are sloping sand layers, path5 holds the thin grain
	 * wedges on the counter and path6 the grain on the pause/game-over panel.
	 */
	Path path1, path2, path3, path4, path5, path6;

	String interstitial_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	InterstitialAd mInterstitialAd;
	
	/**
	 * Created in surfaceChanged; the score methods feed it a value and position per hit and onDraw
	 * draws it in the cowboy layer.
	 */
	PopupScoreMessage popupScoreMessage; 

	/**
	 * Constructor for creating the view from code; registering the holder callback is what drives
	 * the thread's start and stop through surfaceCreated and surfaceDestroyed.
	 */
	public ScreenGame(Context context) {
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
		mContext = context;

		game = new Game(mContext);

		paint = new Paint();
		paintTransparent = new Paint();
		paintCursor = new Paint();
		paintKill = new Paint();
		
		type = Typeface.createFromAsset(mContext.getAssets(), "fonts/font.ttf");

		// Every slot gets a Cowboy up front so updateCowboys, checkCoorXRand and onDraw can index
		// any of the five without null checks.
		for (int i = 0; i < cowboy.length; i++)
			cowboy[i] = new Cowboy();

		// Resolved once here so drawing does not look up hat colours per cowboy per frame.
		colorHat[0] = mContext.getResources().getColor(R.color.hat_0);
		colorHat[1] = mContext.getResources().getColor(R.color.hat_1);
		colorHat[2] = mContext.getResources().getColor(R.color.hat_2);
		
		sounds = new Sounds(mContext);

		Log.e("ScreenGame", String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Constructor used when the view is inflated from a layout; it performs the same setup as the
	 * one above.
	 */
	public ScreenGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
		mContext = context;

		paint = new Paint();
		paintTransparent = new Paint();
		paintCursor = new Paint();
		paintKill = new Paint();
		
		game = new Game(mContext);
		
		type = Typeface.createFromAsset(mContext.getAssets(), "fonts/font.ttf");

		for (int i = 0; i < cowboy.length; i++)
			cowboy[i] = new Cowboy();
		
		colorHat[0] = mContext.getResources().getColor(R.color.hat_0);
		colorHat[1] = mContext.getResources().getColor(R.color.hat_1);
		colorHat[2] = mContext.getResources().getColor(R.color.hat_2);

		sounds = new Sounds(mContext);
		
		Log.e("ScreenGame", String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * Counts starts and game-over taps between interstitials: starting from 0, start makes 1, the
	 * game-over tap makes 2, the next start 3, and the next game-over tap sees 3 > 2, shows an ad
	 * and resets to 0, so an ad is offered on every second game-over tap.
	 */
	int numStartGameForAds; 
	
	/**
	 * volatile because loadBitmap's worker thread sets it while drawing and touch run on other
	 * threads; the write comes after all bitmap fields are assigned, so any thread that reads true
	 * also sees those bitmaps.
	 */
	volatile boolean isLoadBitmap = false; 
	/**
	 * Progress value written by the loader thread after each bitmap and shown as "LOADING...n%".
	 */
	int percentLoading; 
	
	/**
	 * Paints back to front: sky, sun, three sand layers, small cactus, cowboys and popups, front
	 * dune, big cactus, wooden counter, then the HUD for the current stepGame and finally the
	 * pause or game-over panel.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		
		try {
			
			// Until all bitmaps exist only the sky and the loading percentage are drawn, so no
			// branch below meets a null bitmap.
			if (!isLoadBitmap) {
				canvas.drawColor(mContext.getResources().getColor(
						R.color.sky));
				
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(size_text_big);
				paint.setColor(mContext.getResources().getColor(
						R.color.text2_white));
				canvas.drawText("LOADING..." + percentLoading + "%",
						x / 2, y / 2, paint);
			} else {
				// A shot frame is any weapon step machine sitting in its fired state 2.
				boolean isShot = game.stepGun == 2 || game.stepGunLeft == 2
						|| game.stepShotgun == 2 || game.stepRifle == 2
						|| game.stepGatling == 2;

				// Screen shake during play: nextInt(4) - 2 yields -2..1, so the canvas turns up to
				// 2 degrees about the centre and shifts up to 2 pixels each way, with a new offset
				// every frame.
				if (isShot & game.stepGame == 1) {
					canvas.rotate(new Random().nextInt(4) - 2, x / 2, y / 2);
					canvas.translate(new Random().nextInt(4) - 2,
							new Random().nextInt(4) - 2);
				}

				canvas.drawColor(mContext.getResources().getColor(R.color.sky));

				paint.setColor(mContext.getResources().getColor(R.color.sun));
				// Sun centred at 8 percent of height from the top-left corner with a radius of 6
				// percent.
				canvas.drawCircle(y / 100 * 8, y / 100 * 8, y / 100 * 6, paint);

				paint.setColor(mContext.getResources().getColor(R.color.sand1));
				// Sand layers are filled back to front; each path runs down to the bottom edge, so
				// later ones cover earlier ones below their sloping top line.
				canvas.drawPath(path1, paint);
				paint.setColor(mContext.getResources().getColor(R.color.sand2));
				canvas.drawPath(path2, paint);
				paint.setColor(mContext.getResources().getColor(R.color.sand3));
				canvas.drawPath(path3, paint);

				canvas.drawBitmap(bitmapSmallCactus, x - y / 100 * 17,
						y / 100 * 35, paint);

				// Cowboys and score popups appear only once a game has started; the menu shows the
				// empty desert.
				if (game.stepGame != 0) {

					for (int c = 0; c < cowboy.length; c++) {

						// Slots in state 0 are waiting between appearances and are not drawn.
						if (cowboy[c].typeAction != 0) {

							if (cowboy[c].live) {

								// The sprite is centred on the cowboy's x and hangs down from its
								// y; drawn before path4 and the counter, so a cowboy at 65 percent
								// height is hidden behind the front dune and appears to rise out
								// of it as y falls toward 15 percent.
								canvas.drawBitmap(bitmapCowboy[cowboy[c].typeCowboy],
										cowboy[c].itemMove.getCoordinata().x
												- (bitmapCowboy[0].getWidth() / 2),
										cowboy[c].itemMove.getCoordinata().y, paint);

								// Coloured hat band 10 percent of height wide, from 8 to 10
								// percent below the cowboy's top, tinted by its typeHat so the
								// player can keep a colour streak.
								paint.setColor(colorHat[cowboy[c].typeHat]);
								canvas.drawRect(cowboy[c].itemMove.getCoordinata().x
										- (y / 100 * 5),
										cowboy[c].itemMove.getCoordinata().y
												+ (y / 100 * 8),
										cowboy[c].itemMove.getCoordinata().x
												+ (y / 100 * 5),
										cowboy[c].itemMove.getCoordinata().y
												+ (y / 100 * 10), paint);
								
								// State 3 means the cowboy is firing at the player; two flames are
								// drawn at a fixed 33 percent height, one on each side of the
								// body.
								if (cowboy[c].typeAction == 3) {
									
									canvas.drawBitmap(bitmapFire, cowboy[c].itemMove
											.getCoordinata().x
											- bitmapFire.getWidth()
											- (y / 200 * 7), y / 100 * 33, paint);
									canvas.drawBitmap(bitmapFire, cowboy[c].itemMove
											.getCoordinata().x
											+ (y / 200 * 7), y / 100 * 33, paint);
								
								}

							} else {

								// Dead cowboys keep their slot and position until they sink; the
								// dead sprite has its hat band narrower and lower, 7 percent wide
								// at 11.5 to 12.5 percent below the top.
								canvas.drawBitmap(bitmapCowboyDead[cowboy[c].typeCowboy],
										cowboy[c].itemMove.getCoordinata().x
												- (bitmapCowboy[0].getWidth() / 2),
										cowboy[c].itemMove.getCoordinata().y, paint);

								paint.setColor(colorHat[cowboy[c].typeHat]);
								canvas.drawRect(cowboy[c].itemMove.getCoordinata().x
										- (y / 200 * 7),
										cowboy[c].itemMove.getCoordinata().y
												+ (y / 200 * 23),
										cowboy[c].itemMove.getCoordinata().x
												+ (y / 200 * 7),
										cowboy[c].itemMove.getCoordinata().y
												+ (y / 200 * 25), paint);

							}

						}

					}
					
					// Popups are drawn in the cowboy layer, before the front dune and counter.
					popupScoreMessage.drawPopup(canvas, bitmapPlayCoinsPopup);
					
				}

				// The front dune, big cactus and counter are drawn after the cowboys so they mask
				// the lower part of the sprites.
				paint.setColor(mContext.getResources().getColor(R.color.sand4));
				canvas.drawPath(path4, paint);
				canvas.drawBitmap(bitmapBigCactus, y / 100 * 4, y / 100 * 34,
						paint);

				paint.setColor(mContext.getResources().getColor(R.color.wood1_l));
				// Wooden counter from 71 percent height to the bottom; onTouchEvent uses the same
				// 71 percent line to ignore aiming taps on it.
				canvas.drawRect(0, 71 * (y / 100), x, y, paint);

				paint.setColor(mContext.getResources().getColor(R.color.wood2_d));
				canvas.drawPath(path5, paint);

				// Menu HUD: blinking prompt, wanted poster, best score, coin count, current weapon
				// (shop button) and the top-list button.
				if (game.stepGame == 0) {

					// flicker cycles 0..40 in updateStepGame, so the prompt is visible for 30 of
					// every 41 ticks and hidden for the rest.
					if (game.flicker < 30) {
						paint.setTextAlign(Paint.Align.CENTER);
						paint.setTextSize(size_text_big);
						paint.setColor(mContext.getResources().getColor(
								R.color.text2_white));
						canvas.drawText("TAP TO START", x / 2,
								y / 100 * 22, paint);
					}

					canvas.drawBitmap(bitmapWanted, (x / 2)
							- (bitmapWanted.getWidth() / 2), (y / 2)
							- (bitmapWanted.getHeight() / 2), paint);

					// Placed 2 percent of height in from the bottom-right corner; onTouchEvent
					// tests the same rectangle, so the two must change together.
					canvas.drawBitmap(
							bitmapWeapon[game.typeWeapon],
							x - y / 100 * 2 - (bitmapWeapon[game.typeWeapon]
									.getWidth()),
							y - y / 100 * 2 - (bitmapWeapon[game.typeWeapon]
									.getHeight()), paint);

					canvas.drawBitmap(bitmapScore, y / 100 * 2, y / 100 * 84
							- (bitmapScore.getHeight()), paint);

					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(size_text_medium);
					paint.setColor(mContext.getResources().getColor(
							R.color.text2_white));
					// The menu shows bestScore where play shows the current score, beside the same
					// icon.
					canvas.drawText(String.valueOf(game.bestScore),
							(bitmapPlayCoins.getWidth()) + (y / 100 * 2), y
									/ 100 * 83, paint);

					canvas.drawBitmap(bitmapPlayCoins, y / 100 * 2, y / 100 * 97
							- (bitmapPlayCoins.getHeight()), paint);

					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(size_text_medium);
					paint.setColor(mContext.getResources().getColor(
							R.color.text2_white));
					canvas.drawText(String.valueOf(game.playCoins),
							(bitmapPlayCoins.getWidth()) + (y / 100 * 2), y
									/ 100 * 96, paint);

					// bitmapTop is either the normal or pressed image; onTouchEvent swaps it on
					// press and release.
					canvas.drawBitmap(bitmapTop, x / 2 - bitmapTop.getWidth()
							/ 2, y / 100 * 85 - bitmapTop.getHeight() / 2, paint);
					
				} else {

					// Play HUD, also drawn under the pause and game-over panels: score, coins, hat
					// streak, lives, timer, ammo, weapon sprite and crosshair.
					canvas.drawBitmap(bitmapScore, y / 100 * 2, y / 100 * 84
							- (bitmapScore.getHeight()), paint);

					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(size_text_medium);
					paint.setColor(mContext.getResources().getColor(
							R.color.text2_white));
					canvas.drawText(String.valueOf(game.score),
							(bitmapPlayCoins.getWidth()) + (y / 100 * 2), y
									/ 100 * 83, paint);

					canvas.drawBitmap(bitmapPlayCoins, y / 100 * 2, y / 100 * 97
							- (bitmapPlayCoins.getHeight()), paint);

					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(size_text_medium);
					paint.setColor(mContext.getResources().getColor(
							R.color.text2_white));
					canvas.drawText(String.valueOf(game.playCoins),
							(bitmapPlayCoins.getWidth()) + (y / 100 * 2), y
									/ 100 * 96, paint);
					
					canvas.drawBitmap(bitmapHat, x / 2
							- (bitmapHat.getWidth() / 2), y / 100 * 71, paint);

					// Band on the hat icon coloured with the current streak colour; numberHat
					// below it is the streak count.
					paint.setColor(colorHat[game.typeHat]);
					canvas.drawRect(x / 2 - (y / 100 * 5), (83)
							* (y / 100), x / 2 + (y / 100 * 5), (85)
							* (y / 100), paint);

					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(size_text_medium);
					paint.setColor(mContext.getResources().getColor(
							R.color.text2_white));
					canvas.drawText(String.valueOf(game.numberHat), x / 2,
							y / 100 * 96, paint);
					
					// Heart in the top-right corner with numberLife centred on it.
					canvas.drawBitmap(bitmapLife, x - y / 100 * 14,
							y / 100 * 2, paint);

					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(size_text_small);
					canvas.drawText(String.valueOf(game.numberLife), x
							- (y / 100 * 8), y / 100 * 11, paint);

					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(size_text_small);
					paint.setColor(mContext.getResources().getColor(
							R.color.text3_brown));

					// While paused the timer shows game.pauseTime instead of a value computed from
					// the clock.
					if (game.stepGame == 2) {
						canvas.drawText(String.valueOf(game.pauseTime),
								y / 100 * 8, y / 100 * 11, paint);
					} else {
						// Remaining seconds are startSecondTime minus whole elapsed seconds; with
						// 60 seconds and 12,345 ms elapsed the long division gives 12 and the
						// timer shows 48; once the time is up it shows "0".
						if (System.currentTimeMillis() - game.startGameTime < game.startSecondTime * 1000) {
							canvas.drawText(String.valueOf(game.startSecondTime - ((System
									.currentTimeMillis() - game.startGameTime) / 1000)),
									y / 100 * 8, y / 100 * 11, paint);
						} else {
							canvas.drawText("0", y / 100 * 8, y / 100 * 11, paint);
						}
					}

					// With no ammo the case image replaces the rounds; onTouchEvent tests this
					// exact rectangle for a reload tap.
					if (game.bullet == 0) {
						canvas.drawBitmap(
								bitmapCaseBullet,
								x - bitmapBullet.getWidth() * 3
										- bitmapCaseBullet.getWidth() / 2 - y / 100
										* 2, y / 100 * 76, paint);
					} else if (game.typeWeapon == 0) {
						// One round per bullet laid right to left: round b sits at x - 2%·y -
						// width·b, so the third round of three is leftmost.
						for (int b = 1; b <= game.bullet; b++)
							canvas.drawBitmap(bitmapBullet, x - y / 100 * 2 - bitmapBullet
									.getWidth() * b, y / 100 * 78, paint);
					} else if (game.typeWeapon == 1) {
						// Pistol pair and Gatling show one round and an "Nx" count instead of a
						// row.
						canvas.drawBitmap(bitmapBullet, x - y / 100 * 2
								- bitmapBullet.getWidth(), y / 100 * 78, paint);
						paint.setTextAlign(Paint.Align.RIGHT);
						paint.setTextSize(size_text_medium);
						paint.setColor(mContext.getResources().getColor(
								R.color.text2_white));
						canvas.drawText(String.valueOf(game.bullet) + "x", x - y
								/ 100 * 4 - bitmapBullet.getWidth(),
								y / 100 * 90, paint);
					} else if (game.typeWeapon == 2) {
						for (int b = 1; b <= game.bullet; b++)
							canvas.drawBitmap(bitmapBullet2, x - y / 100 * 2 - bitmapBullet2
									.getWidth() * b,
									y / 100 * 85 - bitmapBullet2.getHeight() / 2,
									paint);
					} else if (game.typeWeapon == 3) {
						for (int b = 1; b <= game.bullet; b++)
							canvas.drawBitmap(bitmapBullet1, x - y / 100 * 2 - bitmapBullet1
									.getWidth() * b,
									y / 100 * 85 - bitmapBullet1.getHeight() / 2,
									paint);
					} else if (game.typeWeapon == 4) {
						canvas.drawBitmap(bitmapBullet1, x - y / 100 * 2
								- bitmapBullet1.getWidth(), y / 100 * 85
								- bitmapBullet1.getHeight() / 2, paint);
						paint.setTextAlign(Paint.Align.RIGHT);
						paint.setTextSize(size_text_medium);
						paint.setColor(mContext.getResources().getColor(
								R.color.text2_white));
						canvas.drawText(String.valueOf(game.bullet) + "x", x - y
								/ 100 * 4 - bitmapBullet1.getWidth(),
								y / 100 * 90, paint);
					}

					// The weapon sprite follows the cursor's x at a fixed 50 percent height; the
					// fired image is chosen while that weapon's shot flag is set.
					if (game.typeWeapon == 0) {
						if (!game.shot)
							canvas.drawBitmap(bitmapGun, game.itemMoveCursor.getCoordinata().x
							+ (y / 100 * 7), y / 100 * 50, paint);
						else
							canvas.drawBitmap(bitmapGunShot, game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 7), y / 100 * 50, paint);
					} else if (game.typeWeapon == 1) {
						if (!game.shot)
							canvas.drawBitmap(bitmapGun, game.itemMoveCursor.getCoordinata().x
							+ (y / 100 * 7), y / 100 * 50, paint);
						else
							canvas.drawBitmap(bitmapGunShot, game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 7), y / 100 * 50, paint);

						// The left pistol mirrors the right one: its right edge sits 7 percent of
						// height left of the cursor.
						if (!game.shotLeft)
							canvas.drawBitmap(bitmapGunLeft, game.itemMoveCursor.getCoordinata().x
							- (y / 100 * 7) - bitmapGunLeft.getWidth(),
									y / 100 * 50, paint);
						else
							canvas.drawBitmap(bitmapGunShotLeft, game.itemMoveCursor.getCoordinata().x
							- (y / 100 * 7) - bitmapGunLeft.getWidth(),
									y / 100 * 50, paint);
					} else if (game.typeWeapon == 2) {
						if (!game.shotShotgun)
							canvas.drawBitmap(bitmapShotgun, game.itemMoveCursor.getCoordinata().x
							+ (y / 100 * 7), y / 100 * 50, paint);
						else
							canvas.drawBitmap(bitmapShotgunShot, game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 7), y / 100 * 50, paint);
					} else if (game.typeWeapon == 3) {
						if (!game.shotRifle)
							canvas.drawBitmap(bitmapRifle, game.itemMoveCursor.getCoordinata().x
							+ (y / 100 * 7), y / 100 * 50, paint);
						else
							canvas.drawBitmap(bitmapRifleShot, game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 7), y / 100 * 50, paint);
					} else if (game.typeWeapon == 4) {
						if (!game.shotGatling)
							canvas.drawBitmap(bitmapGatling, game.itemMoveCursor.getCoordinata().x
							+ (y / 100 * 7), y / 100 * 50, paint);
						else
							canvas.drawBitmap(bitmapGatlingShot[new Random()
									.nextInt(3)], game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 7), y / 100 * 50, paint);
					}

					// Crosshair: a circle of radius 2.5 percent of height plus three short
					// segments per axis with gaps between 1 and 2 percent from the centre.
					canvas.drawCircle(game.itemMoveCursor.getCoordinata().x, game.itemMoveCursor
							.getCoordinata().y, (y / 200 * 5), paintCursor);
					canvas.drawLine(game.itemMoveCursor.getCoordinata().x, game.itemMoveCursor
							.getCoordinata().y - (y / 100 * 3), game.itemMoveCursor.getCoordinata().x,
							game.itemMoveCursor.getCoordinata().y - (y / 100 * 2),
							paintCursor);
					canvas.drawLine(game.itemMoveCursor.getCoordinata().x, game.itemMoveCursor
							.getCoordinata().y - (y / 100 * 1), game.itemMoveCursor.getCoordinata().x,
							game.itemMoveCursor.getCoordinata().y + (y / 100 * 1),
							paintCursor);
					canvas.drawLine(game.itemMoveCursor.getCoordinata().x, game.itemMoveCursor
							.getCoordinata().y + (y / 100 * 2), game.itemMoveCursor.getCoordinata().x,
							game.itemMoveCursor.getCoordinata().y + (y / 100 * 3),
							paintCursor);
					canvas.drawLine(game.itemMoveCursor.getCoordinata().x - (y / 100 * 3),
							game.itemMoveCursor.getCoordinata().y, game.itemMoveCursor.getCoordinata().x
									- (y / 100 * 2), game.itemMoveCursor.getCoordinata().y,
							paintCursor);
					canvas.drawLine(game.itemMoveCursor.getCoordinata().x - (y / 100 * 1),
							game.itemMoveCursor.getCoordinata().y, game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 1), game.itemMoveCursor.getCoordinata().y,
							paintCursor);
					canvas.drawLine(game.itemMoveCursor.getCoordinata().x + (y / 100 * 2),
							game.itemMoveCursor.getCoordinata().y, game.itemMoveCursor.getCoordinata().x
									+ (y / 100 * 3), game.itemMoveCursor.getCoordinata().y,
							paintCursor);
					
					// Red flash after the player is hit; its opacity is set on paintKill by
					// updateStepGame as killAlpha counts down.
					if (game.killAlpha > 0)
						canvas.drawRect(0, 0, x, y, paintKill);
					
				}
				
				// Pause panel: the dimming covers the whole screen while the panel itself slides
				// by game.translateValue.
				if (game.stepGame == 2) {

					canvas.drawRect(0, 0, x, y, paintTransparent);

					// save and restore keep the slide offset from leaking into the next frame's
					// drawing.
					canvas.save();
					canvas.translate(0, game.translateValue);

					paint.setColor(mContext.getResources().getColor(R.color.wood1_l));
					canvas.drawRect(x / 2 - (y / 100 * 40), y / 100 * 35,
							x / 2 + (y / 100 * 40), y - (y / 100 * 35), paint);

					paint.setColor(mContext.getResources().getColor(R.color.wood2_d));
					canvas.drawPath(path6, paint);

					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(size_text_big);
					paint.setColor(mContext.getResources().getColor(R.color.text2_white));
					canvas.drawText("PAUSE", x / 2, y / 100 * 50, paint);

					if (game.flicker < 30) {
						paint.setTextAlign(Paint.Align.CENTER);
						paint.setTextSize(size_text_small);
						paint.setColor(mContext.getResources().getColor(
								R.color.text1_yellow));
						canvas.drawText("TAP TO PLAY", x / 2, y / 100 * 61,
								paint);
					}

					canvas.restore();

				}

				// Game-over panel, laid out like the pause panel but with restart text.
				if (game.stepGame == 3) {

					canvas.drawRect(0, 0, x, y, paintTransparent);

					canvas.save();
					canvas.translate(0, game.translateValue);

					paint.setColor(mContext.getResources().getColor(R.color.wood1_l));
					canvas.drawRect(x / 2 - (y / 100 * 40), y / 100 * 35,
							x / 2 + (y / 100 * 40), y - (y / 100 * 35), paint);

					paint.setColor(mContext.getResources().getColor(R.color.wood2_d));
					canvas.drawPath(path6, paint);

					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(size_text_big);
					paint.setColor(mContext.getResources().getColor(R.color.text2_white));
					canvas.drawText("GAME OVER", x / 2, y / 100 * 50, paint);

					if (game.flicker < 30) {
						paint.setTextAlign(Paint.Align.CENTER);
						paint.setTextSize(size_text_small);
						paint.setColor(mContext.getResources().getColor(
								R.color.text1_yellow));
						canvas.drawText("TAP TO RESTART", x / 2,
								y / 100 * 61, paint);
					}

					canvas.restore();

				}
			}
			
		} catch (Exception e) {
			// Any exception ends the frame early after printing the stack trace, so a frame may
			// show only part of the scene.
			e.printStackTrace();
		}

	}

	/**
	 * Advances each active slot through states 0 waiting, 1 rising, 2 standing, 3 firing and 4
	 * sinking; the state checks are separate ifs, not else-if, so a slot can enter a state and be
	 * processed in it within the same call.
	 */
	public void updateCowboys() {

		for (int i = 0; i < cowboy.length; i++) {

			// The number of active cowboys grows with the number of kills
			if (game.numberKills < 6 ? i == 1
					: game.numberKills < 11 ? i == 2
							: game.numberKills < 21 ? i == 3
									: game.numberKills < 31 && i == 4)
				break;

			if (cowboy[i].typeAction == 0) {

				// A slot respawns once timeWait milliseconds have passed since it last finished
				// sinking.
				if (System.currentTimeMillis() - cowboy[i].startTimeAction > cowboy[i].timeWait) {

					// Type mix by kills: below 11 only type 0; below 16 types 0 and 1 at even
					// odds; below 70 40/40/20 percent; below 100 33/33/34; from 100 on 25/25/50.
					// Type 1 costs score and time when hit, type 2 shoots back and pays coins.
					if (game.numberKills < 11) {

						cowboy[i].typeCowboy = 0;

					} else if (game.numberKills < 16) {

						cowboy[i].typeCowboy = new Random().nextInt(2);

					} else if (game.numberKills < 70) {

						random = new Random().nextInt(100);

						if (random < 40)
							cowboy[i].typeCowboy = 0;
						else if (random < 80)
							cowboy[i].typeCowboy = 1;
						else
							cowboy[i].typeCowboy = 2;

					} else if (game.numberKills < 100) {

						random = new Random().nextInt(100);

						if (random < 33)
							cowboy[i].typeCowboy = 0;
						else if (random < 66)
							cowboy[i].typeCowboy = 1;
						else
							cowboy[i].typeCowboy = 2;

					} else {

						random = new Random().nextInt(100);

						if (random < 25)
							cowboy[i].typeCowboy = 0;
						else if (random < 50)
							cowboy[i].typeCowboy = 1;
						else
							cowboy[i].typeCowboy = 2;

					}

					cowboy[i].typeHat = new Random().nextInt(3);
					// Rolls the wait before the next appearance, 0 to 1999 ms.
					cowboy[i].timeWait = new Random().nextInt(2000);
					cowboy[i].live = true;

					// Spawn x is one of ten columns, 0, x/10, ... 9x/10; the cowboy starts at 65
					// percent height and is sent up to 15 percent.
					cowboy[i].itemMove.setCoordinata(new Random().nextInt(10)
							* x / 10, y / 100 * 65);

					cowboy[i].itemMove.setCoordinataTo(
							cowboy[i].itemMove.getCoordinata().x, y / 100 * 15);

					// If another slot already holds that exact column, the slot stays in state 0
					// and rolls again on the next call; inactive slots count too, because their
					// last position is kept.
					if (!checkCoorXRand(cowboy[i].itemMove.getCoordinata().x, i))
						cowboy[i].typeAction = 1;

				}

			}

			if (cowboy[i].typeAction == 1) {

				cowboy[i].itemMove.reCoordinatesNormal();

				if (cowboy[i].itemMove.isTo()) {

					// The standing clock starts on arrival at the top; states 2 and 3 measure from
					// it.
					cowboy[i].startTimeAction = System.currentTimeMillis();
					cowboy[i].typeAction = 2;

				}

			}

			if (cowboy[i].typeAction == 2) {

				// & binds tighter than ||: a dead cowboy sinks 500 ms after being shot (the hit
				// resets startTimeAction), any cowboy sinks after 2000 ms standing.
				if (!cowboy[i].live
						& System.currentTimeMillis() - cowboy[i].startTimeAction > 500
						|| System.currentTimeMillis()
								- cowboy[i].startTimeAction > 2000) {

					// Snapping y to 15 percent first makes the sink start exactly from the top
					// position.
					cowboy[i].itemMove.setCoordinata(cowboy[i].itemMove.getCoordinata().x,
							y / 100 * 15);
					cowboy[i].itemMove.setCoordinataTo(cowboy[i].itemMove.getCoordinata().x,
							y / 100 * 65);
					cowboy[i].typeAction = 4;

				} else if (cowboy[i].live
						& cowboy[i].typeCowboy == 2
						& System.currentTimeMillis() - cowboy[i].startTimeAction > 1500) {

					game.killAlpha = 150;
					game.changeNumberLife();
					sounds.play_mediaPlayer_fire_2();

					cowboy[i].typeAction = 3;

				}

			}

			if (cowboy[i].typeAction == 3) {

				// startTimeAction is not reset on entering state 3, so the firing cowboy sinks
				// 2000 ms after reaching the top, about 500 ms after it fired; score methods only
				// hit state 2, so it stays alive here.
				if (cowboy[i].live & System.currentTimeMillis() - cowboy[i].startTimeAction > 2000) {

					cowboy[i].itemMove.setCoordinata(cowboy[i].itemMove.getCoordinata().x,
							y / 100 * 15);
					cowboy[i].itemMove.setCoordinataTo(cowboy[i].itemMove.getCoordinata().x,
							y / 100 * 65);
					cowboy[i].typeAction = 4;

				}

			}

			if (cowboy[i].typeAction == 4) {

				cowboy[i].itemMove.reCoordinatesNormal();

				if (cowboy[i].itemMove.isTo()) {

					// Arrival at the bottom restarts the clock that timeWait is measured against.
					cowboy[i].startTimeAction = System.currentTimeMillis();
					cowboy[i].typeAction = 0;

				}

			}

		}

	}

	/**
	 * Returns true when any other slot, whatever its state, sits at exactly this x; exact float
	 * equality works because spawn columns come from the same x/10 multiples.
	 */
	public boolean checkCoorXRand(float x, int check_i) {

		boolean active = false;

		for (int i = 0; i < cowboy.length; i++) {

			if (i != check_i & x == cowboy[i].itemMove.getCoordinata().x) {

				active = true;
				break;

			}

		}

		return active;

	}

	/**
	 * Sends every slot back to waiting; positions, timers and the live flag are left as they were.
	 */
	public void resetCowboys() {

		for (int i = 0; i < cowboy.length; i++) {

			cowboy[i].typeAction = 0;

		}

	}

	/**
	 * One game tick: blink and fade counters, the game-over check, the active weapon's step
	 * machine, the cowboys, and the panel slide animation.
	 */
	public void updateStepGame() {

		if (sleep > 0) {

			sleep--;
			
		} else {
			
			// Counts 0..40 and wraps, a 41-tick blink cycle read by onDraw.
			if (game.flicker < 40)
				game.flicker++;
			else
				game.flicker = 0;
			
			if (game.killAlpha > 0) {
				
				game.killAlpha--;
				// killAlpha falls by one per tick, so a flash starting at 150 fades out over 150
				// ticks.
				paintKill.setAlpha(game.killAlpha);
				
			}
	
			// Play ends when the clock passes startSecondTime seconds or lives reach zero.
			if (game.stepGame == 1
					& (System.currentTimeMillis() - game.startGameTime > game.startSecondTime * 1000 | game.numberLife <= 0)) {
	
				// Starting the panel a full view height above the screen makes it slide down into
				// place.
				game.translateValue = -y;
				game.gameOver();
				sleep = 50;
	
			} else {
	
				// Weapon steps run before updateCowboys, so a shot landing this tick is tested
				// against cowboy states from the previous tick.
				if (game.stepGame == 1) {
	
					if (game.typeWeapon == 0) {
	
						updateStepGun();
	
					} else if (game.typeWeapon == 1) {
	
						updateStepGun();
						updateStepGunLeft();
	
					} else if (game.typeWeapon == 2) {
	
						updateStepShotgun();
	
					} else if (game.typeWeapon == 3) {
	
						updateStepRifle();
	
					} else if (game.typeWeapon == 4) {
	
						updateStepGatling();
	
					}
	
					updateCowboys();
	
				}
	
				// State 103 is turned into 3 here; when the panel is still offset, a running
				// Gatling is silenced and a sound plays.
				if (game.stepGame == 103) {
	
					if (game.translateValue != 0) {
						game.shotGatling = false;
						sounds.stop_play();
						sounds.play_mediaPlayer_fuh();
					}
	
					game.stepGame = 3;
	
				}
	
				// Eases the panel toward 0 by half the remaining distance plus one pixel per tick:
				// with y = 1000 the offset goes -1000, -499, -248.5, -123.25 and so on, and snaps
				// to 0 once its size drops below 2.
				if (game.stepGame == 3 || game.stepGame == 2) {
	
					if (game.translateValue != 0) {
	
						if (Math.abs(game.translateValue) < 2)
							game.translateValue = 0;
						else
							game.translateValue += Math.abs(game.translateValue) / 2 + 1;
	
					}
	
				}
	
			}
			
		}

	}

	/**
	 * Single pistol: state 1 glides the cursor to the tap, 2 is the fired frame, 10 glides the
	 * cursor with no shot; sleepGun holds the machine still between steps.
	 */
	public void updateStepGun() {

		if (game.sleepGun > 0) {

			game.sleepGun--;

		} else {

			if (game.stepGun == 1) {

				// The cursor moves a little per tick, so a shot fires only after the crosshair
				// reaches the tapped point.
				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo()) {

					if (game.bullet > 0) {

						// Fires: the flash image shows, the machine pauses 5 ticks, one bullet is
						// taken and the tap point is scored.
						game.stepGun = 2;
						game.shot = true;
						game.sleepGun = 5;
						game.changeBullet();
						sounds.play_mediaPlayer_fire_1();
						updateScore();

						// Returning skips the state 2 reset below, so the flash stays for the 5
						// paused ticks plus the tick that clears it.
						return;

					} else {

						// With an empty gun the aim ends without a shot and only the click sound
						// plays.
						game.stepGun = 0;
						sounds.play_mediaPlayer_no_bullet();

					}

				}

			}

			if (game.stepGun == 2) {

				game.stepGun = 0;
				game.shot = false;

			}

			// State 10 only finishes moving the cursor, then returns to idle.
			if (game.stepGun == 10) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo())
					game.stepGun = 0;

			}

		}

	}

	/**
	 * Shotgun version of updateStepGun, scoring through updateScoreShotgun with its own sound and
	 * shot flag.
	 */
	public void updateStepShotgun() {

		if (game.sleepShotgun > 0) {

			game.sleepShotgun--;

		} else {

			if (game.stepShotgun == 1) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo()) {

					if (game.bullet > 0) {

						game.stepShotgun = 2;
						game.shotShotgun = true;
						game.sleepShotgun = 5;
						game.changeBullet();
						sounds.play_mediaPlayer_shotgun();
						updateScoreShotgun();

						return;

					} else {

						game.stepShotgun = 0;
						sounds.play_mediaPlayer_no_bullet();

					}

				}

			}

			if (game.stepShotgun == 2) {

				game.stepShotgun = 0;
				game.shotShotgun = false;

			}

			if (game.stepShotgun == 10) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo())
					game.stepShotgun = 0;

			}

		}

	}

	/**
	 * Left pistol of the pair; it keeps its own step, sleep and flash state but shares game.bullet
	 * and scoring with the right pistol.
	 */
	public void updateStepGunLeft() {

		if (game.sleepGunLeft > 0) {

			game.sleepGunLeft--;

		} else {

			if (game.stepGunLeft == 1) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo()) {

					if (game.bullet > 0) {

						game.stepGunLeft = 2;
						game.shotLeft = true;
						game.sleepGunLeft = 5;
						game.changeBullet();
						sounds.play_mediaPlayer_fire_1();
						updateScore();

						return;

					} else {

						game.stepGunLeft = 0;
						sounds.play_mediaPlayer_no_bullet();

					}

				}

			}

			if (game.stepGunLeft == 2) {

				game.stepGunLeft = 0;
				game.shotLeft = false;

			}

			if (game.stepGunLeft == 10) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo())
					game.stepGunLeft = 0;

			}

		}

	}

	/**
	 * Rifle version of updateStepGun, scoring through updateScoreRifle.
	 */
	public void updateStepRifle() {

		if (game.sleepRifle > 0) {

			game.sleepRifle--;

		} else {

			if (game.stepRifle == 1) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo()) {

					if (game.bullet > 0) {

						game.stepRifle = 2;
						game.shotRifle = true;
						game.sleepRifle = 5;
						game.changeBullet();
						sounds.play_mediaPlayer_rifle();
						updateScoreRifle();

						return;

					} else {

						game.stepRifle = 0;
						sounds.play_mediaPlayer_no_bullet();

					}

				}

			}

			if (game.stepRifle == 2) {

				game.stepRifle = 0;
				game.shotRifle = false;

			}

			if (game.stepRifle == 10) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo())
					game.stepRifle = 0;

			}

		}

	}

	/**
	 * Gatling: reaching the target starts a burst in state 2; every paused tick then takes one
	 * bullet and scores the current tap point, so a burst with no dragging lasts 10 ticks and uses
	 * 10 bullets.
	 */
	public void updateStepGatling() {

		if (game.sleepGatling > 0) {

			game.sleepGatling--;

			// sleepGatling is already decremented before this check, so a burst refilled to 10 by
			// dragging keeps firing for as long as the finger moves.
			if (game.bullet > 0) {

				game.changeBullet();
				updateScore();

			} else {

				// Running dry mid-burst ends it at once: idle state, no flash, looping sound
				// stopped and the empty click played.
				game.stepGatling = 0;
				game.sleepGatling = 0;
				game.shotGatling = false;

				sounds.stop_play();
				sounds.play_mediaPlayer_no_bullet();

			}

		} else {

			if (game.stepGatling == 1) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo()) {

					// Starting the burst takes no bullet itself; consumption begins on the next
					// tick.
					if (game.bullet > 0) {

						game.stepGatling = 2;
						game.shotGatling = true;
						game.sleepGatling = 10;

						sounds.play_mediaPlayer_minigun();

						return;

					} else {

						game.stepGatling = 0;
						sounds.play_mediaPlayer_no_bullet();

					}

				}

			}

			// Reached only when the burst's pause runs out, which stops the firing sound.
			if (game.stepGatling == 2) {

				game.stepGatling = 0;
				game.shotGatling = false;

				sounds.stop_play();

			}

			if (game.stepGatling == 10) {

				game.itemMoveCursor.reCoordinatesSlow();

				if (game.itemMoveCursor.isTo())
					game.stepGatling = 0;

			}

		}

	}

	/**
	 * Pistol and Gatling hit scoring at the tap point: it updates the hat streak, applies score,
	 * coins or time by cowboy type, shows a popup, and counts the kill.
	 */
	public void updateScore() {

		for (int i = 0; i < cowboy.length; i++) {

			if (cowboy[i].typeAction == 2 & cowboy[i].live) {

				// The hit box uses the tap point, not the cursor: 10% of height wide around the
				// cowboy's x, and 30% of height down from its top. Only living cowboys in state 2
				// can be hit. The first match ends the scan, so one shot kills at most one cowboy.
				if (tap_y > cowboy[i].itemMove.getCoordinata().y
						& tap_y < cowboy[i].itemMove.getCoordinata().y + (y / 100 * 30)
						& tap_x > cowboy[i].itemMove.getCoordinata().x - (y / 100 * 5)
						& tap_x < cowboy[i].itemMove.getCoordinata().x + (y / 100 * 5)) {

					cowboy[i].startTimeAction = System.currentTimeMillis();
					cowboy[i].live = false;

					// Same hat colour extends the streak by one; another colour restarts it at one
					// in the new colour.
					if (game.typeHat == cowboy[i].typeHat)
						game.changeNumberHat(game.numberHat + 1);
					else {
						game.typeHat = cowboy[i].typeHat;
						game.changeNumberHat(1);
					}

					// Each value here is numberHat squared minus (numberHat-1) squared, read after
					// changeNumberHat, i.e. 2·numberHat - 1; with numberHat 3 that is 9 - 4 = 5,
					// so a streak of k same-coloured kills totals k squared. A type 1 cowboy
					// subtracts that much score and that many seconds.
					if (cowboy[i].typeCowboy == 1) {
						
						game.changeScore(-(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1)));
						
						popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
								(y / 100.0f * 25), -(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1)), size_text_small, 0);
						
						game.updateTime(-(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1)));
						
					} else {

						// A type 2 cowboy pays coins instead of score; its popup shows the streak
						// value with the last argument 1, which is what distinguishes it from
						// ordinary score popups.
						if (cowboy[i].typeCowboy == 2) {
							
							game.changePlayCoins();
							
							popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
									(y / 100.0f * 25), game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1), size_text_small, 1);
							
						} else {
							
							game.changeScore(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1));
							
							popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
									(y / 100.0f * 25), game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1), size_text_small, 0);
							
						}
						
						// Time is added only when fewer than 20 seconds remain, by the same
						// 2·numberHat - 1 amount.
						if (game.startSecondTime - ((System.currentTimeMillis() - game.startGameTime) / 1000) < 20)
							game.updateTime(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1));
						
					}
					
					// Counted for every type, so hostile kills also raise the active slot count
					// and the type mix in updateCowboys.
					game.changeNumberKills();

					// Returning after the first hit means one shot removes at most one cowboy, the
					// lowest-indexed one under the tap.
					return;

				}

			}

		}

	}

	/**
	 * Shotgun scoring uses the same hit box but moves the streak by 3: values are numberHat
	 * squared minus (numberHat-3) squared, 6·numberHat - 9; a fresh streak of 3 gives 9, a second
	 * same-colour hit (6) gives 36 - 9 = 27.
	 */
	public void updateScoreShotgun() {

		for (int i = 0; i < cowboy.length; i++) {

			if (cowboy[i].typeAction == 2 & cowboy[i].live) {

				if (tap_y > cowboy[i].itemMove.getCoordinata().y
						& tap_y < cowboy[i].itemMove.getCoordinata().y + (y / 100 * 30)
						& tap_x > cowboy[i].itemMove.getCoordinata().x - (y / 100 * 5)
						& tap_x < cowboy[i].itemMove.getCoordinata().x + (y / 100 * 5)) {

					cowboy[i].startTimeAction = System.currentTimeMillis();
					cowboy[i].live = false;

					if (game.typeHat == cowboy[i].typeHat)
						game.changeNumberHat(game.numberHat + 3);
					else {
						game.typeHat = cowboy[i].typeHat;
						game.changeNumberHat(3);
					}

					if (cowboy[i].typeCowboy == 1) {
						
						game.changeScore(-(game.numberHat * game.numberHat - (game.numberHat - 3) * (game.numberHat - 3)));
						
						popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
								(y / 100.0f * 25), -(game.numberHat * game.numberHat - (game.numberHat - 3) * (game.numberHat - 3)), size_text_small, 0);
						
						// The time terms here use numberHat-1: with numberHat 6 the score change
						// is 27 but the time change is 36 - 25 = 11.
						game.updateTime(-(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1)));
						
					} else {

						if (cowboy[i].typeCowboy == 2) {
							
							game.changePlayCoins();
							
							popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
									(y / 100.0f * 25), game.numberHat * game.numberHat - (game.numberHat - 3) * (game.numberHat - 3), size_text_small, 1);
							
						} else {
							
							game.changeScore(game.numberHat * game.numberHat - (game.numberHat - 3) * (game.numberHat - 3));
						
							popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
									(y / 100.0f * 25), game.numberHat * game.numberHat - (game.numberHat - 3) * (game.numberHat - 3), size_text_small, 0);
							
						}

						if (game.startSecondTime - ((System.currentTimeMillis() - game.startGameTime) / 1000) < 20)
							game.updateTime(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1));
						
					}
					
					game.changeNumberKills();

					return;

				}

			}

		}

	}

	/**
	 * Rifle scoring moves the streak by 4: values are numberHat squared minus (numberHat-4)
	 * squared, 8·numberHat - 16, so a fresh streak gives 16 and the next same-colour hit 64 - 16 =
	 * 48; time terms again use numberHat-1.
	 */
	public void updateScoreRifle() {

		for (int i = 0; i < cowboy.length; i++) {

			if (cowboy[i].typeAction == 2 & cowboy[i].live) {

				if (tap_y > cowboy[i].itemMove.getCoordinata().y
						& tap_y < cowboy[i].itemMove.getCoordinata().y + (y / 100 * 30)
						& tap_x > cowboy[i].itemMove.getCoordinata().x - (y / 100 * 5)
						& tap_x < cowboy[i].itemMove.getCoordinata().x + (y / 100 * 5)) {

					cowboy[i].startTimeAction = System.currentTimeMillis();
					cowboy[i].live = false;

					if (game.typeHat == cowboy[i].typeHat)
						game.changeNumberHat(game.numberHat + 4);
					else {
						game.typeHat = cowboy[i].typeHat;
						game.changeNumberHat(4);
					}

					if (cowboy[i].typeCowboy == 1) {
						
						game.changeScore(-(game.numberHat * game.numberHat - (game.numberHat - 4) * (game.numberHat - 4)));
						
						popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
								(y / 100.0f * 25), -(game.numberHat * game.numberHat - (game.numberHat - 4) * (game.numberHat - 4)), size_text_small, 0);
						
						game.updateTime(-(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1)));
						
					} else {

						if (cowboy[i].typeCowboy == 2) {
							
							game.changePlayCoins();
							
							popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
									(y / 100.0f * 25), game.numberHat * game.numberHat - (game.numberHat - 4) * (game.numberHat - 4), size_text_small, 1);
							
						} else {
					
							game.changeScore(game.numberHat * game.numberHat - (game.numberHat - 4) * (game.numberHat - 4));
							
							popupScoreMessage.setPopup(cowboy[i].itemMove.getCoordinata().x, 
									(y / 100.0f * 25), game.numberHat * game.numberHat - (game.numberHat - 4) * (game.numberHat - 4), size_text_small, 0);
							
						}

						if (game.startSecondTime - ((System.currentTimeMillis() - game.startGameTime) / 1000) < 20)
							game.updateTime(game.numberHat * game.numberHat - (game.numberHat - 1) * (game.numberHat - 1));
						
					}
					
					game.changeNumberKills();

					return;

				}

			}

		}

	}

	/**
	 * Touch input by stepGame: the menu opens the shop, the top list or starts a game; play aims
	 * the weapon or reloads; pause resumes; game over returns to the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Input is ignored until all bitmaps are loaded, because the hit areas below read bitmap
		// sizes.
		if (isLoadBitmap) {
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
	
				if (game.stepGame == 0) {
	
					// Same rectangle as the weapon icon drawn in the menu.
					if (event.getX() > x - y / 100 * 2 - bitmapWeapon[game.typeWeapon].getWidth()
							& event.getY() > y - y / 100 * 2
									- bitmapWeapon[game.typeWeapon].getHeight()
							& event.getX() < x - y / 100 * 2
							& event.getY() < y - y / 100 * 2) {
	
						sounds.play_mediaPlayer_beep();
	
						Intent intent = new Intent(mContext.getApplicationContext(),
								ShopActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						mContext.startActivity(intent);
	
					} else if (event.getX() > x / 2 - bitmapTop.getWidth() / 2
							& event.getY() > y / 100 * 85 - bitmapTop.getHeight()
									/ 2
							& event.getX() < x / 2 + bitmapTop.getWidth()
									/ 2
							& event.getY() < y / 100 * 85
									+ bitmapTop.getHeight() / 2) {
	
						sounds.play_mediaPlayer_beep();
	
						// Shows the pressed button until ACTION_UP restores the normal image.
						bitmapTop = bitmapTopPress;
	
						Intent intent = new Intent(mContext.getApplicationContext(),
								TopActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						mContext.startActivity(intent);
	
					} else {
	
						// The cursor starts at the bottom centre and glides up to the screen
						// centre.
						game.itemMoveCursor.setCoordinata(x / 2, y);
						game.itemMoveCursor.setCoordinataTo(x / 2, y / 2);
	
						game.startGame();
						
						sounds.stop_play();
						sounds.play_mediaPlayer_beep();
						
						// Starting a game counts toward the next interstitial, see
						// numStartGameForAds.
						numStartGameForAds++;
						
					}
	
				} else if (game.stepGame == 1) {
	
					// Taps on the counter (below 71 percent height) never aim, leaving that area
					// for the reload button.
					if (event.getY() < y / 100 * 71) {
	
						if (game.typeWeapon == 0) {
	
							// A new tap is accepted while idle or still gliding, which retargets
							// the current aim; during the fired state or state 10 it is dropped.
							if (game.stepGun == 0 | game.stepGun == 1) {
	
								game.itemMoveCursor.setCoordinataTo(event.getX(),
										event.getY());
								tap_x = event.getX();
								tap_y = event.getY();
	
								game.stepGun = 1;
	
							}
	
						} else if (game.typeWeapon == 1) {
	
							// The pair alternates: fireLeft flips only when a tap is accepted, so
							// a rejected tap keeps the same pistol next.
							if (fireLeft) {
	
								if (game.stepGunLeft == 0 | game.stepGunLeft == 1) {
	
									game.itemMoveCursor.setCoordinataTo(event.getX(),
											event.getY());
									tap_x = event.getX();
									tap_y = event.getY();
	
									game.stepGunLeft = 1;
	
									fireLeft = !fireLeft;
	
								}
	
							} else {
	
								if (game.stepGun == 0 | game.stepGun == 1) {
	
									game.itemMoveCursor.setCoordinataTo(event.getX(),
											event.getY());
									tap_x = event.getX();
									tap_y = event.getY();
	
									game.stepGun = 1;
	
									fireLeft = !fireLeft;
	
								}
	
							}
	
						} else if (game.typeWeapon == 2) {
	
							if (game.stepShotgun == 0 | game.stepShotgun == 1) {
	
								game.itemMoveCursor.setCoordinataTo(event.getX(),
										event.getY());
								tap_x = event.getX();
								tap_y = event.getY();
	
								game.stepShotgun = 1;
	
							}
	
						} else if (game.typeWeapon == 3) {
	
							if (game.stepRifle == 0 | game.stepRifle == 1) {
	
								game.itemMoveCursor.setCoordinataTo(event.getX(),
										event.getY());
								tap_x = event.getX();
								tap_y = event.getY();
	
								game.stepRifle = 1;
	
							}
	
						} else if (game.typeWeapon == 4) {
	
							if (game.stepGatling == 0 | game.stepGatling == 1) {
	
								game.itemMoveCursor.setCoordinataTo(event.getX(),
										event.getY());
								tap_x = event.getX();
								tap_y = event.getY();
	
								game.stepGatling = 1;
	
							}
	
						}
	
					}
	
					// Reload works only with an empty weapon and a tap inside the case image drawn
					// by onDraw.
					if (game.bullet == 0) {
	
						if (event.getX() > x - bitmapBullet.getWidth() * 3
								- bitmapCaseBullet.getWidth() / 2 - y / 100 * 2
								& event.getY() > y / 100 * 76
								& event.getX() < x - bitmapBullet.getWidth() * 3
										- bitmapCaseBullet.getWidth() / 2
										- y / 100 * 2 + bitmapCaseBullet.getWidth()
								& event.getY() < y / 100 * 76
										+ bitmapCaseBullet.getHeight()) {
	
							game.reloadBullet();
							sounds.play_mediaPlayer_reload();
	
						}
	
					}
	
				}
	
				else if (game.stepGame == 2 & game.translateValue == 0) {
	
					// Resume and restart wait until the panel has finished sliding in
					// (translateValue 0).
					game.resumeGame();
					sounds.play_mediaPlayer_beep();
	
				} else if (game.stepGame == 3 & game.translateValue == 0) {
	
					// Every third game-over tap since the last reset shows an interstitial if one
					// is loaded; the counter resets even when none is ready.
					if (numStartGameForAds > 2) {
						showInterstitial();
						numStartGameForAds = 0;
					} else
						numStartGameForAds++;
					
					resetCowboys();
						
					game.stepGame = 0;
	
					sounds.play_mediaPlayer_beep();
	
					// One in three returns plays the tududut sound, otherwise trak.
					if (new Random().nextInt(3) == 0)
						sounds.play_mediaPlayer_tududut();
					else
						sounds.play_mediaPlayer_trak();
						
					}
	
			}
	
			// Releasing anywhere in the menu restores the normal top button.
			if (event.getAction() == MotionEvent.ACTION_UP & game.stepGame == 0)
				bitmapTop = bitmapTopNormal;
	
			// Dragging during a Gatling burst moves the cursor and tap point directly and refills
			// the burst pause to 10, so firing continues until 10 ticks after the last move.
			if (event.getAction() == MotionEvent.ACTION_MOVE & game.typeWeapon == 4) {
	
				Log.e("ACTION_MOVE", "");
	
				if (game.stepGatling == 2) {
	
					game.itemMoveCursor.setCoordinata(event.getX(), event.getY());
					tap_x = event.getX();
					tap_y = event.getY();
					game.sleepGatling = 10;
	
				}
	
			}
		}

		// Always consumes the event so the view keeps receiving MOVE and UP for the gesture.
		return true;

	}

	/**
	 * Runs on every size change: re-measures, rebuilds paints and paths, starts bitmap loading,
	 * and recreates the popup helper and the interstitial.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		x = getWidth();
		y = getHeight();

		// Text sizes: 14, 10 and 8 percent of height.
		size_text_big = (y / 100 * 14);
		size_text_medium = (y / 100 * 10);
		size_text_small = (y / 100 * 8);

		paint.setAntiAlias(true);
		paint.setTypeface(type);

		paintTransparent.setAntiAlias(true);
		paintTransparent.setColor(Color.argb(150, 0, 0, 0));

		paintCursor.setAntiAlias(true);
		paintCursor.setColor(Color.WHITE);
		paintCursor.setStyle(Paint.Style.STROKE);
		// Crosshair stroke is one five-hundredth of the height, e.g. 2.16 px on a 1080-pixel-tall
		// view.
		paintCursor.setStrokeWidth(y / 500);

		paintKill.setAntiAlias(true);
		paintKill.setColor(Color.RED);

		// Each sand layer runs from a point on the left edge to one on the right edge and down to
		// the bottom, so its top edge slopes; path1 goes from 40 to 32 percent.
		path1 = new Path();
		path1.moveTo(x / 100 * 0, y / 100 * 40);
		path1.lineTo(x / 100 * 100, y / 100 * 32);
		path1.lineTo(x / 100 * 100, y / 100 * 100);
		path1.lineTo(x / 100 * 0, y / 100 * 100);
		path1.close();

		path2 = new Path();
		path2.moveTo(x / 100 * 0, y / 100 * 29);
		path2.lineTo(x / 100 * 100, y / 100 * 44);
		path2.lineTo(x / 100 * 100, y / 100 * 100);
		path2.lineTo(x / 100 * 0, y / 100 * 100);
		path2.close();

		path3 = new Path();
		path3.moveTo(x / 100 * 0, y / 100 * 53);
		path3.lineTo(x / 100 * 100, y / 100 * 49);
		path3.lineTo(x / 100 * 100, y / 100 * 100);
		path3.lineTo(x / 100 * 0, y / 100 * 100);
		path3.close();

		path4 = new Path();
		path4.moveTo(x / 100 * 0, y / 100 * 59);
		path4.lineTo(x / 100 * 100, y / 100 * 64);
		path4.lineTo(x / 100 * 100, y / 100 * 100);
		path4.lineTo(x / 100 * 0, y / 100 * 100);
		path4.close();

		// Thin triangular wedges on the counter: the first four start on the left edge, the last
		// three on the right.
		path5 = new Path();

		path5.moveTo(x / 100 * 0, y / 100 * 75);
		path5.lineTo(x / 100 * 21, y / 100 * 75);
		path5.lineTo(x / 100 * 0, y / 100 * 76);
		path5.close();

		path5.moveTo(x / 100 * 0, y / 100 * 78);
		path5.lineTo(x / 100 * 12, y / 100 * 79);
		path5.lineTo(x / 100 * 0, y / 100 * 79);
		path5.close();

		path5.moveTo(x / 100 * 0, y / 100 * 91);
		path5.lineTo(x / 100 * 20, y / 100 * 92);
		path5.lineTo(x / 100 * 0, y / 100 * 92);
		path5.close();

		path5.moveTo(x / 100 * 0, y / 100 * 95);
		path5.lineTo(x / 100 * 38, y / 100 * 96);
		path5.lineTo(x / 100 * 0, y / 100 * 96);
		path5.close();

		path5.moveTo(x / 100 * 100, y / 100 * 80);
		path5.lineTo(x / 100 * 73, y / 100 * 81);
		path5.lineTo(x / 100 * 100, y / 100 * 81);
		path5.close();

		path5.moveTo(x / 100 * 100, y / 100 * 84);
		path5.lineTo(x / 100 * 59, y / 100 * 85);
		path5.lineTo(x / 100 * 100, y / 100 * 85);
		path5.close();

		path5.moveTo(x / 100 * 100, y / 100 * 95);
		path5.lineTo(x / 100 * 89, y / 100 * 96);
		path5.lineTo(x / 100 * 100, y / 100 * 96);
		path5.close();

		// Grain wedges for the panel drawn in onDraw, whose left and right edges sit 40 percent of
		// height either side of the centre.
		path6 = new Path();

		path6.moveTo(x / 2 - (y / 100 * 40), y / 100 * 43);
		path6.lineTo(x / 2 - (y / 100 * 40), y / 100 * 44);
		path6.lineTo(x / 2 - (y / 100 * 8), y / 100 * 44);
		path6.close();

		path6.moveTo(x / 2 - (y / 100 * 40), y / 100 * 47);
		path6.lineTo(x / 2 - (y / 100 * 40), y / 100 * 48);
		path6.lineTo(x / 2 - (y / 100 * 22), y / 100 * 48);
		path6.close();

		path6.moveTo(x / 2 - (y / 100 * 40), y / 100 * 60);
		path6.lineTo(x / 2 - (y / 100 * 40), y / 100 * 61);
		path6.lineTo(x / 2 - (y / 100 * 8), y / 100 * 61);
		path6.close();

		path6.moveTo(x / 2 + (y / 100 * 40), y / 100 * 42);
		path6.lineTo(x / 2 + (y / 100 * 40), y / 100 * 43);
		path6.lineTo(x / 2 + (y / 100 * 24), y / 100 * 43);
		path6.close();

		path6.moveTo(x / 2 + (y / 100 * 40), y / 100 * 49);
		path6.lineTo(x / 2 + (y / 100 * 40), y / 100 * 50);
		path6.lineTo(x / 2 + (y / 100 * 3), y / 100 * 50);
		path6.close();
		
		// Must come after x and y are set, because every scaled bitmap size is computed from y.
		loadBitmap();

		popupScoreMessage = new PopupScoreMessage(type);
		
		// A new interstitial object each time the surface changes, with the same unit id.
		mInterstitialAd = new InterstitialAd(mContext);
		mInterstitialAd.setAdUnitId(interstitial_id);
		Log.e("interstitial_id", interstitial_id);
		requestNewInterstitial();

		// Requests the next ad as soon as one is closed, so one is normally ready for
		// showInterstitial.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		// Restarts the interstitial countdown along with the new ad object.
		numStartGameForAds = 0;
		
		Log.e("surfaceChanged", String.valueOf(System.currentTimeMillis()));

	}

	/**
	 * Loads a fresh ad on the UI thread; the cast requires the view's context to be an Activity.
	 */
	private void requestNewInterstitial() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		});
	}

	/**
	 * Shows the ad only if it has finished loading; otherwise nothing happens.
	 */
	void showInterstitial() {
		if (mInterstitialAd.isLoaded())
			mInterstitialAd.show();
	}

	/**
	 * Starts the game loop thread once the drawing surface exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		if (!_thread.isAlive())
			_thread = new GamePlayThread(this);

		_thread.setRunning(true);
		_thread.start();

		Log.e("surfaceCreated", String.valueOf(System.currentTimeMillis()));
		
	}

	/**
	 * Clears the running flag, then joins, retrying after each interrupt, so this returns only
	 * after the thread has ended.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		_thread.setRunning(false);
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Renders the wooden panel into its own bitmap: 80 percent of the given height wide and 30
	 * percent tall, wood colour with the path6 grain shifted into place.
	 */
	public Bitmap createTableBitmap(int height) {

		// Integer division truncates first: a height of 1080 gives 10 · 80 = 800 wide and 10 · 30
		// = 300 tall.
		int width = height / 100 * 80;

		height = height / 100 * 30;

		Bitmap bitmap = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(mContext.getResources().getColor(R.color.wood1_l));

		Paint paint = new Paint();

		paint.setAntiAlias(true);

		paint.setColor(mContext.getResources().getColor(R.color.wood2_d));
		Path path6 = new Path();

		path6.moveTo(x / 2 - (y / 100 * 40), y / 100 * 43);
		path6.lineTo(x / 2 - (y / 100 * 40), y / 100 * 44);
		path6.lineTo(x / 2 - (y / 100 * 8), y / 100 * 44);
		path6.close();

		path6.moveTo(x / 2 - (y / 100 * 40), y / 100 * 47);
		path6.lineTo(x / 2 - (y / 100 * 40), y / 100 * 48);
		path6.lineTo(x / 2 - (y / 100 * 22), y / 100 * 48);
		path6.close();

		path6.moveTo(x / 2 - (y / 100 * 40), y / 100 * 60);
		path6.lineTo(x / 2 - (y / 100 * 40), y / 100 * 61);
		path6.lineTo(x / 2 - (y / 100 * 8), y / 100 * 61);
		path6.close();

		path6.moveTo(x / 2 + (y / 100 * 40), y / 100 * 42);
		path6.lineTo(x / 2 + (y / 100 * 40), y / 100 * 43);
		path6.lineTo(x / 2 + (y / 100 * 24), y / 100 * 43);
		path6.close();

		path6.moveTo(x / 2 + (y / 100 * 40), y / 100 * 49);
		path6.lineTo(x / 2 + (y / 100 * 40), y / 100 * 50);
		path6.lineTo(x / 2 + (y / 100 * 3), y / 100 * 50);
		path6.close();

		// The wedges are placed as on the panel, whose top left is this bitmap's origin.
		canvas.translate(-(x / 2 - (y / 100 * 40)), -(y / 100 * 35));
		canvas.drawPath(path6, paint);

		return bitmap;
	}

	// Decodes and scales all bitmaps on a background thread
	void loadBitmap() {

		// Loads on a new thread so the UI thread stays free; onDraw polls percentLoading
		// meanwhile.
		new Thread(new Runnable() {
	        public void run() {
	        	
	        	percentLoading =  0;

	    		bitmapBigCactus = BitmapFactory.decodeResource(getResources(), R.drawable.cactus);
	    		// Each image is decoded at resource size, then replaced by a copy scaled to a
	    		// fixed fraction of height; the big cactus is 22 by 27 percent.
	    		bitmapBigCactus = Bitmap.createScaledBitmap(bitmapBigCactus, (int)(y/100*22), (int)(y/100*27), true);
	    		
	    		percentLoading = 2;
	    		
	    		bitmapSmallCactus = BitmapFactory.decodeResource(getResources(), R.drawable.cactus);
	    		bitmapSmallCactus = Bitmap.createScaledBitmap(bitmapSmallCactus, (int)(y/100*13), (int)(y/100*15), true);

	    		percentLoading = 4;
	    		
	    		bitmapBullet = BitmapFactory.decodeResource(getResources(), R.drawable.bullet);
	    		bitmapBullet = Bitmap.createScaledBitmap(bitmapBullet, (int)(y/100*5), (int)(y/100*15), true);

	    		percentLoading = 6;
	    		
	    		bitmapBullet1 = BitmapFactory.decodeResource(getResources(), R.drawable.bullet_1);
	    		bitmapBullet1 = Bitmap.createScaledBitmap(bitmapBullet1, (int)(y/100*5), (int)(y/100*23), true);

	    		percentLoading = 9;
	    		
	    		bitmapBullet2 = BitmapFactory.decodeResource(getResources(), R.drawable.bullet_2);
	    		bitmapBullet2 = Bitmap.createScaledBitmap(bitmapBullet2, (int)(y/100*11), (int)(y/100*26), true);

	    		percentLoading = 12;
	    		
	    		bitmapCaseBullet = BitmapFactory.decodeResource(getResources(), R.drawable.casebullet);
	    		bitmapCaseBullet = Bitmap.createScaledBitmap(bitmapCaseBullet, (int)(y/100*19), (int)(y/100*19), true);

	    		percentLoading = 14;
	    		
	    		bitmapGun = BitmapFactory.decodeResource(getResources(), R.drawable.gun);
	    		bitmapGun = Bitmap.createScaledBitmap(bitmapGun, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 16;
	    		
	    		bitmapGunShot = BitmapFactory.decodeResource(getResources(), R.drawable.gunshot);
	    		bitmapGunShot = Bitmap.createScaledBitmap(bitmapGunShot, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 18;
	    		
	    		bitmapShotgun = BitmapFactory.decodeResource(getResources(), R.drawable.shotgun);
	    		bitmapShotgun = Bitmap.createScaledBitmap(bitmapShotgun, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 20;
	    		
	    		bitmapShotgunShot = BitmapFactory.decodeResource(getResources(), R.drawable.shotgunshot);
	    		bitmapShotgunShot = Bitmap.createScaledBitmap(bitmapShotgunShot, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 22;
	    		
	    		bitmapGunLeft = BitmapFactory.decodeResource(getResources(), R.drawable.gun_left);
	    		bitmapGunLeft = Bitmap.createScaledBitmap(bitmapGunLeft, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 24;
	    		
	    		bitmapGunShotLeft = BitmapFactory.decodeResource(getResources(), R.drawable.gunshot_left);
	    		bitmapGunShotLeft = Bitmap.createScaledBitmap(bitmapGunShotLeft, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 27;
	    		
	    		bitmapRifle = BitmapFactory.decodeResource(getResources(), R.drawable.rifle);
	    		bitmapRifle = Bitmap.createScaledBitmap(bitmapRifle, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 30;
	    		
	    		bitmapRifleShot = BitmapFactory.decodeResource(getResources(), R.drawable.rifleshot);
	    		bitmapRifleShot = Bitmap.createScaledBitmap(bitmapRifleShot, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 32;
	    		
	    		bitmapGatling = BitmapFactory.decodeResource(getResources(), R.drawable.gatling);
	    		bitmapGatling = Bitmap.createScaledBitmap(bitmapGatling, (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 34;
	    		
	    		bitmapGatlingShot[0] = BitmapFactory.decodeResource(getResources(), R.drawable.gatlingshot_0);
	    		bitmapGatlingShot[0] = Bitmap.createScaledBitmap(bitmapGatlingShot[0], (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 36;
	    		
	    		bitmapGatlingShot[1] = BitmapFactory.decodeResource(getResources(), R.drawable.gatlingshot_1);
	    		bitmapGatlingShot[1] = Bitmap.createScaledBitmap(bitmapGatlingShot[1], (int)(y/100*40), (int)(y/100*50), true);
	    		
	    		percentLoading = 42;
	    		
	    		bitmapGatlingShot[2] = BitmapFactory.decodeResource(getResources(), R.drawable.gatlingshot_2);
	    		bitmapGatlingShot[2] = Bitmap.createScaledBitmap(bitmapGatlingShot[2], (int)(y/100*40), (int)(y/100*50), true);

	    		percentLoading = 44;
	    		
	    		bitmapCowboy[0] = BitmapFactory.decodeResource(getResources(), R.drawable.cowboy_0);
	    		bitmapCowboy[0] = Bitmap.createScaledBitmap(bitmapCowboy[0], (int)(y/100*43), (int)(y/100*43), true);

	    		percentLoading = 46;
	    		
	    		bitmapCowboy[1] = BitmapFactory.decodeResource(getResources(), R.drawable.cowboy_1);
	    		bitmapCowboy[1] = Bitmap.createScaledBitmap(bitmapCowboy[1], (int)(y/100*43), (int)(y/100*43), true);

	    		percentLoading = 48;
	    		
	    		bitmapCowboy[2] = BitmapFactory.decodeResource(getResources(), R.drawable.cowboy_2);
	    		bitmapCowboy[2] = Bitmap.createScaledBitmap(bitmapCowboy[2], (int)(y/100*43), (int)(y/100*43), true);

	    		percentLoading = 51;
	    		
	    		bitmapCowboyDead[0] = BitmapFactory.decodeResource(getResources(), R.drawable.cowboy_0_dead);
	    		bitmapCowboyDead[0] = Bitmap.createScaledBitmap(bitmapCowboyDead[0], (int)(y/100*43), (int)(y/100*43), true);

	    		percentLoading = 54;
	    		
	    		bitmapCowboyDead[1] = BitmapFactory.decodeResource(getResources(), R.drawable.cowboy_1_dead);
	    		bitmapCowboyDead[1] = Bitmap.createScaledBitmap(bitmapCowboyDead[1], (int)(y/100*43), (int)(y/100*43), true);

	    		percentLoading = 56;
	    		
	    		bitmapCowboyDead[2] = BitmapFactory.decodeResource(getResources(), R.drawable.cowboy_2_dead);
	    		bitmapCowboyDead[2] = Bitmap.createScaledBitmap(bitmapCowboyDead[2], (int)(y/100*43), (int)(y/100*43), true);

	    		percentLoading = 58;
	    		
	    		bitmapWeapon[0] = BitmapFactory.decodeResource(getResources(), R.drawable.weapon_0);
	    		bitmapWeapon[0] = Bitmap.createScaledBitmap(bitmapWeapon[0], (int)(y/100*37), (int)(y/100*22), true);

	    		percentLoading = 60;
	    		
	    		bitmapWeapon[1] = BitmapFactory.decodeResource(getResources(), R.drawable.weapon_1);
	    		bitmapWeapon[1] = Bitmap.createScaledBitmap(bitmapWeapon[1], (int)(y/100*53), (int)(y/100*29), true);

	    		percentLoading = 63;
	    		
	    		bitmapWeapon[2] = BitmapFactory.decodeResource(getResources(), R.drawable.weapon_2);
	    		bitmapWeapon[2] = Bitmap.createScaledBitmap(bitmapWeapon[2], (int)(y/100*20), (int)(y/100*82), true);

	    		percentLoading = 65;
	    		
	    		bitmapWeapon[3] = BitmapFactory.decodeResource(getResources(), R.drawable.weapon_3);
	    		bitmapWeapon[3] = Bitmap.createScaledBitmap(bitmapWeapon[3], (int)(y/100*20), (int)(y/100*87), true);

	    		percentLoading = 69;
	    		
	    		bitmapWeapon[4] = BitmapFactory.decodeResource(getResources(), R.drawable.weapon_4);
	    		bitmapWeapon[4] = Bitmap.createScaledBitmap(bitmapWeapon[4], (int)(y/100*27), (int)(y/100*98), true);

	    		percentLoading = 74;
	    		
	    		bitmapHat = BitmapFactory.decodeResource(getResources(), R.drawable.hat);
	    		bitmapHat = Bitmap.createScaledBitmap(bitmapHat, (int)(y/100*22), (int)(y/100*22), true);

	    		percentLoading = 76;
	    		
	    		bitmapLife = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
	    		bitmapLife = Bitmap.createScaledBitmap(bitmapLife, (int)(y/100*12), (int)(y/100*12), true);
	    		
	    		percentLoading = 80;
	    		
	    		bitmapFire = BitmapFactory.decodeResource(getResources(), R.drawable.fire);
	    		bitmapFire = Bitmap.createScaledBitmap(bitmapFire, (int)(y/100*14), (int)(y/100*14), true);
	    		
	    		percentLoading = 82;
	    		
	    		bitmapWanted = BitmapFactory.decodeResource(getResources(), R.drawable.wanted);
	    		bitmapWanted = Bitmap.createScaledBitmap(bitmapWanted, (int)(y/100*33), (int)(y/100*40), true);

	    		percentLoading = 85;
	    		
	    		bitmapPlayCoins = BitmapFactory.decodeResource(getResources(), R.drawable.play_coins);
	    		bitmapPlayCoins = Bitmap.createScaledBitmap(bitmapPlayCoins, (int)(y/100*10), (int)(y/100*10), true);

	    		percentLoading = 87;
	    		
	    		bitmapScore = BitmapFactory.decodeResource(getResources(), R.drawable.score);
	    		bitmapScore = Bitmap.createScaledBitmap(bitmapScore, (int)(y/100*10), (int)(y/100*10), true);
	    		
	    		percentLoading = 90;
	    		
	    		bitmapPlayCoinsPopup = BitmapFactory.decodeResource(getResources(), R.drawable.play_coins_1);
	    		bitmapPlayCoinsPopup = Bitmap.createScaledBitmap(bitmapPlayCoinsPopup, (int)(y/100*10), (int)(y/100*10), true);

	    		percentLoading = 93;
	    		
	    		bitmapTopNormal = BitmapFactory.decodeResource(getResources(), R.drawable.button_top_normal);
	    		bitmapTopNormal = Bitmap.createScaledBitmap(bitmapTopNormal, (int)(y/100*22), (int)(y/100*22), true);

	    		percentLoading = 95;
	    		
	    		bitmapTopPress = BitmapFactory.decodeResource(getResources(), R.drawable.button_top_press);
	    		bitmapTopPress = Bitmap.createScaledBitmap(bitmapTopPress, (int)(y/100*22), (int)(y/100*22), true);

	    		percentLoading = 97;
	    		
	    		// The top button begins in its normal image, so onDraw and onTouchEvent have a
	    		// non-null bitmap.
	    		bitmapTop = bitmapTopNormal;
	    		
	    		percentLoading = 100;
	    		
	    		// Set last, after every bitmap field has been assigned, which is what lets drawing
	    		// and touch handling use them.
	    		isLoadBitmap = true;
	    		
	        }
	      }).start();

		
	}

}
