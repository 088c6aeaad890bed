/*
 * Parallel string arrays hold, for each weapon index, its name, the best score it needs, its
 * playcoin price and its starting bought and selected flags.
 */
package com.daltetro.wildcowboys.setting;

public class Setting {
	
	public static final String[] WEAPON_NAME = {"PISTOL", "TWO PISTOLS", "SHOTGUN", "RIFLE", "GATLING GUN"};
	public static final String[] WEAPON_SCORE = {"0", "1000", "2500", "10000", "100000"};
	public static final String[] WEAPON_PLAYCOINS = {"0", "100", "500", "2000", "5000"};
	public static final String[] WEAPON_BUY = {"1", "0", "0", "0", "0"};
	public static final String[] WEAPON_SELECT = {"1", "0", "0", "0", "0"};

}
