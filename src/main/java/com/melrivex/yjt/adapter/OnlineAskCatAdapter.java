/*
 * Lists online-ask categories as centred TextView cells in a grid, and tapping a cell opens the
 * expert list for that category. Cells are created in code and styled once. Each bind then
 * relabels the cell and gives it a new click listener, so a recycled cell acts for its current
 * item.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivex.yjt.ExpertListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.bean.OnlineAskCat;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class OnlineAskCatAdapter extends BaseAdapter {
    private ArrayList<OnlineAskCat> list;
    private int padding;

    public OnlineAskCatAdapter(ArrayList<OnlineAskCat> list) {
        this.list = list;
        // The padding is read from a dimension resource through the application instance, so it is
        // already in pixels.
        this.padding = _Application.getInstance().getResources().getDimensionPixelSize(R.dimen.general_padding);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OnlineAskCat getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, final ViewGroup parent) {
        final OnlineAskCat item = list.get(pos);
        if (convertView == null) {
            convertView = new TextView(parent.getContext());
            ((TextView) convertView).setBackgroundResource(R.drawable.background_lightgray_full_border);
            convertView.setPadding(0, padding, 0, padding);
            ((TextView) convertView).setGravity(Gravity.CENTER);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank category ID makes the tap do nothing. Otherwise the ID and the name are
                // passed as "cat" and "name".
                if (!StringUtils.isBlank(item.getCategory_ID())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cat", item.getCategory_ID());
                    bundle.putString("name", item.getCategory_Name());
                    // The parent's context is cast to Activity, so the grid must be hosted in an
                    // Activity.
                    IntentUtils.startActivityInNewTask((Activity) parent.getContext(), ExpertListActivity.class, bundle);
                }
            }
        });
        ((TextView) convertView).setText(item.getCategory_Name());
        return convertView;
    }
}
