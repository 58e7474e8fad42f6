package inlogic.android.app;

/**
 * An object that wants the device's advertising id: the registry's advertising-id injector hands
 * it the id when the object is published ("" when the id is unavailable).
 */
public interface AdvertisingIdConsumer {
	void setAdvertisingId(String advertisingId);
}
