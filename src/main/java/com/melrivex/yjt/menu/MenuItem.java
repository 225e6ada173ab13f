/*
 * Observable base for menu entries: subclasses set icon and title resources and override onClick,
 * while setCount stores a badge number and notifies observers.
 */
package com.melrivex.yjt.menu;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;

public abstract class MenuItem extends Observable {

	public Integer iconRes;
	public Integer titleRes;
	private int count;
	public boolean enabled = false;
	
	/**
	 * The Context is held weakly, so get() may return null once the Context is collected.
	 */
	protected WeakReference<Context> contextRef;
	
	public MenuItem() { }
	
	public MenuItem(Context context) {
		contextRef = new WeakReference<>(context);
	}
	
	public void onClick() { }
	
	public void setCount(int count) {
		this.count = count;
		setChanged();
		notifyObservers();
	}
	
	public ArrayList<MenuItem> getChildren() {
		return null;
	}

	public int getCount() {
		return count;
	}

}
