// Stand-in for China Telecom's estore pay screen: returns resultCode as standin.Billing says
// (0 paid, 3 cancel, 1 unpaid).
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.Billing;

public class CTEStoreSDKActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("resultCode", Billing.pick(0, 1, 3));
		setResult(RESULT_OK, result);
		// Closes at once and shows no pay screen.
		finish();
	}
}
