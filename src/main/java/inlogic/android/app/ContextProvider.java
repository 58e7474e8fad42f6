package inlogic.android.app;

import android.content.Context;

/**
 * Gives a purchase flow the Android context and the sender of its platform requests.
 */
public interface ContextProvider {

	Context getContext();

	RequestSender getRequestSender();
}
