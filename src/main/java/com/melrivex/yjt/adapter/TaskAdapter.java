/*
 * Renders each Task as a list row with its name, a period built from its begin and end times, and
 * its remark text. Inflated rows are reused through a ViewHolder tag.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Task;

public class TaskAdapter extends BaseListAdapter<Task> {

  public TaskAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, null);

      viewHolder = new ViewHolder();
      viewHolder.nameView = (TextView) convertView.findViewById(R.id.task_name_tv);
      viewHolder.periodView = (TextView) convertView.findViewById(R.id.task_period_tv);
      viewHolder.descView = (TextView) convertView.findViewById(R.id.task_desc_tv);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    Task task = getItem(position);
    viewHolder.nameView.setText(task.getTask_Name());
    // Begin and end values are joined as given, so begin 08:00 and end 17:00 show "08:00 - 17:00".
    // A null value appears as the text null.
    viewHolder.periodView.setText(task.getTask_BeginTime() + " - " + task.getTask_EndTime());
    viewHolder.descView.setText(task.getTask_Remark());

    return convertView;
  }

  static class ViewHolder {
    TextView nameView;
    TextView periodView;
    TextView descView;
  }
}
