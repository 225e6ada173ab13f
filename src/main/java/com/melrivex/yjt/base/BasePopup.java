/*
 * Overlays a custom view on an activity's root ViewGroup inside a full-screen FrameLayout
 * container, with enter and exit animations and an optional dimming mask. setContentView fills the
 * container and, when dimming is on, creates the mask, so it must run before show. show adds the
 * mask and container, plays the enter animation and then calls afterShow. dismiss plays the exit
 * animation and then removes the views through dismissImmediately. The isShowing and isDismissing
 * flags keep repeated show or dismiss calls from adding or removing views twice, and the activity
 * is held only through a WeakReference.
 */
package com.melrivex.yjt.base;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.melrivex.yjt.R;

import java.lang.ref.WeakReference;

/**
 * 项目中Popup的基类，封装了显示、传值和消失的动画效果。
 */
public abstract class BasePopup {
    /**
     * 所在的Activity
     */
    protected WeakReference<AppCompatActivity> mActivity;
    /**
     * 根布局，Popup添加到其中
     */
    private ViewGroup rootView;
    /**
     * 后续addView的容器
     */
    private ViewGroup container;
    /**
     * 传入的回调对象
     */
    private PopupListener listener;
    /**
     * 是否需要背景变暗，交由自定义
     */
    private boolean needDim;
    /**
     * Popup显示的动画
     */
    private Animation inAnim;
    /**
     * Popup消失的动画
     */
    private Animation outAnim;

    /**
     * Bundle from the latest show call, returned by getBundle; null after the no-argument show.
     */
    private Bundle bundle;

    /**
     * Translucent view placed under the container; it exists only when needDim is true and
     * setContentView has run.
     */
    private View mask;

    /**
     * True from the moment show adds the views until dismissImmediately removes them.
     */
    private boolean isShowing;
    /**
     * True only while the exit animation runs, so a second dismiss in that window is ignored.
     */
    private boolean isDismissing;

    public BasePopup(AppCompatActivity activity) {
        // These constructors default the root to the activity's android.R.id.content view and use
        // the dialog_enter and dialog_exit animations.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content), false, R.anim.dialog_enter, R.anim.dialog_exit);
    }

    public BasePopup(AppCompatActivity activity, boolean needDim) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content), needDim, R.anim.dialog_enter, R.anim.dialog_exit);
    }

    public BasePopup(AppCompatActivity activity, @AnimRes int inAnim, @AnimRes int outAnim) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content), false, inAnim, outAnim);
    }

    public BasePopup(AppCompatActivity activity, boolean needDim, @AnimRes int inAnim, @AnimRes int outAnim) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content), needDim, inAnim, outAnim);
    }

    /**
     * The animations are loaded once here and reused on every show and dismiss.
     */
    public BasePopup(AppCompatActivity activity, ViewGroup rootView, boolean needDim, @AnimRes int inAnim, @AnimRes int outAnim) {
        mActivity = new WeakReference<>(activity);
        this.rootView = rootView;
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setFocusable(true);
        container.setFocusableInTouchMode(false);

        this.needDim = needDim;
        this.inAnim = AnimationUtils.loadAnimation(activity, inAnim);
        this.outAnim = AnimationUtils.loadAnimation(activity, outAnim);
    }

    /**
     * 不带参数显示
     */
    public void show() {
        show(null);
    }

    /**
     * 带参数显示
     *
     * @param bundle 传递的参数
     */
    public void show(Bundle bundle) {
        // The bundle is stored even when the activity is gone and nothing is shown.
        this.bundle = bundle;
        if (mActivity.get() == null)
            return;
        // beforeShow runs even when the popup is already showing; only the view adding below is
        // guarded.
        beforeShow(bundle);
        if (!isShowing()) {
            isShowing = true;
            if (needDim) {
                // The mask is added before the container so it lies beneath it, then fades from
                // alpha 0 to 1.
                rootView.addView(mask);
                setOutBackground(0, 1);
            }
            rootView.addView(container);
            container.startAnimation(inAnim);
            // A tap on the container area outside the content dismisses; the content itself is
            // made clickable in setContentView, so its taps are consumed there.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            // afterShow receives the bundle passed to this call, not a later one.
            inAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //动画结束之后，数据往下传递
                    afterShow(bundle);
                }
            });
        }
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // Repeated dismiss calls during the exit animation, or calls while not showing, are ignored.
        if (isDismissing || !isShowing) {
            return;
        }
        // Set before the callbacks and animation so re-entrant dismiss calls return early.
        isDismissing = true;
        onDismiss();
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (needDim) {
                    rootView.removeView(mask);
                }
                // Container removal is posted rather than done inside this animation callback.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissImmediately();
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (needDim) {
            setOutBackground(1, 0);
        }
        container.startAnimation(outAnim);
    }

    /**
     * 立即消失，动画执行完毕后执行
     */
    public void dismissImmediately() {
        // Can also be called directly to drop the popup without the exit animation.
        if (needDim) {
            rootView.removeView(mask);
        }
        rootView.removeView(container);
        // Resetting both flags lets the same popup be shown again.
        isShowing = false;
        isDismissing = false;
        afterDismiss();
    }

    /**
     * 设置背景变暗或变正常
     *
     * @param from 开始的Alpha，0~1
     * @param to   结束时的Alpha，0~1
     */
    private void setOutBackground(float from, float to) {
        // Skips the fade when the activity is gone or finishing.
        AppCompatActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A 300 ms alpha animation on the mask: (0, 1) dims on show, (1, 0) clears on dismiss.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mask.setAlpha(value);
            }
        });
        valueAnimator.start();

    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 设置Popup的状态监听
     *
     * @param listener 监听者
     */
    public void setPopupListener(PopupListener listener) {
        this.listener = listener;
    }

    /**
     * The base hooks only forward to the listener when one is set; the bundle argument is not
     * passed on.
     */
    public void beforeShow(Bundle bundle) {
        if (listener != null) {
            listener.beforeShow();
        }
    }

    public void afterShow(Bundle bundle) {
        if (listener != null) {
            listener.afterShow();
        }
    }

    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void afterDismiss() {
        if (listener != null) {
            listener.afterDismiss();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setContentView(View contentView) {
        final AppCompatActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing())
            return;
        // Replaces any earlier content, and when dimming is on it creates a new mask starting at
        // alpha 0 on each call.
        container.removeAllViews();
        if (needDim) {
            mask = new View(activity);
            mask.setBackgroundResource(R.color.mask);
            mask.setAlpha(0);
        }
        contentView.setClickable(true);
        container.addView(contentView);
    }

    /**
     * Callbacks arrive in the order beforeShow, afterShow, onDismiss, afterDismiss during one show
     * and dismiss cycle.
     */
    public interface PopupListener {
        /**
         * 在展示前执行
         */
        void beforeShow();

        /**
         * 显示动画执行完毕后回调
         */
        void afterShow();

        /**
         * 开始消失时回调
         */
        void onDismiss();

        /**
         * 退出动画执行完毕后回调
         */
        void afterDismiss();
    }
}
