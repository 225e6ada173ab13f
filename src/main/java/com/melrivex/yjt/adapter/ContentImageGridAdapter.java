/*
 * Gives NineGridlayout one newly made ImageView per picture URL of a post; each view starts
 * loading its image through ImageLoader as soon as it is made.
 */
package com.melrivex.yjt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrivex.yjt.util.ImageLoader;

import java.util.List;

/**
 * The pictures of a post for NineGridlayout: one ImageView per URL.
 */
public class ContentImageGridAdapter extends BaseListObservable {
    private Context context;

    public ContentImageGridAdapter(Context context, List<String> urls) {
        super(urls);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null URL list counts as no pictures, so the grid asks for no views.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position) {
        ImageView imageView = new ImageView(context);
        ImageLoader.loadImage(context, items.get(position), imageView);
        return imageView;
    }
}
