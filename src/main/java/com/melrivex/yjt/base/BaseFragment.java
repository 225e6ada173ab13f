/*
 * Base fragment whose Handler is emptied and dropped in onDestroy, and whose contentContainer,
 * when set, is cleared in onDestroyView. isBackAllowed returns true unless a subclass overrides
 * it.
 */
package com.melrivex.yjt.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 普通 Fragment 的基类
 */
public class BaseFragment extends RxFragment {
    protected Handler handler = new Handler();

    // 各个content view的容器
    protected ViewGroup contentContainer;

    /**
     * 页面是否允许返回, 子类可重载此方法
     *
     * @return 是否允许返回
     */
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posted work is removed so none of it runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onDestroyView() {
        if (contentContainer != null)
            contentContainer.removeAllViews();
        super.onDestroyView();
    }
}
