/*
 * Global feature switches and sharing settings read by other code. Only ADMOB_IN_GAME is
 * non-final, so it is the one value that can change at runtime.
 */
package sk.minotra.zombiesnguns.inapp;

import sk.minotra.zombiesnguns.util.Tools;

public class GameConfig
{
	public static boolean ADMOB_IN_GAME = false;

	public final static boolean ADMOB_ALLOWED = true;
	public final static boolean SHOW_APPRATE = true;

	public final static boolean FACEBOOK_ALLOWED = true;
	public final static boolean SHOW_13_41_BONUS_IMAGES = true;
	public final static String ONLY_LANGUAGE = "";// empty string is allowed

	public static String[] getFacebookStuff()
	{
		// Builds a new three-element array on each call, with the market URL fetched from Tools at
		// call time.
		return new String[] {
				"FACEBOOK_APP_ID", "zombiesandguns", Tools.getMarketUrl() };

	}
}
