/*
 * Shows each TaskLog as a row with a task name, a type label and a friendly relative time of when
 * the log entry was added.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.TaskLog;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.StringUtils;

public class TaskLogAdapter extends BaseListAdapter<TaskLog> {

  public TaskLogAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_log_item, null);

      viewHolder = new ViewHolder();
      viewHolder.nameView = (TextView) convertView.findViewById(R.id.task_name_tv);
      viewHolder.typeView = (TextView) convertView.findViewById(R.id.task_type_tv);
      viewHolder.timeView = (TextView) convertView.findViewById(R.id.task_time_tv);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    TaskLog taskLog = getItem(position);
    String taskName = taskLog.getTask_Name();
    // A log with an empty task name falls back to the kjrh_instant_report string resource.
    viewHolder.nameView.setText(StringUtils.isEmpty(taskName) ? parent.getContext().getString(R.string.kjrh_instant_report) : taskName);
    viewHolder.timeView.setText(DateUtil.friendlyTime(taskLog.getRelation_AddTime()));

    // The type label depends on whether the log is tied to a task. An empty task id takes the
    // relation's type name; otherwise the task's own type name is used.
    if (StringUtils.isEmpty(taskLog.getTask_ID())) {
      viewHolder.typeView.setText(taskLog.getRelation_TaskTypeName());
    } else {
      viewHolder.typeView.setText(taskLog.getTask_TypeName());
    }

    return convertView;
  }

  /**
   * Holds the three text views found once per inflated row.
   */
  static class ViewHolder {
    TextView nameView;
    TextView typeView;
    TextView timeView;
  }
}
