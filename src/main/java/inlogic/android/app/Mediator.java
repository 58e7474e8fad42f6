package inlogic.android.app;

/**
 * Acts on the trial and unlock events.
 */
public interface Mediator {

	void trigger(MediatorEvent event);
}
