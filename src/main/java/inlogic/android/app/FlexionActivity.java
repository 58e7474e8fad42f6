package inlogic.android.app;

import android.app.Activity;
import android.widget.Toast;

import flexion.licence.LicenceService;

/**
 * The store wrapper's licence check, asked at each step of an activity's life. When a check
 * fails, the activity calls {@link #onCheckFailed}, which tells the user and ends it.
 */
public final class FlexionActivity {

	private FlexionActivity() {
	}

	public static boolean checkCreate(Activity activity) {
		return check(activity, "create");
	}

	public static boolean checkResume(Activity activity) {
		return check(activity, "resume");
	}

	public static boolean checkStop(Activity activity) {
		return check(activity, "stop");
	}

	public static boolean checkDestroy(Activity activity) {
		return check(activity, "destroy");
	}

	private static boolean check(Activity activity, String step) {
		LicenceService.Answer answer = LicenceService.check(activity, step);
		if (!answer.licensed) {
			System.out.println("Licence check refused: " + answer.reason);
		}
		return answer.licensed;
	}

	/** Tells the user that the licence was refused and ends the activity (once). */
	public static void onCheckFailed(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		Toast.makeText(activity, sk.minotra.zombiechase3.androidopera.R.string.licence_refused, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
