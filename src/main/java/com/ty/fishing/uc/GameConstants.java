/*
 * Static game id, app id, payment notification URL and debug flag.
 */
package com.ty.fishing.uc;

public class GameConstants {

	public static final String PFU_GAME_ID = "YOUR_PFU_GAME_ID";
	public static final Integer APP_GAME_ID = 0;
	public static final String NOTIFY_URL = "http://payment.example/single/uc/dy1";
	public static final Boolean DEBUG = false;
}
