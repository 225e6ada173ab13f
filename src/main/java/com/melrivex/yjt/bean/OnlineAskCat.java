/*
 * Represents a category that can hold child categories of the same type in subCatList, so
 * categories nest. The class only stores values and links; it neither builds nor checks the
 * nesting.
 */
package com.melrivex.yjt.bean;

import java.util.ArrayList;

public class OnlineAskCat {

	private String Category_ID;

	private String Category_Icon;

	private String Category_Name;

	private String Category_Parent;

	private int Category_Level;

	/**
	 * Starts as an empty list, so getSubCatList is non-null unless setSubCatList is given null.
	 */
	private ArrayList<OnlineAskCat> subCatList = new ArrayList<>();

	public String getCategory_ID() {
		return Category_ID;
	}

	public String getCategory_Icon() {
		return Category_Icon;
	}

	public int getCategory_Level() {
		return Category_Level;
	}

	public String getCategory_Name() {
		return Category_Name;
	}

	public String getCategory_Parent() {
		return Category_Parent;
	}

	/**
	 * Returns the stored list itself, so a caller that adds children modifies this node.
	 */
	public ArrayList<OnlineAskCat> getSubCatList() {
		return subCatList;
	}

	public void setCategory_ID(String category_ID) {
		Category_ID = category_ID;
	}

	public void setCategory_Icon(String category_Icon) {
		Category_Icon = category_Icon;
	}

	public void setCategory_Level(int category_Level) {
		Category_Level = category_Level;
	}

	public void setCategory_Name(String category_Name) {
		Category_Name = category_Name;
	}

	public void setCategory_Parent(String category_Parent) {
		Category_Parent = category_Parent;
	}

	public void setSubCatList(ArrayList<OnlineAskCat> subCatList) {
		this.subCatList = subCatList;
	}
}
