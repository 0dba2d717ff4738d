// Stand-in for China Telecom Egame's exit and more-games screens: exit asks in a dialog.
package cn.play.dserv;

import android.content.Context;
import android.util.Log;

import standin.Billing;

public class CheckTool {
	public static void exit(Context context, ExitCallBack callback) {
		Billing.askExit(context, callback::exit, callback::cancel);
	}

	public static void more(Context context) {
		Log.i("CheckTool", "more");
	}
}
