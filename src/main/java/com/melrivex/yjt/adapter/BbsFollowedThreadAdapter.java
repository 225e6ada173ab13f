/*
 * Binds one followed forum thread, held as a Gson JsonObject, into a recycled list row. The row
 * shows an avatar, the poster name, the thread text, a column of image views, a relative post
 * time, a floor label and a column of comment lines. Each getView call rebuilds the image and
 * comment children from the item's JSON, so a recycled row first drops whatever an earlier item
 * added. Tapping an image opens ImageViewerActivity with the thread's whole image list and the
 * tapped index.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivex.yjt.R;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class BbsFollowedThreadAdapter extends BaseListAdapter<JsonObject> {

  public BbsFollowedThreadAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final JsonObject item = getItem(position);

    ViewHolder viewHolder;
    // Row views are inflated once and their children cached in a ViewHolder tag. A recycled
    // convertView reuses that tag, so every field below must be reset on each bind.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_followed_thread_view, null);

      viewHolder = new ViewHolder();
      viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_icon);
      viewHolder.userNameView = (TextView) convertView.findViewById(R.id.user_name);
      viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
      viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
      viewHolder.timestampView = (TextView) convertView.findViewById(R.id.timestamp);
      viewHolder.floorView = (TextView) convertView.findViewById(R.id.floor);
      viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    String userIconUrl = JsonUtils.getString(item, "userIconUrl");
    // An empty or missing icon path falls back to the bundled default icon. Otherwise the path is
    // placed between the images host and the @100w suffix before loading.
    if (StringUtils.isEmpty(userIconUrl)) {
      viewHolder.avatarView.setImageResource(R.mipmap.default_user_icon);
    } else {
      ImageLoader.loadImage(parent.getContext(), "http://images.example/" + userIconUrl + "@100w", viewHolder.avatarView);
    }
    viewHolder.userNameView.setText(JsonUtils.getString(item, "userName", ""));
    viewHolder.contentView.setText(JsonUtils.getString(item, "threadContent", ""));
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // An 8 dp top margin converted to pixels. The same params object is shared by every
    // added image and comment view.
    layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, parent.getContext().getResources().getDisplayMetrics()), 0, 0);
    ArrayList<String> imageUrlList;
    // Image views are only added on the branch that makes this layout visible. A hidden layout
    // therefore holds none of them, and clearing is only needed when it is visible.
    if (viewHolder.imageLayout.getVisibility() == View.VISIBLE) {
      viewHolder.imageLayout.removeAllViews();
    }
    if (!StringUtils.isEmpty(JsonUtils.getString(item, "imgUrlList"))) {
      // splitString is given the comma separator and the files host. Its list both feeds the loop
      // and is handed to the viewer.
      imageUrlList = ListUtils.splitString(JsonUtils.getString(item, "imgUrlList", ""), ",", "http://files.example/");
      viewHolder.imageLayout.setVisibility(View.VISIBLE);
      for (int i = 0; i < imageUrlList.size(); i++) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(layoutParams);
        // These final copies let the anonymous listener capture the index and list. For a
        // three-image thread, tapping the second image opens the viewer at position 1 over all
        // three URLs.
        final int pos = i;
        final ArrayList<String> imageUrls = imageUrlList;
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrlList", imageUrls);
            bundle.putInt("position", pos);
            IntentUtils.startActivity(activityRef.get(), ImageViewerActivity.class, bundle);
          }
        });
        ImageLoader.loadImage(parent.getContext(), imageUrlList.get(i), imageView);
        viewHolder.imageLayout.addView(imageView);
      }
    } else {
      viewHolder.imageLayout.setVisibility(View.GONE);
    }
    viewHolder.timestampView.setText(DateUtil.friendlyTimeFromString(JsonUtils.getString(item, "postTime")));
    // The floor value is followed by a fixed suffix character; a missing floor leaves only that
    // suffix.
    viewHolder.floorView.setText(JsonUtils.getString(item, "floor", "") + "楼");
    if (viewHolder.commentLayout.getVisibility() == View.VISIBLE) {
      // Keeps the first child of the comment layout and drops the rest, so a recycled row with
      // four children loses indices 1 to 3. Only the visible branch below adds comments, so a
      // hidden layout has nothing extra to clear.
      viewHolder.commentLayout.removeViews(1, viewHolder.commentLayout.getChildCount() - 1);
    }
    JsonArray jsonArray = JsonUtils.getJsonArray(item, "comments");
    if (null != jsonArray && jsonArray.size() > 0) {
      viewHolder.commentLayout.setVisibility(View.VISIBLE);
      for (int i = 0; i < jsonArray.size(); i++) {
        TextView commentView = new TextView(parent.getContext());
        // Each comments element is read with getAsString, so it is expected to be a JSON string or
        // other primitive.
        commentView.setText(jsonArray.get(i).getAsString());
        commentView.setLayoutParams(layoutParams);
        viewHolder.commentLayout.addView(commentView);
      }
    } else {
      viewHolder.commentLayout.setVisibility(View.GONE);
    }

    return convertView;
  }

  static class ViewHolder {
    ImageView avatarView;
    TextView userNameView;
    TextView contentView;
    LinearLayout imageLayout;
    TextView timestampView;
    TextView floorView;
    LinearLayout commentLayout;
  }
}
