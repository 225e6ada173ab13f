/*
 * Abstract row of an indexed list. Subclasses return a RowType ordinal as their view type, build
 * or reuse their row view, and expose display text and codes, while check defaults to doing
 * nothing.
 */
package com.melrivex.yjt.indexedListView;

import android.view.LayoutInflater;
import android.view.View;

import java.util.HashSet;

public abstract class IndexedListViewItem {
    public enum RowType {
        LIST_ITEM, HEADER_ITEM, SUB_HEADER_ITEM
    }

    public abstract int getViewType();

    public abstract View getView(LayoutInflater inflater, View convertView, HashSet<String> checkItems, int position);

    public abstract String getString();

    public abstract String[] getCode();

    public abstract void setCode(String[] code);

    public void check(HashSet<String> checkItems) {
    }
}
