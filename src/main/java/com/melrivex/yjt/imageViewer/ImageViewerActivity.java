/*
 * Builds one fit-centred ImageView per URL of the "imageUrlList" extra, pages them in a black
 * ViewPager through PagesAdapter, and opens at the "position" extra, which defaults to the first
 * page.
 */
package com.melrivex.yjt.imageViewer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melrivex.yjt.adapter.PagesAdapter;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the pictures of "imageUrlList" one per page, opening at "position"; a tap closes it.
 */
public class ImageViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imageUrlList");
        ArrayList<View> pages = new ArrayList<>();
        // A missing list is treated as empty, which gives a pager with no pages rather than a null
        // dereference.
        for (String url : urls == null ? new ArrayList<String>() : urls) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.loadImage(this, url, page);
            pages.add(page);
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagesAdapter(pages));
        // This is called after setAdapter because the pager needs the page count. ViewPager clamps
        // a position past the end to the last page; for example, 7 with 3 pages opens page 2.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
