/*
 * Loads eleven raw sounds into one SoundPool that allows up to 5 simultaneous streams. Three play
 * methods loop their sound (loop -1) and store the stream ID, and the others play once (loop 0).
 * stop_play pauses the stored looping streams and then calls autoPause on the whole pool. Every
 * call catches and prints any exception, so a sound failure never reaches the game.
 */
package com.daltetro.wildcowboys.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.daltetro.wildcowboys.R;

public class Sounds {
	SoundPool sp;

	Context mContext;

	/**
	 * Sound IDs returned by load and passed to play. load returns them at once while decoding
	 * finishes in the background.
	 */
	int trak;
	int tududut;
	int fuh;
	int fire_1;
	int reload;
	int no_bullet;
	int fire_2;
	int beep;
	
	int minigun;
	int rifle;
	int shotgun;

	// Stream ids of the looping sounds, which pause takes.
	int trakStream;
	int tududutStream;
	int minigunStream;

	public Sounds(Context context) {
		mContext = context;

		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		trak = sp.load(context, R.raw.trak, 1);
		tududut = sp.load(context, R.raw.tududut, 1);
		fuh = sp.load(context, R.raw.fuh, 1);
		fire_1 = sp.load(context, R.raw.fire_1, 1);
		reload = sp.load(context, R.raw.reload, 1);
		no_bullet = sp.load(context, R.raw.no_bullet, 1);
		fire_2 = sp.load(context, R.raw.fire_2, 1);
		beep = sp.load(context, R.raw.beep, 1);
		
		minigun = sp.load(context, R.raw.minigun, 1);
		rifle = sp.load(context, R.raw.rifle, 1);
		shotgun = sp.load(context, R.raw.shotgun, 1);
	}

	public void play_mediaPlayer_minigun() {
		try {
			 // A second call replaces the stored ID, so stop_play then pauses only the newest
			 // minigun stream by ID.
			 minigunStream = sp.play(minigun, 1, 1, 0, -1, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
	public void play_mediaPlayer_trak() {
		try {
			 trakStream = sp.play(trak, 1, 1, 0, -1, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}

	public void play_mediaPlayer_tududut() {
		try {
			 tududutStream = sp.play(tududut, 1, 1, 0, -1, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
	
	public void play_mediaPlayer_fuh() {
		try {
			 sp.play(fuh, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
	
	public void play_mediaPlayer_fire_1() {
		try {
			sp.play(fire_1, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}

	public void play_mediaPlayer_reload() {
		try {
			sp.play(reload, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}

	public void play_mediaPlayer_no_bullet() {
		try {
			sp.play(no_bullet, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}

	public void play_mediaPlayer_fire_2() {
		try {
			sp.play(fire_2, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
	
	
	public void play_mediaPlayer_beep() {
		try {
			sp.play(beep, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
	
	
	public void play_mediaPlayer_rifle() {
		try {
			sp.play(rifle, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
	
	public void play_mediaPlayer_shotgun() {
		try {
			sp.play(shotgun, 1, 1, 0, 0, 1.0f);  
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}

	public void stop_play() {
		try {
			sp.pause(trakStream);
			sp.pause(tududutStream);
			sp.pause(minigunStream);
			// Also pauses any other active stream, including one-shot sounds still playing.
			sp.autoPause();
		} catch (Exception e) {
			System.out.println("xxx");
		}
	}
}
