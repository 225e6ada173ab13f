/*
 * Shows the user's contacts in an alphabetically sectioned, fast-scrolling list. Tapping a contact
 * opens a chat. In select mode, taps instead pick members for a new group chat. GetClients first
 * shows the contacts stored locally in a per-user SQLite table, then replaces the list, and
 * rewrites that table, with the server's copy. In select mode the right action button asks for a
 * group name. Confirming it creates a discussion through IMUtils, saves it as a group contact
 * through MessageModel, and then opens the group chat.
 */
package com.melrivex.yjt;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.indexedListView.ContentAdapter;
import com.melrivex.yjt.indexedListView.IndexableListView;
import com.melrivex.yjt.indexedListView.IndexedListViewItem;
import com.melrivex.yjt.indexedListView.ListHeader;
import com.melrivex.yjt.indexedListView.ListItemContact;
import com.melrivex.yjt.indexedListView.ListItemContactGroup;
import com.melrivex.yjt.indexedListView.ListItemContactWithCheck;
import com.melrivex.yjt.model.MessageModel;
import com.melrivex.yjt.network.JSONDataListener;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.IMUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JSONUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.LogUtils;
import com.melrivex.yjt.util.MapUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.throrinstudio.android.common.libs.validator.Validate;
import com.throrinstudio.android.common.libs.validator.validator.NotEmptyValidator;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsActivity extends BaseActivity {
	private ImageButton go_back_btn;
	private TextView not_item_label;
	private ImageButton actionBarRightBtn;
	private ContentAdapter adapter;
    private IndexableListView mListView;
	private boolean selectMode;
	private EditText groupNameEt;
	private AlertDialog setGroupNamedialog;
	private View setGroupNameView;
	private Validate groupNameValidate;
	private ArrayList<IndexedListViewItem> mItems = new ArrayList<>();
	@Override
	public void onBackButtonDown() {
		go_back_btn.performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads the contacts, whatever the requestCode was.
		if(resultCode== RESULT_OK){
            GetClients();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentViewWithLightStatusBar(R.layout.activity_indexed_list_with_twin_action_button,R.id.toolbar);
        selectMode = getIntent().getBooleanExtra("select_mode",false);
		go_back_btn = (ImageButton) findViewById(R.id.actionbar_left_btn);

		go_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IntentUtils.finishActivity(ContactsActivity.this);
			}
		});
        ((TextView) findViewById(R.id.actionbar_text)).setText(getIntent().getStringExtra("name"));
		actionBarRightBtn = (ImageButton) findViewById(R.id.actionbar_right_btn);
        // Only outside select mode does the button get the add icon. Its click handler does
        // something only in select mode.
        if(!selectMode){
            actionBarRightBtn.setImageResource(R.drawable.add_button_selector);
        }

		// The name field is inflated once and reused each time the dialog opens, so text typed
		// earlier is still there next time.
		setGroupNameView = getLayoutInflater().inflate(R.layout.single_et_dialog, null,false);

		groupNameEt = (EditText) setGroupNameView.findViewById(R.id.content_et);
		groupNameValidate = new Validate(groupNameEt);
		groupNameValidate.addValidator(new NotEmptyValidator(this, R.string.message_chat_group_name_invalid));
		setGroupNamedialog = DialogUtils.getAlertDialog(this,R.string.message_chat_set_group_name, setGroupNameView, false, true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface arg0, int arg1) {
				// An empty name fails NotEmptyValidator. The valid branch passes true to
				// DialogUtils.enableAlertDialog and the invalid branch passes false.
				if (groupNameValidate.isValid()) {
					DialogUtils.enableAlertDialog(arg0, true);
					showLoadingView();
					// The checked items from the adapter are turned from a set into a list and
					// sent as the discussion members. On success, s is the new discussion's id.
					IMUtils.createGroupChat(MapUtils.setToList(adapter.getCheckItems()), groupNameEt.getText().toString(), new RongIMClient.CreateDiscussionCallback() {
						@Override
						public void onSuccess(String s) {
							 Contact contact = new Contact();
							 contact.setContactUserRemark(groupNameEt.getText().toString());
							 // The group is stored as a Contact of type 1, and type 1 is the value
							 // initListViewItems shows as a group row.
							 contact.setContactType(1);
							 contact.setContactUserId(s);
							MessageModel.saveGroup(contact, new JSONDataListener() {
								@Override
								public void onResponse(JSONObject res) {
									hideLoadingView();
									// Only status 200 counts as success. The screen finishes first
									// and then the new group chat is started with the id and the
									// typed name.
									if(res.optInt("status")==200){
										ToastUtils.showTextToast(R.string.message_chat_create_success);
										IntentUtils.finishActivity(ContactsActivity.this);
										IMUtils.startGroupChat(ContactsActivity.this,s,groupNameEt.getText().toString());
									}
									else
										ToastUtils.showTextToast(R.string.network_error);
								}
								@Override
								public void onError(String err) {
									hideLoadingView();
									ToastUtils.showTextToast(R.string.network_error);
								}
							});
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							LogUtils.w("RongIMClient", errorCode.getMessage());
							hideLoadingView();
							ToastUtils.showTextToast(R.string.network_error);
						}
					});
				} else {
					DialogUtils.enableAlertDialog(arg0, false);
				}
			}
		}).create();

		actionBarRightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                if(selectMode) {
                    // A group needs at least one checked contact. Otherwise a dialog explains that
                    // nothing is selected.
                    if (adapter.getCheckItems().size() > 0) {
                        setGroupNamedialog.show();
                    } else {
                        DialogUtils.showDialog(ContactsActivity.this, R.string.message_contact_no_selection);
                    }
                }
			}
		});

		mListView = (IndexableListView) findViewById(R.id.content_lv);
		not_item_label = (TextView) findViewById(R.id.no_data_tv);

		adapter = new ContentAdapter(this, mItems);
		mListView.setAdapter(adapter);
		mListView.setFastScrollEnabled(true);
		mListView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// position indexes mItems directly, and that works because the adapter was built
				// on this same list, header rows included.
				final IndexedListViewItem item = mItems.get(position);
				if(selectMode){
					// In select mode every row, including section headers, goes to item.check with
					// the adapter's checked-item set.
					item.check(adapter.getCheckItems());
					adapter.notifyDataSetChanged();
				}
                else if(item.getViewType()==IndexedListViewItem.RowType.LIST_ITEM.ordinal()){
                        if(item instanceof ListItemContactGroup) {
                            IMUtils.startGroupChat(ContactsActivity.this,item.getCode()[0],item.getString());
                        }
                        else {
                            IMUtils.startConversation(ContactsActivity.this,item.getCode()[0],item.getString());
                        }
				}
			}
		});
		GetClients();
	}

	/**
	 * Builds the sectioned list from contacts that must already be ordered by initial, because
	 * curChar only ever moves forward through A to Z. For the initials 1, a, c, c: "1" adds a "#"
	 * header, "a" adds A and moves curChar to B, the first "c" steps past B and adds C, and the
	 * second "c" equals preChar, so it gets no header.
	 */
	private void initListViewItems(List<Contact> contactList){
		mItems.clear();
		char preChar = (char) 0;
		char curChar = 'A';
		boolean hasDigitInit = false;
		// A null or empty list clears mItems and shows the no-data label instead of the list.
		if(ListUtils.isEmpty(contactList)){
			showNoItemView();
		}else {
			hideNoItemView();
			for (Contact contact : contactList) {
				// In select mode only contacts of type 0 are listed, so group rows (type 1) cannot
				// be picked.
				if(selectMode && contact.getContactType()!=0)
					continue;
				// contactInitials must be non-null and non-empty, because charAt(0) is read with
				// no check.
				char initial = contact.getContactInitials().toUpperCase().charAt(0);
				// Only the first contact with a non-letter initial adds a "#" header. Later
				// non-letter initials add none.
				if (!Character.isLetter(initial) && !hasDigitInit) {
					mItems.add(new ListHeader("#"));
					hasDigitInit = true;
					preChar = '#';
				}

				// advance through the alphabet until the contact's initial gets its section header
				while (true) {
					// Stops when the alphabet is used up, when this initial already has its
					// header, or when the initial is not a letter and so was handled above.
					if (curChar > 'Z' || initial == preChar || !Character.isLetter(initial)) {
						break;
					}
					if (initial == curChar) {
						mItems.add(new ListHeader(String.valueOf(curChar)));
						preChar = curChar;
						curChar++;
						break;
					}
					curChar++;
				}

				// Select mode shows checkable rows. Otherwise type 1 becomes a group row and any
				// other type becomes a plain contact row.
				mItems.add(selectMode ? new ListItemContactWithCheck(contact) : contact.getContactType() == 1 ? new ListItemContactGroup(contact) : new ListItemContact(contact));
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void GetClients(){
		// Local contacts live in a table named "contact_" plus the user id and come back sorted by
		// upper-cased initials. They are shown at once, before the network reply.
		List<Contact> contactList = SqliteDAO.getInstance().loadAll("UPPER(contactInitials) ASC","contact_"+ AccountUtils.getUserId(), Contact.class);
		initListViewItems(contactList);
		MessageModel.getContacts(new JSONDataListener() {
			@Override
			public void onResponse(JSONObject res) {
				if(res.optInt("status")==200){
					JSONArray array = res.optJSONArray("data");
					// An empty or missing data array leaves both the stored contacts and the
					// displayed list unchanged.
					if (!JSONUtils.isEmpty(array)) {
						List<Contact> contactListFromServer = GsonUtils.getEntity(array.toString(), new TypeToken<List<Contact>>() {});
						// The stored table is emptied and then refilled row by row, so it ends up
						// holding exactly the server's list.
						SqliteDAO.getInstance().deleteAll("contact_"+ AccountUtils.getUserId());
						for (Contact contact : contactListFromServer) {
							SqliteDAO.getInstance().insert(contact,"contact_"+AccountUtils.getUserId());
						}
						initListViewItems(contactListFromServer);
					}
				}
			}

			@Override
			public void onError(String err) {
				// On a network error only a toast appears, and the locally loaded list stays on
				// screen.
				ToastUtils.showTextToast(R.string.network_error);
			}
		});
	}

	private void showNoItemView(){
        mListView.setVisibility(View.GONE);
		not_item_label.setVisibility(View.VISIBLE);
	}
	private void hideNoItemView(){
        mListView.setVisibility(View.VISIBLE);
		not_item_label.setVisibility(View.GONE);
	}
}
