package com.google.purchase.event;

import com.google.purchase.c_2;

import java.util.HashMap;

/** Reports Purchase's results to the listener of the latest init or pay. */
public final class EventReporter {
	private static EventReporter instance;
	private c_2 listener;

	public static EventReporter getInstance() {
		if (instance == null) {
			instance = new EventReporter();
		}
		return instance;
	}

	public final void setListener(c_2 listener) {
		this.listener = listener;
	}

	public final void onResult(int status) {
		listener.a(status);
	}

	public final void onPayResult(int status, HashMap result) {
		listener.a(status, result);
	}
}
