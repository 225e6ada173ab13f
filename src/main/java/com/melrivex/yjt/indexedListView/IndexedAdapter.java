/*
 * Adapts IndexedItem rows: each item builds its own view, and the adapter acts as the
 * SectionIndexer for IndexScroller, with "#" followed by A–Z as fixed sections. It owns the
 * selection set that items read in getView and change in toggleSelection, and getSelectedIds hands
 * out that same live set. View types are ItemType ordinals, so headers and list rows recycle in
 * separate pools.
 */
package com.melrivex.yjt.indexedListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.HashSet;
import java.util.List;

public class IndexedAdapter extends ArrayAdapter<IndexedItem> implements
        SectionIndexer {

	/**
	 * Index 0 is "#" and indexes 1–26 are the letters A–Z, so sections line up with these
	 * positions.
	 */
	private String sectionString = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private HashSet<String> selectedIds = new HashSet<String>();

	public IndexedAdapter(Context context, List<IndexedItem> items) {
		// The application context is passed to the superclass, while rows inflate through the
		// parent view's context in getView.
		super(context.getApplicationContext(), 0, items);
	}

	public HashSet<String> getSelectedIds() {
		return selectedIds;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getItemType();
	}

	@Override
	public int getPositionForSection(int section) {
		// Walk back to earlier sections until one has a matching item
		for (; section >= 0; section--) {
			for (int i = 0; i < this.getCount(); i++) {
				if (section == 0) {
					return 0;
				}
				if (StringMatcher.matches(
						String.valueOf(this.getItem(i).getTitle().charAt(0)),
						String.valueOf(sectionString.charAt(section)))) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[sectionString.length()];
		for (int i = 0; i < sectionString.length(); i++)
			sections[i] = String.valueOf(sectionString.charAt(i));
		return sections;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(LayoutInflater.from(parent.getContext()), convertView, selectedIds, position);
	}

	@Override
	public int getViewTypeCount() {
		// This is one view type per ItemType constant, matching what getItemViewType can return.
		return IndexedItem.ItemType.values().length;
	}
}
