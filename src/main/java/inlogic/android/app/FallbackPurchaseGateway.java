package inlogic.android.app;

/**
 * The purchase gateway used when no purchase platform is available.
 */
public class FallbackPurchaseGateway implements PurchaseGateway {
}
