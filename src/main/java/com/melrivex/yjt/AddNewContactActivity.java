/*
 * Searches for users by a typed keyword and shows the matches in a list. Tapping a row opens that
 * contact's detail screen. Typing only toggles the clear button; the request is sent when the
 * keyboard's search action fires. The contacts list is shared with the adapter, so each usable
 * reply refills it in place and then notifies the adapter. The clear button resets the field and
 * hides both the result list and the no-data message.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.adapter.ContactAdapter;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddNewContactActivity extends BaseActivity {
	private EditText searchEditText;
	private ImageButton clearButton;
	private TextView noDataView;
	private ListView resultListView;

	private ContactAdapter adapter;
	/**
	 * Handed to the adapter in onCreate; search() clears and refills this same instance before
	 * notifying the adapter.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();

	private void search() {
		String keyword = searchEditText.getText().toString();
		// An empty keyword sends no request and leaves the previous results on screen.
		if (StringUtils.isEmpty(keyword))
			return;
		MessageApi.getUserByCondition(keyword, new JsonCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				int status = response.optInt("status");
				if (status == 200) {
					JSONArray contents = response.optJSONArray("data");
					// A 200 reply without a data array changes nothing, and the old results stay.
					if (contents != null) {
						// The list is cleared only once a usable array has arrived, so a failed or
						// non-200 reply keeps the current rows.
						contacts.clear();
						List<Contact> newContacts = JsonUtils.fromJson(contents.toString(),
								new TypeToken<List<Contact>>() {
								});
						// An empty parsed list swaps the list for the no-data message. The cleared
						// contacts still get the notify below, so stale rows disappear.
						if (ListUtils.isEmpty(newContacts)) {
							resultListView.setVisibility(View.GONE);
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.GONE);
							resultListView.setVisibility(View.VISIBLE);
							contacts.addAll(newContacts);
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					// Any status other than 200 counts as a data error, shown apart from the
					// network-failure toast below.
					ToastUtils.showToast(R.string.data_error);
				}
			}

			@Override
			public void onFailure(String errMsg) {
				ToastUtils.showToast(R.string.network_error);
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_add_new_contact, R.id.toolbar);
		this.setTitle(R.string.message_add_contact);
		getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		searchEditText = (EditText) findViewById(R.id.search_txt);
		clearButton = (ImageButton) findViewById(R.id.clear_ib);
		noDataView = (TextView) findViewById(R.id.no_data_tv);
		resultListView = (ListView) findViewById(R.id.search_result_lv);
		searchEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Visibility follows the text after every edit, so the clear button's own setText("")
			// hides it again.
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if (StringUtils.isEmpty(content)) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});
		searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other editor actions return false, so
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
				// Both views are hidden, but the contacts stay in the adapter until the next
				// search replaces them.
				noDataView.setVisibility(View.GONE);
				resultListView.setVisibility(View.GONE);
			}
		});
		adapter = new ContactAdapter(this, contacts);
		resultListView.setAdapter(adapter);
		resultListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Contact contact = adapter.getItem(position);
				Bundle bundle = new Bundle();
				// The whole Contact goes across as a parcelable under the key "contact".
				bundle.putParcelable("contact", contact);
				IntentUtils.startActivity(context, ContactDetailActivity.class, bundle);
			}
		});
	}

}
