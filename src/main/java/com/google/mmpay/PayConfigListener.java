/*
 * Callback for PayUtils.requestConfig, called on its worker thread rather than the main thread.
 */
package com.google.mmpay;

/** Receives the pay config once the server has answered. */
public interface PayConfigListener {
	void onPayConfig(PayConfig config);
}
