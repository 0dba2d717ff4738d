/*
 * Shares a webpage link, with the app icon as thumbnail, to a WeChat chat or timeline, and shows a
 * toast for each send result passed to onResp. A lazily created singleton holds the context and
 * the API object. The static share methods read that instance, so getInstance and setContext must
 * run first, as GameActivity.onCreate does.
 */
package wb.gc.candymeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatIAP implements View.OnClickListener,IWXAPIEventHandler  {
	private static WeChatIAP instance=null;
	private Context context = null;
	private IWXAPI api;
	public static WeChatIAP getInstance() {
		if (instance == null) {
			 instance=new WeChatIAP();
		}
		return instance;
	}
	
	public final static void shareWebpageToFriend(String url,String title,String description) {
		
		// Each share call creates a new API object, which replaces the previous one before
		// sendWebpageRequest uses it.
		instance.api = WXAPIFactory.createWXAPI(instance.context, "YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(instance.context.getResources(),R.drawable.icon);
		// compressBitmap recycles the decoded icon, so every call decodes a fresh bitmap.
		msg.thumbData = compressBitmap(thumb, true);
		instance.sendWebpageRequest(true, msg);
	}
	public final static void shareWebpageToTimeline(String url,String title,String description) {
		
		instance.api = WXAPIFactory.createWXAPI(instance.context, "YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(instance.context.getResources(),R.drawable.icon);
		msg.thumbData = compressBitmap(thumb, true);
		instance.sendWebpageRequest(false, msg);
	}
	

	/**
	 * 调用微信Open SDK向微信客户端程序发送Webpage type请求
	 * 
	 * @param toFriend
	 *            用户选择的发送目标：false-朋友圈，true-好友列表
	 * @param msg
	 *            微信消息体
	 */
	private void sendWebpageRequest(boolean toFriend, WXMediaMessage msg) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();

		// The current time gives each request a distinct transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Scene 0 targets a chat session and 1 the timeline, following the SDK's scene values.
		req.scene = toFriend ? 0 : 1;

		api.sendReq(req);
	}
	
	@SuppressWarnings("resource")
	private static byte[] compressBitmap(Bitmap bitmap, boolean checkSize) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Encodes as PNG, then recycles the bitmap, so callers must not use it afterwards.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		bitmap.recycle();
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	@Override
	public void onClick(View arg0) {
	}
	@Override
	public final void onReq(BaseReq req) {
	}
	

	
	public final void setContext(Context cont) {
		context = cont;
	}



	@Override
	public final void onResp(BaseResp resp) {
		String tips;
		// Codes 0, -2 and -4 get their own messages; every other code shows the generic one.
		switch (resp.errCode) {
		case 0:
			tips = "发送成功";

			break;
		case -2:
			tips = "发送取消";

			break;
		case -4:
			tips = "发送被拒绝";

			break;
		default:
			tips = "发送返回";
			break;
		}
		Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
	}

}
