/*
 * Singleton that forwards results to one listener. Each init or pay replaces that listener, so
 * earlier callers stop hearing results.
 */
package com.google.purchase.event;

import com.google.purchase.PurchaseListener;

import java.util.HashMap;

/** Reports Purchase's results to the listener of the latest init or pay. */
public final class EventReporter {
	private static EventReporter instance;
	private PurchaseListener listener;

	public static EventReporter getInstance() {
		if (instance == null) {
			instance = new EventReporter();
		}
		return instance;
	}

	public final void setListener(PurchaseListener listener) {
		this.listener = listener;
	}

	public final void onResult(int status) {
		// A result before any setListener throws NullPointerException.
		listener.onInitResult(status);
	}

	public final void onPayResult(int status, HashMap result) {
		listener.onPayResult(status, result);
	}
}
