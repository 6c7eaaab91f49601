/*
 * Plain holder for one order's product id, name, price, order id and extension text, set by the
 * game before paying. Example: a 6 yuan item takes setPrice(600); an int holds up to about 21
 * million yuan.
 */
package com.melredor.sdk;

/**
 * 支付参数, filled by the game for one order. The price is in fen (1/100 yuan).
 */
public class MLPayParams {
	private String productId;
	private String productName;
	private int price;
	private String orderID;
	private String extension;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
