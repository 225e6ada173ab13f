/*
 * Stand-in for the handmark Android-PullToRefresh library's PullToRefreshBase (not served by a
 * registry). Written from the app's callers: a vertical LinearLayout holding one refreshable view
 * and a loading header; pulling the content down from its top past the header's height, or
 * setRefreshing(), reports onRefresh to the listener; onRefreshComplete() hides the header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pull gesture; setRefreshing() still refreshes. */
        DISABLED,
        /** Pulling down from the top of the content refreshes. */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final String PULL_LABEL = "下拉刷新";
    private static final String RELEASE_LABEL = "松开刷新";
    private static final String REFRESHING_LABEL = "正在刷新…";

    private final T refreshableView;
    private final LinearLayout headerContent;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downX, downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        headerContent = new LinearLayout(context);
        headerContent.setOrientation(HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        headerContent.setMinimumHeight(headerHeight);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerContent.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding(headerHeight / 4, 0, 0, 0);
        headerContent.addView(headerText);
        headerContent.setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addHeaderLayout(header);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Where the loading header goes. */
    protected abstract void addHeaderLayout(View header);

    /** True when the content shows its very top, so a downward pull may start. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Shows the loading header and reports onRefresh, unless a refresh is already running or no
     * listener is set yet (nothing would end it).
     */
    public final void setRefreshing(boolean doScroll) {
        if (refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        showHeader(REFRESHING_LABEL, true, 0);
        if (doScroll) {
            scrollToTop();
        }
        onRefreshListener.onRefresh(this);
    }

    /** Ends the refresh: the loading header is hidden. */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        headerContent.setVisibility(GONE);
        headerContent.setPadding(0, 0, 0, 0);
    }

    /** Brings the content back to its top, where the loading header shows. */
    protected abstract void scrollToTop();

    private void showHeader(String label, boolean progress, int pullExtra) {
        headerText.setText(label);
        headerProgress.setVisibility(progress ? VISIBLE : GONE);
        headerContent.setPadding(0, pullExtra, 0, 0);
        headerContent.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isReadyForPullStart()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(distance > headerHeight ? RELEASE_LABEL : PULL_LABEL, false,
                        Math.max(0, distance - headerHeight));
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (distance > headerHeight) {
                    setRefreshing(false);
                }
                if (!refreshing) {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
