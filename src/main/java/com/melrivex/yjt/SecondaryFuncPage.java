/*
 * Displays one grid page of up to nine menu items. An item with children drills down by giving the
 * shared ViewPager new pages built from those children. Before drilling down, the page snapshots
 * the pager adapter and indicator state, and the back button, rewired for the sub-level, restores
 * that snapshot. The pager, indicator, title and back button are shared with whoever built the
 * page. Each page observes the MenuItem objects it shows and redraws its grid when any of them
 * changes. detachObservers removes these registrations and recurses into child pages.
 */
package com.melrivex.yjt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.adapter.MenuAdapter;
import com.melrivex.yjt.adapter.PagesAdapter;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.CustomViewPager;
import com.melrivex.yjt.widget.NoScrollGridView;
import com.melrivex.yjt.widget.PageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 二级功能页面
 */
public class SecondaryFuncPage extends FrameLayout implements Observer {

    private NoScrollGridView funcGrid;

    private MenuAdapter funcAdapter;

    private CustomViewPager viewPager;

    private PageIndicator pageIndicator;

    /**
     * A weak reference does not keep the activity alive; every use checks get() for null first.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * The fields from here through previousPageListener form the snapshot written by saveState and
     * read by restoreState. Each page instance holds one level, so nested drill-downs each keep
     * their own snapshot.
     */
    private PagerAdapter previousAdapter;

    private int pageIndicatorVisibility;

    private int pageIndicatorSize;

    private int pageIndicatorCurPage;

    private PageIndicator.OnPageChangedListener previousPageListener;

    private PagesAdapter pagesAdapter;

    /**
     * Child pages built for the last category drilled into, kept so their observers can be
     * removed.
     */
    private ArrayList<View> pages = new ArrayList<>();

    private TextView titleView;

    private ImageButton backButton;

    private String originalTitle;

    /**
     * Back handler of the parent level. It is null for top-level pages, where going back hides the
     * back button instead.
     */
    private View.OnClickListener backListener;

    private List<MenuItem> categories;

    public SecondaryFuncPage(final Activity activity,
                             CustomViewPager viewPager, PageIndicator pageIndicator,
                             ImageButton backButton, TextView titleView,
                             View.OnClickListener listener, final List<MenuItem> list) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        this.viewPager = viewPager;
        this.pageIndicator = pageIndicator;
        this.titleView = titleView;
        this.backButton = backButton;
        this.categories = list;

        // Captured at construction, so each level restores the title that was showing when it was
        // built.
        originalTitle = this.titleView.getText().toString();
        backListener = listener;

        LayoutInflater.from(activity).inflate(R.layout.secondary_func_page,
                this, true);

        funcGrid = (NoScrollGridView) findViewById(R.id.func_page_gv);

        funcAdapter = new MenuAdapter(activity, list, new MenuAdapter.FunctionClickListener() {
            @Override
            public void onFunctionClick(MenuItem item) {
                Activity currentActivity = activityRef.get();

                if (item == null || currentActivity == null) {
                    return;
                }

                // An enabled item needs a logged-in user. Without one, the login screen opens and
                // the item's action is skipped. Items not marked enabled skip this check.
                if (item.enabled && !UserAccount.isLoggedIn()) {
                    IntentUtils.startActivityWithAnim(currentActivity, new Intent(currentActivity, LoginActivity.class));
                    return;
                }

                // Items with children drill down; items without children run their own onClick.
                if (!ListUtils.isEmpty(item.getChildren())) {
                    switchToCategory(item);
                } else {
                    item.onClick();
                }
            }
        });
        funcGrid.setAdapter(funcAdapter);

