/*
 * Hosts a titled, paged grid in an overlay whose content provides back and close buttons, a title,
 * a pager and a page indicator. setListener fills the pager with SecondaryFuncPage pages from a
 * MenuItem's children. show(AbstractButton) fills it with FuncPage pages from a button's
 * sub-buttons. Both use nine items per page and then show the overlay. The indicator follows the
 * pager when a swipe settles, and dismissing detaches the observers of any SecondaryFuncPage
 * pages.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.adapter.PagesAdapter;
import com.melrivex.yjt.base.AnimatedOverlay;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.widget.CustomViewPager;
import com.melrivex.yjt.widget.PageIndicator;

import java.util.ArrayList;

/**
 * 二级功能popup
 */
public class SecondaryFuncPopup extends AnimatedOverlay {

    private View contentView;

    private ImageButton backButton;

    private ImageButton closeButton;

    private TextView titleView;

    private CustomViewPager viewPager;

    private PageIndicator pageIndicator;

    private PagesAdapter pagesAdapter;

    /**
     * Pages for the current content, rebuilt on each fill. It can hold SecondaryFuncPage or
     * FuncPage entries.
     */
    private ArrayList<View> pages = new ArrayList<>();

    public SecondaryFuncPopup(AppCompatActivity activity) {
        super(activity);

        contentView = LayoutInflater.from(activity).inflate(R.layout.secondary_func_pop,
                null);
        contentView.setBackgroundResource(R.color.white);
        setContent(contentView);

        findViews();
        setupListeners();
    }

    @Override
    public void notifyBeforeShow(Bundle args) {
        // The back button starts hidden on every show; a drill-down inside a SecondaryFuncPage
        // makes it visible.
        backButton.setVisibility(View.GONE);
    }

    public void setListener(MenuItem data) {
        if (activityRef.get() == null) {
            return;
        }

        ArrayList<MenuItem> functionList = data.getChildren();

        pages.clear();

        titleView.setText(data.titleRes);

        int count = functionList.size();
        // 每页最多显示9个功能
        int pageCount = (count - 1) / 9 + 1;

        for (int i = 0; i < pageCount; i++) {
            // A null back listener marks these as top-level pages, so going back from a drill-down
            // hides the back button.
            pages.add(new SecondaryFuncPage(activityRef.get(), viewPager, pageIndicator, backButton,
                    titleView, null, functionList.subList(i * 9,
                    (i + 1) * 9 > count ? count
                            : (i + 1) * 9)));
        }

        pagesAdapter = new PagesAdapter(pages);
        viewPager.setAdapter(pagesAdapter);
        pageIndicator.setupIndicator(pages.size(), viewPager);

        show();
    }

    /**
     * Builds pages of at most 9 of the button's sub-buttons (as FuncPage grids) and shows the
     * popup, as the function grid's group buttons need. Nothing happens if the activity is gone.
     */
    public void show(AbstractButton button) {
        if (activityRef.get() == null) {
            return;
        }
        ArrayList<AbstractButton> subButtons = button.getSubButtons();
        pages.clear();
        titleView.setText(button.buttonTitle);
        int count = subButtons.size();
        // Steps by nine. With no sub-buttons no pages are added, whereas setListener always makes
        // at least one. For example, 10 sub-buttons give [0,9) and [9,10).
        for (int i = 0; i < count; i += 9) {
            pages.add(new FuncPage(activityRef.get(), 3, subButtons.subList(i, Math.min(i + 9, count)), this));
        }
        pagesAdapter = new PagesAdapter(pages);
        viewPager.setAdapter(pagesAdapter);
        pageIndicator.setupIndicator(pages.size(), viewPager);
        show();
    }

    protected void findViews() {
        backButton = (ImageButton) contentView.findViewById(R.id.go_back);
        closeButton = (ImageButton) contentView.findViewById(R.id.close);
        titleView = (TextView) contentView.findViewById(R.id.title);
        viewPager = (CustomViewPager) contentView.findViewById(R.id.viewpager);
        pageIndicator = (PageIndicator) contentView.findViewById(R.id.page_indicator);
    }

    protected void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The indicator is synced only when a swipe starts settling, not on every scroll
                // step.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    pageIndicator.setPage(viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void notifyBeforeDismiss() {
        super.notifyBeforeDismiss();
        // Only SecondaryFuncPage pages register observers; the instanceof check skips FuncPage
        // pages.
        for (View page : pages) {
            if (page instanceof SecondaryFuncPage) ((SecondaryFuncPage) page).detachObservers();
        }
    }
}
