/*
 * Drives a production measurement form. It wires the item list into the bound RecyclerView, loads
 * an existing record by key, lets the user pick a household whose item rows are then fetched, and
 * saves the bound measurement together with its rows. Callers construct it with the view and
 * arguments, call init once, and forward activity results and submit clicks to it. Three JSON
 * callbacks share the binding, the adapter and the householdId and taskId fields with save. A
 * read-only flag makes the form start locked, with a bottom action sheet that offers edit or
 * delete; unlocking clears that flag.
 */
package com.melrivex.yjt.measurement;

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
import com.melrivex.yjt.adapter.MeasurementAdapter;
import com.melrivex.yjt.api.TaskLogApi;
import com.melrivex.yjt.bean.ProductionMeasurement;
import com.melrivex.yjt.bean.ProductionMeasurementItem;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.contract.MeasurementView;
import com.melrivex.yjt.databinding.ProductionMeasurementBinding;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.widget.BottomPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductionMeasurementPresenter {
    private ProductionMeasurementBinding binding;
    private MeasurementAdapter adapter;
    private BottomPopup actionSheet;
    /**
     * Held weakly, so each callback first checks get() and leaves the screen alone once the view
     * has been collected.
     */
    private WeakReference<MeasurementView> viewRef;
    /**
     * Key of the record to load; when it is empty or null a new record is being created and
     * nothing is requested.
     */
    private String keyId;
    /**
     * True while the form is locked for viewing; save then opens the action sheet instead of
     * submitting, and unlockFields clears it.
     */
    private boolean readOnly;
    /**
     * Set by a household pick or by a loaded record; save refuses to run while it is empty.
     */
    private String householdId;
    /**
     * Starts from the arguments, is replaced by the loaded record's task ID, and is written into
     * the measurement only when non-empty.
     */
    private String taskId;

    private TaskLogApi httpClient = new TaskLogApi();

    /**
     * Fills the rows after a household is picked. A status other than 200 shows a data error; an
     * empty or missing data array returns early and leaves the current rows and list visibility as
     * they were.
     */
    private JsonCallback itemListCallback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            if (response.optInt("status") == 200) {
                JSONArray data = response.optJSONArray("data");
                if (JsonArrayUtils.isEmpty(data)) {
                    return;
                }
                // The anonymous TypeToken subclass carries the full generic type, so the parser
                // can build ProductionMeasurementItem entries.
                ArrayList<ProductionMeasurementItem> items = JsonUtils.fromJson(
                        data.toString(), new TypeToken<ArrayList<ProductionMeasurementItem>>() {});
                adapter.replaceItems(items);
                // The list is only made visible once it has rows.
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

    /**
     * Applies a loaded record: binds it to the form, adopts its household and task IDs and shows
     * its detail rows if there are any. hideLoading runs after both a 200 and an error status,
     * while a network failure calls onLoadFailed instead.
     */
    private JsonCallback loadCallback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            MeasurementView view = viewRef.get();
            if (view != null) {
                if (response.optInt("status") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        ProductionMeasurement measurement = JsonUtils.fromJson(data, ProductionMeasurement.class);
                        binding.setMeasurement(measurement);
                        // These overwrite the values from the arguments, so a later save sends the
                        // record's own household and task.
                        householdId = measurement.getHousehold_ID();
                        taskId = measurement.getCctb_TaskID();
                        List<ProductionMeasurementItem> items = measurement.getDetaillist();
                        if (!ListUtils.isEmpty(items)) {
                            adapter.replaceItems(items);
                            binding.breedRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(R.string.data_error);
                    }
                } else {
                    ToastUtils.showToast(R.string.data_error);
                }
                view.hideLoading();
            }
        }

        @Override
        public void onFailure(String msg) {
            MeasurementView view = viewRef.get();
            if (view != null) {
                ToastUtils.showToast(R.string.network_error);
                view.onLoadFailed();
            }
        }
    };

    /**
     * After a 200 status the fields stay locked; on an error status or a network failure they are
     * unlocked again so the user can retry.
     */
    private JsonCallback saveCallback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            final MeasurementView view = viewRef.get();
            if (view != null) {
                if (response.optInt("status") == 200) {
                    view.showMessage(true, R.string.add_record_succeeded);
                } else {
                    view.showMessage(false, R.string.data_error);
                    unlockFields();
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            MeasurementView view = viewRef.get();
            if (view != null) {
                view.showMessage(false, R.string.network_error);
                unlockFields();
            }
        }
    };

    /**
     * Listener for the delete confirmation dialog; it only dismisses the dialog.
     */
    private DialogInterface.OnClickListener discardClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Needs a non-null view, because the binding is read from it at once. Without arguments keyId
     * stays null, meaning a new record, and readOnly stays false.
     */
    public ProductionMeasurementPresenter(MeasurementView view, Bundle args) {
        viewRef = new WeakReference<>(view);
        binding = view.getBinding();
        adapter = new MeasurementAdapter();
        binding.breedRv.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.breedRv.setAdapter(adapter);
        if (args != null) {
            // The edit_mode argument becomes the read-only flag: true opens the record locked.
            readOnly = args.getBoolean("edit_mode");
            keyId = args.getString("keyId");
            taskId = args.getString("taskId");
        }
    }

    /**
     * Results arrive in itemListCallback, which replaces the adapter's rows.
     */
    private void requestItemList(String householdId) {
        httpClient.getHousehold(householdId, itemListCallback);
    }

    /**
     * Disables the item rows and every form field. Making hints transparent keeps empty disabled
     * fields blank instead of showing prompt text. Used for read-only viewing and while a save
     * request is in flight.
     */
    private void lockFields() {
        adapter.setEnabled(false);
        binding.householdName.setEnabled(false);
        binding.pondRentfee.setEnabled(false);
        binding.pondRentfee.setHintTextColor(Color.TRANSPARENT);
        binding.fertilizerfee.setEnabled(false);
        binding.fertilizerfee.setHintTextColor(Color.TRANSPARENT);
        binding.foragefee.setEnabled(false);
        binding.foragefee.setHintTextColor(Color.TRANSPARENT);
        binding.costOfLaborUsed.setEnabled(false);
        binding.costOfLaborUsed.setHintTextColor(Color.TRANSPARENT);
        binding.mainBreedMuOutput.setEnabled(false);
        binding.mainBreedMuOutput.setHintTextColor(Color.TRANSPARENT);
        binding.mainBreedPrice.setEnabled(false);
        binding.mainBreedPrice.setHintTextColor(Color.TRANSPARENT);
        binding.mainBreedTotalOutput.setEnabled(false);
        binding.mainBreedTotalOutput.setHintTextColor(Color.TRANSPARENT);
        binding.fisheryDrugsfee.setEnabled(false);
        binding.fisheryDrugsfee.setHintTextColor(Color.TRANSPARENT);
        binding.mixBreedMuOutput.setEnabled(false);
        binding.mixBreedMuOutput.setHintTextColor(Color.TRANSPARENT);
        binding.mixBreedTotalOutput.setEnabled(false);
        binding.mixBreedTotalOutput.setHintTextColor(Color.TRANSPARENT);
        binding.muPutInto.setEnabled(false);
        binding.muPutInto.setHintTextColor(Color.TRANSPARENT);
        binding.muOutput.setEnabled(false);
        binding.muOutput.setHintTextColor(Color.TRANSPARENT);
        binding.muIncreaseIncome.setEnabled(false);
        binding.muIncreaseIncome.setHintTextColor(Color.TRANSPARENT);
        binding.muSynergism.setEnabled(false);
        binding.muSynergism.setHintTextColor(Color.TRANSPARENT);
        binding.muProfit.setEnabled(false);
        binding.muProfit.setHintTextColor(Color.TRANSPARENT);
        binding.totalProfit.setEnabled(false);
        binding.totalProfit.setHintTextColor(Color.TRANSPARENT);
        binding.other.setEnabled(false);
        binding.other.setHintTextColor(Color.TRANSPARENT);
        binding.offspringSeedfee.setEnabled(false);
        binding.offspringSeedfee.setHintTextColor(Color.TRANSPARENT);
        binding.totalInvestment.setEnabled(false);
        binding.totalInvestment.setHintTextColor(Color.TRANSPARENT);
        binding.totalOutput.setEnabled(false);
        binding.totalOutput.setHintTextColor(Color.TRANSPARENT);
        binding.waterAndElectricity.setEnabled(false);
        binding.waterAndElectricity.setHintTextColor(Color.TRANSPARENT);
        binding.fisheryDrugsfee.setEnabled(false);
        binding.fisheryDrugsfee.setHintTextColor(Color.TRANSPARENT);
        binding.productionDate.setEnabled(false);
        binding.productionDate.setHintTextColor(Color.TRANSPARENT);
    }

    /**
     * Reverses lockFields and restores the light gray hint color. If the form is still read-only
     * it first leaves that mode and swaps the action bar button to the confirm image, so the next
     * save submits instead of opening the action sheet.
     */
    private void unlockFields() {
        if (readOnly) {
            readOnly = false;
            ImageButton actionButton = (ImageButton) binding.getRoot().findViewById(R.id.actionbar_right_btn);
            actionButton.setImageResource(R.drawable.confirm_button_selector);
        }
        int hintColor = binding.getRoot().getContext().getResources().getColor(R.color.lightgray);
        adapter.setEnabled(true);
        binding.householdName.setEnabled(true);
        binding.pondRentfee.setEnabled(true);
        binding.pondRentfee.setHintTextColor(hintColor);
        binding.fertilizerfee.setEnabled(true);
        binding.fertilizerfee.setHintTextColor(hintColor);
        binding.foragefee.setEnabled(true);
        binding.foragefee.setHintTextColor(hintColor);
        binding.costOfLaborUsed.setEnabled(true);
        binding.costOfLaborUsed.setHintTextColor(hintColor);
        binding.mainBreedMuOutput.setEnabled(true);
        binding.mainBreedMuOutput.setHintTextColor(hintColor);
        binding.mainBreedPrice.setEnabled(true);
        binding.mainBreedPrice.setHintTextColor(hintColor);
        binding.mainBreedTotalOutput.setEnabled(true);
        binding.mainBreedTotalOutput.setHintTextColor(hintColor);
        binding.fisheryDrugsfee.setEnabled(true);
        binding.fisheryDrugsfee.setHintTextColor(hintColor);
        binding.mixBreedMuOutput.setEnabled(true);
        binding.mixBreedMuOutput.setHintTextColor(hintColor);
        binding.mixBreedTotalOutput.setEnabled(true);
        binding.mixBreedTotalOutput.setHintTextColor(hintColor);
        binding.muPutInto.setEnabled(true);
        binding.muPutInto.setHintTextColor(hintColor);
        binding.muOutput.setEnabled(true);
        binding.muOutput.setHintTextColor(hintColor);
        binding.muIncreaseIncome.setEnabled(true);
        binding.muIncreaseIncome.setHintTextColor(hintColor);
        binding.muSynergism.setEnabled(true);
        binding.muSynergism.setHintTextColor(hintColor);
        binding.muProfit.setEnabled(true);
        binding.muProfit.setHintTextColor(hintColor);
        binding.totalProfit.setEnabled(true);
        binding.totalProfit.setHintTextColor(hintColor);
        binding.other.setEnabled(true);
        binding.other.setHintTextColor(hintColor);
        binding.offspringSeedfee.setEnabled(true);
        binding.offspringSeedfee.setHintTextColor(hintColor);
        binding.totalInvestment.setEnabled(true);
        binding.totalInvestment.setHintTextColor(hintColor);
        binding.totalOutput.setEnabled(true);
        binding.totalOutput.setHintTextColor(hintColor);
        binding.waterAndElectricity.setEnabled(true);
        binding.waterAndElectricity.setHintTextColor(hintColor);
        binding.fisheryDrugsfee.setEnabled(true);
        binding.fisheryDrugsfee.setHintTextColor(hintColor);
        binding.productionDate.setEnabled(true);
        binding.productionDate.setHintTextColor(hintColor);
    }

    /**
     * Call once after construction. Binds the date picker, then either starts a blank record when
     * keyId is empty or, for an existing record, prepares read-only mode if flagged and loads the
     * detail.
     */
    public void init() {
        DateUtil.bindDatePicker(binding.productionDate);
        if (StringUtils.isEmpty(keyId)) {
            // 新增记录
            binding.setMeasurement(new ProductionMeasurement());
            return;
        }
        if (readOnly) {
            ImageButton actionButton = (ImageButton) binding.getRoot().findViewById(R.id.actionbar_right_btn);
            actionButton.setImageResource(R.drawable.edit_button_selector);
            // The cast requires the binding's root context to be an AppCompatActivity.
            actionSheet = new BottomPopup((AppCompatActivity) binding.getRoot().getContext());
            actionSheet.setAddItemVisible(false);
            // Delete closes the sheet and asks for confirmation through a dialog that uses
            // discardClickListener.
            actionSheet.setDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSheet.dismiss();
                    DialogUtils.showResDialogWithListener(binding.getRoot().getContext(),
                            R.string.confirm_del, false, discardClickListener);
                }
            });
            // Edit closes the sheet and unlocks the form, which also leaves read-only mode.
            actionSheet.setEditItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSheet.dismiss();
                    unlockFields();
                }
            });
            // Locking happens before the load, so the fields are already disabled when the record
            // arrives.
            lockFields();
        }
        loadDetail();
    }

    /**
     * Only request code 0 with RESULT_OK is handled: the picked household's id and name are
     * applied, and a non-empty id triggers a fetch of its item rows. An empty id still overwrites
     * householdId, so save will then ask for a client.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    householdId = data.getStringExtra("id");
                    binding.householdName.setText(data.getStringExtra("name"));
                    if (!StringUtils.isEmpty(householdId)) {
                        requestItemList(householdId);
                    }
                    break;
            }
        }
    }

    public void onSubmitClick(View v) {
        viewRef.get().onSubmit();
    }

    /**
     * In read-only mode a press opens the action sheet. Otherwise a household is required; the
     * fields are locked so nothing changes during the request, and the bound measurement is filled
     * with task ID, household ID and the adapter's rows before it is sent. saveCallback unlocks
     * the fields again on failure.
     */
    public void save() {
        if (readOnly) {
            actionSheet.show();
            return;
        }
        if (StringUtils.isEmpty(householdId)) {
            DialogUtils.showMessageDialog(binding.getRoot().getContext(), R.string.kjrh_client_required);
            return;
        }
        lockFields();
        ProductionMeasurement measurement = binding.getMeasurement();
        // 存在所属任务ID时写入
        if (!StringUtils.isEmpty(taskId)) {
            measurement.setCctb_TaskID(taskId);
        }
        measurement.setHousehold_ID(householdId);
        measurement.setDetaillist(adapter.getItems());
        httpClient.saveTaskLogCctb(measurement, saveCallback);
    }

    /**
     * Does nothing when the view is gone or there is no key; otherwise it shows loading and
     * requests the record, which loadCallback handles. Being public, it can also be called from
     * outside init.
     */
    public void loadDetail() {
        MeasurementView view = viewRef.get();
        if (view != null && !StringUtils.isEmpty(keyId)) {
            view.showLoading();
            httpClient.getCctbDetail(keyId, loadCallback);
        }
    }
}
