package inlogic.android.app;

/**
 * The app's callback for one purchase.
 */
public interface PurchaseCallback extends PurchaseListener {
}
