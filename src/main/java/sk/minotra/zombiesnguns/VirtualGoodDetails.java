/*
 * Holds an item's id, tariff and quantity as strings and reports a fixed currency code for all
 * items.
 */
package sk.minotra.zombiesnguns;

public class VirtualGoodDetails {
	String id = "";
	String quantity = "";
	String tariff = "";
	
	/**
	 * Takes tariff before quantity.
	 */
	VirtualGoodDetails(String id, String tariff, String quantity) {
		this.id = id;
		this.quantity = quantity;
		this.tariff = tariff;
	}
	
	public String getCurrency() {
		return "EUR";
	}
	
	public String getId() {
		return id;
	}
	
	public String getQuantity() {
		return quantity;
	}
	
	public String getTariff() {
		return tariff;
	}
}
