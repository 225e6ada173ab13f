/*
 * Pairs a spinner label with an array of code strings. The constructor and setter keep the array
 * reference given, and getItemCode returns it without copying, so edits show through.
 */
package com.melrivex.yjt.bean;

/**
 * Spinner的数据
 */
public class SpinnerItem {
    //下拉项名称
    private String itemName;
    //该项对应的下拉值
    private String[] itemCode;

    public SpinnerItem(String itemName, String[] itemCode) {
        this.itemName = itemName;
        this.itemCode = itemCode;
    }

    public String[] getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemCode(String[] itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
