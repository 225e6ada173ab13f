/*
 * Lists TechService entries in the shared main_news_item_view row layout. Each row shows an icon
 * loaded from the item's image value, its title, and a friendly form of its add-time string.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.TechService;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;

public class TechServiceAdapter extends BaseListAdapter<TechService> {

  public TechServiceAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TechService item = getItem(position);

    ViewHolder viewHolder;
    if (convertView == null) {
      // The parent is given with attachToRoot false so the XML root layout parameters take effect.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_news_item_view, parent, false);

      viewHolder = new ViewHolder();
      viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
      viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // The image value is passed to ImageLoader as it is, with no host prefix added here, unlike
    // the avatar adapters.
    ImageLoader.loadImage(parent.getContext(), item.getService_Image(), viewHolder.iconView);
    viewHolder.titleView.setText(item.getService_Title());
    viewHolder.dateView.setText(DateUtil.friendlyTimeFromString(item.getService_AddTime1()));

    return convertView;
  }

  static class ViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView dateView;
  }
}
