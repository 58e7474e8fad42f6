package inlogic.android.app;

import android.util.DisplayMetrics;

/**
 * The host display's metrics.
 */
public class DisplayInfo {

	private final DisplayMetrics metrics;

	public DisplayInfo(DisplayMetrics metrics) {
		this.metrics = metrics;
	}
}
