/*
 * Immutable row of a PayPointTable, built only inside this package by its loader.
 */
package com.google.extra;

/** One pay point of a channel's table. */
public final class PayPoint {
	private final int id;
	private final int price;
	private final String code;
	private final String name;

	/**
	 * Package-private, so rows come from PayPointTable.load; an item with no id attribute arrives
	 * here as -1.
	 */
	PayPoint(int id, int price, String code, String name) {
		this.id = id;
		this.price = price;
		this.code = code;
		this.name = name;
	}

	/** The id the game knows it by, -1 when the table gives none. */
	public final int getId() {
		return id;
	}

	/** The price in fen. */
	public final int getPrice() {
		// For example, 200 is two yuan.
		return price;
	}

	/** The channel's pay code. */
	public final String getCode() {
		return code;
	}

	/** The name shown to the buyer. */
	public final String getName() {
		return name;
	}
}
