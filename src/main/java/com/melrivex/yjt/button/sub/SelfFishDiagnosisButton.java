/*
 * Button that, when clicked, shows a dialog for choosing a water type, a species category and a
 * fish, then opens SelfDiagnosisActivity for that fish. The dialog is built once in the
 * constructor. The water and category spinners each store their chosen code and reload the fish
 * spinner from the TbFish SQLite table. The fish spinner's choice gates the confirm button, and a
 * blank fish id means nothing can be diagnosed.
 */
package com.melrivex.yjt.button.sub;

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
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.selfDiagnosis.SelfDiagnosisActivity;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelfFishDiagnosisButton extends AbstractButton {

	private Spinner waterSpinner;
	private Spinner categorySpinner;
	private Spinner fishSpinner;
	private TextView noFishHintText;
	/**
	 * These defaults equal the codes of the first water and category items, so the first fish
	 * query matches the initial spinner positions.
	 */
	private String waterId = "0";
	private String categoryId = "1";
	/**
	 * This stays null until the fish spinner reports a selection, and it is blank when the
	 * placeholder row is chosen.
	 */
	private String fishId;
	private SqliteDAO dao;

	private ArrayList<SpinnerItem> waterItems;
	private ArrayList<SpinnerItem> categoryItems;
	private ArrayList<SpinnerItem> fishItems;
	private AlertDialog selectionDialog;

	/**
	 * The context is stored weakly here. The dialog is built once, so every click reuses the same
	 * dialog with its last selections.
	 */
	public SelfFishDiagnosisButton(Context context) {
		this.mContext = new WeakReference<Context>(context);

		buttonBackground = R.drawable.main_self_diagnosis_btn_bg_selector;

		dao = SqliteDAO.getInstance();
		buttonTitle = R.string.self_diagnosis_title;
		initDialog();
	}

	/**
	 * This replaces fishItems and its adapter together, because the fish listener indexes
	 * fishItems by spinner position and the two must match.
	 */
	private void updateFishSpinner() {
		fishItems = getFishSpinnerItems();
		if (mContext.get() != null) {
			SpinnerAdapter fishSpinnerAdapter = new SpinnerAdapter(
					mContext.get(), R.layout.styled_spinner, R.id.spinner_text,
					R.id.spinner_icon, fishItems);
			fishSpinner.setAdapter(fishSpinnerAdapter);
		}
	}

	/**
	 * The query selects fish matching the current waterId and categoryId. For example, water "0"
	 * and category "3" give water = '0' and KindID = '3', ordered by FishID ascending.
	 */
	private ArrayList<SpinnerItem> getFishSpinnerItems() {
		ArrayList<SpinnerItem> result = new ArrayList<SpinnerItem>();
		StringBuilder where = new StringBuilder();
		where.append("water = '").append(waterId).append("' and KindID = '")
				.append(categoryId).append("'");
		StringBuilder orderBy = new StringBuilder();
		orderBy.append("FishID").append(" asc");
		Cursor cursor = null;
		try {
			cursor = dao.getTableCursorWithSelection("TbFish", new String[] {
					"FishName", "FishID" }, where.toString(),
					orderBy.toString());
			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					// Column 0, FishName, becomes the label, and column 1, FishID, becomes the
					// single code.
					result.add(new SpinnerItem(cursor.getString(0),
							new String[] { cursor.getString(1) }));
				}
			}
			// A placeholder row with an empty code is added when nothing matched, so the spinner
			// always has an entry and choosing it leaves fishId blank.
			if (ListUtils.isEmpty(result)) {
				result.add(new SpinnerItem("暂无数据", new String[] { "" }));
			}
			if (cursor != null && cursor.isClosed() == false) {
				cursor.close();
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Nothing is built when the context is already gone.
	 */
	private void initDialog() {
		Context context = mContext.get();
		if (context != null) {
			LinearLayout autoDialogLayout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_self_diagnosis_select_type, null);
			waterSpinner = (Spinner) autoDialogLayout.findViewById(R.id.self_diagnosis_dialog_water_spinner);
			waterItems = new ArrayList<SpinnerItem>();
			// The second element of each item holds the code written into the query, here 0 or 1.
			waterItems.add(new SpinnerItem("淡水", new String[] { "0" }));
			waterItems.add(new SpinnerItem("海水", new String[] { "1" }));
			SpinnerAdapter adapter = new SpinnerAdapter(context, R.layout.styled_spinner,R.id.spinner_text, R.id.spinner_icon, waterItems);
			waterSpinner.setAdapter(adapter);
			waterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
							// Picking position 1 sets waterId to "1" and reloads the fish list
							// under the current category.
							waterId = waterItems.get(position).getItemCode()[0];
							updateFishSpinner();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
			
			
			
			categorySpinner = (Spinner)autoDialogLayout.findViewById(R.id.self_diagnosis_dialog_category_spinner);
			categoryItems = new ArrayList<SpinnerItem>();
			// The category codes 1 to 4 are matched against the KindID column.
			categoryItems.add(new SpinnerItem("鱼类", new String[] { "1" }));
			categoryItems.add(new SpinnerItem("甲壳类", new String[] { "2" }));
			categoryItems.add(new SpinnerItem("贝类", new String[] { "3" }));
			categoryItems.add(new SpinnerItem("其他", new String[] { "4" }));
			adapter = new SpinnerAdapter(context, R.layout.styled_spinner,
					R.id.spinner_text, R.id.spinner_icon, categoryItems);
			categorySpinner.setAdapter(adapter);
			categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							categoryId = categoryItems.get(position)
									.getItemCode()[0];
							updateFishSpinner();						
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
			fishSpinner = (Spinner)autoDialogLayout.findViewById(R.id.self_diagnosis_dialog_fish_spinner);
			fishSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The hint is shown only when the selected row has a blank code, which
							// is the placeholder.
							fishId = fishItems.get(position).getItemCode()[0];

							// 设置提示
							if (StringUtils.isBlank(fishId)) {
								noFishHintText
										.setVisibility(View.VISIBLE);
							} else {
								noFishHintText
										.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
			noFishHintText = (TextView) autoDialogLayout
					.findViewById(R.id.self_diagnosis_dialog_notification_txt);
			
			
			// The dialog builder is given false for its last argument, and the layout holds all
			// three spinners.
			selectionDialog = DialogUtils
					.getAlertDialogBuilder(context, R.string.validator_species,
							autoDialogLayout, false)
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									DialogUtils.enableAlertDialog(dialog, true);
								}
							})
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// With a blank fishId, false is passed to enableAlertDialog
									// and the dialog stays open without navigating.
									if (StringUtils.isBlank(fishId)) {
										DialogUtils.enableAlertDialog(dialog,
												false);
									} else {
										DialogUtils.enableAlertDialog(dialog,
												true);
										dialog.dismiss();

										// 跳转
										Intent intent = new Intent(context,
												SelfDiagnosisActivity.class);
										// The chosen id is passed to SelfDiagnosisActivity under
										// the "fishID" extra.
										intent.putExtra("fishID", fishId);
										IntentUtils
												.startActivity(
														(Activity) mContext
																.get(), intent);
									}
								}
							}).create();
		}
	}

	/**
	 * This shows the dialog built in the constructor rather than creating a new one.
	 */
	@Override
	public void performClick() {
		selectionDialog.show();
	}

}
