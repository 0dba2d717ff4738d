/*
 * Maps numeric result codes to the Chinese user-facing text used by the purchase flow, built
 * lazily into a static table on the first lookup. Many codes share the same few message prefixes.
 * The lookup then decides whether to append the numeric code itself to the text, so the user sees
 * the code after a return-code label. A code with no table entry gets a fixed fallback string
 * instead.
 */
package com.google.purchase;

import java.util.HashMap;

public final class PurchaseMessages {
	
	/**
	 * Shared message prefixes, most ending in a return-code label so that the number appended by
	 * messageForCode reads after it. errorMessage20 has no such label, and its only key, 1001, is
	 * the one code above 104 returned without a number. errorMessage4 and errorMessage22 carry
	 * identical text, used for codes 111 (0x6f) and 1100.
	 */
	private static String errorMessage1 = "尊敬的用户，网络连接失败，暂时无法购买。返回码：",
		errorMessage2 = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：",
		errorMessage3 = "尊敬的用户，网络未连接，暂时无法购买。返回码：",
		errorMessage4 = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：",
		errorMessage5 = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:",
		errorMessage6 = "尊敬的用户，网络连接超时，请重新购买。返回码:",
		errorMessage7 = "尊敬的用户，该业务已暂停，暂时无法订购。返回码:",
		errorMessage8 = "尊敬的用户，您本月消费的金额已累计超过月限额，暂时无法订购。返回码:",
		errorMessage9 = "尊敬的用户，网络环境安全，请支付。返回码:",
		errorMessage10 = "尊敬的用户，您订购太频繁，请稍后再试！返回码:",
		errorMessage11 = "尊敬的用户，您所订购商品的数量超出限制，请重新订购。返回码:",
		errorMessage12 = "尊敬的用户，您今天消费的金额已累计超过今日限额，暂时无法订购。返回码:",
		errorMessage13 = "尊敬的用户，您目前话费余额不足，请充值后在继续购买本应用内商品。返回码",
		errorMessage14 = "尊敬的用户，验证码输入错误，请重新订购。返回码:",
		errorMessage15 = "尊敬的用户，支付密码错误，请重新输入。返回码：",
		errorMessage16 = "尊敬的用户，由于您手机SIM卡变更，请你重新订购。返回码：",
		errorMessage17 = "尊敬的用户，短信验证码输入错误，支付失败。返回码:",
		errorMessage18 = "尊敬的用户，该商品不存在，暂时无法订购。返回码:",
		errorMessage19 = "尊敬的用户，短信发送超时，暂时无法购买。返回码：",
		errorMessage20 = "尊敬的用户，话费支付成功后将以短信的方式通知您",
		errorMessage21 = "尊敬的用户，订单生成失败，暂时无法购买。返回码：",
		errorMessage22 = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";

	/**
	 * A raw map from Integer keys to String values. It stays null until the first call to
	 * messageForCode fills it, and it is never rebuilt after that.
	 */
	private static HashMap messageTable = null;

