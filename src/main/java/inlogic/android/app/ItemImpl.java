package inlogic.android.app;

import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;

/**
 * A catalogue item.
 */
public class ItemImpl implements Item {

	private final String id;
	private final ItemType type;
	private final String price;
	private final String title;
	private final String description;
	private final Long priceAmountMicros;
	private final String priceCurrencyCode;

	public ItemImpl(String id, ItemType type, String price, String title, String description,
			Long priceAmountMicros, String priceCurrencyCode) {
		this.id = id;
		this.type = type;
		this.price = price;
		this.title = title;
		this.description = description;
		this.priceAmountMicros = priceAmountMicros;
		this.priceCurrencyCode = priceCurrencyCode;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public ItemType getType() {
		return type;
	}

	@Override
	public String getPrice() {
		return price;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	@Override
	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}
}
