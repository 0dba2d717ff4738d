/*
 * Callbacks, reached through EventReporter, for Purchase's init and pay results.
 */
package com.google.purchase;

import java.util.HashMap;

/** Receives Purchase's init result and its pay results. */
public interface PurchaseListener {
	void onInitResult(int status);

	void onPayResult(int status, HashMap data);
}
