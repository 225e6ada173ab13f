package com.melrivex.yjt;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.databinding.ActivityProductionMeasurementBinding;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.view.IProductionMeasurementView;
import com.melrivex.yjt.viewModel.ProductionMeasurementViewModel;

public class ProductionMeasurementActivity extends BaseActivity implements
        IProductionMeasurementView {
    private ActivityProductionMeasurementBinding binding;
    private ProductionMeasurementViewModel viewModel;

    @Override
    protected void goBack() {
        IntentUtils.finishActivity(this);
    }

    @Override
    public void afterSend(boolean isFinish, @StringRes int resId) {
        ToastUtils.showToast(resId);
        if (isFinish) {
            // The toast is shown first, and the screen only closes 500 ms later when isFinish is
            // true.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentUtils.finishActivity(ProductionMeasurementActivity.this);
                }
            }, 500);
        }
    }

    @Override
    public void onRetry() {
        // A retry reloads the detail through the view model.
        viewModel.loadData();
    }


    @Override
    public ActivityProductionMeasurementBinding getBinding() {
        return binding;
    }

    @Override
    public void selectClient() {
        // Request code 0; the result comes back through onActivityResult to the view model.
        IntentUtils.startActivityForResult(this, ClientListActivity.class, 0);
    }

    @Override
    public void onLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void loadFinish() {
        super.hideLoadingDialog();
    }

    @Override
    public void onNetworkError() {
        super.showNetworkError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever the request code, is handed to the view model.
        viewModel.processActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the viewModel is built, because getBinding returns this field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_production_measurement);

        initToolbar(R.id.toolbar, true);
        bindContentContainer(R.id.content);
        setTitle(R.string.kjrh_cctb);

        //初始化presenter和binding
        viewModel = new ProductionMeasurementViewModel(this, getIntent().getExtras());
        binding.setViewModel(viewModel);
        // init runs only after the viewModel is set on the binding.
        viewModel.init();

        findViewById(R.id.actionbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        findViewById(R.id.actionbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right toolbar button saves through the view model.
                viewModel.send();
            }
        });
        //让内容区域获取初始焦点
        binding.contentScrv.requestFocus();
    }
}
