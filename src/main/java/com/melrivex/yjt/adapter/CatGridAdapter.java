/*
 * Shows category items as plain centred TextView cells in a grid, and tapping a cell opens the
 * thread list activity for that category. Cells are built in code rather than inflated. They are
 * styled once when created, then relabelled and given a fresh click listener on each bind.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bbs.BBSSThreadListActivity;
import com.melrivex.yjt.bean.CategoryItem;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.DensityUtils;

import java.util.ArrayList;

public class CatGridAdapter extends BaseAdapter {
    private ArrayList<CategoryItem> list;
    /**
     * Vertical cell padding in pixels, converted once from 10 dp in the constructor.
     */
    private int padding;

    public CatGridAdapter(ArrayList<CategoryItem> list) {
        this.list = list;
        this.padding = DensityUtils.dp2px(10);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public CategoryItem getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, final ViewGroup parent) {
        final CategoryItem item = list.get(pos);
        if (convertView == null) {
            convertView = new TextView(parent.getContext());
            ((TextView) convertView).setBackgroundResource(R.color.white);
            ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            convertView.setPadding(0, padding, 0, padding);
            ((TextView) convertView).setGravity(Gravity.CENTER);
        }
        // The listener is set on every bind, not only at creation, so a recycled cell opens the
        // item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ItemType", item.getType());
                // displayMode 1 and type 0 are sent for every category. Only ItemType, tags and
                // name vary per item.
                bundle.putInt("displayMode", 1);
                bundle.putInt("type", 0);
                bundle.putString("tags", item.getTags());
                bundle.putString("name", item.getName());
                // The parent's context is cast to Activity, so the grid must sit inside an
                // Activity's view tree.
                IntentUtils.startActivityInNewTask((Activity) parent.getContext(), BBSSThreadListActivity.class, bundle);
            }
        });
        ((TextView) convertView).setText(item.getName());
        return convertView;
    }
}
