/*
 * Renders Top items in the same main_news_item_view row as the tech service list. Each row loads
 * the item's image into the icon and shows its title and a friendly form of its update time. The
 * class extends AbstractPullToRefreshAdapter, and getItem comes from that base.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Top;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;

public class TopAdapter extends AbstractPullToRefreshAdapter<Top> {

  public TopAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Top item = getItem(position);

    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_news_item_view, parent, false);

      viewHolder = new ViewHolder();
      viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
      viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // The image value goes to ImageLoader unchanged, so it must already be a loadable address.
    ImageLoader.loadImage(parent.getContext(), item.getImage(), viewHolder.iconView);
    viewHolder.titleView.setText(item.getTitle());
    viewHolder.dateView.setText(DateUtil.friendlyTimeFromString(item.getUpdateTime()));

    return convertView;
  }

  /**
   * Caches the icon, title and date views per inflated row.
   */
  static class ViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView dateView;
  }
}
