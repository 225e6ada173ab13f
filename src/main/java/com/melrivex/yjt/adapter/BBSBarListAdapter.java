/*
 * Renders forum board rows from JSON objects, each showing an icon, a name, brief text, a follower
 * count and a post count. Row views are inflated once, and their child views are cached in a
 * ViewHolder stored as the tag, so recycled rows skip the lookups.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivex.yjt.R;
import com.melrivex.yjt.network.FileUploader;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.ImageLoader;

public class BBSBarListAdapter extends AbstractPullToRefreshAdapter<JsonObject> {

    public BBSBarListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonObject item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_cat_item_view, null, false);

            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.brief = (TextView) convertView.findViewById(R.id.brief);
            viewHolder.follows = (TextView) convertView.findViewById(R.id.follows);
            viewHolder.posts = (TextView) convertView.findViewById(R.id.posts);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon path from the item is appended to the upload prefix, and a missing field leaves
        // just the prefix.
        ImageLoader.loadImage(parent.getContext(), FileUploader.FILE_UPLOAD_PREFIX + GsonUtils.getString(item, "iconUrl", ""),
                viewHolder.icon);
        viewHolder.name.setText(GsonUtils.getString(item, "name", ""));
        viewHolder.brief.setText(GsonUtils.getString(item, "brief", ""));
        // Counts are shown as received, followed by a label.
        viewHolder.follows.setText(GsonUtils.getString(item, "follows", "") + " 关注");
        viewHolder.posts.setText(GsonUtils.getString(item, "posts", "") + " 帖子");

        return convertView;
    }

    /**
     * Holds the child views found once at inflation.
     */
    static class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView brief;
        private TextView follows;
        private TextView posts;
    }
}
