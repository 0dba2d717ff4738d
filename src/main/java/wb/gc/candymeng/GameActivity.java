/*
 * Hosts the native game and connects it to the billing, reminder and sharing modules. onCreate
 * registers this activity as the billing manager's PayCallback, and the callbacks send results
 * back to native code. onFinished rebuilds the native charge list. onResult stores the login time
 * and schedules free-refill reminders. The success, failure and cancel callbacks queue a coin
 * count on the GL thread. Native purchase requests come in through startPay, which maps an id to a
 * table index and posts it to the static handler, and the handler calls pay.
 */
package wb.gc.candymeng;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.extra.ExtraManager;
import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;
import com.google.extra.remind.Reminder;
import com.google.mmpay.PayConfig;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.Calendar;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import wb.module.billing.BillingManager;
import wb.module.billing.PayCallback;
import wb.module.billing.channel.PayChannel;

public class GameActivity extends Cocos2dxActivity implements PayCallback {
	/**
	 * Set in onCreate to the most recently created activity, and read by MessageHandler for toasts
	 * and pay calls.
	 */
	static GameActivity instance;
	private static Handler handler;

	static {
		System.loadLibrary("cocos2dcpp");
		// The handler is created during class loading, so it binds to the Looper of the thread
		// that loads this class, and every toast and pay start runs there.
		handler = new MessageHandler();
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		instance = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MobClickCppHelper.init(this);
		BillingManager.getInstance().init(this, this);
		// A context is set only when none is set yet, so an existing context is kept.
		if (ExtraManager.getInstance().getContext() == null) {
			ExtraManager.getInstance().setContext(this);
		}
		ExtraManager.getInstance().start();
		// This has to run before any share call, because the static share methods read this
		// context.
		WeChatIAP.getInstance().setContext(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView g = new Cocos2dxGLSurfaceView(this);
		// should create stencil buffer
		g.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return g;
	}

	@Override
	protected void onPause() {
		super.onPause();
		BillingManager.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BillingManager.getInstance().onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the billing singleton, so a later onCreate initializes a fresh one.
		BillingManager.resetInstance();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BillingManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	/**
	 * Returns the given hour of nowMill's calendar day as hh:00:00.000 local time. For example,
	 * now 14:37:12 with timeOfDay 20 gives 20:00:00.000 the same day, and an hour earlier than now
	 * gives a past time.
	 */
	private static long timeOfDayMillis(long nowMill, int timeOfDay) {
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(nowMill);
		cal.set(Calendar.HOUR_OF_DAY, timeOfDay);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTimeInMillis();
	}

	static void showToast(CharSequence text) {
		// Posting to the handler makes the toast show on the handler's thread, whatever thread
		// calls this.
		handler.obtainMessage(MessageHandler.MSG_TOAST, text).sendToTarget();
	}

	private void addCoinsOnGl(final int coins) {
		// Coin changes go through the GL thread queue, so nativeAddCoin runs on the thread that
		// runs the game.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(
				new CoinRunnable(this, coins));
	}

	@Override
	public final void onResult(PayConfig payConfig) {
		long timestamp = payConfig.timestamp;
		// The last login time is kept as a string in the game's key-value store, and it reads "0"
		// before anything is stored.
		String s = Cocos2dxHelper.getStringForKey("loginMills", "0");
		long lastLoginMills = Long.parseLong(s);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		int day1 = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTimeInMillis(lastLoginMills);
		int day2 = calendar.get(Calendar.DAY_OF_YEAR);
		// Only DAY_OF_YEAR is compared; the year is not.
		boolean isSameDay = (day1 == day2);
		if (!isSameDay) {
			Log.d("exampleGame", "isSameDay=" + isSameDay);
			// The segment string is handed to native code only when the day has changed.
			PayCall.nativeSetFreegetSegment(payConfig.timeSegment);
		}
		// A zero timestamp is not stored, so the previous login time survives a config that has
		// none.
		if (timestamp != 0) {
			Cocos2dxHelper.setStringForKey("loginMills",
					String.valueOf(timestamp));
		}
		// Expects the form "start,end;start,end" in whole hours, e.g. "12,14;18,20". A value
		// without ';' or ',' makes indexOf return -1, and the substring calls then throw.
		if (payConfig.timeSegment != null && payConfig.timeSegment.length() > 0) {
			// 提取出两段时间
			String timeSegment = payConfig.timeSegment;
			int segment = timeSegment.indexOf(';');
			String first = timeSegment.substring(0, segment);
			String second = timeSegment.substring(segment + 1,
					timeSegment.length());
			int sign = first.indexOf(',');
			int first_start = Integer.parseInt(first.substring(0, sign));
			int first_end = Integer.parseInt(first.substring(sign + 1,
					first.length()));
			// Both windows are anchored to the day of timestamp. With "12,14;18,20", firstStart is
			// 12:00 and secondEnd is 20:00 that day.
			long firstStart = timeOfDayMillis(timestamp, first_start);
			long firstEnd = timeOfDayMillis(timestamp, first_end);
			sign = second.indexOf(',');
			int second_start = Integer.parseInt(second.substring(0, sign));
			int second_end = Integer.parseInt(second.substring(sign + 1,
					second.length()));
			long secondStart = timeOfDayMillis(timestamp, second_start);
			long secondEnd = timeOfDayMillis(timestamp, second_end);
			// 调用本地提醒
			Reminder reminder = Reminder.getInstance();
			// For "12,14;18,20": at 10:00 both reminders are scheduled. At 13:00 only the second
			// is scheduled, and the running first window is cancelled below. At 21:00 only
			// tomorrow's first window is scheduled.
			if (timestamp<firstStart) {
				reminder.scheduleRepeat(first_start + "点到" + first_end
						+ "点可免费补充体力哦~", firstStart, firstEnd,
						AlarmManager.INTERVAL_HALF_HOUR);
				Log.i("aiya", "第一段时间的提醒");
			}
			if (timestamp<secondStart) {
				reminder.scheduleRepeat(second_start + "点到" + second_end
						+ "点可免费补充体力哦~", secondStart, secondEnd,
						AlarmManager.INTERVAL_HALF_HOUR);
				Log.i("aiya", "第二段时间的提醒");
			}
			if (timestamp > secondEnd) {
				reminder.scheduleRepeat(first_start + "点到" + first_end
						+ "点可免费补充体力哦~", firstStart + DateUtils.DAY_IN_MILLIS,
						firstEnd + DateUtils.DAY_IN_MILLIS,
						AlarmManager.INTERVAL_HALF_HOUR);
			}
			// Inside a window, that window's reminder, keyed by its start, is cancelled. A
			// timestamp exactly on a boundary matches neither test.
			if (timestamp > firstStart && timestamp < firstEnd) {
				reminder.cancelRepeat(firstStart);
			}
			if (timestamp > secondStart && timestamp < secondEnd) {
				reminder.cancelRepeat(secondStart);
			}
		}
	}

	/** 购买失败 */
	@Override
	public final void onFailure(HashMap result) {
		String payId = (String) result.get("PayId");
		String payCode = (String) result.get("PayCode");
		String tradeId = (String) result.get("TradeId");
		String reason = (String) result.get("Reason");
		String payType = (String) result.get("PayType");
		Log.d("CandyMeng", "onFailed:payId=" + payId + ",payCode=" + payCode
				+ ",tradeId=" + tradeId + ",reason=" + reason + ",payType="
				+ payType);

		// Failure goes through the coin path as -1 and cancel uses -2, while success passes a pay
		// point id or a table index.
		addCoinsOnGl(-1);
	}

	/** 购买成功 */
	@Override
	public final void onSuccess(HashMap result) {
		String stringPayId = (String) result.get("PayId");
		String payCode = (String) result.get("PayCode");
		String tradeId = (String) result.get("TradeId");
		String reason = (String) result.get("Reason");
		String payType = (String) result.get("PayType");
		Log.d("CandyMeng", "onSuccess:payId=" + stringPayId + ",payCode="
				+ payCode + ",tradeId=" + tradeId + ",reason=" + reason
				+ ",payType=" + payType);

		// PayId is parsed and used as an index into the current channel's pay point table.
		int payId = Integer.parseInt(stringPayId);

		PayPointTable payPoints = BillingManager.getInstance().getCurrentChannel()
				.getPayConfig();
		PayPoint payPoint = payPoints.get(payId);
		int coins = payPoint.getId();
		// No explicit id: the table index stands in, as in onFinished.
		if (coins == -1) {
			coins = payId;
		}
		addCoinsOnGl(coins);
	}

	@Override
	public final void onCancel(HashMap result) {
		String payId = (String) result.get("PayId");
		String payCode = (String) result.get("PayCode");
		String tradeId = (String) result.get("TradeId");
		String reason = (String) result.get("Reason");
		String payType = (String) result.get("PayType");
		Log.d("CandyMeng", "onCancel:payId=" + payId + ",payCode=" + payCode
				+ ",tradeId=" + tradeId + ",reason=" + reason + ",payType="
				+ payType);

		addCoinsOnGl(-2);
	}

	/** 用当前渠道的计费点刷新本地计费列表 */
	@Override
	public final void onFinished() {
		PayChannel channel = BillingManager.getInstance().getCurrentChannel();
		if (channel == null) {
			return;
		}

		// The list is cleared first, so each call rebuilds it from scratch.
		PayCall.nativeClearChargeList();

		PayPointTable payPoints = channel.getPayConfig();

		// Entries are added in table order. With ids [5, -1] this sends (5, price0) and then (1,
		// price1).
		for (int i = 0; i < payPoints.size(); ++i) {
			PayPoint payPoint = payPoints.get(i);
			int payId = payPoint.getId();
			if (payId == -1) {
				payId = i;
			}
			PayCall.nativeAddChargeInfo(payId, payPoint.getPrice());
		}

		// 设置礼包
		final boolean enabled = (payPoints.find(0) != null);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(
				new GiftRunnable(this, enabled));
	}

	/**
	 * Translates a pay point id into its table index. With ids [5, 7, -1], startPay(7) gives index
	 * 1. startPay(2) matches no id and stays 2, which is the same index fallback onFinished used
	 * for the -1 entry.
	 */
	final void startPay(final int payId) {
		PayChannel channel = BillingManager.getInstance().getCurrentChannel();
		// With no channel yet, the purchase is refused with a toast and nothing is posted.
		if (channel == null) {
			showToast("暂不支持您手机的运营商计费或正在初始化");
			return;
		}

		PayPointTable payPoints = channel.getPayConfig();

		int realPayId = payId;
		for (int i = 0; i < payPoints.size(); ++i) {
			PayPoint payPoint = payPoints.get(i);
			if (payPoint.getId() == payId) {
				realPayId = i;
				break;
			}
		}

		// The index travels in arg1, and pay runs on the handler's thread.
		handler.obtainMessage(MessageHandler.MSG_START_PAY, realPayId, 0)
				.sendToTarget();
	}
}
