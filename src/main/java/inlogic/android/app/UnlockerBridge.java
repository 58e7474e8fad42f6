package inlogic.android.app;

import com.solsalor.shared.SharedKeys;
import com.solsalor.wrapper3.SdkCore;
import com.solsalor.wrapper3.Wrapper;

import inlogic.android.app.remote.UnlockPlatform;

/**
 * The trial and unlock state. When the trial's time is up and the unlock platform has not
 * unlocked the full game, the trial state is stored as expired (0).
 */
public class UnlockerBridge {

	static final int TRIAL_EXPIRED = 0;

	private final Wrapper wrapper;

	public UnlockerBridge(HostContext context, Wrapper wrapper, DataStoreBridge dataStore, ContextHelper helper) {
		this.wrapper = wrapper;
	}

	void onTrialExpired() {
		if (UnlockPlatform.isUnlocked(wrapper.getAppId())) {
			return;
		}
		SdkCore.getInstance().getPreferences().put(SharedKeys.TRIAL_STATE_KEY, new StoredValue(TRIAL_EXPIRED));
		wrapper.getLogger().log("free trial expired");
	}
}
