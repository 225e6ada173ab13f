/*
 * Presents filter categories as grid cells that toggle on and off. Selections live in a map from
 * code to Holder, and that map belongs to the caller. Selecting a code first clears any selected
 * codes that are its prefixes or its extensions, so a level and its sub-levels are not chosen
 * together. Each Holder keeps its cell's TextView so that cleared cells can be restyled. getView
 * redraws every cell's selected style from the map.
 */
package com.melrivex.yjt.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.CategoryItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class FilterGridAdapter extends BaseAdapter {
    private ArrayList<CategoryItem> list;
    /**
     * This is the caller's map itself, not a copy, so selections made here change the caller's
     * data.
     */
    private LinkedHashMap<String, Holder> dataMap;
    private View.OnClickListener onGridItemClickListener;

    public FilterGridAdapter(ArrayList<CategoryItem> list, LinkedHashMap<String, Holder> parentDataMap) {
        this(list, parentDataMap, null);
    }

    /**
     * @param list             数据
     * @param parentDataMap    父对象的dataMap
     * @param onItemClickListener 网格的点击事件
     */
    public FilterGridAdapter(ArrayList<CategoryItem> list, LinkedHashMap<String, Holder> parentDataMap, View.OnClickListener onItemClickListener) {
        this.list = list;
        this.dataMap = parentDataMap;
        this.onGridItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_grid_item, null, false);
            convertView.setBackgroundResource(R.drawable.background_lightgray_full_border);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = item.getCode();
                Holder holder = new Holder(item.getTags(), (TextView) view);
                if (onGridItemClickListener != null) {
                    // The outer listener runs before the map changes, so it sees the selection as
                    // it stood before this click.
                    onGridItemClickListener.onClick(view);
                }
                // Clicking a selected code only deselects that code and touches nothing else.
                if (dataMap.containsKey(code)) {
                    setTextView((TextView) view, false);
                    dataMap.remove(code);
                } else {
                    // Codes of up to four characters drop their selected descendants, and a
                    // four-character code also drops its ancestors. For example, with "01" and
                    // "010203" selected, clicking "0102" removes "010203" (it starts with "0102")
                    // and "01" ("0102" starts with it), then selects "0102".
                    if (code.length() <= 4) {
                        // The keys are copied first because entries are removed inside the loop.
                        // Removing while iterating keySet directly would throw
                        // ConcurrentModificationException.
                        Set<String> keySet = new HashSet<>();
                        keySet.addAll(dataMap.keySet());
                        for (String key : keySet) {
                            if (key.startsWith(code)) {
                                setTextView(dataMap.get(key).getTv(), false);
                                dataMap.remove(key);
                            }
                            if (code.length() == 4 && code.startsWith(key)) {
                                setTextView(dataMap.get(key).getTv(), false);
                                dataMap.remove(key);
                            }
                        }
                    } else {
                        // Longer codes drop only their selected ancestors. For example, clicking
                        // "010203" clears "01" and "0102" but leaves sibling codes selected.
                        Set<String> keySet = new HashSet<>();
                        keySet.addAll(dataMap.keySet());
                        for (String key : keySet) {
                            if (code.startsWith(key)) {
                                setTextView(dataMap.get(key).getTv(), false);
                                dataMap.remove(key);
                            }
                        }
                    }
                    // The new code is stored together with the tapped view, so later clicks on
                    // other cells can restyle it.
                    dataMap.put(code, holder);
                    setTextView((TextView) view, true);
                }
            }
        });
        ((TextView) convertView).setText(item.getName());
        // Restoring the style from the map on each bind stops a recycled cell from showing another
        // item's selection.
        setTextView((TextView) convertView, dataMap.containsKey(item.getCode()));
        return convertView;
    }

    /**
     * Selected cells get the solid blue background with white text. Unselected cells go back to
     * the bordered light gray style with dark text.
     */
    private void setTextView(TextView tv, boolean isSelected) {
        if (isSelected) {
            tv.setBackgroundResource(R.drawable.background_cornered_blue_solid);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.drawable.background_lightgray_full_border);
            tv.setTextColor(Color.parseColor("#2B2B2B"));
        }
    }

    public static class Holder {
        private String tags;
        private TextView tv;

        public Holder(String tags, TextView tv) {
            this.tags = tags;
            this.tv = tv;
        }

        public String getTags() {
            return tags;
        }

        public TextView getTv() {
            return tv;
        }
    }
}
