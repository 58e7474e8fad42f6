package inlogic.android.app;

/**
 * The device's ids.
 */
public class DeviceIds {
}
