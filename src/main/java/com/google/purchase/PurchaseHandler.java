/*
 * Routes each message this Handler receives by its `what` code on the handler's thread: it shows
 * offers, reports init, pay and cancel results to the shared EventReporter, starts the payment
 * processor for a chosen channel, and shows the pay-type or progress dialog. The pay Activity
 * comes from the Purchase singleton at dispatch time, so a message can be handled only after that
 * context is set. The one piece of state, `progressDialog`, is created by `0xf1` and torn down by
 * `0xa0`, `0x02` and `0xf0`. PayTypeDialog is given this handler itself.
 */
package com.google.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.mmpay.OfferInfo;
import com.google.psoffers.AppDownloadNotifier;
import com.google.purchase.apppay.AppPayProcessor;
import com.google.purchase.apppay.OrderInfo;
import com.google.purchase.dialog.PayTypeDialog;
import com.google.purchase.directpay.DirectPayProcessor;
import com.google.purchase.event.EventReporter;
import com.google.purchase.uppay.UpPayHelper;
import com.google.purchase.web.WebPayProcessor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHandler extends Handler {
	/**
	 * Holds at most one progress dialog; null means none is showing, and `dismissProgress`
	 * restores null so the next `0xf1` can create a fresh one.
	 */
	private ProgressDialog progressDialog;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0x0b:
			new AppDownloadNotifier(Purchase.appContext).showOffer((OfferInfo) msg.obj);
			break;
		case 0xa0:
			// pay result delivered as JSON
			dismissProgress();
			// The status in arg1 goes to onPayResult unchanged as the result code, and obj must be
			// a String or the cast throws.
			int pay_stat = msg.arg1;
			String pay_ret_str = (String) msg.obj;
			HashMap<String, String> upPayRetMap = parseOrderInfo(pay_ret_str);
			EventReporter.getInstance().onPayResult(pay_stat, upPayRetMap);
			break;
		case 0xb0:
			// init result: arg1 == 0 means success
			if (msg.arg1 == 0) {
				// Returning here has the same effect as break, because nothing follows the switch.
				EventReporter.getInstance().onResult(100);
				return;
			}
			EventReporter.getInstance().onResult(113);
			return;
		case 0x02:
			// payment cancelled, reported with code 401
			dismissProgress();
			OrderInfo cancelledOrder = (OrderInfo) msg.obj;
			HashMap<String, String> result_map = new HashMap<String, String>();
			// Appending "" turns whatever getOrderId returns into text; this map has four keys,
			// with no OrderPrice, unlike the five built by parseOrderInfo.
			result_map.put("OrderId", cancelledOrder.getOrderId() + "");
			result_map.put("Paycode", cancelledOrder.getPaycode());
			result_map.put("TradeID", "");
			result_map.put("Paymode", "0");
			EventReporter.getInstance().onPayResult(401, result_map);
			break;
		case 0xd0:
			// arg1 selects the payment channel
			int pay_type = msg.arg1;
			OrderInfo payOrderInfo = (OrderInfo) msg.obj;
			// If no pay context is set, the message is dropped without any report; a context that
			// is not an Activity makes the cast below throw.
			Context context = Purchase.getInstance().getPayContext();
			if (context != null) {
				Activity act = (Activity) context;
				switch (pay_type) {
				// Only 0x01, 0x02 and 0x04 start a payment; any other value, for example 0x03,
				// falls to default and does nothing.
				case 0x01:
					(new AppPayProcessor(act)).pay(act,
							payOrderInfo);
					break;
				case 0x02:
					(new UpPayHelper(act)).pay(act, payOrderInfo);
					break;
				case 0x04:
					(new DirectPayProcessor(act)).pay(payOrderInfo);
					break;
				default:
					break;
				}
			}

			break;
		case 0xe0:
			OrderInfo webOrderInfo = (OrderInfo) msg.obj;
			// Unlike `0xd0`, this path does not check the context for null before handing it to
			// the processor.
			Activity activity = (Activity) Purchase.getInstance().getPayContext();
			WebPayProcessor webPayProcessor = new WebPayProcessor();
			webPayProcessor.pay(activity, webOrderInfo);
			break;
			
		case 0xe1:
			OrderInfo webOrderInfo1 = (OrderInfo) msg.obj;
			Activity activity1 = (Activity) Purchase.getInstance().getPayContext();
			WebPayProcessor webPayProcessor1 = new WebPayProcessor();
			// The same as `0xe0`, except that the app id and description from Purchase are passed
			// along with the order.
			webPayProcessor1.payWithAppInfo(activity1, webOrderInfo1,Purchase.getAppId(),Purchase.getInstance().getDescription());
			break;
			
		case 0xf0:
			// show the payment type dialog
			dismissProgress();
			OrderInfo orderInfo = (OrderInfo) msg.obj;
			Activity act = (Activity) Purchase.getInstance()
					.getPayContext();
			// The progress dialog is already dismissed at this point, so it stays closed even when
			// one of these checks returns early.
			if (orderInfo==null) {
				Log.e("test", "orderinfo==null");
				return;
			}
			if (act==null) {
				Log.e("test", "act==null");
				return;
			}
			PayTypeDialog dialog = new PayTypeDialog(act,this,orderInfo);
			dialog.show();
			break;
		case 0xf1:
			// show the progress dialog once
			Context dialogContext = Purchase.getInstance().getActivity(); 
			if(dialogContext!=null){
				// A second `0xf1` while a dialog is showing does nothing.
				if(progressDialog==null){
					progressDialog = new ProgressDialog(dialogContext);
					progressDialog.setMessage("请稍候...");
					progressDialog.show();
				}
			}
			break;
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Always returns a map with exactly these five keys. Because the constructor either parses the
	 * whole text or throws, text that is not a JSON object leaves all five values as "". For
	 * example, {"OrderId":"7"} gives OrderId "7" and "" for the other four.
	 */
	private static HashMap<String, String> parseOrderInfo(String result_str) {
		String order_id = "";
		String pay_tool = "";
		String order_price = "";
		String pay_code = "";
		String spOrder_id = "";
		// A missing key leaves its field "" and the other fields are still read.
		try {
			JSONObject jobj = new JSONObject(result_str);
			// A JSON null value becomes the text "null" through optString.
			order_id = jobj.optString("OrderId");
			order_price = jobj.optString("OrderPrice");
			pay_tool = jobj.optString("Paymode");
			spOrder_id = jobj.optString("TradeID");
			pay_code = jobj.optString("Paycode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("OrderId", order_id);
		resultMap.put("TradeID", spOrder_id);
		resultMap.put("OrderPrice", order_price);
		resultMap.put("Paymode", pay_tool);
		resultMap.put("Paycode", pay_code);
		return resultMap;
	}
}
