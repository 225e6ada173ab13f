package com.melrivex.yjt.adapter;

import android.app.Activity;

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

  public static interface OnSelectionChangedListener {
    void onSelectionChanged(int num);
  }
}
