/*
 * Holds a group name and its categories. The list starts empty, and callers add to it through
 * getItems.
 */
package com.melrivex.yjt.bean;

import java.util.ArrayList;

/**
 * A named group of forum categories.
 */
public class BBSConfigItemGroup {
	private String name;
	private ArrayList<CategoryItem> items = new ArrayList<>();
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<CategoryItem> getItems() {
		return items;
	}
}