        // Registers on every item in the list; detachObservers undoes this for the same list.
        for (MenuItem category : list) {
            category.addObserver(this);
        }
    }

    private void switchToCategory(final MenuItem category) {
        // The snapshot has to be taken before the indicator is hidden, so the saved visibility is
        // the one from before drilling down.
        saveState();
        pageIndicator.setVisibility(INVISIBLE);

        // The page fades out, the category is built when the fade-out ends, then the page fades
        // back in. setDuration on the set applies 300 ms to each animator, about 600 ms in total.
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showCategory(category);
            }
        });

        ObjectAnimator in = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(out).before(in);
        animSet.setDuration(300);
        animSet.start();
    }

    private void saveState() {
        previousAdapter = viewPager.getAdapter();
        pageIndicatorVisibility = pageIndicator.getVisibility();
        pageIndicatorSize = pageIndicator.getSize();
        pageIndicatorCurPage = pageIndicator.getCurPage();
        previousPageListener = pageIndicator.getOnPageChangedListener();
    }

    private void showCategory(MenuItem category) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        titleView.setText(category.titleRes);

        if (backListener == null) {
            backButton.setVisibility(VISIBLE);
        }

        // Restores the title, then gives the back button the previous level's handler, or hides it
        // at the top level. The pager then fades out, the saved adapter and indicator are restored
        // while it is hidden, and it fades back in.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setText(originalTitle);
                if (backListener != null) {
                    backButton.setOnClickListener(backListener);
                } else {
                    backButton.setVisibility(GONE);
                }

                ObjectAnimator out = ObjectAnimator.ofFloat(
                        viewPager, "alpha", 1f, 0f);
                out.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restoreState();
                    }
                });

                ObjectAnimator in = ObjectAnimator.ofFloat(viewPager, "alpha",
                        0f, 1f);

                AnimatorSet animSet = new AnimatorSet();
                animSet.play(out).before(in);
                animSet.setDuration(300);
                animSet.start();
            }
        };

        // The same listener becomes each child page's backListener, so going back from a deeper
        // level returns here.
        backButton.setOnClickListener(listener);

        List<MenuItem> list = category.getChildren();
        int count = list.size();
        // 每页最多显示9个功能
        int pageCount = (count - 1) / 9 + 1;

        // Observers of the previous child pages are removed before the list is replaced, so
        // discarded pages stop receiving updates.
        detachChildPages();
        pages.clear();
        for (int i = 0; i < pageCount; i++) {
            // Slices are subList views of the children list, not copies. For example, 20 items
            // give [0,9), [9,18) and [18,20).
            pages.add(new SecondaryFuncPage(activity, viewPager,
                    pageIndicator, backButton, titleView, listener, list
                    .subList(i * 9,
                            (i + 1) * 9 > count ? count
                                    : (i + 1) * 9)));
        }
        pagesAdapter = new PagesAdapter(pages);
        viewPager.setAdapter(pagesAdapter);
        pageIndicator.setupIndicator(pages.size(), viewPager);

        backButton.setVisibility(VISIBLE);
    }

    private void restoreState() {
        viewPager.setAdapter(previousAdapter);
        // If the indicator was visible, the pager returns to the saved page and the indicator is
        // rebuilt there with its earlier listener. Otherwise the pager goes back to the first
        // page.
        if (pageIndicatorVisibility == View.VISIBLE) {
            viewPager.setCurrentItem(pageIndicatorCurPage);
            pageIndicator.setupIndicatorAt(pageIndicatorSize,
                    pageIndicatorCurPage, viewPager);
            pageIndicator.setOnPageChangedListener(previousPageListener);
        } else {
            viewPager.setCurrentItem(0);
        }
        pageIndicator.setVisibility(pageIndicatorVisibility);
    }

    /**
     * Removes this page from every item it registered on in the constructor, and detaches the
     * child pages it created.
     */
    public void detachObservers() {
        for (MenuItem category : categories) {
            category.deleteObserver(this);
        }
        // The recursion stops at pages that never drilled down, because their pages list is empty.
        detachChildPages();
    }

    private void detachChildPages() {
        for (View page : pages) {
            ((SecondaryFuncPage) page).detachObservers();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any change reported by any observed item redraws the whole grid; the argument is
        // ignored.
        funcAdapter.notifyDataSetChanged();
    }
}
