package com.daltetro.wildcowboys.game;

public class Cowboy {
	int typeCowboy = 0; // тип всадника
	int typeHat = 0; // тип шляпы
	int typeAction = 0; // тип действия всадника

	long startTimeAction;// время между сменой действий
	int timeWait;// время ожидания

	boolean live = true; // жив

	/**
	 * Each rider gets its own ItemMove when created.
	 */
	ItemMove itemMove = new ItemMove(); // передвижение
}
