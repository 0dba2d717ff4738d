// Stand-in for China Telecom Egame's exit and more-games screens: exit asks in a dialog.
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {
	public static void exit(Context context, final ExitCallBack callback) {
		new AlertDialog.Builder(context).setMessage("确认退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.cancel();
					}
				}).show();
	}

	public static void more(Context context) {
		Log.i("CheckTool", "more");
	}
}
