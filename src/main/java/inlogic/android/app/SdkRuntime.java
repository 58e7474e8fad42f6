package inlogic.android.app;

import android.os.Build;

/**
 * The Android runtime the SDK runs on.
 */
public final class SdkRuntime {

	private final int apiLevel;

	private SdkRuntime(int apiLevel) {
		this.apiLevel = apiLevel;
	}

	public static SdkRuntime current() {
		return new SdkRuntime(Build.VERSION.SDK_INT);
	}
}
