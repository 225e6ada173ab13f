/*
 * Shows a view over an activity's layout as an in-window overlay. setContent puts a view into a
 * full-size FrameLayout. showWithArgs adds that frame, plus a mask view behind it when dimming is
 * on, to a parent ViewGroup and plays the enter animation. dismiss plays the exit animation before
 * finishDismiss removes both views. The shared showing and dismissing flags stop a second show or
 * dismiss from starting while one is under way, and a Listener, if set, hears before and after
 * each show and dismiss.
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
 * 带有动画效果的弹窗
 */
public abstract class AnimatedOverlay {
	/** 对话框弹出/收回动画 */
	private Animation showAnim, hideAnim;

	/** 父容器 */
	private ViewGroup parent;

	/**
	 * 装载自定义内容的对话框容器
	 */
	private ViewGroup contentFrame;

	/** 灰色背景遮罩 */
	private View overlayMask;

	/** 是否需要显示灰色背景遮罩 */
	private boolean dimEnabled;

	/** 是否已显示 */
	private boolean showing;

	/** 固定标志, 防止多次按下关闭事件 */
	private boolean dismissing;

	/** 宿主页面弱引用 */
	protected WeakReference<AppCompatActivity> activityRef;

	private Bundle showArgs;

	/** 对话框显示/关闭的回调 */
	public interface Listener {
		/** 在显示之前调用 */
		void onBeforeShow();

		/** 在显示之后调用 */
		void onAfterShow();

		/** 在关闭之前调用 */
		void onBeforeDismiss();

		/** 在对话框被取消或完成后调用 */
		void onDismissed();
	}

	private Listener listener;

