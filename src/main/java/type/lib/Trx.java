package type.lib;

import java.io.Serializable;
import java.util.Date;

public class Trx implements Serializable {

	/** Construct a transaction object. It consists of a date, a transaction code, a textual reference, a contact, an item, a quantity and an amount */
	public Trx(Date date, String code, String ref, Contact contact, Item item, int qty, double amount) {
		// Keeps its own copy of the date, so later changes to the caller's Date do not alter this
		// transaction.
		this.date = new Date(date.getTime());
		this.code = code;
		this.ref = ref;
		this.contact = contact;
		this.item = item;
		this.qty = qty;
		this.amount = amount;
	}

	public Date getDate() {
		// Returns the internal Date itself, so a caller that changes it changes this transaction.
		return date;
	}

	public String getCode() {
		return code;
	}

	public String getRef() {
		return ref;
	}

	public Contact getContact() {
		return contact;
	}
	
	public Item getItem() {
		return item;
	}

	public int getQty() {
		return qty;
	}

	public double getAmount() {
		return amount;
	}

	public String toString() {
		// Only the code and the date are shown; ref, contact, item, quantity and amount are left
		// out.
		return "TRX code="+ code + ", date=" + date;
	}

	private Date date;
	private String code;
	private String ref;
	private Contact contact;
	private Item item;  // may be null
	private int qty;    // may be 0
	private double amount;
}
