/*
 * Adapts a list of board groups for a ListView: each row shows the group's name above a
 * NoScrollGridView, whose CatGridAdapter holds that group's categories. The list is kept by
 * reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.melrivex.yjt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.BBSConfigItemGroup;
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
        // A recycled row is reused as it is. The name and a new grid adapter are set on every
        // call, so the row never keeps the previous group's categories.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_config_item, null, false);
        }
        ((TextView) convertView.findViewById(R.id.group_name_tv)).setText(getItem(position).getName());
        ((NoScrollGridView) convertView.findViewById(R.id.cat_gv)).setAdapter(new CatGridAdapter(getItem(position).getItems()));
        return convertView;
    }
}
