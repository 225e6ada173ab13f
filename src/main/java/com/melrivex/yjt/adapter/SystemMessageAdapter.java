/*
 * Lists SystemMessage items as rows holding the message title and a friendly form of its sent-date
 * string. The two text views are cached in a ViewHolder on first inflation.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.SystemMessage;
import com.melrivex.yjt.util.DateUtil;

public class SystemMessageAdapter extends BaseListAdapter<SystemMessage> {

  public SystemMessageAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SystemMessage item = getItem(position);

    ViewHolder viewHolder;
    if (convertView == null) {
      // Inflating with the parent and attachToRoot false lets the row's XML root layout parameters
      // apply without adding the view to the list itself.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_message_item_view, parent, false);

      viewHolder = new ViewHolder();
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
      viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.titleView.setText(item.getMessageTitle());
    viewHolder.dateView.setText(DateUtil.friendlyTimeFromString(item.getMessageSentDate()));

    return convertView;
  }

  static class ViewHolder {
    TextView titleView;
    TextView dateView;
  }
}
