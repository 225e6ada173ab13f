/*
 * Text row with a checkbox whose identity is the first element of its code array. getView ticks
 * the box when checkItems holds that code, and check toggles the code in the same set.
 */
package com.melrivex.yjt.indexedListView;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;

import com.melrivex.yjt.R;

import java.util.HashSet;

public class ListItemWithCheck extends IndexedListViewItem {
    private String text;
    /**
     * Only code[0] is used for checking, so the array must be non-null and hold at least one
     * element before getView or check runs.
     */
    private String[] code;

    public ListItemWithCheck(String text, String[] code) {
        this.text = text;
        this.code = code;
    }

    @Override
    public int getViewType() {
        return RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, HashSet<String> checkItems, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_with_check, null);
            // The list_content view is a checkbox in this layout, so one widget carries both the
            // label and the tick.
            holder.checkBoxItem = convertView.findViewById(R.id.list_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkBoxItem.setText(text);
        holder.checkBoxItem.setChecked(checkItems.contains(code[0]));
        return convertView;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String[] getCode() {
        return code;
    }

    @Override
    public void setCode(String[] code) {
        this.code = code;
    }

    /**
     * Same toggle as the contact row: a code that is present is removed, and an absent one is
     * added.
     */
    @Override
    public void check(HashSet<String> checkItems) {
        if (checkItems.contains(code[0])) {
            checkItems.remove(code[0]);
        } else {
            checkItems.add(code[0]);
        }
    }

    static class ViewHolder {
        AppCompatCheckBox checkBoxItem;
    }
}
