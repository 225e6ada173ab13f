/*
 * Binds each TaskLog row into a recycled task_log_item view, showing the task name, a type label
 * and a time text built from the relation add time. A ViewHolder stored in the row's tag caches
 * the three TextViews, so they are looked up only when a new row is inflated.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.TaskLog;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.StringUtils;

/**
 * 任务列表适配器，用于显示任务日志的列表
 *
 */
public class TaskLogListAdapter extends AbstractPullToRefreshAdapter<TaskLog> {

    /**
     * 构造一个TaskLogListAdapter
     *
     * @param activity {@link Activity}
     */
    public TaskLogListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate only when there is no recycled row; the holder is stored in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_log_item, null);
            viewHolder = new ViewHolder();
            viewHolder.taskName = (TextView) convertView.findViewById(R.id.task_name_tv);
            viewHolder.taskType = (TextView) convertView.findViewById(R.id.task_type_tv);
            viewHolder.taskTime = (TextView) convertView.findViewById(R.id.task_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TaskLog taskLog = getItem(position);
        String name = taskLog.getTask_Name();
        // A blank task name falls back to the kjrh_instant_report string resource.
        viewHolder.taskName.setText(StringUtils.isBlank(name) ? parent.getContext().getString(R.string.kjrh_instant_report) : name);
        viewHolder.taskTime.setText(DateExtendUtils.getDateDiff(taskLog.getRelation_AddTime()));
        // Which type name is shown depends on Task_ID: blank uses the relation's type name,
        // otherwise the task's own type name.
        if (StringUtils.isBlank(taskLog.getTask_ID())) {
            viewHolder.taskType.setText(taskLog.getRelation_TaskTypeName());
        } else {
            viewHolder.taskType.setText(taskLog.getTask_TypeName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView taskName;
        TextView taskType;
        TextView taskTime;
    }
}
