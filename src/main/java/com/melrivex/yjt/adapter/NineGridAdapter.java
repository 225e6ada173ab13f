/*
 * Abstract contract for feeding a nine-cell image grid: subclasses wrap a list of URL strings and
 * supply the count, URL, item, id and cell view for each position. As an Observable, it can notify
 * observers registered with it.
 */
package com.melrivex.yjt.adapter;

import android.view.View;

import java.util.List;
import java.util.Observable;

public abstract class NineGridAdapter  extends Observable {
    protected List<String> list;
    public NineGridAdapter(List<String> urlList) {
        this.list = urlList;
    }
    public abstract int getCount();
    public abstract String getUrl(int position);
    public abstract Object getItem(int position);
    public abstract long getItemId(int position);
    public abstract View getView(int position);
}
