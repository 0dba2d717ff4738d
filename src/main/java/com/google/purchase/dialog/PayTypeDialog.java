/*
 * Shows a list dialog of pay ways for one order. A pick posts the matching entry of WHATS, with
 * the ARGS entry as arg1 and the order as obj. The cancel button and any other cancel post 0x02
 * with the order.
 */
package com.google.purchase.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.google.purchase.apppay.OrderInfo;

/**
 * Lets the buyer pick a pay way for the order, each sent to the handler as the message that
 * dispatches it; cancelling sends 0x02.
 */
public final class PayTypeDialog {
	private static final String[] WAYS = { "支付宝", "银联卡", "话费直付", "网页支付", "网页快捷支付" };
	/**
	 * WAYS, WHATS and ARGS run in parallel by index and must stay the same length. For example,
	 * index 2 posts 0xd0 with arg1 4, the same value DirectPayProcessor sends as its paymode.
	 */
	private static final int[] WHATS = { 0xd0, 0xd0, 0xd0, 0xe0, 0xe1 };
	private static final int[] ARGS = { 1, 2, 4, 0, 0 };

	private final Activity activity;
	private final Handler handler;
	private final OrderInfo order;

	public PayTypeDialog(Activity activity, Handler handler, OrderInfo order) {
		this.activity = activity;
		this.handler = handler;
		this.order = order;
	}

	public final void show() {
		new AlertDialog.Builder(activity).setTitle("请选择支付方式")
				.setItems(WAYS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.obtainMessage(WHATS[which], ARGS[which], 0, order).sendToTarget();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Uses cancel rather than dismiss, so the cancel listener runs and reports
						// 0x02.
						dialog.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.obtainMessage(0x02, order).sendToTarget();
					}
				}).show();
	}
}
