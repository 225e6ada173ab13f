/*
 * Auto-scrolling image carousel with a row of indicator dots, sized to the screen width times a
 * height ratio. initData gives the list to SliderAdapter, which repeats the images 40 times so the
 * pager can be swiped either way. It then builds one dot per image, jumps to a middle page that
 * shows the first image and starts AutoSlideTask. The task moves one page every SLIDE_INTERVAL
 * through the view's message queue. Touches pause it, and attaching to or detaching from the
 * window restarts or stops it, while the page listener keeps the dots in step and snaps back to
 * the middle near either end.
 */
package com.melrivex.yjt.customView;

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

import com.bumptech.glide.Glide;
import com.melrivex.yjt.BrowserActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.bean.SlideImg;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.widget.CustomViewPager;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.List;

public class Slider extends FrameLayout {
    /**
     * 自动滚动间隔，单位ms
     */
    private static long SLIDE_INTERVAL = 5000;
    /**
     * 高宽比例，默认为0.5（宽高比为2:1）
     */
    private static float RATIO = 0.5f;
    /**
     * 轮播数据列表
     */
    private List<SlideImg> imgs;
    /**
     * 自动滑动任务
     */
    private AutoSlideTask mAutoTask;
    /**
     * ViewPager适配器
     */
    private SliderAdapter mAdapter;

    /**
     * Wrapper from R.layout.slider holding the pager and dots; initView gives it the computed
     * height.
     */
    private RelativeLayout layout;
    /**
     * 轮播内容部分
     */
    private CustomViewPager mViewPager;

    /**
     * 轮播指示部分
     */
    private LinearLayout mSliderIndicator;

    /**
     * Slider体，包含了轮播图和轮播指示
     *
     * @param ctx
     * @param attr
     */
    public Slider(Context ctx, AttributeSet attr) {
        super(ctx, attr);

        // The ratio comes from the Slider_ratio XML attribute, falling back to RATIO, and the
        // TypedArray is recycled once it has been read.
        TypedArray ta = ctx.obtainStyledAttributes(attr, R.styleable.Slider);
        float ratio = ta.getFloat(R.styleable.Slider_ratio, RATIO);
        ta.recycle();

        initView(ctx, ratio);
    }

    public Slider(Context ctx) {
        super(ctx);

        initView(ctx, RATIO);
    }

    /**
     * 初始化组件
     *
     * @param ctx
     * @param ratio
     */
    private void initView(Context ctx, float ratio) {
        LayoutInflater.from(ctx).inflate(R.layout.slider, this);
        //设置轮播图的高度，宽度始终和手机屏幕保持一致
        int layoutHeight = (int) (_Application.getInstance().getScreenWidth() * ratio);

        layout = (RelativeLayout) findViewById(R.id.slider_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.slider_viewpager);
        // Height is screen width times ratio, e.g. a 1080 px wide screen at 0.5 gives 540 px; the
        // wrapper and the pager both get this height.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        layout.setLayoutParams(frameParams);
        mViewPager.setLayoutParams(layoutParams);
        mSliderIndicator = (LinearLayout) findViewById(R.id.slider_indicator);
    }

