package inlogic.android.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translates the app's item ids to a store's item ids and back. An id without a store entry is
 * the same in both.
 */
public class ItemIdMapper {

	/** Store name to (app id to store id). */
	private final Map<String, Map<String, String>> storeIds;

	public ItemIdMapper(Map<String, Map<String, String>> storeIds) {
		this.storeIds = storeIds;
	}

	public String toStoreId(String id, String store) {
		Map<String, String> ids = storeIds.get(store);
		return ids != null && ids.containsKey(id) ? ids.get(id) : id;
	}

	public List toStoreIds(List ids, String store) {
		List<String> mapped = new ArrayList<String>(ids.size());
		for (Object id : ids) {
			mapped.add(toStoreId((String) id, store));
		}
		return mapped;
	}

	public String fromStoreId(String storeId, String store) {
		Map<String, String> ids = storeIds.get(store);
		if (ids != null) {
			for (Map.Entry<String, String> entry : ids.entrySet()) {
				if (entry.getValue().equals(storeId)) {
					return entry.getKey();
				}
			}
		}
		return storeId;
	}
}
