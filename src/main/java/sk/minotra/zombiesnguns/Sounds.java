/*
 * Maps sound names to indices into GAME_SOUND_FILES, a list of raw audio resource ids; menu music,
 * for example, is index 1, the intro track.
 */
package sk.minotra.zombiesnguns;

import sk.minotra.zombiechase3.androidopera.R;

public class Sounds
{
	public static int SOUND_MENU_MUSIC = 1;
	public static int SOUND_GAME_DAY_MUSIC = 0;
	public static int SOUND_GAME_NIGHT_MUSIC = 2;
	public static int SOUND_CONTINUE = 3;
	public static final int[] GAME_SOUND_FILES =
	{
		R.raw.zombiesngunsactionlevelmusicv5,
		R.raw.zombiesngunsintromusic,
		R.raw.zombiesngunspreactionlevelnightmusic,
		R.raw.zombiesngunscontinueplay,
	};
}
