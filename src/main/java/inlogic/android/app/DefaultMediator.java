package inlogic.android.app;

/**
 * Hands each event to the unlocker.
 */
public class DefaultMediator implements Mediator {

	private final UnlockerBridge unlocker;

	public DefaultMediator(UnlockerBridge unlocker) {
		this.unlocker = unlocker;
	}

	@Override
	public void trigger(MediatorEvent event) {
		switch (event) {
		case FREE_TRIAL_EXPIRY:
			unlocker.onTrialExpired();
			break;
		}
	}
}
