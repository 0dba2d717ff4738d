/*
 * Parses an assets XML file into pay points plus the file-level app id, key and channel, then
 * answers lookups by position or by id. load appends to the same list and overwrites the three
 * strings. Loading twice therefore duplicates rows and keeps the last feedata tag's values. Until
 * a feedata tag has been read, the three getters return null.
 */
package com.google.extra;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * A channel's pay points, read from an assets file such as feedata.xml:
 * {@code <feedata appid=".." appkey=".." channel=".."><item id="0" price="200" code=".." name=".."/></feedata>}.
 * Prices are in fen.
 */
public final class PayPointTable {
	private final ArrayList<PayPoint> points = new ArrayList<PayPoint>();
	private String appId;
	private String appKey;
	private String channelId;

	/** Loads assets/file; a missing or broken file leaves what was read so far. */
	public final void load(Context context, String file) {
		try {
			// The finally block closes this stream even when parsing throws.
			InputStream in = context.getAssets().open(file);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
						.next()) {
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					if ("feedata".equals(parser.getName())) {
						appId = parser.getAttributeValue(null, "appid");
						appKey = parser.getAttributeValue(null, "appkey");
						channelId = parser.getAttributeValue(null, "channel");
					} else if ("item".equals(parser.getName())) {
						String id = parser.getAttributeValue(null, "id");
						// A missing or non-numeric price, or a non-numeric id, throws
						// NumberFormatException, which ends the read; items before it stay in the
						// list.
						points.add(new PayPoint(id == null ? -1 : Integer.parseInt(id),
								Integer.parseInt(parser.getAttributeValue(null, "price")),
								parser.getAttributeValue(null, "code"),
								parser.getAttributeValue(null, "name")));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int size() {
		return points.size();
	}

	/** The pay point at this index, or null past either end of the table. */
	public final PayPoint get(int index) {
		// Example: with three points, get(3) and get(-1) both give null rather than throwing.
		return index >= 0 && index < points.size() ? points.get(index) : null;
	}

	/** The first pay point with this id, or null. */
	public final PayPoint find(int id) {
		// Linear scan, so with duplicate ids the earliest loaded wins; find(-1) returns the first
		// item that had no id.
		for (PayPoint point : points) {
			if (point.getId() == id) {
				return point;
			}
		}
		return null;
	}

	/** The app id of the file. */
	public final String getAppId() {
		return appId;
	}

	/** The app key of the file. */
	public final String getAppKey() {
		return appKey;
	}

	/** The channel id of the file. */
	public final String getChannelId() {
		return channelId;
	}
}
