/*
 * Shows the user's contacts as an alphabetically indexed list and, depending on the "select_mode"
 * and "action" extras, either browses them or lets the user pick several. In browse mode two
 * shortcut rows lead to new friends and groups, and tapping a contact opens ContactDetailActivity.
 * In select mode, taps toggle selections kept by the adapter, and the right button either names
 * and creates a discussion (action 0) or returns the selected ids (actions 1 and 2). The list is
 * drawn from local contacts first and redrawn when the server list arrives, when a contact-update
 * broadcast comes in, or after a child activity returns RESULT_OK. Action 2 instead shows only the
 * contacts passed in.
 */
package com.melrivex.yjt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.throrinstudio.android.common.libs.validator.Validate;
import com.throrinstudio.android.common.libs.validator.validator.NotEmptyValidator;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.indexedListView.ContactCheckItem;
import com.melrivex.yjt.indexedListView.ContactItem;
import com.melrivex.yjt.indexedListView.HeaderItem;
import com.melrivex.yjt.indexedListView.IconItem;
import com.melrivex.yjt.indexedListView.IndexableListView;
import com.melrivex.yjt.indexedListView.IndexedAdapter;
import com.melrivex.yjt.indexedListView.IndexedItem;
import com.melrivex.yjt.util.CollectionUtils;
import com.melrivex.yjt.util.ContactUtil;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.ToastUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ContactListActivity extends BaseActivity {

    /**
     * Values of the "action" extra. Action 2 is matched by its literal value in onCreate, and -1
     * means none was given.
     */
    private static final int ACTION_CREATE_CHATROOM = 0;
    private static final int ACTION_ADD_MEMBERS = 1;


    private IndexedAdapter adapter;
    /**
     * Rows backing the adapter: letter headers, contact rows and, in browse mode, the two shortcut
     * rows at positions 0 and 1. showContacts rebuilds this list in place and then notifies the
     * adapter.
     */
    private ArrayList<IndexedItem> items = new ArrayList<>();

    private IndexableListView listView;
    private TextView emptyView;

    private ImageButton leftButton;
    private ImageButton rightButton;

    /**
     * Both are read once from the extras in onCreate and stay fixed for the life of the screen.
     */
    private boolean selectMode;
    private int action;

    /**
     * Name-dialog state, built only for the create-discussion action. nameInput is read again
     * after the asynchronous calls return, for the group's remark and the chat title.
     */
    private AlertDialog nameDialog;
    private View dialogView;
    private EditText nameInput;
    private Validate nameValidator;


    /**
     * Rebuilds the rows from a contact list that must already be ordered by initials, because
     * headers are only emitted moving forward through the alphabet.
     */
    private void showContacts(List<Contact> list) {
        // When adding members, the contacts in the "list" extra are dropped so they are not offered
        // again.
        if (action == ACTION_ADD_MEMBERS) {
            ArrayList<Contact> exclusions = getIntent().getParcelableArrayListExtra("list");
            if (!ListUtils.isEmpty(exclusions)) {
                list = ListUtils.subtractList(list, exclusions);
            }
        }

        // Old rows are dropped first, so each call fully replaces the list; this matters because
        // loadContacts draws twice.
        items.clear();

        if (!ListUtils.isEmpty(list)) {
            // code is the next letter that may still get a header, and last is the key of the most
            // recent header; together they keep one header per letter.
            char code = 'A';
            char last = 0;
            boolean hashHeaderAdded = false;
            for (Contact contact : list) {

                // Only type 0 contacts are listed; type 1 is what createNameDialog assigns to a
                // new group.
                if (contact.getContactType() != 0) continue;

                // Example: initials "li" give key 'L'. A non-letter key such as '1' adds the
                // single "#" header the first time it is seen, and later such contacts fall under
                // it without a new header.
                char key = contact.getContactInitials().toUpperCase().charAt(0);
                if (!Character.isLetter(key) && !hashHeaderAdded) {
                    hashHeaderAdded = true;
                    items.add(new HeaderItem("#"));
                    last = '#';
                }

                // Walks code forward to key and adds a header when they meet. The explicit code++
                // is needed because break skips the loop update. Example: keys B, B, D with code
                // at 'A' add header B (code becomes 'C'), skip the second B because it equals
                // last, then step past C and add D (code becomes 'E'). A letter already behind
                // code gets no header and runs code past 'Z', so no later letter gets one either.
                for (; code <= 'Z' && key != last && Character.isLetter(key); code++) {
                    if (key == code) {
                        items.add(new HeaderItem(String.valueOf(code)));
                        code++;
                        last = key;
                        break;
                    }
                }

                IndexedItem item = selectMode ? new ContactCheckItem(contact) : new ContactItem(contact);
                items.add(item);
            }
        }

        // 功能项
        if (!selectMode) {
            // Inserting at 0 and 1 after the loop puts the shortcuts above all headers, which the
            // item click handler relies on. It also means browse mode never shows the empty view.
            items.add(0, new IconItem(getString(R.string.message_new_contact), R.drawable.new_contact));
            items.add(1, new IconItem(getString(R.string.message_group_chat), R.drawable.rc_default_group_portrait));
        }

        if (ListUtils.isEmpty(items)) {
            showEmptyView();
        } else {
            showListView();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Built once when the create-discussion action is set up. On confirm with a valid name, it
     * creates a discussion from the selected ids and saves it to the server as a type 1 contact
     * whose id is the discussion id. On a 200 reply it closes this screen and opens the discussion
     * chat. A failure at either step hides the loading dialog and shows the network-error toast.
     */
    private void createNameDialog() {

        dialogView = getLayoutInflater().inflate(R.layout.single_et_dialog, null, false);
        nameInput = (EditText) dialogView.findViewById(R.id.content_et);
        nameValidator = new Validate(nameInput);
        nameValidator.addValidator(new NotEmptyValidator(this, R.string.message_chat_group_name_invalid));

        nameDialog = DialogUtils.buildDialogByResId(this, R.string.message_chat_set_group_name, dialogView, false, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (nameValidator.isValid()) {
                    DialogUtils.setDialogShowing(dialog, true);
                    showLoadingDialog();
                    RongCloudManager.createDiscussion(CollectionUtils.toList(adapter.getSelectedIds()), nameInput.getText().toString(), new RongIMClient.CreateDiscussionCallback() {
                        @Override
                        public void onSuccess(final String discussionId) {
                            Contact contact = new Contact();
                            contact.setContactUserRemark(nameInput.getText().toString());
                            contact.setContactType(1);
                            contact.setContactUserId(discussionId);

                            MessageApi.saveGroup(contact, new JsonCallback() {
                                @Override
                                public void onFailure(String s) {
                                    hideLoadingDialog();
                                    ToastUtils.showToast(R.string.network_error);
                                }

                                @Override
                                public void onSuccess(JSONObject o) {
                                    hideLoadingDialog();
                                    if (o.optInt("status") == 200) {
                                        ToastUtils.showToast(R.string.message_chat_create_success);
                                        IntentUtils.finishActivity(ContactListActivity.this);
                                        RongCloudManager.startDiscussionChat(ContactListActivity.this, discussionId, nameInput.getText().toString());
                                    } else {
                                        ToastUtils.showToast(R.string.network_error);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Logger.warning("RongIMClient", errorCode.getMessage());
                            hideLoadingDialog();
                            ToastUtils.showToast(R.string.network_error);
                        }

                    });
                } else DialogUtils.setDialogShowing(dialog, false);
            }
        }).create();
    }

    /**
     * Draws the local contacts immediately, then redraws with the server list when it arrives.
     */
    private void loadContacts() {
        showContacts(ContactUtil.listPersonContacts());
        MessageApi.loadContacts(new MessageApi.ContactsCallback() {
            @Override
            public void onFailure() {
                ToastUtils.showToast(R.string.network_error);
            }

            @Override
            public void onContacts(final List<Contact> contacts) {
                // Posted to the UI thread because showContacts changes views and notifies the
                // adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showContacts(contacts);
                    }
                });
            }
        });
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Routes back navigation through the left button's listener, which finishes the activity via
     * IntentUtils.
     */
    @Override
    public void goBack() {
        leftButton.performClick();
    }

    /**
     * Any RESULT_OK from a child activity reloads the list, whatever the request code; other
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            loadContacts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_indexed_list_with_twin_action_button, R.id.toolbar);

        // Without extras the screen is in browse mode with action -1.
        selectMode = getIntent().getBooleanExtra("select_mode", false);
        action = getIntent().getIntExtra("action", -1);

        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.finishActivity(ContactListActivity.this);
            }
        });

        String title = getIntent().getStringExtra("name");
        setActionBarTitle(title);

        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);

        if (!selectMode) {
            rightButton.setImageResource(R.drawable.add_button_selector);
        }

        listView = (IndexableListView) findViewById(R.id.content_lv);
        emptyView = (TextView) findViewById(R.id.no_data_tv);

        adapter = new IndexedAdapter(ContactListActivity.this, items);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);

        // Positions index items directly. In select mode any tapped row toggles its entry in the
        // adapter's selected-id set. In browse mode only LIST_ITEM rows react, and positions 0 and
        // 1 are the shortcut rows added by showContacts.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexedItem item = items.get(position);
                if (selectMode) {
                    item.toggleSelection(adapter.getSelectedIds());
                    adapter.notifyDataSetChanged();
                } else {
                    if (item.getItemType() == IndexedItem.ItemType.LIST_ITEM.ordinal()) {
                        if (position == 0) {
                            IntentUtils.startActivity(context, NewFriendListActivity.class);
                        } else if (position == 1) {
                            IntentUtils.startActivity(context, GroupListActivity.class);
                        } else if (item instanceof ContactItem) {
                            Bundle bundle = new Bundle();
                            // ContactDetailActivity reads this same "contact" key.
                            bundle.putParcelable("contact", ((ContactItem) item).getContact());
                            IntentUtils.startActivity(context, ContactDetailActivity.class, bundle);
                        }
                    }
                }
            }
        });

        if (selectMode) {
            switch (action) {
                // The name dialog is only offered once at least one contact is selected; otherwise
                // a message dialog reports that nothing was chosen.
                case ACTION_CREATE_CHATROOM:
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.getSelectedIds().size() > 0) {
                                nameDialog.show();
                            } else {
                                DialogUtils.showMessageDialog(ContactListActivity.this, R.string.message_contact_no_selection);
                            }
                        }
                    });
                    createNameDialog();
                    break;
                // Returns the selected ids to the caller in the "list" extra; the contacts the
                // caller passed under that key were already filtered out in showContacts.
                case ACTION_ADD_MEMBERS:
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // 返回选中的数据
                            intent.putStringArrayListExtra("list", new ArrayList<String>(adapter.getSelectedIds()));

                            setResult(RESULT_OK, intent);

                            finish();
                        }
                    });
                    break;
                // Shows only the contacts passed in, sorted here by initials because showContacts
                // needs that order for its headers. With an empty or missing list, the right
                // button gets no listener.
                case 2:
                    ArrayList<Contact> selections = getIntent().getParcelableArrayListExtra("list");
                    if (!ListUtils.isEmpty(selections)) {
                        Collections.sort(selections, new Comparator<Contact>() {

                            // Returns the sign of comparing the uppercased initials, so case does
                            // not affect order; for example "b" against "A" gives 1.
                            public int compareByInitials(Contact lhs, Contact rhs) {
                                String lhsKey = lhs.getContactInitials().toUpperCase();
                                String rhsKey = rhs.getContactInitials().toUpperCase();
                                if (lhsKey.compareTo(rhsKey) > 0) {
                                    return 1;
                                } else if (lhsKey.compareTo(rhsKey) < 0) {
                                    return -1;
                                }
                                return 0;
                            }

                            @Override
                            public int compare(Contact object1, Contact object2) {
                                return compareByInitials(object1, object2);
                            }
                        });
                        showContacts(selections);

                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // 返回选中的数据
                                intent.putStringArrayListExtra("list", new ArrayList<String>(adapter.getSelectedIds()));

                                setResult(RESULT_OK, intent);

                                finish();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(context, AddNewContactActivity.class);
                }
            });

        }

        // Action 2 skips both the load and the broadcast receiver, so its list stays as passed in.
        if (action != 2) loadContacts();
        // Contact changes broadcast elsewhere (a request approved, a group quit) reload the list too.
        if (action != 2) LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, new IntentFilter("com.melrivex.yjt.contactUpdated"));
    }

    /**
     * A field initializer, so the receiver exists before onCreate registers it.
     */
    private final BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadContacts();
        }
    };

    /**
     * Pairs with the registration in onCreate so the receiver stops reloading once the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
    }
}
