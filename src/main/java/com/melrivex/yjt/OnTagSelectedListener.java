package com.melrivex.yjt;

/**
 * Called when a tag is chosen, with its title and its category value.
 */
public interface OnTagSelectedListener {
    void OnTagSelected(String title, String cat);
}
