/*
 * Shows a title on a checkbox row and ties the check to the first key's membership in the
 * selection set that the adapter passes in. getView inflates the row once, keeps the checkbox in a
 * CheckHolder stored as the view's tag, and reuses it afterwards. toggleSelection flips the same
 * keys[0] that getView reads, so both need keys to hold at least one entry.
 */
package com.melrivex.yjt.indexedListView;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;

import com.melrivex.yjt.R;

import java.util.HashSet;

public class CheckableTextItem extends IndexedItem {

    private String title;
    private String[] keys;

    public CheckableTextItem(String title, String[] keys) {
        this.title = title;
        this.keys = keys;
    }

    @Override
    public int getItemType() {
        return ItemType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position) {
        CheckHolder holder;
        View view;
        // A reused row is expected to carry the CheckHolder tag that was set when it was first
        // inflated here.
        if (reuseView == null) {
            holder = new CheckHolder();
            view = inflater.inflate(R.layout.list_item_with_check, null);
            holder.checkBox = (AppCompatCheckBox)view.findViewById(R.id.list_content);
            view.setTag(holder);
        } else {
            view = reuseView;
            holder = (CheckHolder)view.getTag();
        }

        holder.checkBox.setText(title);
        // The check is recomputed on every bind, so a recycled row never keeps the previous row's
        // state.
        holder.checkBox.setChecked(selectedIds.contains(keys[0]));
        return view;
    }

    @Override
    public void toggleSelection(HashSet<String> selectedIds) {
        if (selectedIds.contains(keys[0])) {
            selectedIds.remove(keys[0]);
        } else {
            selectedIds.add(keys[0]);
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String[] getKeys() {
        return this.keys;
    }

    static class CheckHolder {
        AppCompatCheckBox checkBox;
    }
}
