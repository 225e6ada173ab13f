/*
 * Builds a section separator row that reports HEADER_ITEM, so the adapter recycles header views
 * apart from ordinary list rows. Its title is also read by IndexedAdapter's section lookup, so a
 * header can be the position a section jumps to.
 */
package com.melrivex.yjt.indexedListView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivex.yjt.R;

import java.util.HashSet;

public class HeaderItem extends IndexedItem {

    private String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ItemType.HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position) {
        View view;
        if (reuseView == null) {
            // A new header is inflated only when no view is offered for reuse.
            view = inflater.inflate(R.layout.list_header, null);
        } else {
            view = reuseView;
        }
        TextView title = (TextView) view.findViewById(R.id.separator);
        title.setText(this.title);
        return view;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Headers carry no keys, and callers get null rather than an empty array.
     */
    @Override
    public String[] getKeys() {
        return null;
    }
}
