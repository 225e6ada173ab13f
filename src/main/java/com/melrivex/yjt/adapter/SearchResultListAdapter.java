/*
 * Shows search keywords as plain text rows, URL-decoding each stored string as UTF-8 before
 * display. Rows are CustomTextViews built in code with a white background, a medium padding and
 * start gravity. Recycled rows keep that styling and only receive new text.
 */
package com.melrivex.yjt.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.widget.CustomTextView;
import com.melrivex.yjt.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class SearchResultListAdapter extends BaseAdapter {
    public static final String TAG = SearchResultListAdapter.class.getSimpleName();
    private ArrayList<String> list;
    private int padding;

    public SearchResultListAdapter(ArrayList<String> list) {
        this.list = list;
        // The padding pixel size is read once, through the application instance, rather than on
        // every row.
        padding = _Application.getInstance().getResources().getDimensionPixelSize(R.dimen.medium_padding);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String keyword = list.get(i);
        // Styling is applied only on creation, because a recycled view already carries it.
        if (view == null) {
            view = new CustomTextView(viewGroup.getContext());
            view.setBackgroundResource(R.color.white);
            view.setPadding(padding, padding, padding, padding);
            ((CustomTextView) view).setGravity(Gravity.START);
        }

        // Decoding turns "+" into a space and %XX sequences into characters, so "a%20b+c" shows "a
        // b c"; UTF-8 is a charset every Java runtime must support.
        try {
            ((CustomTextView) view).setText(URLDecoder.decode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The failure is only logged, and on this path a recycled view keeps its previous
            // text.
            Logger.error(TAG, e.getMessage());
        }

        return view;
    }
}
