/*
 * Builds a row with a fixed drawable icon and a title. It uses the same list_item_with_icon layout
 * and LIST_ITEM type as ContactItem. Each bind sets both the text and the image resource, so a
 * view that last showed an avatar is overwritten with the drawable.
 */
package com.melrivex.yjt.indexedListView;

import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;

import java.util.HashSet;

public class IconItem extends IndexedItem {

    private String title;
    /**
     * Holds a drawable resource id that is applied with setImageResource.
     */
    @DrawableRes private int iconRes;

    public IconItem(String title, @DrawableRes int res) {
        this.title = title;
        this.iconRes = res;
    }

    @Override
    public int getItemType() {
        return ItemType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position) {
        View view;
        if (reuseView == null) {
            view = inflater.inflate(R.layout.list_item_with_icon, null);
        } else {
            view = reuseView;
        }
        TextView title = (TextView) view.findViewById(R.id.list_content);
        title.setText(getTitle());
        ImageView icon = (ImageView) view.findViewById(R.id.item_icon_iv);
        // The icon is set on every bind, not only on inflate, because the view may be recycled.
        icon.setImageResource(iconRes);
        return view;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String[] getKeys() {
        // Icon rows have no keys and return null.
        return null;
    }
}
