/*
 * Holds one weapon row, with every value kept as a string.
 */
package com.daltetro.wildcowboys.tables;

public class Weapon {

	public String weaponId, weaponName, weaponScore, weaponPlaycoins, weaponBuy, weaponSelect;
	
}
