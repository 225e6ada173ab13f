/*
 * Declares what the production measurement screen gives its view model: its binding, loading
 * signals, client picking under REQUEST_HOUSEHOLD, and save and network-error feedback.
 */
package com.melrivex.yjt.view;

import android.support.annotation.StringRes;

import com.melrivex.yjt.databinding.ActivityProductionMeasurementBinding;

public interface IProductionMeasurementView {
    int REQUEST_HOUSEHOLD = 0;  //选择的客户

    //初始化binding
    ActivityProductionMeasurementBinding getBinding();

    //开始加载活动数据
    void onLoading();

    //加载完成
    void loadFinish();

    //选择客户
    void selectClient();

    //服务器返回
    void afterSend(boolean isSuccess, @StringRes int msgId);

    //网络错误
    void onNetworkError();
}
