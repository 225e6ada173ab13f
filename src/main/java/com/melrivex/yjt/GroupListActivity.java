/*
 * Lists the discussion groups returned by ContactUtil.listGroupContacts. When that list is empty,
 * the no-data text replaces the list view and nothing else is set up. Otherwise a ContactAdapter
 * shows the contacts, and tapping one opens that discussion's chat through RongCloudManager.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivex.yjt.adapter.ContactAdapter;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.util.ContactUtil;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.RongCloudManager;

import java.util.List;

/**
 * 讨论组列表
 */
public class GroupListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_list_with_single_action_button, R.id.toolbar);

		setTitle(R.string.message_group_chat);
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		ListView listView = (ListView) findViewById(R.id.content_lv);
		TextView noDataTv = (TextView) findViewById(R.id.no_data_tv);

		final List<Contact> contacts = ContactUtil.listGroupContacts();
		if (ListUtils.isEmpty(contacts)) {
			listView.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
			return;
		}

		ContactAdapter adapter = new ContactAdapter(GroupListActivity.this, contacts);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter was built from this same list, so a click position indexes it
				// directly.
				Contact contact = contacts.get(position);
				// A group contact's user id is used as the discussion id, and its remark is passed
				// along with it.
				RongCloudManager.startDiscussionChat(GroupListActivity.this, contact.getContactUserId(), contact.getContactUserRemark());
			}
		});
	}
}
