/*
 * Base for list adapters that keep their rows in a List and refresh the attached view after each
 * change. Subclasses supply getView. This class handles replacing, appending and keyed merging of
 * the data, and gives BaseAdapter its count, item lookup and position-based ids.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.ReflectUtils;
import com.melrivex.yjt.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();
    protected WeakReference<Activity> activityRef;

    public BaseListAdapter(Activity activity) {
        this(activity, new ArrayList<T>());
    }

    /**
     * The given list is stored by reference, so setItems and appendItems also change the caller's
     * list.
     */
    public BaseListAdapter(Activity activity, List<T> items) {
        this.items = items;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Builds a new list with the new items first and then the old ones, with no duplicate check.
     */
    private void prependItems(List<T> newItems) {
        List<T> allItems = new ArrayList<>();
        allItems.addAll(newItems);
        allItems.addAll(items);
        items = allItems;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void appendItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Puts the newest items first and drops any old item whose key already appears among the new
     * ones; items whose key reads as empty are dropped on both sides. With key "id", old [A(1),
     * B(2)] and new [B'(2), C(3)] give [B'(2), C(3), A(1)]. An empty newItems changes nothing.
     * With no old items, the new list is adopted as is. With no key name, everything is prepended.
     */
    public void mergeItems(List<T> newItems, String keyFieldName) {
        if (ListUtils.isEmpty(newItems)) {
            return;
        }
        if (ListUtils.isEmpty(items)) {
            items = newItems;
        } else if (StringUtils.isEmpty(keyFieldName)) {
            prependItems(newItems);
        } else {
            List<T> mergedItems = new ArrayList<>();
            Set<String> keySet = new HashSet<>();
            for (T item : newItems) {
                // The key is the named field read by reflection and turned into a String, so any
                // field type works as long as equal keys print the same.
                String key = String.valueOf(ReflectUtils.getFieldValue(item, keyFieldName));
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                keySet.add(key);
                mergedItems.add(item);
            }
            for (T item : items) {
                String key = String.valueOf(ReflectUtils.getFieldValue(item, keyFieldName));
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                if (!keySet.contains(key)) {
                    mergedItems.add(item);
                }
            }
            items = mergedItems;
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (!ListUtils.isEmpty(newItems)) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end gives null instead of throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
