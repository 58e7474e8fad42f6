/*
 * Stand-in for the store wrapper's licence service, which the app asks whether this install is
 * licensed at each step of an activity's life. The service can't be had here, so, like any licence
 * server stand-in, it always refuses.
 */
package flexion.licence;

import android.content.Context;

public final class LicenceService {

	/** The answer to one licence request. */
	public static final class Answer {
		public final boolean licensed;
		public final String reason;

		Answer(boolean licensed, String reason) {
			this.licensed = licensed;
			this.reason = reason;
		}
	}

	private LicenceService() {
	}

	/** Asks whether the app of context may run the life-cycle step (such as "create"). */
	public static Answer check(Context context, String step) {
		return new Answer(false, "licence service not available: " + context.getPackageName() + " at " + step);
	}
}
