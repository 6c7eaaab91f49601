/*
 * Plain holder for a finished order's product id, name and order id; unlike MLPayParams it carries
 * no price or extension.
 */
package com.melredor.sdk;

/**
 * 支付结果, what the game is told about an order.
 */
public class MLPayResult {
	private String productID;
	private String productName;
	private String orderID;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
