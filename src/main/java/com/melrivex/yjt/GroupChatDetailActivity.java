/*
 * Shows the settings screen of one RongIM discussion. It loads the discussion named by the
 * "targetId" extra, then fetches member profiles from MessageApi to fill a grid of avatars
 * followed by an add tile and, for the creator, a remove tile. The pin and do-not-disturb switches
 * start from RongIM's conversation state and write changes back through ConversationUtils. The add
 * and remove tiles open ContactListActivity in select mode, and onActivityResult applies the
 * returned ids to the discussion and to the shared members list that the adapter reads. Clearing
 * history and quitting each need a dialog confirmation, and quitting asks the app server before
 * leaving the discussion in RongIM.
 */
package com.melrivex.yjt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.ConversationUtils;
import com.melrivex.yjt.util.ContactUtil;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.PinyinUtil;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.NoScrollGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讨论详情
 */
public class GroupChatDetailActivity extends BaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

	/**
	 * Discussion id taken from the "targetId" extra. Every RongIM, RongIMClient and MessageApi
	 * call here uses it as the target, and the discussion is not loaded when it is empty.
	 */
	private String groupId;
	private SwitchButton topSwitch;
	private SwitchButton notificationSwitch;
	private NoScrollGridView memberGridView;
	private MemberGridAdapter memberAdapter;
    /**
     * Set only in the getDiscussion success callback. Member-tile clicks read its name, so those
     * clicks rely on the discussion having loaded.
     */
    private Discussion discussion;
	/**
	 * One list shared by the whole screen: loadDiscussion refills it, onActivityResult adds and
	 * removes entries, and the adapter receives this same reference.
	 */
	private List<UserInfo> members = new ArrayList<>();
    private String creatorId;
	/**
	 * Becomes true when the current user's id matches the creator id and is never set back to
	 * false here; getCount and getView read it to decide whether a remove tile follows the add
	 * tile.
	 */
	private boolean isCreator;
    private List<String> memberIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_group_chat_detail, R.id.toolbar);

		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

        // Read before initViews because the pin and notification queries made there target this
        // id.
        groupId = getIntent().getStringExtra("targetId");

        initViews();

        if(!StringUtils.isEmpty(groupId)){
            // The load is asynchronous, and errors are ignored, so on failure the title and member
            // grid stay unfilled.
            RongIM.getInstance().getDiscussion(groupId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    GroupChatDetailActivity.this.discussion = discussion;
                    if(GroupChatDetailActivity.this.discussion != null){
                        loadDiscussion(GroupChatDetailActivity.this.discussion);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
	}

    private void loadDiscussion(Discussion discussion) {
        // The count in the title comes from the discussion's member id list, not from the profiles
        // fetched below, so the two can differ if the server returns fewer users.
        setActionBarTitle(getString(R.string.message_group_chat_detail, discussion.getMemberIdList().size()));
        //群主id
        creatorId = discussion.getCreatorId();
        //群成员id
        memberIds = discussion.getMemberIdList();
        if(memberIds != null){
            showLoadingDialog();
            // Sends the member ids to the app server to get names and avatars; the loading dialog
            // is hidden in both the failure and success paths before anything else happens.
            MessageApi.getUsers(memberIds, new JsonCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    hideLoadingDialog();
                    ToastUtils.showToast(R.string.network_error);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    hideLoadingDialog();

                    // Only a "status" of 200 is treated as success; any other value, or a missing
                    // one, shows a data error and leaves the grid unchanged.
                    if(response.optInt("status") == 200){
                        JSONArray dataArray = response.optJSONArray("data");
                        if(dataArray != null){
                            List<Contact> contacts = JsonUtils.fromJson(dataArray.toString(), new TypeToken<ArrayList<Contact>>(){});
                            // Cleared first so a repeat load replaces the members rather than
                            // appending duplicates.
                            members.clear();
                            for (Contact contact : contacts) {
                                // The portrait URI is a fixed CDN base, then the contact's head
                                // image path, then the "@150w" suffix; a path "a.jpg" ends as
                                // ".../a.jpg@150w".
                                members.add(new UserInfo(contact.getContactUserId(), contact.getUserName(), Uri.parse("http://cdn.example/" + contact.getHeadImg() + "@150w")));
                            }
                            //讨论组创建人是当前用户，则额外显示删除成员按钮
                            if(String.valueOf(UserAccount.getUserId()).equals(creatorId)){
                                // Must be set before the adapter is created or refreshed below,
                                // because the tile count depends on it.
                                isCreator = true;
                            }
                            // With one member or none, no adapter is set or refreshed, so the grid
                            // shows no tiles, not even the add tile.
                            if(members != null && members.size() > 1){
                                // The first successful load creates and attaches the adapter;
                                // later loads reuse it and only pass in the list.
                                if(memberAdapter == null){
                                    memberAdapter = new MemberGridAdapter(context, members);
                                    memberGridView.setAdapter(memberAdapter);
                                }else{
                                    memberAdapter.updateMembers(members);
                                }
                            }
                        }
                    }else{
                        ToastUtils.showToast(R.string.data_error);
                    }

                }
            });
        }
    }

    private void initViews() {
        memberGridView = (NoScrollGridView) findViewById(R.id.discu_gridview);
        topSwitch = (SwitchButton) findViewById(R.id.set_top_sb);
        notificationSwitch = (SwitchButton) findViewById(R.id.enable_notification_sb);
        LinearLayout clearLl = (LinearLayout) findViewById(R.id.clear_history_layout);
        Button btQuit = (Button) findViewById(R.id.group_quit);

        // Both switches share this activity as listener; onCheckedChanged tells them apart by view
        // id.
        topSwitch.setOnCheckedChangeListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);
        clearLl.setOnClickListener(this);
        btQuit.setOnClickListener(this);

        //获取置顶状态
        RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, groupId, new RongIMClient.ResultCallback<Conversation>() {

            // A null conversation leaves the switch as it is instead of forcing it off.
            private void updateTopState(Conversation conversation) {
                if(conversation == null){
                    return;
                }

                if (conversation.isTop()) {
                    topSwitch.setChecked(true);
                } else {
                    topSwitch.setChecked(false);
                }
            }

            @Override
            public void onSuccess(Conversation conversation) {
                updateTopState(conversation);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

        });

        //获取消息免扰状态
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            private void updateNotificationState(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Only DO_NOT_DISTURB turns the switch on; any other status, including null, turns
                // it off.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    notificationSwitch.setChecked(true);
                } else {
                    notificationSwitch.setChecked(false);
                }
            }

            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                updateNotificationState(conversationNotificationStatus);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Grid adapter over the member list plus trailing action tiles. Positions below members.size()
     * are members, the next position is the add tile, and for the creator the last position is the
     * remove tile.
     */
    private class MemberGridAdapter extends BaseAdapter {
        Context context;
        private List<UserInfo> members;

        public MemberGridAdapter(Context context, List<UserInfo> members) {
            this.members = members;
            this.context = context;
        }

        /**
         * 更新成员
         * @param members
         */
        public void updateMembers(List<UserInfo> members){
            // Replaces the held reference and redraws; the callers here always pass the activity's
            // own members list.
            this.members = members;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Worked example: with 3 members the creator gets 5 positions (0 to 2 members, 3 add,
            // 4 remove), while anyone else gets 4 (0 to 2 members, 3 add).
            if (isCreator){
                return members.size() + 2;
            }

            return members.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells keep their old views, so every branch below sets the text, the image
            // and the click listener again.
            View view = convertView;
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
            }
            //头像
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            //用户昵称
            TextView tvUserName = (TextView) view.findViewById(R.id.tv_username);

            View.OnClickListener clickListener = null;
            // The remove tile exists only for the creator. It sends action 2 with request code 1,
            // so onActivityResult treats code 1 as removal.
            if (position == getCount() -1 && isCreator) { //删除成员按钮
                tvUserName.setText("");
                ivAvatar.setImageResource(R.mipmap.icon_btn_deleteperson);
                clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GroupChatDetailActivity.this.context, ContactListActivity.class);
                        intent.putExtra("select_mode", true);
                        intent.putExtra("action", 2);
                        intent.putExtra("list", buildSelectedContacts());
                        intent.putExtra("targetId", groupId);
                        intent.putExtra("name", getString(R.string.message_group_remove_member));
                        startActivityForResult(intent, 1);
                    }
                };
            } else if (position == getCount() - 2 && isCreator ||
                    position == getCount() -1 && !isCreator) { //添加成员按钮
                tvUserName.setText("");
                ivAvatar.setImageResource(R.mipmap.jy_drltsz_btn_addperson);
                clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GroupChatDetailActivity.this.context, ContactListActivity.class);
                        intent.putExtra("select_mode", true);
                        intent.putExtra("action", 1);
                        // Both tiles pass the current members except the user, so the picker can
                        // mark who is already in the discussion.
                        intent.putExtra("list", buildSelectedContacts());
                        intent.putExtra("targetId", groupId);
                        intent.putExtra("name", getString(R.string.message_group_add_member));
                        startActivityForResult(intent, 2);
                    }
                };
            }else{ //普通成员
                // Reached only for positions below members.size(), since the last one or two
                // positions are taken by the branches above.
                final UserInfo user = members.get(position);
                // A blank name is shown as empty text, so a reused cell never keeps the previous
                // member's name.
                if(!StringUtils.isBlank(user.getName())){
                    tvUserName.setText(user.getName());
                }else{
                    tvUserName.setText("");
                }
                ImageLoader.loadUserAvatarUrl(GroupChatDetailActivity.this.context, user.getPortraitUri().toString(), ivAvatar);
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping one's own avatar only shows a toast; other members open
                        // ContactDetailActivity.
                        if (user.getUserId().equals(String.valueOf(UserAccount.getUserId()))) {
                            ToastUtils.showToast(R.string.message_self);
                        } else {
                            Bundle args = new Bundle();
                            // The Contact sent to the detail screen carries only the user id, with
                            // the discussion name passed separately as "groupName".
                            Contact contact = new Contact();
                            contact.setContactUserId(user.getUserId());
                            args.putParcelable("contact", contact);
                            args.putSerializable("groupName", discussion.getName());
                            IntentUtils.startActivity(GroupChatDetailActivity.this.context, ContactDetailActivity.class, args);
                        }
                    }
                };
            }

            // The listener goes on the avatar image only, not on the whole cell, so taps on the
            // name do nothing.
            ivAvatar.setOnClickListener(clickListener);
            return view;
        }
    }

    /**
     * 构建除当前用户外的成员联系人列表
     */
    private ArrayList<Contact> buildSelectedContacts() {
        // Each entry skips the current user. Initials come from PinyinUtil and are upper-cased.
        // The head image is the full portrait URI string, already carrying the CDN prefix and size
        // suffix.
        ArrayList<Contact> selectedContacts = new ArrayList<>();
        for (UserInfo user : members) {
            if (user.getUserId().equals(String.valueOf(UserAccount.getUserId()))) {
                continue;
            }
            Contact contact = new Contact();
            contact.setContactInitials(PinyinUtil.toInitials(user.getName()).toUpperCase());
            contact.setContactUserId(user.getUserId());
            contact.setHeadImg(user.getPortraitUri().toString());
            contact.setUserName(user.getName());
            selectedContacts.add(contact);
        }
        return selectedContacts;
    }

    /**
     * 消息免扰和置顶设置开关
     * @param sb
     * @param isChecked 开关状态，true：打开，false：关闭
     */
    @Override
    public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
        // Each switch passes its new state straight to ConversationUtils for this discussion: the
        // notification switch sets muting, and the top switch sets pinning.
        switch (sb.getId()){
            case R.id.enable_notification_sb:
                if (isChecked) {
                    ConversationUtils.setMuted(Conversation.ConversationType.DISCUSSION, groupId, true);
                } else {
                    ConversationUtils.setMuted(Conversation.ConversationType.DISCUSSION, groupId, false);
                }
                break;

            case R.id.set_top_sb:
                if (isChecked) {
                    ConversationUtils.setTop(Conversation.ConversationType.DISCUSSION, groupId, true);
                } else {
                    ConversationUtils.setTop(Conversation.ConversationType.DISCUSSION, groupId, false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK goes on; a cancelled picker leaves the members and the discussion
        // unchanged.
        if (resultCode != RESULT_OK){
            return;
        }

        switch (requestCode) {
            case 1:
                // The returned list holds user ids. They are first matched to UserInfo objects and
                // collected into a separate list, so members is not changed while it is being
                // searched.
                List<String> removeIds = (List<String>) data.getSerializableExtra("list");
                List<UserInfo> removeContacts = new ArrayList<>();
                for (String removeId : removeIds) {
                    for (int j=0; j<members.size(); j++) {
                        if (members.get(j).getUserId().equals(removeId)) {
                            removeContacts.add(members.get(j));
                        }
                    }
                }
                // One remote removal runs per matched user, and each success callback removes that
                // object and redraws on its own.
                for (final UserInfo user : removeContacts) {
                    // The local list drops the user only after the remote removal succeeds.
                    RongIMClient.getInstance().removeMemberFromDiscussion(groupId, user.getUserId(), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            members.remove(user);
                            memberAdapter.updateMembers(members);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showToast(R.string.network_error);
                        }
                    });
                }
                // Runs right after the removal requests are sent, so at this point the list still
                // holds the users being removed; they vanish only as each callback succeeds.
                memberAdapter.updateMembers(members);
                break;
            case 2:
                final List<String> addIds = (List<String>) data.getSerializableExtra("list");
                // All picked ids go in one remote call, and the grid changes only after it
                // succeeds.
                RongIMClient.getInstance().addMemberToDiscussion(groupId, addIds, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Names and avatars for the new members come from local person contacts,
                        // not the server, so an id without a matching local contact is added to
                        // the discussion but does not appear in the grid.
                        List<Contact> contacts = ContactUtil.listPersonContacts();
                        // With no local contacts nothing is appended and the grid is not redrawn.
                        if (!ListUtils.isEmpty(contacts)) {
                            for (Contact c : contacts) {
                                for (String memberId : addIds) {
                                    if (memberId.equals(c.getContactUserId())) {
                                        // The portrait URI follows the same prefix-and-suffix form
                                        // used in loadDiscussion.
                                        members.add(new UserInfo(memberId, c.getUserName(), Uri.parse("http://cdn.example/" + c.getHeadImg() + "@150w")));
                                    }
                                }
                            }
                            memberAdapter.updateMembers(members);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showToast(R.string.network_error);
                    }
                });
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_history_layout:
                // The dialog passes false, and the listener below runs the clear when the user
                // confirms.
                DialogUtils.showResDialogWithListener(GroupChatDetailActivity.this, R.string.message_clean_private_chat_history, false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (RongIM.getInstance() != null) {
                                    //清除会话内所有聊天记录
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.DISCUSSION, groupId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            ToastUtils.showToast(R.string.clear_success);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            ToastUtils.showToast(R.string.data_error);
                                        }
                                    });

                                    //清除会话内所有聊天记录,包括远程服务器
                                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.DISCUSSION, groupId, System.currentTimeMillis(), null);
                                }
                            }
                        });
                break;
            // Quitting has two steps: the app server must accept first, and only then does the
            // user leave the RongIM discussion.
            case R.id.group_quit:
                DialogUtils.showResDialogWithListener(context, R.string.message_quit_group_confirm, false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                MessageApi.quitGroup(groupId, new JsonCallback() {
                                    @Override
                                    public void onFailure(String errorMsg) {
                                        ToastUtils.showToast(R.string.network_error);
                                    }

                                    @Override
                                    public void onSuccess(JSONObject response) {

                                        // Any status other than 200 shows a data error, and the
                                        // user stays in the RongIM discussion.
                                        if(response.optInt("status") == 200){
                                            RongIM.getInstance().quitDiscussion(groupId, new RongIMClient.OperationCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    // After leaving, the local conversation is removed,
                                                    // and a broadcast tells the contact list to reload.
                                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION, groupId);
                                                    // 刷新通讯录列表
                                                    LocalBroadcastManager.getInstance(GroupChatDetailActivity.this).sendBroadcast(new Intent("com.melrivex.yjt.contactUpdated"));
                                                    Intent intent = new Intent();
                                                    intent.putExtra("disFinish", "disFinish");
                                                    // Result code 112 with the "disFinish" extra reports
                                                    // the quit to the screen that opened this one,
                                                    // before it finishes.
                                                    setResult(112, intent);
                                                    finish();
                                                    //返回会话列表
                                                    Intent homeIntent = new Intent(GroupChatDetailActivity.this, IMConversationListActivity.class);
                                                    // CLEAR_TOP brings back an existing conversation
                                                    // list and closes any screens above it, rather than
                                                    // stacking a new copy.
                                                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(homeIntent);
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    ToastUtils.showToast(R.string.network_error);
                                                }
                                            });
                                        }else{
                                            ToastUtils.showToast(R.string.data_error);
                                        }

                                    }
                                });
                            }
                        });
                break;
        }
    }
}
