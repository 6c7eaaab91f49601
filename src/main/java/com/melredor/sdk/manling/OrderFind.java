package com.melredor.sdk.manling;

/**
 * An order waiting for its check, with the number of checks made so far.
 */
public final class OrderFind {

	private final String orderId;

	private int count;

	public OrderFind(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
