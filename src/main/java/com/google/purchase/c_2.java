package com.google.purchase;

import java.util.HashMap;

/** Receives Purchase's init result and its pay results. */
public interface c_2 {
	void a(int status);

	void a(int status, HashMap data);
}
