/*
 * Builds the plainest row: a title in the list_item layout, with keys kept for callers and no
 * selection display.
 */
package com.melrivex.yjt.indexedListView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivex.yjt.R;

import java.util.HashSet;

public class TextItem extends IndexedItem {

    private String title;
    private String[] keys;

    public TextItem(String title, String[] keys) {
        this.title = title;
        this.keys = keys;
    }

    @Override
    public int getItemType() {
        return ItemType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position) {
        View view;
        if (reuseView == null) {
            // A layout is inflated only when the list offers no view to reuse.
            view = inflater.inflate(R.layout.list_item, null);
        } else {
            view = reuseView;
        }
        // The title view is looked up on every bind, because no holder is cached in a tag.
        TextView title = (TextView) view.findViewById(R.id.list_content);
        title.setText(this.title);
        return view;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String[] getKeys() {
        // Returns the same array given to the constructor, which may be null.
        return this.keys;
    }
}
