/*
 * Holds one leaderboard entry as three strings: id, name and score.
 */
package com.daltetro.wildcowboys.tables;

public class Player {
	
	public String playerId, playerName, playerScore;

	public Player(String id, String name, String score) {
		this.playerId = id;
		this.playerName = name;
		this.playerScore = score;
	}

}
