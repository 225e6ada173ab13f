/*
 * Base list adapter holding the items shown by pull-to-refresh lists; subclasses supply getView.
 * Items arrive in three ways: a page is appended, newer items are put on top while older items
 * with the same key are dropped, or the whole content is replaced. Each of these paths notifies
 * the list to redraw. The activity is held weakly so the adapter does not keep it alive.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.ReflectionUtils;
import com.melrivex.yjt.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractPullToRefreshAdapter<T> extends BaseAdapter {

    protected List<T> list = new ArrayList<T>();
    protected WeakReference<Activity> mActivity;

    public AbstractPullToRefreshAdapter(Activity activity, ArrayList<T> array) {
        super();
        // The given list is used directly, not copied, so later changes made by the caller show up
        // here.
        this.list = array;
        mActivity = new WeakReference<Activity>(activity);
    }

    public AbstractPullToRefreshAdapter(Activity activity) {
        this(activity, new ArrayList<T>());
    }

    public void addArray(List<T> array) {
        list.addAll(array);
        notifyDataSetChanged();
    }

    /**
     * 将新数据加到列表顶部,按 keyField 的值去掉重复的旧数据.<br/>
     *
     * @param arrayToAdd 新添加的数据
     */
    public void addArrayToTop(List<T> arrayToAdd, String keyField) {
        // Empty input changes nothing and sends no notification; when the current list is empty,
        // the new list is taken as it is.
        if (!ListUtils.isEmpty(arrayToAdd)) {
            if (ListUtils.isEmpty(list)) {
                list = arrayToAdd;
            } else {
                if (StringUtils.isBlank(keyField)) {
                    addArrayToTop(arrayToAdd);
                } else {
                ArrayList<T> tmpArray = new ArrayList<T>();
                HashSet<String> set = new HashSet<String>();
                Object value;
                String key;

                // Keys are read from the named field by reflection and compared as strings. New
                // items go first, then old items whose key is not among the new ones, and items
                // with a blank key are dropped from both. For example, old [A, B] and new [A', C]
                // keyed A and C give [A', C, B].
                for (T obj : arrayToAdd) {
                    value = ReflectionUtils.getValueByFieldName(obj, keyField);
                        key = String.valueOf(value);
                    if (!StringUtils.isBlank(key)) {
                        set.add(key);
                        tmpArray.add(obj);
                    }
                }
                for (T obj : list) {
                    value = ReflectionUtils.getValueByFieldName(obj, keyField);
                        key = String.valueOf(value);
                    if (!StringUtils.isBlank(key) && !set.contains(key)) {
                        tmpArray.add(obj);
                    }
                }

                list = tmpArray;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Plain concatenation of new before old with no de-duplication, used when no key field is
     * given.
     */
    private void addArrayToTop(List<T> arrayToAdd) {
        ArrayList<T> tmpArray = new ArrayList<T>();
        T obj;
        for (int i = 0; i < arrayToAdd.size(); i++) {
            obj = arrayToAdd.get(i);
            tmpArray.add(obj);
        }
        for (int i = 0; i < list.size(); i++) {
            obj = list.get(i);
            tmpArray.add(obj);
        }
        list = tmpArray;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end give null rather than an exception.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Copies into the held list in place; passing the held list itself only triggers a redraw.
        if (list != this.list) {
            this.list.clear();
            if (!ListUtils.isEmpty(list)) {
                this.list.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

}
