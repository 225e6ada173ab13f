/*
 * Shows each TagItem's name in a tag_list_item row. It extends ArrayAdapter, so the list is held
 * and counted by the framework class.
 */
package com.melrivex.yjt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.TagItem;

import java.util.ArrayList;

public class TagAdapter extends ArrayAdapter<TagItem> {

  public TagAdapter(Context context, ArrayList<TagItem> items) {
    // Resource id 0 is passed since getView below inflates tag_list_item itself.
    super(context, 0, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    TagItem item = getItem(position);

    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_list_item, null, false);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.filter_title);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.titleView.setText(item.getName());

    return convertView;
  }

  /**
   * Caches the title view so recycled rows skip the lookup.
   */
  static class ViewHolder {
    TextView titleView;
  }
}
