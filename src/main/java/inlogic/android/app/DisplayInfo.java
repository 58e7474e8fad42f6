package inlogic.android.app;

import android.util.DisplayMetrics;

/**
 * The host display. Nothing asks it for its metrics.
 */
public class DisplayInfo {

	public DisplayInfo(DisplayMetrics metrics) {
	}
}
