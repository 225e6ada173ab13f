/*
 * Button whose click shows a prebuilt dialog for picking water, category and species, then opens
 * SelfDiagnosisActivity for the chosen species. initDialog, run once from the constructor, fills
 * the water and category spinners from fixed lists. Picking in either stores its code in waterId
 * or categoryId and calls updateFishSpinner, which queries TbFish through SqliteDAO with both
 * codes and rebuilds the species spinner. Picking a species stores its code in fishId, and confirm
 * proceeds only when fishId is not blank.
 */
package com.melrivex.yjt.button;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.SpinnerAdapter;
import com.melrivex.yjt.bean.SpinnerItem;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.selfDiagnosis.SelfDiagnosisActivity;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelfFishDiagnosisButton extends AbstractButton {

	// 水域和鱼种选择的对话框
	private AlertDialog selectionDialog;
	// 水域选择
	private Spinner waterSpinner;
	/**
	 * Backing list for waterSpinner; the selection callback indexes it by position, so it has to
	 * be the list the adapter shows.
	 */
	private ArrayList<SpinnerItem> waterItems;
	// 所选水域
	private String waterId = "0";
	// 种类选择
	private Spinner categorySpinner;
	private ArrayList<SpinnerItem> categoryItems;
	// 所选种类
	private String categoryId = "1";
	// 鱼种选择
	private Spinner fishSpinner;
	private ArrayList<SpinnerItem> fishItems;
	// 所选鱼种
	private String fishId;
	// 为选择提示操作文字
	private TextView noFishHintText;

	private SqliteDAO dao;

	// 自诊断按钮
	public SelfFishDiagnosisButton(Context context) {
		// Goes through the no-argument base constructor and sets mContext itself instead of
		// calling super(context).
		mContext = new WeakReference<Context>(context);
		buttonBackground = R.drawable.main_self_diagnosis_btn_bg_selector;
		dao = SqliteDAO.getInstance();
		buttonTitle = R.string.self_diagnosis_title;
		// The dialog is built once, here. If the context is already gone, selectionDialog stays null
		// and performClick throws.
		initDialog();
	}

	// 更新鱼种选项
	private void updateFishSpinner() {
		// Replaced before the adapter is set so the species callback, which indexes fishItems by
		// position, reads the list the spinner shows.
		fishItems = getFishSpinnerItems();
		// With the context collected, the spinner keeps its previous adapter.
		if (mContext.get() != null) {
			SpinnerAdapter fishSpinnerAdapter = new SpinnerAdapter(mContext.get(),
					R.layout.styled_spinner, R.id.spinner_text,
					R.id.spinner_icon, fishItems);
			fishSpinner
					.setAdapter(fishSpinnerAdapter);
		}
	}
	
	// 获取鱼种的选项内容
	private ArrayList<SpinnerItem> getFishSpinnerItems() {
		ArrayList<SpinnerItem> result = new ArrayList<SpinnerItem>();
		// For waterId "1" and categoryId "2" this builds: water = '1' and KindID = '2'.
		StringBuilder where = new StringBuilder().append("water = '")
				.append(waterId).append("' and KindID = '")
				.append(categoryId).append("'");
		// 只查询FishName和FishID
		StringBuilder orderBy = new StringBuilder();
		// Species appear in the spinner in ascending FishID order.
		orderBy.append("FishID").append(" asc");
        try {
            Cursor cursor = dao.getTableCursorWithSelection("TbFish",
                    new String[]{"FishName","FishID"}, where.toString(), orderBy.toString());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // 将查询结果封装为下拉选项
                while (!cursor.isAfterLast()) {
                    // Follows the projection order: column 0 (FishName) goes in first, column 1
                    // (FishID) becomes the single item code read later through getItemCode()[0].
                    SpinnerItem item = new SpinnerItem(cursor.getString(0),
                            new String[] { cursor.getString(1) });
                    result.add(item);
                    cursor.moveToNext();
                }
            }
            // A null cursor or no matching rows leaves the list empty; the placeholder's code ""
            // then makes the species callback set a blank fishId, which shows the hint and keeps
            // confirm from proceeding.
            if (ListUtils.isEmpty(result)) {
                result.add(new SpinnerItem("暂无数据", new String[]{""}));
            }
            // Closed only while still open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
		return result;
	}
	
	// 初始化水域、种类、鱼种选择的对话框
	private void initDialog() {
		// Captured as final for the listeners below; if the context is already gone, nothing is
		// built.
		final Context context = mContext.get();
		if (context != null) {
			// Cast to Activity to reach its layout inflater, so this button must be created with
			// an Activity.
			LinearLayout autoDialogLayout = (LinearLayout) ((Activity) context)
					.getLayoutInflater().inflate(
							R.layout.dialog_self_diagnosis_select_type, null);
			waterSpinner = (Spinner) autoDialogLayout
					.findViewById(R.id.self_diagnosis_dialog_water_spinner);
			waterItems = new ArrayList<SpinnerItem>();
			waterItems.add(new SpinnerItem("淡水", new String[] {"0"}));
			waterItems.add(new SpinnerItem("海水", new String[] {"1"}));
			SpinnerAdapter waterAdapter = new SpinnerAdapter(context,
					R.layout.styled_spinner, R.id.spinner_text,
					R.id.spinner_icon, waterItems);
			waterSpinner.setAdapter(waterAdapter);
			waterSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							// 使用不同的item code更新水域
							waterId = waterItems.get(position).getItemCode()[0];
							// 当水域发生变更时，重置鱼种下拉框
							updateFishSpinner();
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

			categorySpinner = (Spinner) autoDialogLayout
					.findViewById(R.id.self_diagnosis_dialog_category_spinner);
			categoryItems = new ArrayList<SpinnerItem>();
			categoryItems.add(new SpinnerItem("鱼类", new String[] {"1"}));
			categoryItems.add(new SpinnerItem("甲壳类", new String[] {"2"}));
			categoryItems.add(new SpinnerItem("贝类", new String[] {"3"}));
			categoryItems.add(new SpinnerItem("其他", new String[] {"4"}));
			SpinnerAdapter categoryAdapter = new SpinnerAdapter(context,
					R.layout.styled_spinner, R.id.spinner_text,
					R.id.spinner_icon, categoryItems);
			categorySpinner.setAdapter(categoryAdapter);
			categorySpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							// 使用不同的item code更新种类
							categoryId = categoryItems.get(position).getItemCode()[0];
							// 当种类发生变更时，重置鱼种下拉框
							updateFishSpinner();
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

			// No adapter is set here; fishSpinner gets one only through updateFishSpinner, run
			// from the water or category callbacks.
			fishSpinner = (Spinner) autoDialogLayout
					.findViewById(R.id.self_diagnosis_dialog_fish_spinner);
			fishSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							// 使用不同的item code更新鱼种
							fishId = fishItems.get(position).getItemCode()[0];
							// A blank code comes only from the placeholder entry, so the hint
							// shows exactly when no real species is selected.
							if (StringUtils.isBlank(fishId)) {
								noFishHintText
										.setVisibility(View.VISIBLE);
							} else {
								noFishHintText
										.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			// Looked up after the species listener is attached; the listener reads this field only
			// when it fires.
			noFishHintText = (TextView) autoDialogLayout
					.findViewById(R.id.self_diagnosis_dialog_notification_txt);
			// Built and created once; each click reuses this dialog, so the spinner choices stay
			// as left between showings.
			selectionDialog = DialogUtils
					.buildDialogByResId(context, R.string.validator_species,
							autoDialogLayout, false, false, null)
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									DialogUtils.setDialogShowing(dialog, true);
								}
							})
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// A blank fishId passes false to setDialogShowing and starts
									// nothing. Cancel always passes true.
									if (StringUtils.isBlank(fishId)) {
										DialogUtils.setDialogShowing(dialog,
												false);
									} else {
										DialogUtils.setDialogShowing(dialog,
												true);
										dialog.dismiss();
										// The intent uses the captured context, while the launch
										// below uses the current mContext value cast to Activity.
										Intent intent = new Intent(context,
												SelfDiagnosisActivity.class);
										intent.putExtra("fishID", fishId);
										IntentUtils
												.startActivity((Activity) mContext
														.get(),
														intent);
									}
								}
							}).create();
		}
	}

	@Override
	public void performClick() {
		// Shows the single dialog built in initDialog.
		selectionDialog.show();
	}

}
