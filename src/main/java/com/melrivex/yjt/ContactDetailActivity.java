/*
 * Shows one contact's profile and lets the user add them as a friend, set a remark name, dial
 * their phone or open a private chat. onCreate binds the views, then loadIntentData takes the
 * contact passed in the "contact" extra, draws it, and calls loadContact. loadContact swaps in the
 * locally stored copy when one exists and then asks the server for a fresh copy. The isFriend flag
 * set by that local lookup decides which buttons are shown and whether the phone number appears.
 * The contact field it updates is what the click handlers, setDisplayName and startChat read for
 * the user id and names.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.ContactUtil;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.EditInfoDialog;

import org.json.JSONObject;

public class ContactDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView belowNameView, nameView, phoneView;
    private LinearLayout chatButtonGroup, noteNameLayout;
    private Button addFriendButton;
    /**
     * Contact currently shown. It is replaced by the local copy or, for friends, by the server
     * copy, and is read by onClick, setDisplayName and startChat.
     */
    private Contact contact;

    /**
     * True when ContactUtil finds a locally stored contact with this user id. It is set in
     * loadContact before any server reply arrives, so the button layout chosen in loadIntentData
     * depends only on the local store.
     */
    private boolean isFriend;
    /**
     * Group the profile was opened from, if any; it only selects the wording of the default
     * add-friend message.
     */
    private String groupName;

    /**
     * Draws the given contact. The phone line is only made visible for friends with a non-empty
     * number, and nothing here hides it again. With a remark, the remark becomes the main name and
     * the labelled user name moves to the line below; without one, the user name is shown and the
     * lower line is left as it was.
     */
    private void showContact(Contact contact) {

        if (isFriend && !StringUtils.isEmpty(contact.getUserPhone())) {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText("手机号:" + contact.getUserPhone());
        }

        if (!StringUtils.isEmpty(contact.getContactUserRemark())) {
            belowNameView.setVisibility(View.VISIBLE);
            belowNameView.setText(getString(R.string.username) + " " + contact.getUserName());
            nameView.setText(contact.getContactUserRemark());
        } else {
            nameView.setText(contact.getUserName());
        }

        ImageLoader.loadUserAvatarUrl(this, contact.getHeadImg(), avatarView);

    }

    /**
     * Applies a remark the server has accepted. A blank remark, such as one of only spaces, counts
     * as clearing it: the lower line is hidden, the user name returns as the main name, and the
     * stored remark becomes an empty string so startChat falls back to the user name.
     */
    private void updateRemark(String remark) {
        if (!StringUtils.isBlank(remark)) {
            belowNameView.setVisibility(View.VISIBLE);
            belowNameView.setText(getString(R.string.username) + " " + contact.getUserName());
            nameView.setText(remark);
            contact.setContactUserRemark(remark);
        } else {
            belowNameView.setVisibility(View.GONE);
            nameView.setText(contact.getUserName());
            nameView.setVisibility(View.VISIBLE);
            contact.setContactUserRemark("");
        }
    }

    /**
     * Binds the views; only the add-friend button and the phone line are routed to onClick here.
     */
    private void initViews() {
        setTitle(R.string.contact_detail);

        belowNameView = (TextView) findViewById(R.id.contact_below);
        nameView = (TextView) findViewById(R.id.contact_top);
        phoneView = (TextView) findViewById(R.id.contact_phone);

        avatarView = (ImageView) findViewById(R.id.ac_iv_user_portrait);
        chatButtonGroup = (LinearLayout) findViewById(R.id.ac_ll_chat_button_group);
        addFriendButton = (Button) findViewById(R.id.ac_bt_add_friend);
        noteNameLayout = (LinearLayout) findViewById(R.id.ac_ll_note_name);

        addFriendButton.setOnClickListener(this);
        phoneView.setOnClickListener(this);
    }

    private void loadIntentData() {

        // A missing groupName is allowed and just selects the generic add-friend message.
        groupName = getIntent().getStringExtra("groupName");

        contact = getIntent().getParcelableExtra("contact");
        // The passed contact is drawn first so the screen is filled before the local and server
        // lookups; loadContact then reads its user id, so the extra must be present.
        if (contact != null) {
            showContact(contact);
        }

        loadContact();

        //进入自己的资料页，没有加好友功能
        if (!StringUtils.isBlank(contact.getContactUserId())) {
            // This runs after loadContact, so isFriend reflects the local lookup. The user's own
            // profile and friends get the chat buttons; anyone else sees only the add-friend
            // button, with the remark row hidden. Nothing changes when the id is blank.
            if (String.valueOf(UserAccount.getUserId()).equals(contact.getContactUserId())) {
                chatButtonGroup.setVisibility(View.VISIBLE);
                addFriendButton.setVisibility(View.GONE);
            } else {
                if (isFriend) {
                    chatButtonGroup.setVisibility(View.VISIBLE);
                    addFriendButton.setVisibility(View.GONE);
                } else {
                    addFriendButton.setVisibility(View.VISIBLE);
                    chatButtonGroup.setVisibility(View.GONE);
                    noteNameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces contact with the locally stored friend record when there is one, then refreshes
     * from the server: friends through getContact, others through getUser. Both replies are parsed
     * from the "data" object when the status is 200; any other status shows a data-error toast.
     */
    public void loadContact() {
        Contact localContact = ContactUtil.findContact(contact.getContactUserId());
        isFriend = localContact != null;
        if (isFriend) {
            contact = localContact;
            showContact(contact);

        }

        if (isFriend) {
            MessageApi.getContact(contact.getContactUserId(), new JsonCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    ToastUtils.showToast(R.string.network_error);
                }

                // Only the friend reply is adopted as contact, so later remark, chat and dial
                // actions use the server's values.
                @Override
                public void onSuccess(JSONObject response) {
                    if (response.optInt("status") == 200) {
                        Contact serverContact = JsonUtils.fromJson(response.optJSONObject("data"), Contact.class);
                        showContact(serverContact);
                        // The refreshed contact is written to the per-user table "contact_" + user
                        // id. Listeners then get "com.melrivex.yjt.contactUpdated".
                        SqliteDAO.getInstance().insert(serverContact, "contact_" + UserAccount.getUserId());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.melrivex.yjt.contactUpdated"));
                        contact = serverContact;
                    } else ToastUtils.showToast(R.string.data_error);
                }
            });
        } else {
            MessageApi.getUser(contact.getContactUserId(), new JsonCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    ToastUtils.showToast(R.string.network_error);
                }

                // A non-friend reply is drawn but not stored, and contact keeps the passed-in
                // values for later actions.
                @Override
                public void onSuccess(JSONObject response) {
                    if (response.optInt("status") == 200) {
                        Contact serverContact = JsonUtils.fromJson(response.optJSONObject("data"), Contact.class);
                        showContact(serverContact);
                    } else ToastUtils.showToast(R.string.data_error);
                }
            });
        }

    }


    /**
     * Handles the two views registered in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_bt_add_friend:

                // Example: when opened from a group, the message is built from the group name and
                // the current user's name; otherwise it uses the user's name alone. The text is
                // pre-filled in the dialog and can be edited before sending.
                String defaultMessage;
                if (groupName != null && !StringUtils.isBlank(groupName)) {
                    defaultMessage = getString(R.string.add_friend_from_group_msg, groupName, UserAccount.getUserName());
                } else {
                    defaultMessage = getString(R.string.add_friend_msg, UserAccount.getUserName());
                }

                EditInfoDialog editInfoDialog = new EditInfoDialog(context, R.string.add_friend_verification, new EditInfoDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(EditInfoDialog dialog, final String content) {

                        showLoadingDialog();

                        // Sends whatever text was confirmed; a reply status other than 200 shows
                        // the error toast.
                        MessageApi.addFriend(contact.getContactUserId(), content, new JsonCallback() {
                            @Override
                            public void onFailure(String s) {
                                hideLoadingDialog();
                                ToastUtils.showToast(R.string.network_error);
                            }

                            @Override
                            public void onSuccess(JSONObject o) {
                                hideLoadingDialog();
                                int resId = R.string.add_record_error;
                                if (o.optInt("status") == 200) {
                                    resId = R.string.add_record_succeeded;
                                }
                                ToastUtils.showToast(resId);
                            }
                        });

                    }
                });
                editInfoDialog.showWithText(defaultMessage);


                break;

            case R.id.contact_phone:
                // ACTION_DIAL only fills in the number; the user still places the call.
                if (StringUtils.isBlank(contact.getUserPhone())) return;
                Uri uri = Uri.parse("tel:" + contact.getUserPhone());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                break;
        }
    }

    /**
     * The layout must be set before initViews looks up its views. initViews must run before
     * loadIntentData, which draws into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_detail);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        getRightButton().setImageResource(R.drawable.more_button_selector);

        initViews();
        loadIntentData();
    }

    /**
     * Asks for a remark and sends it to the server; the screen and contact change only after a 200
     * reply. An empty entry just closes the dialog, while one of only spaces is still sent and
     * then clears the remark in updateRemark. The View argument is not read.
     */
    public void setDisplayName(View v) {
        EditInfoDialog editInfoDialog = new EditInfoDialog(context, R.string.set_contact_remark, new EditInfoDialog.OnConfirmListener() {
            @Override
            public void onConfirm(EditInfoDialog dialog, final String remark) {
                if (StringUtils.isEmpty(remark)) {
                    dialog.dismiss();
                } else {
                    showLoadingDialog();
                    MessageApi.updateContactRemark(contact.getContactUserId(), remark, new JsonCallback() {
                        @Override
                        public void onFailure(String s) {
                            hideLoadingDialog();
                            ToastUtils.showToast(R.string.network_error);
                        }

                        @Override
                        public void onSuccess(JSONObject o) {
                            hideLoadingDialog();
                            if (o.optInt("status") == 200) {
                                updateRemark(remark);
                            } else {
                                ToastUtils.showToast(R.string.add_record_error);
                            }
                        }
                    });
                }
            }
        });
        editInfoDialog.show();
    }

    /**
     * The chat is titled with the remark if it is not blank, otherwise with the user name; this
     * activity finishes once the chat is started.
     */
    public void startChat(View v) {
        String remark = contact.getContactUserRemark();
        if (!StringUtils.isBlank(remark)) {
            RongCloudManager.startPrivateChat(context, contact.getContactUserId(), remark);
        } else {
            RongCloudManager.startPrivateChat(context, contact.getContactUserId(), contact.getUserName());
        }

        finish();
    }
}
