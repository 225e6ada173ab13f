/*
 * Section header row that shows a name in the separator label; it carries no code and has no check
 * behaviour.
 */
package com.melrivex.yjt.indexedListView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivex.yjt.R;

import java.util.HashSet;

public class ListSubHeader extends IndexedListViewItem {
    private String name;

    public ListSubHeader(String name) {
        this.name = name;
    }

    @Override
    public int getViewType() {
        // Returns the SUB_HEADER_ITEM ordinal, which differs from the LIST_ITEM value that every
        // other row here returns.
        return RowType.SUB_HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, HashSet<String> checkItems, int position) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_sub_header, null);
        }
        TextView sepLabel = convertView.findViewById(R.id.separator);
        sepLabel.setText(name);
        return convertView;
    }

    @Override
    public String getString() {
        return name;
    }

    @Override
    public String[] getCode() {
        // Returns null rather than an empty array, so callers reading codes must handle a header
        // that has none.
        return null;
    }

    @Override
    public void setCode(String[] code) {
    }
}
