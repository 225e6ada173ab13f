/*
 * Runs the production measurement form. The constructor attaches the breed list and reads the
 * record id, task id and mode from the bundle. init then either starts a blank record or loads an
 * existing one, locking its inputs in read-only mode. Picking a client fetches that client's
 * breeds into the adapter. send either opens the edit/delete popup while read-only or, once a
 * client is chosen, saves the bound measurement with the adapter's rows. Network replies arrive
 * through JsonCallback fields that update the binding and report to a weakly held view; the record
 * load and save callbacks do nothing once that view is gone.
 */
package com.melrivex.yjt.viewModel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.ProductionMeasurementBreedAdapter;
import com.melrivex.yjt.bean.ProductionMeasurement;
import com.melrivex.yjt.bean.ProductionMeasurementItem;
import com.melrivex.yjt.customView.BottomPopup;
import com.melrivex.yjt.databinding.ActivityProductionMeasurementBinding;
import com.melrivex.yjt.api.TaskLogApi;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.view.IProductionMeasurementView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductionMeasurementViewModel {
    /**
     * Held weakly so pending network callbacks do not keep the screen alive; each user of the view
     * must handle get() returning null.
     */
    private WeakReference<IProductionMeasurementView> mView;
    private ActivityProductionMeasurementBinding binding;
    private TaskLogApi taskLogApi = new TaskLogApi();
    private ProductionMeasurementBreedAdapter breedRvAdapter;
    /**
     * A non-blank value means an existing record is opened and fetched by this id; a blank value
     * means a new record is being created.
     */
    private String keyId;
    private String taskId;  //配置任务Id
    /**
     * Filled from the client picker result or from a loaded record; send refuses to save while it
     * is blank.
     */
    private String householdId; //所选客户id
    private boolean isReadOnly;                 //是否是编辑状态  true 查看 false 编辑
    private BottomPopup editRecordPopup;        //编辑 删除按钮弹窗

    /**
     * The binding is taken from the view at once, so the view must be able to return it during
     * construction. The adapter is attached before any data arrives, so later setList calls only
     * swap its rows.
     */
    public ProductionMeasurementViewModel(IProductionMeasurementView view, Bundle bundle) {
        mView = new WeakReference<>(view);
        binding = view.getBinding();
        breedRvAdapter = new ProductionMeasurementBreedAdapter();
        binding.breedRv.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.breedRv.setAdapter(breedRvAdapter);
        // With no bundle, isReadOnly stays false and keyId stays null, so init treats the screen
        // as a new editable record.
        if (bundle != null) {
            isReadOnly = bundle.getBoolean("edit_mode");
            keyId = bundle.getString("keyId");
            taskId = bundle.getString("taskId");
        }
    }

    /**
     * Must run after the constructor. The date picker is bound in both modes, and disableInput is
     * what later turns it off for viewing.
     */
    public void init() {
        //日期选择控件
        DateExtendUtils.bindDatePicker(binding.measurementDateTv);
        if (StringUtils.isBlank(keyId)) {
            // A fresh empty measurement gives send an object to fill with the client, task and
            // breed rows.
            binding.setMeasurement(new ProductionMeasurement());
        } else {
            // editRecordPopup is created only on this path, and send() shows it whenever
            // isReadOnly is true. So edit_mode has to come with a non-blank keyId.
            if (isReadOnly) {
                ImageButton rightBtn = (ImageButton) binding.getRoot().findViewById(R.id.actionbar_right_btn);
                rightBtn.setImageResource(R.drawable.edit_button_selector);
                // The cast assumes the root view's context is an AppCompatActivity.
                editRecordPopup = new BottomPopup((AppCompatActivity) binding.getRoot().getContext());
                // Only edit and delete are offered, because adding is not meaningful on an opened
                // record.
                editRecordPopup.setAddRecordBtnEnable(false);
                editRecordPopup.setDelRecordBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editRecordPopup.dismiss();
                        //显示删除确认框
                        DialogUtils.showResDialogWithListener(binding.getRoot().getContext(), R.string.confirm_del, false, delRecordListener);
                    }
                });
                editRecordPopup.setEditRecordBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editRecordPopup.dismiss();
                        // Switching to edit here also clears isReadOnly inside enableInput, so the
                        // next send saves instead of reopening this popup.
                        enableInput();
                    }
                });
                // Inputs are locked before the load starts, so the user cannot type into fields
                // that the loaded record is about to overwrite.
                disableInput();
            }
            loadData();
        }
    }

    //选择成员
    public void selectClient(View view) {
        IProductionMeasurementView iProductionMeasurementView = mView.get();
        iProductionMeasurementView.selectClient();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the current client and
     * breeds unchanged.
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IProductionMeasurementView.REQUEST_HOUSEHOLD:
                //客户选择返回
                householdId = data.getStringExtra("id");
                binding.selectHouseholdTv.setText(data.getStringExtra("name"));
                if (!StringUtils.isBlank(householdId)) {
                    getClientBreeds(householdId);
                }
                break;
        }
    }

    //添加
    public void send() {
        // The same action serves two roles: while viewing it opens the edit/delete popup, and
        // after editing is enabled it saves.
        if (isReadOnly) {
            editRecordPopup.show();
        } else {
            if (StringUtils.isBlank(householdId)) {
                DialogUtils.showMessageDialog(binding.getRoot().getContext(), R.string.kjrh_client_required);
                return;
            }
            // Inputs are locked for the length of the request. The save callbacks unlock them
            // again only when the save fails, so the user can correct and retry.
            disableInput();
            ProductionMeasurement measurement = binding.getMeasurement();
            // A blank taskId leaves any task id the bound measurement already carries untouched
            // instead of overwriting it.
            if (!StringUtils.isBlank(taskId)) {
                measurement.setCctb_TaskID(taskId);
            }
            measurement.setHousehold_ID(householdId);
            // The rows come from the adapter, so values edited in the breed list are saved along
            // with the form fields.
            measurement.setDetaillist(breedRvAdapter.getList());
            taskLogApi.saveTaskLogCctb(measurement, saveResultDataListener);
        }
    }

    //获取初始信息数据
    public void loadData() {
        // Returns quietly if the view is already gone or if there is no record id. onLoading is
        // paired with loadFinish on a server reply, or with onNetworkError when the request fails.
        IProductionMeasurementView iProductionMeasurementView = mView.get();
        if (iProductionMeasurementView == null) {
            return;
        }
        if (!StringUtils.isBlank(keyId)) {
            iProductionMeasurementView.onLoading();
            taskLogApi.getCctbDetail(keyId, loadDataListener);
        }
    }

    //获取该客户名下所有种养品种
    private void getClientBreeds(String clientId) {
        // The reply is handled by loadBreedDataListener, which replaces the adapter's rows.
        taskLogApi.getHousehold(clientId, loadBreedDataListener);
    }

    //禁止输入
    private void disableInput() {
        // Hints are made transparent as well as disabled, so empty fields show nothing while
        // viewing instead of prompts to type.
        breedRvAdapter.setEnable(false);
        binding.selectHouseholdTv.setEnabled(false);
        binding.tankRentEt.setEnabled(false);
        binding.tankRentEt.setHintTextColor(Color.TRANSPARENT);
        binding.fertilizerCostEt.setEnabled(false);
        binding.fertilizerCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.forageCostEt.setEnabled(false);
        binding.forageCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.labourEt.setEnabled(false);
        binding.labourEt.setHintTextColor(Color.TRANSPARENT);
        binding.mainBreedMuProductionEt.setEnabled(false);
        binding.mainBreedMuProductionEt.setHintTextColor(Color.TRANSPARENT);
        binding.mainBreedPriceEt.setEnabled(false);
        binding.mainBreedPriceEt.setHintTextColor(Color.TRANSPARENT);
        binding.mainBreedTotalProductionEt.setEnabled(false);
        binding.mainBreedTotalProductionEt.setHintTextColor(Color.TRANSPARENT);
        binding.medicineCostEt.setEnabled(false);
        binding.medicineCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.mixBreedMuProductionEt.setEnabled(false);
        binding.mixBreedMuProductionEt.setHintTextColor(Color.TRANSPARENT);
        binding.mixBreedTotalProductionEt.setEnabled(false);
        binding.mixBreedTotalProductionEt.setHintTextColor(Color.TRANSPARENT);
        binding.muCostEt.setEnabled(false);
        binding.muCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.muProductionEt.setEnabled(false);
        binding.muProductionEt.setHintTextColor(Color.TRANSPARENT);
        binding.muProductionRaiseEt.setEnabled(false);
        binding.muProductionRaiseEt.setHintTextColor(Color.TRANSPARENT);
        binding.muProductionRaisePercentEt.setEnabled(false);
        binding.muProductionRaisePercentEt.setHintTextColor(Color.TRANSPARENT);
        binding.muProfitEt.setEnabled(false);
        binding.muProfitEt.setHintTextColor(Color.TRANSPARENT);
        binding.totalProfitEt.setEnabled(false);
        binding.totalProfitEt.setHintTextColor(Color.TRANSPARENT);
        binding.otherCostEt.setEnabled(false);
        binding.otherCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.seedCostEt.setEnabled(false);
        binding.seedCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.totalCostEt.setEnabled(false);
        binding.totalCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.totalProductionEt.setEnabled(false);
        binding.totalProductionEt.setHintTextColor(Color.TRANSPARENT);
        binding.waterElecCostEt.setEnabled(false);
        binding.waterElecCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.medicineCostEt.setEnabled(false);
        binding.medicineCostEt.setHintTextColor(Color.TRANSPARENT);
        binding.measurementDateTv.setEnabled(false);
        binding.measurementDateTv.setHintTextColor(Color.TRANSPARENT);
    }

    //启用所有输入框
    private void enableInput() {
        // The first enable leaves read-only mode for good and swaps the action icon to a confirm
        // button, matching send's switch from popup to save.
        if (isReadOnly) {
            isReadOnly = false;
            ImageButton rightBtn = (ImageButton) binding.getRoot().findViewById(R.id.actionbar_right_btn);
            rightBtn.setImageResource(R.drawable.confirm_button_selector);
        }
        // The hint color is read from resources so the restored hints match the ones shown for a
        // new record.
        int hintColor = binding.getRoot().getContext().getResources().getColor(R.color.lightgray);
        breedRvAdapter.setEnable(true);
        binding.selectHouseholdTv.setEnabled(true);
        binding.tankRentEt.setEnabled(true);
        binding.tankRentEt.setHintTextColor(hintColor);
        binding.fertilizerCostEt.setEnabled(true);
        binding.fertilizerCostEt.setHintTextColor(hintColor);
        binding.forageCostEt.setEnabled(true);
        binding.forageCostEt.setHintTextColor(hintColor);
        binding.labourEt.setEnabled(true);
        binding.labourEt.setHintTextColor(hintColor);
        binding.mainBreedMuProductionEt.setEnabled(true);
        binding.mainBreedMuProductionEt.setHintTextColor(hintColor);
        binding.mainBreedPriceEt.setEnabled(true);
        binding.mainBreedPriceEt.setHintTextColor(hintColor);
        binding.mainBreedTotalProductionEt.setEnabled(true);
        binding.mainBreedTotalProductionEt.setHintTextColor(hintColor);
        binding.medicineCostEt.setEnabled(true);
        binding.medicineCostEt.setHintTextColor(hintColor);
        binding.mixBreedMuProductionEt.setEnabled(true);
        binding.mixBreedMuProductionEt.setHintTextColor(hintColor);
        binding.mixBreedTotalProductionEt.setEnabled(true);
        binding.mixBreedTotalProductionEt.setHintTextColor(hintColor);
        binding.muCostEt.setEnabled(true);
        binding.muCostEt.setHintTextColor(hintColor);
        binding.muProductionEt.setEnabled(true);
        binding.muProductionEt.setHintTextColor(hintColor);
        binding.muProductionRaiseEt.setEnabled(true);
        binding.muProductionRaiseEt.setHintTextColor(hintColor);
        binding.muProductionRaisePercentEt.setEnabled(true);
        binding.muProductionRaisePercentEt.setHintTextColor(hintColor);
        binding.muProfitEt.setEnabled(true);
        binding.muProfitEt.setHintTextColor(hintColor);
        binding.totalProfitEt.setEnabled(true);
        binding.totalProfitEt.setHintTextColor(hintColor);
        binding.otherCostEt.setEnabled(true);
        binding.otherCostEt.setHintTextColor(hintColor);
        binding.seedCostEt.setEnabled(true);
        binding.seedCostEt.setHintTextColor(hintColor);
        binding.totalCostEt.setEnabled(true);
        binding.totalCostEt.setHintTextColor(hintColor);
        binding.totalProductionEt.setEnabled(true);
        binding.totalProductionEt.setHintTextColor(hintColor);
        binding.waterElecCostEt.setEnabled(true);
        binding.waterElecCostEt.setHintTextColor(hintColor);
        binding.medicineCostEt.setEnabled(true);
        binding.medicineCostEt.setHintTextColor(hintColor);
        binding.measurementDateTv.setEnabled(true);
        binding.measurementDateTv.setHintTextColor(hintColor);
    }

    //获取该客户名下品种数据监听事件
    private JsonCallback loadBreedDataListener = new JsonCallback() {
        // Unlike the record callbacks, this one does not check whether the view is still alive
        // before touching the binding.
        @Override
        public void onSuccess(JSONObject response) {
            // Only status 200 counts as success. A missing or empty data array empties the current
            // breed list and leaves its visibility as it was.
            if (response.optInt("status") == 200) {
                JSONArray jsonArray = response.optJSONArray("data");
                // An empty or missing array clears the rows but leaves the list's visibility as it
                // was.
                if (JsonArrayUtils.isEmpty(jsonArray)) {
                    breedRvAdapter.setList(new ArrayList<ProductionMeasurementItem>());
                    return;
                }
                // The anonymous subclass keeps the generic element type at runtime so Gson can
                // build ProductionMeasurementItem objects instead of untyped maps.
                TypeToken<ArrayList<ProductionMeasurementItem>> token = new TypeToken<ArrayList<ProductionMeasurementItem>>() {
                };
                ArrayList<ProductionMeasurementItem> results = GsonUtils.getEntity(jsonArray.toString(), token);
                breedRvAdapter.setList(results);
                binding.breedRv.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(R.string.data_error);
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.showToast(R.string.network_error);
        }
    };

    //获取表单数据监听事件
    private JsonCallback loadDataListener = new JsonCallback() {
        // When the view is alive, loadFinish is called for every server reply, success or not, so
        // the loading state always ends.
        @Override
        public void onSuccess(JSONObject response) {
            IProductionMeasurementView iProductionMeasurementView = mView.get();
            if (iProductionMeasurementView != null) {
                if (response.optInt("status") == 200) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    if (jsonObject != null) {
                        ProductionMeasurement measurement = GsonUtils.getEntity(jsonObject, ProductionMeasurement.class);
                        binding.setMeasurement(measurement);
                        // The client and task ids are copied out of the loaded record, so saving
                        // an opened record works without picking the client again.
                        householdId = measurement.getHousehold_ID();
                        taskId = measurement.getCctb_TaskID();
                        // The breed list is replaced and shown only when the record has detail
                        // rows; otherwise it keeps its current state.
                        if (!ListUtils.isEmpty(measurement.getDetaillist())) {
                            breedRvAdapter.setList(measurement.getDetaillist());
                            binding.breedRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(R.string.data_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.data_error);
                }
                iProductionMeasurementView.loadFinish();
            }
        }

        // A failed load reports through onNetworkError instead of loadFinish, so the view must end
        // its loading state there as well.
        @Override
        public void onFailure(String msg) {
            IProductionMeasurementView iProductionMeasurementView = mView.get();
            if (iProductionMeasurementView != null) {
                ToastUtils.showToast(R.string.network_error);
                iProductionMeasurementView.onNetworkError();
            }
        }
    };

    /**
     * On success the inputs stay locked and the view decides what follows through afterSend. Any
     * failure re-enables them, which also leaves read-only mode if it was still set.
     */
    private JsonCallback saveResultDataListener = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            IProductionMeasurementView iProductionMeasurementView = mView.get();
            if (iProductionMeasurementView != null) {
                if (response.optInt("status") == 200) {
                    iProductionMeasurementView.afterSend(true, R.string.add_record_succeeded);
                } else {
                    iProductionMeasurementView.afterSend(false, R.string.data_error);
                    enableInput();
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            IProductionMeasurementView iProductionMeasurementView = mView.get();
            if (iProductionMeasurementView != null) {
                iProductionMeasurementView.afterSend(false, R.string.network_error);
                enableInput();
            }
        }
    };

    /**
     * Confirms the delete prompt shown from the popup; it only closes the dialog.
     */
    private DialogInterface.OnClickListener delRecordListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //TODO 完成数据处理逻辑
            dialog.dismiss();
        }
    };
}
