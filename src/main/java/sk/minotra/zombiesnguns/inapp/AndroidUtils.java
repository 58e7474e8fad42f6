/*
 * Static helpers that read display properties from an Activity's resources and window manager and
 * turn them into short labels or a pixel count. Each method stands alone and keeps no state.
 */
package sk.minotra.zombiesnguns.inapp;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

public class AndroidUtils
{
	public static String getDesity(Activity act)
	{
		float density = act.getResources().getDisplayMetrics().density;
		// These are exact float comparisons, so only the six listed densities get a bucket name.
		// Any other value, such as 2.625, comes back as its decimal text "2.625".
		if (density == 0.75f)
			return "ldpi";
		else if (density == 1f)
			return "mdpi";
		else if (density == 1.5f)
			return "hdpi";
		else if (density == 2f)
			return "xhdpi";
		else if (density == 3f)
			return "xxhdpi";
		else if (density == 4f)
			return "xxxhdpi";
		return Float.toString(density);

	}

	public static String getScreenSize(Activity act)
	{
		// Masks the size bits of screenLayout and maps them to a label. A value that matches none
		// of the four sizes, including an undefined size, yields "> xlarge".
		String s = ((act.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) ? "large"
				: ((act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) ? "normal"
						: ((act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ? "small"
								: ((act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) ? "xlarge"
										: "> xlarge";
		return s;
	}

	/**
	 * @return the pixel width of the screen
	 */
	public static int getScreenWidth(Activity act)
	{
		Display d = act.getWindowManager().getDefaultDisplay();
		DisplayMetrics m = new DisplayMetrics();
		// Fills the new DisplayMetrics from the default display, then only its pixel width is
		// read.
		d.getMetrics(m);

		int widthPixels = m.widthPixels;

		return widthPixels;
	}
}
