/*
 * Static helpers that read and write the weapon table and keep a hash of its contents in
 * "MY_PREFS". Each method opens its own DataHelper and closes the database before returning. The
 * hash is String.hashCode of every row's score, coins, bought and selected values, concatenated in
 * table order. savingHashData recomputes the hash after a write. hashCheckData compares it with
 * the stored value and calls resetValueData to restore the Setting defaults when they differ. A
 * caller must check before writing and save after, as the shop adapter does.
 */
package com.daltetro.wildcowboys.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daltetro.wildcowboys.setting.Setting;
import com.daltetro.wildcowboys.tables.Weapon;

import java.util.ArrayList;

public class DataUtils {
	
	  /**
	   * On first use, opening the database runs DataHelper.onCreate, which seeds the table and
	   * stores the first hash.
	   */
	  public static ArrayList<Weapon> loadWeapons(Context context) {
		  
		  ArrayList<Weapon> weaponArrayList = new ArrayList<Weapon>();
			
			DataHelper dbHelper = new DataHelper(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			
			SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREFS", context.MODE_PRIVATE);
			String bestScore = String.valueOf(sharedPreferences.getInt("bestScore", 0));
			
			
			Cursor cursor = db.rawQuery("select * from " + DataHelper.WEAPON_TABLE, null);
			cursor.moveToFirst();
			// An empty table leaves the cursor already after its last row, so the loop is skipped
			// and an empty list is returned.
			while (!cursor.isAfterLast()) {
				Weapon weapon = new Weapon();
				
				// Every column is read as a string, including the integer id.
				weapon.weaponId         =  cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_ID));
				weapon.weaponName       =  cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_NAME));
				weapon.weaponScore      =  cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_SCORE));
				weapon.weaponPlaycoins  =  cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_PLAYCOINS));
				weapon.weaponBuy        =  cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_BUY));
				weapon.weaponSelect     =  cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_SELECT));
				
				weaponArrayList.add(weapon);
				cursor.moveToNext();
				
			}

			cursor.close();
			db.close();

			return weaponArrayList;
	  }
	  
	  /**
	   * Changes only the bought column of the row with this id and does not update the hash, so
	   * the caller must call savingHashData afterwards or the next check resets the table.
	   */
	  public static void buyWeapon(Context context, String id) {
			DataHelper dbHelper = new DataHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();

				ContentValues contentValues = new ContentValues();
				contentValues.put(DataHelper.WEAPON_BUY, "1");
				db.update(DataHelper.WEAPON_TABLE, contentValues, DataHelper.WEAPON_ID+"=?", new String[]{id});
				contentValues.clear();
			
			
			db.close();
		}
	  
	  /**
	   * Writes only the select column of the row matching weapon.weaponId; the same rule about
	   * saving the hash afterwards applies.
	   */
	  public static void selectWeapon(Context context, Weapon weapon) {
			DataHelper dbHelper = new DataHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			ContentValues contentValues = new ContentValues();
			contentValues.put(DataHelper.WEAPON_SELECT, weapon.weaponSelect);
			db.update(DataHelper.WEAPON_TABLE, contentValues, DataHelper.WEAPON_ID+"=?", new String[]{weapon.weaponId});
			contentValues.clear();
			
			db.close();
		}
	  
	  
	  
	  
	  
	  
		   /**
		    * Rebuilds the string exactly as savingHashData does and compares hashes. On a mismatch
		    * it resets the table to the defaults before returning false.
		    */
		   public static boolean hashCheckData(Context context) {
				DataHelper dbHelper = new DataHelper(context);
				SQLiteDatabase db = dbHelper.getReadableDatabase();

				SharedPreferences sharedPreferences =	context.getSharedPreferences("MY_PREFS", context.MODE_PRIVATE);
			    // Defaults to 0 when no hash has been stored.
			    int hashVerificationData = sharedPreferences.getInt("hashVerificationData",0);

				String temp = "";

					Cursor cursor = db.rawQuery("select * from " + DataHelper.WEAPON_TABLE, null);
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
					
						temp += cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_SCORE))
						  + cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_PLAYCOINS))
						  + cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_BUY))
						  + cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_SELECT));
							
						cursor.moveToNext();
						
					}

					cursor.close();
					db.close();
					Log.e("hashVerificationData", "" + hashVerificationData);
					Log.e("value.hashCode()", "" + temp.hashCode());

					// If a row's bought value changes from "0" to "1" without a later
					// savingHashData, the string changes, the hash no longer matches, and every
					// row returns to its default.
					if (hashVerificationData == temp.hashCode()) {

						return true;
					} else {
						resetValueData(context);
						return false;
					}

			}

		   /**
		    * Updates rows by id i + 1, relying on the ids 1..n assigned in
		    * DataHelper.createWeapons. An id with no row updates nothing, and rows with other ids
		    * are left as they are.
		    */
		   public static void resetValueData(Context context) {
				DataHelper dbHelper = new DataHelper(context);
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				String temp = "";
				ContentValues contentValues = new ContentValues();


					for (int i = 0; i < Setting.WEAPON_BUY.length; i++) {

						// Builds the hash from the default values rather than re-reading the
						// table, so it matches only if every row was restored.
						temp += Setting.WEAPON_SCORE[i]
								+ Setting.WEAPON_PLAYCOINS[i]
								+ Setting.WEAPON_BUY[i]
								+ Setting.WEAPON_SELECT[i];
						contentValues.put(DataHelper.WEAPON_NAME, Setting.WEAPON_NAME[i]);
						contentValues.put(DataHelper.WEAPON_SCORE, Setting.WEAPON_SCORE[i]);
						contentValues.put(DataHelper.WEAPON_PLAYCOINS, Setting.WEAPON_PLAYCOINS[i]);
						contentValues.put(DataHelper.WEAPON_BUY, Setting.WEAPON_BUY[i]);
						contentValues.put(DataHelper.WEAPON_SELECT, Setting.WEAPON_SELECT[i]);
						
						db.update(DataHelper.WEAPON_TABLE, contentValues, DataHelper.WEAPON_ID+"=?", new String[]{(i+1)+""});
						contentValues.clear();


					}
					


				db.close();

				SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREFS",
										context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				int hashVerificationData = temp.hashCode();
				edit.putInt("hashVerificationData",
								hashVerificationData);
				edit.commit();
		}

		   /**
		    * Uses the same concatenation as hashCheckData and DataHelper.createWeapons. Any change
		    * to the column set or its order must be made in all three places, or every check will
		    * fail and reset the table.
		    */
		   public static void savingHashData(Context context) {
				DataHelper dbHelper = new DataHelper(context);
				SQLiteDatabase db = dbHelper.getReadableDatabase();

				String temp = "";

					Cursor cursor = db.rawQuery("select * from " + DataHelper.WEAPON_TABLE, null);
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
					
						// Rows are read in the table's own order, which must match the order used
						// when the hash is checked.
						temp += cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_SCORE))
								  + cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_PLAYCOINS))
								  + cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_BUY))
								  + cursor.getString(cursor.getColumnIndex(DataHelper.WEAPON_SELECT));
							
						cursor.moveToNext();
						
					}

					cursor.close();
					db.close();

					SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PREFS",
											context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					int hashVerificationData = temp.hashCode();
					edit.putInt("hashVerificationData",
									hashVerificationData);
					edit.commit();
		}

}
