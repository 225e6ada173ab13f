/*
 * Lists households in alphabetical sections and returns the one tapped to the caller. A server
 * reply is parsed into Household objects. populateList turns them into a flat list of header and
 * text rows, sectioned by the first letter of each name's initials. The items list is shared with
 * the indexed adapter, so it is rebuilt in place before the adapter is notified. The empty message
 * replaces the list when no rows remain. Tapping a text row sets an OK result with the household
 * id and name and finishes; header rows are ignored.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.api.TaskApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Household;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.indexedListView.HeaderItem;
import com.melrivex.yjt.indexedListView.IndexableListView;
import com.melrivex.yjt.indexedListView.IndexedAdapter;
import com.melrivex.yjt.indexedListView.IndexedItem;
import com.melrivex.yjt.indexedListView.TextItem;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PinyinUtil;
import com.melrivex.yjt.util.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientListActivity extends BaseActivity {
	private ImageButton backButton;
	private ImageButton addButton;
	private IndexableListView listView;
	private TextView emptyView;

	private ArrayList<IndexedItem> items = new ArrayList<IndexedItem>();
	public IndexedAdapter adapter;

	private boolean headerAdded = false;

	private void populateList(ArrayList<Household> households) {
		// One slot per letter A to Z, set when some household's initial falls on that letter.
		boolean[] letters = new boolean[26];

		ArrayList<String[]> keys = new ArrayList<String[]>();
		int pointer = 0;
		for (Household household : households) {
			String name = household.getHousehold_Name();
			String tempName = PinyinUtil.toInitials((name));
			String key = household.getHousehold_ID();
			// Each key holds the name, its upper-case initial and the household id, in that order;
			// the click handler reads index 2 as the id.
			String firstName = tempName.substring(0, 1).toUpperCase(Locale.US); // 获得首字母
			keys.add(new String[] { name, firstName, key });

			// The scan resumes at pointer, the slot after the last letter found, so a letter is
			// marked only when it does not come before one already seen.
			for (int i = pointer; i < letters.length; ++i) {
				if (firstName.equals(String.valueOf((char) ('A' + i)))) {
					pointer = i + 1;
					letters[i] = true;
					break;
				}
			}
		}

		items.clear();
		headerAdded = false;
		// letterPointer only moves forward through the alphabet.
		int letterPointer = 'A';
		// For initials B, B, D: the first B skips letterPointer past the unmarked A, adds header B
		// and moves to C. The second B skips C to D but does not match, so it gets no header. D
		// then matches and adds header D, giving B, row, row, D, row.
		for (String[] key : keys) {
			// The "#" header is added once per load, before the first name whose first
			// character is a digit.
			if (Character.isDigit(key[0].charAt(0)) && !headerAdded) {
				items.add(new HeaderItem("#"));
				headerAdded = true;
			}

			String firstName = key[1];
			if (firstName.equalsIgnoreCase(String.valueOf((char) letterPointer))) {
				items.add(new HeaderItem(String.valueOf((char) letterPointer++)));
			} else {
				// The skip stops at 'Z' or at the next marked letter, and a header is added only
				// when the current initial is that letter.
				while (letterPointer < 'Z' && !letters[letterPointer - 'A'])
					letterPointer++;
				if (firstName.equalsIgnoreCase(String.valueOf((char) letterPointer)))
					items.add(new HeaderItem(String.valueOf((char) letterPointer++)));
			}

			// Every household gets a text row, with or without a header before it.
			items.add(new TextItem(key[0], key));
		}
	}

	private void loadHouseholds() {
		TaskApi.getHouseholdModels(new JsonCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				JSONArray contents = response.optJSONArray("data");
				// Without a data array, the previous items are kept and the visibility check below
				// reflects them.
				if (contents != null) {
					ArrayList<Household> households = JsonUtils.fromJson(contents.toString(),
							new TypeToken<ArrayList<Household>>() {
							});
					populateList(households);
					adapter.notifyDataSetChanged();
				}
				// Checked after the update, so the empty message appears whenever the list has no
				// rows.
				if (items.size() <= 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(String errMsg) {
				ToastUtils.showToast(R.string.network_error);
			}
		});
	}

	@Override
	public void goBack() {
		// The back key reuses the toolbar back button's click handler, which finishes the
		// activity.
		backButton.performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result from a launched screen triggers a reload only when it is RESULT_OK.
		if (resultCode == RESULT_OK) {
			loadHouseholds();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_indexed_list_with_twin_action_button, R.id.toolbar);

		backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.finishActivity(ClientListActivity.this);
			}
		});
		addButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
		addButton.setImageResource(R.drawable.add_button_selector);
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		listView = (IndexableListView) findViewById(R.id.content_lv);
		emptyView = (TextView) findViewById(R.id.no_data_tv);
		adapter = new IndexedAdapter(this, items);

		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// A tap on a section header returns here without setting any result.
				if (items.get(position).getItemType() == IndexedItem.ItemType.LIST_ITEM.ordinal()) {
					intent = new Intent();
				} else {
					return;
				}
				intent.putExtra("id", items.get(position).getKeys()[2]);
				intent.putExtra("name", items.get(position).getTitle());
				// The caller receives "id" from the key's third slot and "name" from the row
				// title.
				setResult(RESULT_OK, intent);
				IntentUtils.finishActivity(ClientListActivity.this);
			}
		});

		loadHouseholds();
	}

}
