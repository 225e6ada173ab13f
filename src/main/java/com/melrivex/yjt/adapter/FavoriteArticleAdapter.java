/*
 * Binds favourite articles to selectable rows: SelectableAdapter's shared bindRow gets the
 * favoriteId as the selection key and the favourite title as the text, and then the row's icon is
 * loaded from the article image.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.FavoriteArticle;
import com.melrivex.yjt.util.ImageLoader;

/**
 * Rows of favourite articles (news or tech), selectable by favoriteId in edit mode.
 */
public class FavoriteArticleAdapter extends SelectableAdapter<FavoriteArticle> {

    public FavoriteArticleAdapter(Activity activity, OnSelectionChangedListener listener) {
        super(activity, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteArticle item = getItem(position);
        // The numeric id is turned into a string because bindRow takes the selection key as a
        // String.
        View row = bindRow(convertView, parent, String.valueOf(item.getFavoriteId()), item, item.getFavoriteTitle());
        ImageLoader.loadImage(parent.getContext(), item.getImage(), (ImageView) row.findViewById(R.id.item_icon_iv));
        return row;
    }
}
