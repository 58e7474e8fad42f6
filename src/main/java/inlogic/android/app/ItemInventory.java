package inlogic.android.app;

import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items on offer and the purchases owned. A purchase is owned only once a store has
 * confirmed it and it was added here.
 */
public class ItemInventory implements PurchaseCache {

	private final Map<String, ItemOffer> offers = new HashMap<String, ItemOffer>();
	private final List<StoredPurchase> purchases = new ArrayList<StoredPurchase>();

	public ItemInventory(Collection<ItemOffer> offers) {
		for (ItemOffer offer : offers) {
			this.offers.put(offer.getItem().getId(), offer);
		}
	}

	/** Item id to {@link ItemOffer}, for the offers of the given type. */
	public synchronized Map getItems(ItemType itemType) {
		Map<String, ItemOffer> items = new HashMap<String, ItemOffer>();
		for (ItemOffer offer : offers.values()) {
			if (offer.getItem().getType() == itemType) {
				items.put(offer.getItem().getId(), offer);
			}
		}
		return items;
	}

	/** Item id to {@link Purchase}, for the owned purchases of the given type. */
	public synchronized Map<String, Purchase> getOwnedPurchases(ItemType itemType) {
		Map<String, Purchase> owned = new HashMap<String, Purchase>();
		for (StoredPurchase stored : purchases) {
			if (stored.getPurchase().getItemType() == itemType) {
				owned.put(stored.getPurchase().getItemId(), stored.getPurchase());
			}
		}
		return owned;
	}

	/** The stored purchase with the token, or null. */
	public synchronized StoredPurchase findPurchase(String token) {
		for (StoredPurchase stored : purchases) {
			if (token != null && token.equals(stored.getPurchase().getToken())) {
				return stored;
			}
		}
		return null;
	}

	/**
	 * Records a confirmed purchase under the provider that offers its item (null for an item
	 * not on offer).
	 */
	@Override
	public synchronized void add(Purchase purchase) {
		ItemOffer offer = offers.get(purchase.getItemId());
		purchases.add(new StoredPurchase(purchase, offer == null ? null : offer.getBillingProvider()));
	}
}
