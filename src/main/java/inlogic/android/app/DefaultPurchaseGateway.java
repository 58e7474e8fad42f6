package inlogic.android.app;

/**
 * The purchase gateway of the purchase platform, used while the platform is available.
 */
public class DefaultPurchaseGateway implements PurchaseGateway {
}
