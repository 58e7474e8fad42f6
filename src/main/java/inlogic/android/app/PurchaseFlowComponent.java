package inlogic.android.app;

/**
 * A part of a purchase flow that is handed the flow's context and purchase manager.
 */
public interface PurchaseFlowComponent {

	void setContextProvider(ContextProvider contextProvider);

	void setPurchaseManager(PurchaseManager purchaseManager);
}
