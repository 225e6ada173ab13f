/*
 * Contract between a production measurement screen and its presenter: loading state, load failure,
 * submit, result messages and access to the binding.
 */
package com.melrivex.yjt.contract;

import android.support.annotation.StringRes;

import com.melrivex.yjt.databinding.ProductionMeasurementBinding;

public interface MeasurementView {
    void showLoading();
    void hideLoading();
    void onLoadFailed();
    void onSubmit();
    ProductionMeasurementBinding getBinding();
    void showMessage(boolean isSuccess, @StringRes int message);
}
