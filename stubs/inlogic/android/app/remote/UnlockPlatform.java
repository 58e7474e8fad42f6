/*
 * Stand-in for the unlock (licence) server that would tell whether the full game was bought.
 * Like any licence server stand-in here, it always refuses: nothing is ever unlocked.
 */
package inlogic.android.app.remote;

public final class UnlockPlatform {

	private UnlockPlatform() {
	}

	public static boolean isUnlocked(String appId) {
		return false;
	}
}
