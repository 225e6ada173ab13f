/*
 * Wraps a PopupWindow that drops down below an anchor view. When dimming is on, it fades the host
 * window's alpha from 1 to 0.5 while open and back to 1 once dismissed. showWithArgs runs the
 * onBeforeShow hook, starts the dim, shows the popup, then runs onAfterShow. The dismiss listener
 * set in the constructor undoes the dim and calls onDismissed, and subclasses override these three
 * empty hooks.
 */
package com.melrivex.yjt.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 带有动画、灰色背景效果的 PopupWindow
 */
public abstract class AnimatedPopup extends PopupWindow {
	/** 宿主页面弱引用 */
	protected WeakReference<Activity> activityRef;

	/** 是否需要灰色背景 */
	private boolean dimEnabled;

	/** 灰色背景动画的时间间隔 */
	private long animDuration;

	/** 锚定视图 */
	private View anchor;

	public AnimatedPopup(Activity activity, int anchorId, boolean
			dimEnabled, @StyleRes int animRes) {
		// Looks the anchor up by id in the activity and uses a 300 ms dim animation.
		this(activity, activity.findViewById(anchorId), dimEnabled,
				animRes, 300);
	}

	public AnimatedPopup(Activity activity, View anchor,
	                     final boolean dimEnabled, @StyleRes int animRes,
	                     long animDuration) {
		this.activityRef = new WeakReference<>(activity);
		this.anchor = anchor;
		this.animDuration = animDuration;
		this.dimEnabled = dimEnabled;
		this.setFocusable(true);
		this.setAnimationStyle(animRes);

		setOnDismissListener(new PopupWindow
				.OnDismissListener() {
			@Override
			public void onDismiss() {
				// With the activity gone, the dim is not undone and onDismissed is not called.
				final Activity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				if (dimEnabled) {
					animateAlpha(0.5f, 1f);
				}
				onDismissed();
			}
		});
	}

	public void show() {
		showWithArgs(null);
	}

	public void showWithArgs(Bundle args) {
		if ((activityRef.get() == null) || isShowing()) {
			return;
		}
		onBeforeShow(args);
		if (dimEnabled) {
			animateAlpha(1f, 0.5f);
		}
		showAsDropDown(anchor, 0, 0);
		onAfterShow(args);
	}

	public void onBeforeShow(Bundle args) {}

	public void onAfterShow(Bundle args) {}

	public void onDismissed() {}

	/** 动画显示灰色背景 */
	private void animateAlpha(float from, float to) {
		final Activity activity = activityRef.get();
		if ((activity == null) || activity.isFinishing()) {
			return;
		}
		// The same attributes object is changed and reapplied on every frame, so the activity's
		// window, not the popup, follows the animated alpha.
		final WindowManager.LayoutParams layoutParams = activity
				.getWindow().getAttributes();
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(animDuration);
		animator.addUpdateListener(new
				ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate
							(ValueAnimator animation) {
						layoutParams.alpha = (Float)
								animation.getAnimatedValue();
						activity.getWindow().setAttributes
								(layoutParams);
					}
				});
		animator.start();
	}
}