	/**
	 * Looks the code up after making sure the table exists, then picks between the bare text, the
	 * text with the code appended, and a fallback for unknown codes.
	 */
	public static String messageForCode(int code) {
		if (messageTable == null) {
			messageTable = new HashMap();
			// Codes 100 through 104 (0x68 is 104) fall at or below the append limit, so they come
			// back as plain text.
			messageTable.put(Integer.valueOf(100), new String("初始化成功"));
			messageTable.put(Integer.valueOf(101), new String("查询成功"));
			messageTable.put(Integer.valueOf(102), new String("尊敬的用户，商品购买成功"));
			messageTable.put(Integer.valueOf(103), new String("退订成功"));
			messageTable.put(Integer.valueOf(0x68), new String("尊敬的用户，该商品已经购买。"));
			// errorMessage1 is the default text for most codes; the 0xd2 to 0xdd group covers
			// decimal 210 to 221, each of them present once.
			messageTable.put(Integer.valueOf(0x79), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd2), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd3), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd4), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd6), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd5), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd7), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xdD), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xda), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xdb), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd8), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xd9), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xdc), new String(errorMessage1));
			// Codes 112 to 120 (0x70 to 0x78) carry errorMessage2 apart from 0x72 and 0x73, which
			// have their own texts.
			messageTable.put(Integer.valueOf(0x78), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0x6e), new String(errorMessage3));
			messageTable.put(Integer.valueOf(0x6f), new String(errorMessage4));
			messageTable.put(Integer.valueOf(0x70), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0x71), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0x72), new String(errorMessage5));
			messageTable.put(Integer.valueOf(0x73), new String(errorMessage6));
			messageTable.put(Integer.valueOf(0x74), new String(errorMessage2));
			// 0x12c is 300, placed in this group without following the order of the codes around
			// it.
			messageTable.put(Integer.valueOf(0x12c), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0x75), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0x76), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0x77), new String(errorMessage2));
			messageTable.put(Integer.valueOf(0xc8), new String(errorMessage2));
			// With 0x1fa to 0x200 below, this covers every code from 501 to 512, all mapped to
			// errorMessage1.
			messageTable.put(Integer.valueOf(0x1f5), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1f6), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1f7), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1f8), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1f9), new String(errorMessage1));
			// Code 0 is at or below 104, so this text is returned without a number even though it
			// ends in a return-code label.
			messageTable.put(Integer.valueOf(0), "尊敬的用户，支付失败，暂时无法购买。返回码：");
			messageTable.put(Integer.valueOf(0x1fa), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1fb), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1fd), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1fc), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1fe), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1ff), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x200), new String(errorMessage1));
			// Together with the entries up to 0x112, this fills the whole range 240 to 274; most
			// are errorMessage1, and a few codes get a specific text.
			messageTable.put(Integer.valueOf(0xf0), new String(errorMessage9));
			messageTable.put(Integer.valueOf(0xf1), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xf2), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xf3), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xf4), "尊敬的用户，数据校验失败，暂时无法购买。返回码：");
			messageTable.put(Integer.valueOf(0xf5), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xf6), new String(errorMessage7));
			messageTable.put(Integer.valueOf(0xf7), new String(errorMessage18));
			messageTable.put(Integer.valueOf(0xf8), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xf9), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xfa), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xfb), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xfc), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xfd), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xfe), new String(errorMessage16));
			messageTable.put(Integer.valueOf(0xff), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x100), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x101), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x102), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x103), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x104), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x105), new String(errorMessage10));
			messageTable.put(Integer.valueOf(0x106), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x107), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x108), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x109), new String(errorMessage9));
			messageTable.put(Integer.valueOf(0x10a), new String(errorMessage11));
			messageTable.put(Integer.valueOf(0x10b), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x10c), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x10d), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x10e), new String(errorMessage12));
			messageTable.put(Integer.valueOf(0x10f), new String(errorMessage13));
			messageTable.put(Integer.valueOf(0x110), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x111), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x112), new String(errorMessage8));
			// Entries 0x190 to 0x1a5 cover 400 to 421, except 0x197 (407), which has no entry and
			// therefore gets the fallback text.
			messageTable.put(Integer.valueOf(0x190), new String(errorMessage1));
			// Code 401, the cancel code the handler reports, maps here; since 401 is above 104 it
			// comes back as this text followed by "401".
			messageTable.put(Integer.valueOf(0x191), new String("支付结果，取消支付"));
			messageTable.put(Integer.valueOf(0x192), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x193), new String(errorMessage14));
			messageTable.put(Integer.valueOf(0x194), new String(errorMessage15));
			messageTable.put(Integer.valueOf(0x195), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x196), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x198), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x199), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x19a), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x19b), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x19c), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x19d), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x19e), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x19f), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1a0), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1a1), new String(errorMessage11));
			messageTable.put(Integer.valueOf(0x1a2), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1a3), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0x1a4), new String(errorMessage17));
			messageTable.put(Integer.valueOf(0x1a5), new String(errorMessage1));
			// Codes 230 to 233 (0xe6 to 0xe9) are likewise mapped to errorMessage1.
			messageTable.put(Integer.valueOf(0xe6), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xe7), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xe8), new String(errorMessage1));
			messageTable.put(Integer.valueOf(0xe9), new String(errorMessage1));
			// These four keys are written in decimal and lie far above the hex ranges; all except
			// 1001 get their code appended.
			messageTable.put(Integer.valueOf(1214), new String(errorMessage19));
			messageTable.put(Integer.valueOf(1001), new String(errorMessage20));
			messageTable.put(Integer.valueOf(1213), new String(errorMessage21));
			messageTable.put(Integer.valueOf(1100), new String(errorMessage22));
		}
		// codes above 104 (except 1001) get the code appended to the message
		if (messageTable.get(code) != null){
			if(code==1001){
				return (String) messageTable.get(code);
			}else if(code>104){
				// Concatenation turns the int into decimal text; for example 0x73 (115) returns
				// errorMessage6 followed by "115".
				return (String) messageTable.get(code)+code;
			}else{
				return (String) messageTable.get(code);
			}
		}
		// Any code without an entry, for example 105 or 407, gets this fixed text, with no code
		// appended.
		return "未定义错误";
	}
}
