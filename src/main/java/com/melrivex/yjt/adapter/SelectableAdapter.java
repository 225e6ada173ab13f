package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.util.CollectionUtils;

import java.util.HashMap;

/**
 * Base for lists with an edit mode in which items can be selected. Selected items are kept in a
 * map keyed by an id string.
 */
public abstract class SelectableAdapter<T> extends BaseListAdapter<T> {

  protected boolean editMode;
  protected OnSelectionChangedListener selectionListener;
  protected HashMap<String, T> selectedItems = new HashMap<String, T>();

  public SelectableAdapter(Activity activity, OnSelectionChangedListener listener) {
    super(activity);
    this.selectionListener = listener;
  }

  /**
   * Switching mode either way clears the selection and reports 0 to the listener, which must not
   * be null.
   */
  public void setEditMode(boolean mode) {
    this.editMode = mode;
    selectedItems.clear();
    selectionListener.onSelectionChanged(0);
    notifyDataSetChanged();
  }

  public boolean isEditMode() {
    return this.editMode;
  }

  /**
   * Removes each selected item from the list; the selection map keeps its entries.
   */
  public void deleteSelected() {
    for (String key : selectedItems.keySet()) {
      getItems().remove(selectedItems.get(key));
    }
    this.notifyDataSetChanged();
  }

  /**
   * The selected ids are the map's keys, joined by CollectionUtils.
   */
  public String getSelectedIds() {
    return CollectionUtils.joinKeys(selectedItems);
  }

  /**
   * Fills a row with the item's title; in edit mode its check box selects the item under key. The
   * caller loads the picture into item_icon_iv.
   */
  protected View bindRow(View row, ViewGroup parent, final String key, final T item, String title) {
    if (row == null) {
      row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_icon_and_check, parent, false);
    }
    ((TextView) row.findViewById(R.id.list_content)).setText(title);
    CompoundButton check = (CompoundButton) row.findViewById(R.id.item_check);
    // The box itself takes the tap here (the layout leaves it to the row), so a row tap still opens
    // the item.
    check.setClickable(true);
    check.setOnCheckedChangeListener(null);
    check.setChecked(selectedItems.containsKey(key));
    check.setVisibility(editMode ? View.VISIBLE : View.GONE);
    check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
          selectedItems.put(key, item);
        } else {
          selectedItems.remove(key);
        }
        selectionListener.onSelectionChanged(selectedItems.size());
      }
    });
    return row;
  }

  public static interface OnSelectionChangedListener {
    void onSelectionChanged(int num);
  }
}
