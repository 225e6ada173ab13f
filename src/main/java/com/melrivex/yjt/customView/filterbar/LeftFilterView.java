/*
 * Side column filter list whose rows are the keys of a LinkedHashMap, shown in insertion order.
 * Tapping a row stores its key as showText and passes the key and its mapped value to
 * OnSelectListener. The first row starts out selected, and the show and hide menu actions do
 * nothing here.
 */
package com.melrivex.yjt.customView.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrivex.yjt.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LeftFilterView extends RelativeLayout implements ViewBaseAction {
	private ListView mListView;
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	/**
	 * Constructors inflated from XML keep this empty map, so their list has no rows.
	 */
	private LinkedHashMap<String, String> items = new LinkedHashMap<>();
	private String showText = "";

	public LeftFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeftFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	//-----使用给定的过滤条件数据源
	public LeftFilterView(Context context, LinkedHashMap<String, String> items) {
		super(context);
		// The caller's map is held as passed, and clicks look up values in it.
		this.items = items;
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.filterbar_side_col, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_left);

		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, new ArrayList<String>(items.keySet()),
				R.drawable.choose_item_right, R.drawable.choose_side_col_item_selector);
		// Text size 17 is handed to TextAdapter, which decides how it is applied.
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, String item) {
				if (mOnSelectListener != null) {
					// showText only changes while a listener is set, so without one getShowText
					// keeps its last value.
					showText = item;
					// The listener gets the key as display text and the map's value for that key.
					mOnSelectListener.getValue(item, items.get(item));
				}
			}
		});
		// Row 0 is marked selected in the adapter without calling the listener.
		adapter.setSelectedPosition(0);
	}

	@Override
	public void hideMenu() {
	}

	@Override
	public void showMenu() {
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String showText, String value);
	}
}
