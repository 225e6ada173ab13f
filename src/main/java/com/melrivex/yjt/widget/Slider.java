/*
 * Displays an image banner that pages through slides, loops without end and advances on its own.
 * setSlides installs the list and adapter. For more than one slide it also builds one dot per
 * slide, registers page and touch listeners, jumps to a middle page and starts the AutoScroller.
 * The adapter reports forty pages per slide and maps each page back by position % size, and the
 * page listener snaps back to the middle near either end. Auto-scrolling pauses while a finger is
 * down and while the view is detached.
 */
package com.melrivex.yjt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.bean.SlideImg;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.List;

public class Slider extends FrameLayout {

    private RelativeLayout sliderLayout;
    private CustomViewPager viewPager;
    private LinearLayout indicatorLayout;

    /**
     * Static, so it is shared by every instance: the delay between automatic advances, and before
     * the first one after each start.
     */
    private static long scrollIntervalMs = 5 * 1000; // 自动滚动间隔时间
    /**
     * Default height as a fraction of screen width; 0.5 on a 1080 px wide screen gives a 540 px
     * banner.
     */
    private static float heightRatio = 0.5f; // 高宽比

    private BannerAdapter adapter;
    private AutoScroller autoScroller;

    private List<SlideImg> slides;

    public Slider(Context context) {
        super(context);
        init(context, heightRatio);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Slider);
        // The XML ratio attribute overrides the default for this instance only; the local variable
        // shadows the static field.
        float heightRatio = typedArray.getFloat(R.styleable.Slider_ratio, Slider.heightRatio);
        typedArray.recycle();
        init(context, heightRatio);
    }

    private void init(Context context, float heightRatio) {
        LayoutInflater.from(context).inflate(R.layout.slider, this);
        // Height comes from the app-wide screen width, not from this view's own width, so a
        // narrower parent doesn't shrink it.
        int height = (int) (_Application.getInstance().getScreenWidth() * heightRatio);
        sliderLayout = (RelativeLayout) this.findViewById(R.id.slider_layout);
        viewPager = (CustomViewPager) this.findViewById(R.id.slider_viewpager);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        sliderLayout.setLayoutParams(params);
        viewPager.setLayoutParams(pagerParams);

        indicatorLayout = (LinearLayout) this.findViewById(R.id.slider_indicator);
    }

    private void setupListeners() {
        // 监听滑动事件
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position % slides.size());
                // 实现循环滚动
                if (position <= 2 || position >= (adapter.getCount() - 3)) {
                    int currentPosition = position % slides.size();
                    int futurePosition = adapter.getStartIndex() + currentPosition;
                    viewPager.setCurrentItem(futurePosition);
                }
            }
        });

        // 监听手指触摸屏幕时
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Pauses while the finger is down and restarts on release or cancel, so a
                    // manual drag isn't interrupted; start() waits a full interval again.
                    case MotionEvent.ACTION_DOWN:
                        autoScroller.stop();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        autoScroller.start();
                        break;
                }
                // Returning false leaves the pager free to handle the swipe itself.
                return false;
            }
        });
    }

    public void setSlides(List<SlideImg> slides) {
        if (!ListUtils.isEmpty(slides)) {
            this.slides = slides;
            if (adapter == null) {
                adapter = new BannerAdapter();
            }
            viewPager.setAdapter(adapter);
            // A single slide gets no dots, listeners or auto-scroll, and the adapter reports one
            // page for it.
            if (slides.size() > 1) {
                indicatorLayout.removeAllViews();
                for (int i = 0; i < slides.size(); i++) {
                    ImageView icon = new ImageView(getContext());
                    // The first dot starts highlighted because the start page below always shows
                    // slide 0.
                    icon.setImageResource(i == 0 ? R.mipmap.dot_cur : R.mipmap.dot_other);
                    int dotSize = DensityUtils.dp2px(8f); // Icon尺寸
                    LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(dotSize, dotSize);
                    iconParam.leftMargin = DensityUtils.dp2px(7f); // Icon之间的间距
                    icon.setLayoutParams(iconParam);
                    indicatorLayout.addView(icon);
                }
                indicatorLayout.setVisibility(View.VISIBLE);
                setupListeners(); // 监听viewpager的滑动事件

                // The start page sits at a multiple of the slide count near the middle, leaving
                // room to swipe either way.
                int pos = adapter.getStartIndex(); // 初始化循环滚动
                viewPager.setCurrentItem(pos);
                if (autoScroller == null) {
                    autoScroller = new AutoScroller();
                }
                autoScroller.start(); // 开启循环滚动
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * 更新指示器
     *
     * @param selectPos 选择（滚到）的位置
     */
    private void updateIndicator(int selectPos) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
            indicator.setImageResource(selectPos == i ? R.mipmap.dot_cur : R.mipmap.dot_other);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if setSlides already created the scroller for more than one slide.
        if (autoScroller != null && slides != null && slides.size() > 1) {
            autoScroller.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (autoScroller != null) {
            autoScroller.stop();
        }
        super.onDetachedFromWindow();
    }

    // 循环滚动
    private class AutoScroller implements Runnable {
        void start() {
            // Stopping first keeps at most one pending run of this Runnable, however often start()
            // is called.
            stop();
            Slider.this.postDelayed(this, scrollIntervalMs);
        }

        void stop() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            // Advances one page with animation and reposts itself until stop() removes it;
            // wrapping near the end is left to the page listener.
            int index = viewPager.getCurrentItem();
            index++;
            viewPager.setCurrentItem(index, true);
            postDelayed(this, scrollIntervalMs);
        }
    }

    /**
     * scroll图片的适配器
     */
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 5 slides yield 200 pages, while one slide yields a single page that doesn't loop.
            return slides.size() > 1 ? slides.size() * 40 : 1;
        }

        // 获得初始位置下标
        public int getStartIndex() {
            // The count is 40 × size, so half is 20 × size and already a multiple of size; 3
            // slides give 120 pages, half 60, start 60.
            int half = getCount() / 2;
            return half - half % slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Context context = getContext();
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // No page is built once the hosting activity is destroyed, so no image load starts
            // against it.
            if (activity != null && activity.isDestroyed()) {
                return null;
            }
            final SlideImg slide = slides.get(position % slides.size()); // 对位置求余
            View view = View.inflate(context, R.layout.slider_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.slider_image_iv);
            TextView tv = (TextView) view.findViewById(R.id.slider_title_tv);
            // Slide photos are paths that get appended to the image host's base URL.
            String url = "http://img-host.example/";
            url += slide.getPhoto();
            ImageLoader.loadImage(context, url, image);
            if (StringUtils.isEmpty(slide.getTitle())) {
                tv.setVisibility(GONE);
            } else {
                tv.setText(slide.getTitle());
            }

            if (!StringUtils.isEmpty(slide.getLink())) {//有链接与否
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extras = new Bundle();
                        extras.putString("url", slide.getLink());
                    }
                });
            }
            container.addView(view);
            // The inflated root is both added and returned as the page key, which is why
            // isViewFromObject compares by identity and destroyItem casts the key back to a View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
