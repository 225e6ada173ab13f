/*
 * Shows a list of URL-encoded strings as padded text rows and decodes each one with UTF-8 when it
 * is bound. Rows are CustomTextView instances, styled once when created and reused after that.
 */
package com.melrivex.yjt.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.widget.CustomTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    public static final String TAG = StringListAdapter.class.getSimpleName();
    private ArrayList<String> items;
    /**
     * Read once from R.dimen.medium_padding and applied on all four sides of each new row.
     */
    private int padding;

    /**
     * The list is kept by reference; a null list gives a count of 0.
     */
    public StringListAdapter(ArrayList<String> newItems) {
        items = newItems;
        padding = _Application.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.medium_padding);
    }

    public String getStringItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getStringItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String encodedText = items.get(position);
        if (convertView == null) {
            convertView = new CustomTextView(parent.getContext());
            convertView.setBackgroundResource(R.color.white);
            convertView.setPadding(padding, padding, padding, padding);
            ((TextView) convertView).setGravity(Gravity.START);
        }
        // URLDecoder also turns "+" into a space: "a+b%21" displays as "a b!".
        try {
            ((TextView) convertView).setText(URLDecoder.decode(encodedText, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch only logs.
            Logger.error(TAG, e.getMessage());
        }
        return convertView;
    }

}
