package inlogic.android.app;

/**
 * The events the {@link Mediator} acts on.
 */
public enum MediatorEvent {
	/** The free trial's time is up. */
	FREE_TRIAL_EXPIRY
}