    /**
     * 初始化轮播数据
     *
     * @param imgs
     */
    public void initData(List<SlideImg> imgs) {
        // A null or empty list leaves the slider exactly as it was.
        if (!ListUtils.isEmpty(imgs)) {
            this.imgs = imgs;

            if (mAdapter == null) {
                mAdapter = new SliderAdapter();
            }

            mViewPager.setAdapter(mAdapter);

            // Old dots are cleared first so that repeated calls do not stack indicators.
            mSliderIndicator.removeAllViews();
            if (imgs.size() > 1) {
                mSliderIndicator.setVisibility(View.VISIBLE);

                // 初始化轮播指示
                for (int i = 0; i < imgs.size(); i++) {
                    ImageView point = new ImageView(getContext());

                    if (i == 0) {
                        point.setImageResource(R.mipmap.dot_cur);
                    } else {
                        point.setImageResource(R.mipmap.dot_other);
                    }

                    int dotWidth = DensityUtils.dp2px(8);
                    // 设置轮播指示点的宽度和高度
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
                    layoutParams.leftMargin = DensityUtils.dp2px(7);
                    point.setLayoutParams(layoutParams);
                    mSliderIndicator.addView(point);
                }

                // Listeners are added only on the first multi-image call, because mAutoTask is
                // created right after; later calls reuse them and don't add duplicate page
                // listeners.
                if (mAutoTask == null) {
                    initListener();
                }
                // 设置ViewPager的起始位置，这个方法会调用OnPageChangeListener的onPageSelected方法
                mViewPager.setCurrentItem(mAdapter.getStartPageIndex());

                if (mAutoTask == null) {
                    mAutoTask = new AutoSlideTask();
                }

                // 开始自动轮播
                mAutoTask.start();
            } else {
                // With one image the adapter reports a single page, so no dots are built and no
                // auto task is started here.
                mViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * 初始化滑动滚动条和触屏监听器
     */
    private void initListener() {
        // ---------- ViewPager的滚动切换监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page modulo the list size gives the image index, e.g. page 61 with 3 images
                // is image 1.
                selectPoint(position % imgs.size());

                // 如果滑动到接近最左边或最右边，重置ViewPager的起始位置
                if (position <= 2 || position >= mAdapter.getCount() - 3) {
                    // Within three pages of either end the pager jumps to the same image in the
                    // middle, e.g. 3 images give 120 pages and page 118 becomes 60 + 1 = 61, so
                    // swiping or auto sliding never reaches the real last page.
                    int page = position % imgs.size();
                    int newPosition = mAdapter.getStartPageIndex() + page;
                    mViewPager.setCurrentItem(newPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // ----------- ViewPager的触屏监听器
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 触屏按下时，暂停自动轮播
                    case MotionEvent.ACTION_DOWN:
                        // Removing the pending run stops an automatic slide during a drag; UP or
                        // CANCEL posts a fresh full interval.
                        mAutoTask.stop();
                        break;
                    // 触屏抬起时，开始自动轮播
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mAutoTask.start();
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
    }

    /**
     * 选中指定位置的轮播指示点
     *
     * @param position
     */
    private void selectPoint(int position) {
        // Dot i stands for image i, since initData adds one dot per image in list order.
        for (int i = 0; i < mSliderIndicator.getChildCount(); i++) {
            ImageView point = (ImageView) mSliderIndicator.getChildAt(i);

            if (position == i) {
                point.setImageResource(R.mipmap.dot_cur);
            } else {
                point.setImageResource(R.mipmap.dot_other);
            }
        }
    }


    /**
     * ViewPager的适配器
     */
    class SliderAdapter extends PagerAdapter {

        public int getCount() {
            // E.g. 3 images give 120 pages, while one image gives a single page with no looping.
            return imgs.size() > 1 ? imgs.size() * 40 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Repeated pages map back into the list by modulo.
            final SlideImg item = imgs.get(position % imgs.size());
            // 加载轮播布局
            View view = View.inflate(getContext(), R.layout.slider_item, null);
            // 加载轮播图片
            ImageView imageIv = (ImageView) view.findViewById(R.id.slider_image_iv);
            // 加载轮播文本
            TextView titleTv = (TextView) view.findViewById(R.id.slider_title_tv);
            // 下载轮播图
            Glide.with(getContext()).load("http://img-cdn.example/" + item.getPhoto()).into(imageIv);

            //设置轮播图下的文字
            if (StringUtils.isBlank(item.getTitle())) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(item.getTitle());
            }

            // Only the title text is clickable; it opens BrowserActivity in a new task with the
            // link under "url". With a blank link the title has no click listener.
            if (!StringUtils.isBlank(item.getLink())) {
                titleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.getLink());
                        IntentUtils.startActivityInNewTask(getContext(), BrowserActivity.class, bundle);
                    }
                });
            }
            // The page is added to the container and returned as its key, which isViewFromObject
            // then matches by identity.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 获取ViewPager初始化页面下标
         */
        public int getStartPageIndex() {
            // getCount()/2 is the list size times 20, a multiple of the list size, so the
            // remainder is 0 and the start page shows image 0, e.g. 60 for 3 images.
            int index = getCount() / 2;
            int remainder = index % imgs.size();

            return index - remainder;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A restart happens only if initData has already created the task for a multi-image list.
        if (mAutoTask != null) {
            mAutoTask.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending posts are removed before detaching so the task does not keep running for a view
        // that is off the window.
        if (mAutoTask != null) {
            mAutoTask.stop();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 定时自动滑动轮播图的任务
     */
    private class AutoSlideTask implements Runnable {

        @Override
        public void run() {
            // Each run advances one page with animation and reposts itself, so sliding continues
            // until stop removes it.
            int currentItem = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(++currentItem, true);
            postDelayed(this, SLIDE_INTERVAL);
        }

        public void start() {
            // Calling stop first keeps at most one pending post, even when start is reached from
            // initData, touch-up and attach in turn.
            stop();
            postDelayed(this, SLIDE_INTERVAL);
        }

        public void stop() {
            removeCallbacks(this);
        }
    }
}
