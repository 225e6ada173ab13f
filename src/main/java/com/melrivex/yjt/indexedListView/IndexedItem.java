/*
 * Defines the contract for rows in the indexed list. Each row supplies a title used for section
 * lookup, optional keys, an ItemType ordinal as its view type, and its own view built from a
 * recyclable view plus the adapter's shared selection set.
 */
package com.melrivex.yjt.indexedListView;

import android.view.LayoutInflater;
import android.view.View;

import java.util.HashSet;

public abstract class IndexedItem {

    public enum ItemType {
        LIST_ITEM,
        HEADER_ITEM,
        SUB_HEADER_ITEM
    }

    public abstract String getTitle();

    public abstract String[] getKeys();

    public abstract int getItemType();

    /**
     * By default nothing happens, so rows without a checkbox ignore selection toggles.
     */
    public void toggleSelection(HashSet<String> selectedIds) {

    }

    public abstract View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position);
}
