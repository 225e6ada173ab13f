/*
 * Binds forum thread JSON objects to list rows. getView inflates a row once, caches its child
 * views in a ViewHolder stored as the view tag, and then rewrites every one of them from the
 * item's fields on each call, so a recycled row keeps nothing from the item it showed before.
 * Image URLs come from one comma-separated field: a thumbnail list feeds the nine-cell grid, and a
 * full-size list is handed to the image viewer when a cell is tapped.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivex.yjt.R;
import com.melrivex.yjt.widget.NineGridlayout;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class BBSListAdapter extends BaseListAdapter<JsonObject> {
    public BBSListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JsonObject item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout root's own layout parameters are
            // not resolved against the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_view, null, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.imgGrid = (NineGridlayout) convertView.findViewById(R.id.image_grid_layout);
            viewHolder.time = (TextView) convertView.findViewById(R.id.timestamp);
            viewHolder.follows = (TextView) convertView.findViewById(R.id.follows);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A blank icon path falls back to the bundled default image. Otherwise the path is joined
        // to a fixed image host and a fixed size suffix.
        String userIconUrl = GsonUtils.getString(item, "userIconUrl");
        if (StringUtils.isBlank(userIconUrl)) {
            viewHolder.icon.setImageResource(R.mipmap.default_user_icon);
        } else {
            ImageLoader.loadImage(parent.getContext(), "http://img.cdn.example/" + userIconUrl + "@100w", viewHolder.icon);
        }
        viewHolder.userName.setText(GsonUtils.getString(item, "userName", ""));
        viewHolder.title.setText(GsonUtils.getString(item, "title", ""));
        String threadContent = GsonUtils.getString(item, "threadContent");
        // Blank content hides the body line completely. The else branch must set VISIBLE again
        // because a recycled row may have been hidden by an earlier item.
        if (StringUtils.isBlank(threadContent)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(threadContent);
        }
        // Both lists are split from the same field in the same way, so index i names the same
        // image in each list. Only the host prefix differs.
        final ArrayList<String> imgList = ListUtils.splitString(GsonUtils.getString(item, "imgUrlList"), ",", "http://oss.cdn.example/");
        final ArrayList<String> thumbImgList = ListUtils.splitString(GsonUtils.getString(item, "imgUrlList"), ",", "http://img.cdn.example/");
        // A new grid adapter and a new tap listener are set on every bind, so the grid and its
        // taps follow the current item.
        viewHolder.imgGrid.setAdapter(new ContentImageGridAdapter(parent.getContext(), thumbImgList));
        viewHolder.imgGrid.setOnItemClickListener(new NineGridlayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imageUrlList", imgList);
                bundle.putInt("position", position);
                // The viewer receives the full-size list and the tapped index, so it opens at the
                // image the user touched.
                IntentUtils.startActivityInNewTask(activityRef.get(), ImageViewerActivity.class, bundle);
            }
        });
        // postTime is parsed first and then turned into relative time text.
        viewHolder.time.setText(DateExtendUtils.getDateDiff(DateExtendUtils.parseDateGeneral(GsonUtils.getString(item, "postTime"))));
        viewHolder.follows.setText(String.valueOf(GsonUtils.getInt(item, "follows")));
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView userName;
        TextView title;
        TextView content;
        NineGridlayout imgGrid;
        TextView time;
        TextView follows;
    }
}