	/**
	 * Uses the activity's android.R.id.content view as the parent, no mask, and the default dialog
	 * enter and exit animations.
	 */
	public AnimatedOverlay(AppCompatActivity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id
				.content),
				false,
				R.anim.dialog_enter, R.anim.dialog_exit);
	}

	/**
	 * Same as the one-argument form but lets the caller turn the mask on.
	 */
	public AnimatedOverlay(AppCompatActivity activity,
	                       boolean dimEnabled) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id
				.content),
				dimEnabled,
				R.anim.dialog_enter, R.anim.dialog_exit);
	}

	public AnimatedOverlay(AppCompatActivity activity,
	                       ViewGroup parent,
	                       boolean dimEnabled,
	                       @AnimRes int showEnterAnim,
	                       @AnimRes int showExitAnim) {
		// Only a weak reference is kept; showWithArgs and setContent check it and do nothing once
		// it has been cleared.
		this.activityRef = new WeakReference<>(activity);
		this.parent = parent;
		this.contentFrame = new FrameLayout(activity);
		// MATCH_PARENT makes the frame cover the whole parent, so taps anywhere outside the
		// content land on the frame and dismiss the overlay.
		contentFrame.setLayoutParams(new ViewGroup.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		contentFrame.setFocusable(true);
		contentFrame.setFocusableInTouchMode(false);

		this.dimEnabled = dimEnabled;

		// Both animations are loaded once and reused on every show and dismiss, which is why their
		// listeners are set again on each call.
		this.showAnim = AnimationUtils.loadAnimation(activity,
				showEnterAnim);
		this.hideAnim = AnimationUtils.loadAnimation(activity,
				showExitAnim);
	}

	public void showWithArgs(Bundle args) {
		showArgs = args;
		if (activityRef.get() == null) {
			return;
		}
		// The before-show callback runs ahead of the showing check, so a second show call while
		// visible still fires it but changes nothing else.
		notifyBeforeShow(args);
		if (isShowing()) {
			return;
		}
		showing = true;
		// The mask is added before the frame so it sits beneath the content in the parent's child
		// order. It then fades from 0 to 1.
		if (dimEnabled) {
			parent.addView(overlayMask);
			animateAlpha(0f, 1f);
		}
		parent.addView(contentFrame);
		contentFrame.startAnimation(showAnim);
		// 点击内容以外的区域时关闭对话框
		contentFrame.setOnClickListener(new View.OnClickListener
				() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		showAnim.setAnimationListener(new
				Animation.AnimationListener() {
					@Override
					public void
					onAnimationStart(Animation animation) {
					}

					@Override
					public void
					onAnimationEnd(Animation animation) {
						// Fires when the enter animation ends, not when the views are added.
						notifyAfterShow(args);
					}

					@Override
					public void
					onAnimationRepeat(
							Animation animation) {
					}
				});
	}

	/** 动画显示灰色背景 */
	private void animateAlpha(float from, float to) {
		final AppCompatActivity activity = activityRef.get();
		// When the page is gone or finishing, no fade runs and the mask keeps whatever alpha it
		// already had.
		if ((activity != null) && !activity.isFinishing()) {
			ValueAnimator animator = ValueAnimator.ofFloat(from,
					to);
			animator.setDuration(300);
			animator.addUpdateListener(new
					ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate
						(ValueAnimator animation) {
					overlayMask.setAlpha((Float) animation
							.getAnimatedValue());
				}
			});
			animator.start();
		}
	}

	public void dismiss() {
		// Extra dismiss calls, such as repeated taps, are ignored until finishDismiss clears the
		// flag, and so are calls while not showing.
		if (dismissing || !showing) {
			return;
		}
		// Set before the exit animation and cleared only in finishDismiss, so the whole animated
		// close counts as one dismiss.
		dismissing = true;
		notifyBeforeDismiss();
		hideAnim.setAnimationListener
				(new Animation.AnimationListener() {
					@Override
					public void
					onAnimationStart(Animation animation) {}

					@Override
					public void
					onAnimationEnd(Animation animation) {
						// The mask leaves as soon as the exit animation ends, ahead of the posted
						// removal of the frame.
						if (dimEnabled) {
							parent.removeView
									(overlayMask);
						}
						// 延后到下一次消息循环再移除
						parent.post
								(new
									 Runnable
									 () {
									 @Override
									 public
									 void
									 run() {
										 finishDismiss();
									 }
								 });
					}

					@Override
					public void
					onAnimationRepeat(
							Animation animation) {}
				});
		if (dimEnabled) {
			animateAlpha(1f, 0f);
		}
		contentFrame.startAnimation(hideAnim);
	}

	/**
	 * Removes the views and resets both flags without animation. dismiss reaches it through a post
	 * once the exit animation ends. A direct call closes the overlay at once and still fires
	 * onDismissed.
	 */
	public void finishDismiss() {
		if (dimEnabled) {
			parent.removeView(overlayMask);
		}
		parent.removeView(contentFrame);
		showing = false;
		dismissing = false;
		notifyDismissed();
	}

	public void notifyBeforeShow(Bundle args) {
		if (listener != null) {
			listener.onBeforeShow();
		}
	}

	public void notifyAfterShow(Bundle args) {
		if (listener != null) {
			listener.onAfterShow();
		}
	}

	public void notifyBeforeDismiss() {
		if (listener != null) {
			listener.onBeforeDismiss();
		}
	}

	public void notifyDismissed() {
		if (listener != null) {
			listener.onDismissed();
		}
	}

	public void show() {
		showWithArgs(null);
	}

	public boolean isShowing() {
		return (showing);
	}

	/**
	 * Replaces earlier content. It returns without change if the page is gone or finishing, and a
	 * mask is made on the first call when dimEnabled and reused afterwards.
	 */
	public void setContent(View view) {
		AppCompatActivity activity = activityRef.get();
		if ((activity == null) || activity.isFinishing()) {
			return;
		}
		contentFrame.removeAllViews();
		// Made only once. With dimEnabled false no mask exists, which is why every mask step in
		// show and dismiss is guarded by dimEnabled.
		if (dimEnabled && (overlayMask == null)) {
			overlayMask = new View(activity);
			overlayMask.setBackgroundResource(R.color
					.mask);
			// Starts transparent so the first show can fade it in from 0.
			overlayMask.setAlpha(0f);
		}
		// Marking the content clickable makes it consume its own taps, so only taps on the
		// surrounding frame reach the frame's dismiss listener.
		view.setClickable(true);
		contentFrame.addView(view);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
