/*
 * Shows a popup that slides in from the bottom by default and can dim its host activity while it
 * is open. Every constructor funnels into the five-argument one, which defaults to the
 * `R.style.bottom_menu` animation and a 300 ms dim. The dim works by animating the activity
 * window's alpha from 1.0 to 0.5 when shown, and back from 0.5 to 1.0 on dismiss. `show` and
 * `showAsDropDown` both call `beforeShow`, then the dim, then the platform show call, then
 * `afterShow`. The dismiss listener undoes the dim and then calls the `onDismiss` hook.
 */
package com.melrivex.yjt.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melrivex.yjt.R;

import java.lang.ref.WeakReference;

/**
 * @Title: BasePopupWindow.java
 * @Package com.melrivex.yjt.base
 * @Description: 封装了自定义弹出popupWindow
 * 		   注意：这里主要添加了背景渐变过度动画，背景色默认透黑
 * 		   使用该类时，弹出方向为底部
 */
public abstract class BasePopupWindow extends PopupWindow {
	
	/**
	 * Held weakly so an open popup does not keep its activity reachable; `show`, the dim and the
	 * dismiss path all check `get()` for null first.
	 */
	protected WeakReference<Activity> mActivity;
	// 默认300毫秒
	private long mAnimatorDuration;
	
	private View rootView;
	private boolean needDim = false;

	public BasePopupWindow(Activity activity){
		 this(activity, android.R.id.content, false);
	}
	
	public BasePopupWindow(Activity activity, int rootId){
		this(activity, rootId, false);
	}
	
	public BasePopupWindow(Activity activity, boolean needDim) {
		this(activity, android.R.id.content, needDim);
    }
	
	public BasePopupWindow(Activity activity, int rootId, boolean needDim) {
		// The root view is looked up once, here, so `rootId` must already exist in the activity's
		// content view.
		this(activity,activity.findViewById(rootId),needDim,R.style.bottom_menu,300);
	}
	
	public BasePopupWindow(Activity activity, int rootId, boolean needDim, @StyleRes int animationStyle) {
        this(activity,activity.findViewById(rootId),needDim,animationStyle,300);
    }
	
	public BasePopupWindow(Activity activity, View rootView, boolean needDim, @StyleRes int animationStyle, long animatorDuration) {
		this.mActivity = new WeakReference<Activity>(activity);
		this.rootView = rootView;
		this.mAnimatorDuration = animatorDuration;
		this.needDim = needDim;
		
		// A focusable popup takes key input, such as the back key, away from the activity window.
		setFocusable(true);
		setAnimationStyle(animationStyle);
		// 弹出框消失监听器
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// If the activity has already been collected, both the dim restore and the
				// subclass `onDismiss` hook are skipped.
				if(mActivity.get() == null){
					return;
				}
				if(needDim){
					setOutBackground(0.5f,1.0f);	
				}		
				// 消失时监听接口
		        BasePopupWindow.this.onDismiss();
			}
		});
    }
	
	public void show(){
		show(null);
	}
	
	public void show(Bundle data){
		show(data, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	public void show(Bundle data, int gravity){
		// Returning early when already showing keeps `beforeShow` and `afterShow` from running
		// twice for one visible popup.
		if(mActivity.get() == null || isShowing()) return;       
        // 显示时监听接口
        beforeShow(data);
        if(needDim){
			setOutBackground(1.0f,0.5f);				
		}		
		// Zero offsets place the popup exactly at the gravity edge of the window that holds
		// `rootView`.
		showAtLocation(rootView, gravity, 0, 0);
		// 创建弹出框之后监听接口
		afterShow(data);
	}
	
	public void showAsDropDown(){
		showAsDropDown((Bundle)null);
	}
	
	public void showAsDropDown(Bundle data){
		if(mActivity.get() == null || isShowing()) return;
		// 显示时监听接口
		beforeShow(data);
		if(needDim){
			setOutBackground(1.0f,0.5f);				
		}		
		// Anchored just below `rootView`; with the default `android.R.id.content` root, that is
		// below the whole content area.
		showAsDropDown(rootView, 0, 0);
		// 创建弹出框之后监听接口
		afterShow(data);
	}
	
	/**
	 * Drives window alpha from `from` to `to` over `mAnimatorDuration`; for example, (1.0, 0.5) at
	 * 300 ms fades the activity to half opacity in 300 ms.
	 */
	private void setOutBackground(float from, float to){
		final Activity activity = mActivity.get();
		if(activity == null || activity.isFinishing()){
			return;
		}
		final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();	    
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
	    valueAnimator.setDuration(mAnimatorDuration);
	    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	    	@Override
	        public void onAnimationUpdate(ValueAnimator animation) {
	    		// The same `LayoutParams` object is changed on every frame and written back,
	    		// because changing it alone does not update the window.
	    		lp.alpha = (Float) animation.getAnimatedValue();
	            activity.getWindow().setAttributes(lp);
	        }
	    });
	    valueAnimator.start();
	}

	/**
	 * 显示popupWindow之前
	 * @param data
	 */
	public void beforeShow(Bundle data){}
	/**
	 * show popupWindow之后回调该方法
	 * @param data
	 */
	public void afterShow(Bundle data){}
	/**
	 * popupWindow消失之后回调该方法
	 */
	public void onDismiss(){}
	
}
