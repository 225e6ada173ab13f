package com.melrivex.yjt.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.bean.BBSConfigItemGroup;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.widget.NoScrollGridView;

import java.util.List;

/**
 * One row per board group: its name over a four-column grid of its categories (CatGridAdapter).
 */
public class BbsConfigAdapter extends BaseAdapter {
    private List<BBSConfigItemGroup> groups;

    public BbsConfigAdapter(List<BBSConfigItemGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public BBSConfigItemGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = DensityUtils.dp2px(10);
            name.setPadding(padding, padding, padding, padding);
            row.addView(name);
            NoScrollGridView grid = new NoScrollGridView(parent.getContext());
            grid.setNumColumns(4);
            grid.setHorizontalSpacing(1);
            grid.setVerticalSpacing(1);
            row.addView(grid);
        }
        ((TextView) row.getChildAt(0)).setText(getItem(position).getName());
        ((NoScrollGridView) row.getChildAt(1)).setAdapter(new CatGridAdapter(getItem(position).getItems()));
        return row;
    }
}
