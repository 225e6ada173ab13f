/*
 * Shows top-level question categories as a single-choice list of rows, each an icon plus a radio
 * button, and reacts to taps on them. selectedItem holds the checked row, and getView checks only
 * the row whose index equals it. It starts at 0, so the first row is checked until selectItem
 * changes it. selectItem decides by the number of subcategories: more than one moves the selection
 * and redraws, exactly one opens the expert list for that subcategory directly, and zero does
 * nothing.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melrivex.yjt.ExpertListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.OnlineAskCat;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class OnlineAskGeneralCatAdapter extends BaseAdapter {
    /**
     * Index of the row whose radio button is checked; defaults to 0.
     */
    private int selectedItem;
    private ArrayList<OnlineAskCat> list;

    public OnlineAskGeneralCatAdapter(ArrayList<OnlineAskCat> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public OnlineAskCat getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OnlineAskCat category = list.get(i);
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_cat_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.content = (RadioButton) view.findViewById(R.id.cat_content_rb);
            viewHolder.icon = (ImageView) view.findViewById(R.id.cat_icon_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The category's icon path is appended to a fixed server prefix to form the image address.
        ImageLoader.loadImage(viewGroup.getContext(), "http://server.example/" + category.getCategory_Icon(), viewHolder.icon);
        // Every bound row sets its checked state explicitly, so a recycled row cannot carry a
        // stale check.
        viewHolder.content.setChecked(i == selectedItem);
        viewHolder.content.setText(category.getCategory_Name());

        return view;
    }

    /**
     * Takes the tapped position; the activity is used only to launch ExpertListActivity.
     */
    public void selectItem(Activity activity, int pos) {
        OnlineAskCat cat = getItem(pos);
        if (cat.getSubCatList().size() > 1) {
            // Tapping the category that is already selected skips the redraw.
            if (pos != selectedItem) {
                selectedItem = pos;
                notifyDataSetChanged();
            }
        } else if (cat.getSubCatList().size() == 1) {
            OnlineAskCat subCat = cat.getSubCatList().get(0);
            // A blank subcategory id opens nothing. Example: a category whose only subcategory has
            // id "12" starts ExpertListActivity in a new task with cat="12" and name set to that
            // subcategory's name.
            if (!StringUtils.isBlank(subCat.getCategory_ID())) {
                Bundle bundle = new Bundle();
                bundle.putString("cat", subCat.getCategory_ID());
                bundle.putString("name", subCat.getCategory_Name());
                IntentUtils.startActivityInNewTask(activity, ExpertListActivity.class, bundle);
            }
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    static class ViewHolder {
        ImageView icon;
        RadioButton content;
    }
}
