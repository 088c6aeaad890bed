/*
 * Creates the SQLite database that holds a single weapon table and seeds it from the parallel
 * arrays in Setting. It also stores in "MY_PREFS" a hash of the seeded values, which DataUtils
 * checks later. onCreate builds the table and inserts one row per entry. onUpgrade drops and
 * rebuilds the table, which discards purchases and selection. The hashed string joins each row's
 * score, coins, bought flag and selected flag in insertion order, matching the concatenation in
 * DataUtils.
 */
package com.daltetro.wildcowboys.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.daltetro.wildcowboys.setting.Setting;

public class DataHelper extends SQLiteOpenHelper {

	/**
	 * Kept so that createWeapons can write the hash to shared preferences while onCreate runs.
	 */
	Context context;
	
	private static final String DATABASE_NAME = "wildcowboys";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which wipes and reseeds the table.
	 */
	private static final int DATABASE_VERSION = 1;
	

	public static final String WEAPON_TABLE      = "weapon_table";
	public static final String WEAPON_ID        = "weapon_id";
	public static final String WEAPON_NAME      = "weapon_name";
	public static final String WEAPON_SCORE     = "weapon_score";
	public static final String WEAPON_PLAYCOINS = "weapon_playcoins";
	public static final String WEAPON_BUY       = "weapon_buy";
	public static final String WEAPON_SELECT    = "weapon_select";
	
	// Database creation sql statement
	private static final String DATABASE_CREATE_WEAPON_TABLE = "create table "
	      + WEAPON_TABLE + " ("
          + WEAPON_ID         + " integer primary key autoincrement, "
	      + WEAPON_NAME       +" "+ WEAPON_NAME   + ", "
	      + WEAPON_SCORE      +" "+ WEAPON_SCORE       + ", "
	      + WEAPON_PLAYCOINS  +" "+ WEAPON_PLAYCOINS       + ", "
	      + WEAPON_BUY        +" "+	WEAPON_BUY    + ", "
	      + WEAPON_SELECT     +" "+  WEAPON_SELECT      +")";
	
	
	

	public DataHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
	  database.execSQL(DATABASE_CREATE_WEAPON_TABLE);
		createWeapons(database);
	}
	
	
	/**
	 * The loop bound is WEAPON_BUY's length, so the other Setting arrays must be at least that
	 * long. Autoincrement gives the rows ids 1..n in this order, for example ids 1, 2 and 3 for
	 * three entries, and resetValueData relies on that when it updates by id i + 1.
	 */
	private void createWeapons(SQLiteDatabase database) {

		String temp = "";
		ContentValues values = new ContentValues();
		for (int i = 0; i < Setting.WEAPON_BUY.length; i++) {
			// The weapon name is left out of the hashed string, so changing only a name does not
			// fail the check.
			temp += Setting.WEAPON_SCORE[i]
					+ Setting.WEAPON_PLAYCOINS[i]
					+ Setting.WEAPON_BUY[i]
					+ Setting.WEAPON_SELECT[i];
			
				values.put(DataHelper.WEAPON_NAME, Setting.WEAPON_NAME[i]);
				values.put(DataHelper.WEAPON_SCORE, Setting.WEAPON_SCORE[i]);
				values.put(DataHelper.WEAPON_PLAYCOINS, Setting.WEAPON_PLAYCOINS[i]);
				values.put(DataHelper.WEAPON_BUY, Setting.WEAPON_BUY[i]);
				values.put(DataHelper.WEAPON_SELECT, Setting.WEAPON_SELECT[i]);
				database.insert(DataHelper.WEAPON_TABLE, null, values);
				// Cleared so the same ContentValues can be reused for the next row without
				// carrying over values.
				values.clear();
			
		}
		
		int hashVerificationData = temp.hashCode();
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREFS", context.MODE_PRIVATE);
		SharedPreferences.Editor edit =  sharedPreferences.edit();
		
		edit.putInt("hashVerificationData", hashVerificationData);
		
		// commit writes before returning, so the hash is stored by the time the seeded table is
		// first read.
		edit.commit();
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	    Log.w(DataHelper.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    // onCreate then recreates and reseeds the table and also overwrites the stored hash to
	    // match the defaults.
	    database.execSQL("DROP TABLE IF EXISTS " + WEAPON_TABLE);
	    onCreate(database);
	}
}
