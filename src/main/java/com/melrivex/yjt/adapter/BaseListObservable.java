/*
 * Abstract Observable that holds a list of strings, which subclasses expose as a count and as one
 * view per position.
 */
package com.melrivex.yjt.adapter;

import android.view.View;

import java.util.List;
import java.util.Observable;

public abstract class BaseListObservable extends Observable {
    protected List<String> items;
    public BaseListObservable(List<String> items){
        this.items=items;
    }

    public abstract int getCount();
    public abstract View getView(int position);
}
