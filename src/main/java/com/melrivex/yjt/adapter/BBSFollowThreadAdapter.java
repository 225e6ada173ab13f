/*
 * Renders followed forum thread entries from JSON objects: author icon and name, text, an optional
 * column of images, post time, floor number and optional comments. Row views are recycled through
 * a ViewHolder, so each getView first clears the images and comments added for an earlier item
 * before adding the current ones. Tapping an image opens a full-screen viewer over all of that
 * entry's images, starting at the one tapped.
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
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class BBSFollowThreadAdapter extends AbstractPullToRefreshAdapter<JsonObject> {

    public BBSFollowThreadAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonObject item = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_followed_thread_view, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.imgLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.time = (TextView) convertView.findViewById(R.id.timestamp);
            holder.floor = (TextView) convertView.findViewById(R.id.floor);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String userIconUrl = GsonUtils.getString(item, "userIconUrl");
        // Without an icon path the bundled default icon is shown and nothing is loaded.
        if (StringUtils.isBlank(userIconUrl)) {
            holder.icon.setImageResource(R.mipmap.default_user_icon);
        } else {
            ImageLoader.loadImage(parent.getContext(), "http://img.example/" + userIconUrl + "@100w", holder.icon);
        }
        holder.userName.setText(GsonUtils.getString(item, "userName", ""));
        holder.content.setText(GsonUtils.getString(item, "threadContent", ""));

        // One set of layout parameters, full width with an 8 dp top margin, is shared by every
        // image and comment view added below; at density 2.0 the margin is 16 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.getContext().getResources().getDisplayMetrics());
        params.setMargins(0, margin, 0, 0);

        // A visible image layout may still hold images from the item this row showed before, while
        // a hidden one had none added.
        if (holder.imgLayout.getVisibility() == View.VISIBLE) {
            holder.imgLayout.removeAllViews();
        }
        String imgListStr = GsonUtils.getString(item, "imgUrlList");
        if (!StringUtils.isBlank(imgListStr)) {
            // The URLs are built by ListUtils.splitString from the comma-separated field and the
            // image host prefix.
            final ArrayList<String> imgList = ListUtils.splitString(GsonUtils.getString(item, "imgUrlList", ""), ",", "http://oss.example/");
            holder.imgLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < imgList.size(); i++) {
                // The loop index is copied to a final local so that each click listener keeps its
                // own image's position.
                final int pos = i;
                ImageView img = new ImageView(parent.getContext());
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setAdjustViewBounds(true);
                img.setLayoutParams(params);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extras = new Bundle();
                        extras.putStringArrayList("imageUrlList", imgList);
                        extras.putInt("position", pos);
                        // The viewer gets the whole URL list plus the tapped index.
                        IntentUtils.startActivityInNewTask(mActivity.get(), ImageViewerActivity.class, extras);
                    }
                });
                ImageLoader.loadImage(parent.getContext(), imgList.get(i), img);
                holder.imgLayout.addView(img);
            }

        } else {
            holder.imgLayout.setVisibility(View.GONE);
        }

        holder.time.setText(DateExtendUtils.getDateDiff(GsonUtils.getString(item, "postTime")));
        holder.floor.setText(GsonUtils.getString(item, "floor", "") + "楼");
        // The first child of the comment layout is kept and only the comments added earlier are
        // removed, so with 4 children 3 are removed.
        if (holder.commentLayout.getVisibility() == View.VISIBLE) {
            holder.commentLayout.removeViews(1, holder.commentLayout.getChildCount() - 1);
        }
        JsonArray commentArray = GsonUtils.getJsonArray(item, "comments");
        if (commentArray != null && commentArray.size() > 0) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < commentArray.size(); i++) {
                TextView tv = new TextView(parent.getContext());
                // Each comment element is read as a plain string.
                tv.setText(commentArray.get(i).getAsString());
                tv.setLayoutParams(params);
                holder.commentLayout.addView(tv);
            }
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Child views found once at inflation and reused while the row view is recycled.
     */
    static class ViewHolder {
        ImageView icon;
        TextView userName;
        TextView content;
        LinearLayout imgLayout;
        TextView time;
        TextView floor;
        LinearLayout commentLayout;
    }

}
