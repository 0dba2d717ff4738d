/*
 * Immutable order value built by Purchase.pay and carried through handler messages and the dialog
 * to payOrder, which URL-encodes each field.
 */
package com.google.purchase.apppay;

/** An order to pay: its id, the pay code and the buyer's client id. */
public final class OrderInfo {
	private final String orderId;
	private final String paycode;
	private final String clientId;

	public OrderInfo(String orderId, String paycode, String clientId) {
		this.orderId = orderId;
		this.paycode = paycode;
		this.clientId = clientId;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getPaycode() {
		return paycode;
	}

	public final String getClientId() {
		return clientId;
	}
}
