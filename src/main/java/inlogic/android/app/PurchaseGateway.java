package inlogic.android.app;

/**
 * The wrapper's way to the purchase platform.
 */
public interface PurchaseGateway {
}
