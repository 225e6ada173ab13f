/*
 * Shows each Question as a list row with the asker's avatar, name, a friendly relative time of
 * when it was added, and its title. Rows are inflated once and their views cached in a ViewHolder
 * tag for reuse.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class SimpleQuestionAdapter extends BaseListAdapter<Question> {

  public SimpleQuestionAdapter(Activity activity, ArrayList<Question> items) {
    super(activity, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Question item = getItem(position);

    ViewHolder viewHolder;
    // A null convertView means a fresh row; recycled rows bring their ViewHolder in the tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_question_item, null);

      viewHolder = new ViewHolder();
      viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_avatar_iv);
      viewHolder.userNameView = (TextView) convertView.findViewById(R.id.user_name_tv);
      viewHolder.timestampView = (TextView) convertView.findViewById(R.id.timestamp_tv);
      viewHolder.titleView = (TextView) convertView.findViewById(R.id.question_title_tv);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    String imageUrl = item.getHeadImg();
    // Both branches load through ImageLoader with a listener, so the avatar is replaced on every
    // rebind. An empty path loads the bundled default icon; otherwise the path is placed between
    // the images host and the @100w suffix.
    if (StringUtils.isEmpty(imageUrl)) {
      ImageLoader.loadResImageWithListener(parent.getContext(), R.mipmap.default_user_icon, viewHolder.avatarView);
    } else {
      ImageLoader.loadImageWithListener(parent.getContext(), "http://images.example/" + imageUrl + "@100w", viewHolder.avatarView);
    }
    viewHolder.userNameView.setText(item.getUserName());
    viewHolder.timestampView.setText(DateUtil.friendlyTime(item.getQuestion_AddTime()));
    viewHolder.titleView.setText(item.getQuestion_Title());

    return convertView;
  }

  /**
   * Holder for the four child views of simple_question_item.
   */
  static class ViewHolder {
    ImageView avatarView;
    TextView userNameView;
    TextView timestampView;
    TextView titleView;
  }
}
