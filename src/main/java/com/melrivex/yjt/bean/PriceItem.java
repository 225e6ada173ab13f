package com.melrivex.yjt.bean;

/**
 * One price point of a product on a day ("MM-dd").
 */
public class PriceItem {
	private String name;
	private String date;
	private float price;
	public PriceItem(String name, String date, float price) {
		this.name = name;
		this.date = date;
		this.price = price;
	}
	public String getDate() {
		return date;
	}
	public float getPrice() {
		return price;
	}
}
