/*
 * Binds followed experts to selectable rows the same way as favourite articles: favoriteId becomes
 * the selection key and the favourite title the text, and the icon is the expert's picture, loaded
 * as a user avatar.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.FollowedExpert;
import com.melrivex.yjt.util.ImageLoader;

/**
 * Rows of followed experts, selectable by favoriteId in edit mode.
 */
public class FollowedExpertAdapter extends SelectableAdapter<FollowedExpert> {

    public FollowedExpertAdapter(Activity activity, OnSelectionChangedListener listener) {
        super(activity, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowedExpert item = getItem(position);
        View row = bindRow(convertView, parent, String.valueOf(item.getFavoriteId()), item, item.getFavoriteTitle());
        // This runs after bindRow, so the icon is looked up in the row that bindRow returned,
        // whether that row is recycled or new.
        ImageLoader.loadUserAvatar(parent.getContext(), item.getExpert_ImageUrl(), (ImageView) row.findViewById(R.id.item_icon_iv));
        return row;
    }
}
