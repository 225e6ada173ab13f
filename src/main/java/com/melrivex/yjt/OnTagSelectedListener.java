package com.melrivex.yjt;

/**
 * Called when a tag is chosen, with its code and its name.
 */
public interface OnTagSelectedListener {
    void onTagSelected(String code, String name);
}
