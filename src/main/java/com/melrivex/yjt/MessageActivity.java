package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.MessageListAdapter;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.MessageItem;
import com.melrivex.yjt.model.MessageModel;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists notices, system messages and chat; pulling down or resuming reloads the latest entry of
 * each.
 */
public class MessageActivity extends BaseActivity {
    private boolean isLoading;

    private PullToRefreshListView listView;
    private ImageButton backButton;

    private ArrayList<MessageItem> itemList;

    private MessageListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_message, R.id.toolbar);

        backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(MessageActivity.this);
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.message_list);
        // 初始化消息列表数据
        itemList = new ArrayList<>();
        // Order is fixed: the refresh handler reads items 0, 1 and 2 as notice, system and chat.
        itemList.add(new MessageItem(getResources().getString(R.string.message_notification),
                R.mipmap.notification_cornered, "com.melrivex.yjt.Notice"));
        itemList.add(new MessageItem(getResources().getString(R.string.message_system),
                R.mipmap.system_message_cornered, "com.melrivex.yjt.SystemMessage"));
        // A null action makes a click open the chat conversation list instead of starting an
        // activity.
        itemList.add(new MessageItem(getResources().getString(R.string.message_chat),
                R.mipmap.chat_cornered, null));
        mAdapter = new MessageListAdapter(this, itemList);
        listView.setAdapter(mAdapter);
        // 下拉刷新监听器, 用于刷新消息列表上每条消息的最新内容
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Skips a pull while a request is still running; both the response and error paths
                // clear the flag and end the refresh.
                if (!isLoading) {
                    isLoading = true;
                    // 更新所有 MessageItem
                    MessageModel.checkHasNewSysMessage(new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            if (res.optInt("status") == HttpURLConnection.HTTP_OK) {
                                JSONObject data = res.optJSONObject("data");
                                if (data != null) {
                                    // 通知消息
                                    JSONObject noticeMessage = data.optJSONObject("noticeMessage");
                                    MessageItem noticeMessageItem = itemList.get(0);
                                    // A missing flag reads as false; time and title change only
                                    // when the message object is present.
                                    noticeMessageItem.setHasNewMessage(data.optBoolean("hasNewNoticeMessage"));
                                    if (noticeMessage != null) {
                                        noticeMessageItem.setLastMessageTime(noticeMessage.optString("Notice_ModifyTime", ""));
                                        noticeMessageItem.setLastMessage(noticeMessage.optString("Notice_Title", ""));
                                    }
                                    // 系统消息
                                    JSONObject sysMessage = data.optJSONObject("sysMessage");
                                    MessageItem systemMessageItem = itemList.get(1);
                                    systemMessageItem.setHasNewMessage(data.optBoolean("hasNewSysMessage"));
                                    if (sysMessage != null) {
                                        systemMessageItem.setLastMessageTime(sysMessage.optString("messageSentDate", ""));
                                        systemMessageItem.setLastMessage(sysMessage.optString("messageTitle", ""));
                                    }
                                    // 即时通讯
                                    MessageItem chatMessageItem = itemList.get(2);
                                    chatMessageItem.setHasNewMessage(data.optBoolean("hasNewChatMessage"));
                                }
                            }
                            isLoading = false;
                            refreshView.onRefreshComplete();
                            // Redraws even on a non-200 status, in which case no items changed.
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String err) {
                            isLoading = false;
                            refreshView.onRefreshComplete();
                            ToastUtils.showToast(R.string.network_error);
                        }
                    });
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 登录后才能查看消息
                if (AccountUtils.hasLoggedIn()) {
                    // Positions are one ahead of the adapter's items, hence position - 1.
                    MessageItem item = mAdapter.getItem(position - 1);
                    if (!StringUtils.isBlank(item.getAction())) {
                        // 对于有动作的消息, 立即启动新的 Activity
                        IntentUtils.startActivityAction(MessageActivity.this, item.getAction(), null);
                    } else {
                        // 对于即时通讯消息, 启动会话列表
                        RongCloudManager.openConversationList(MessageActivity.this);
                    }
                } else {
                    IntentUtils.startActivityWithAnim(MessageActivity.this, LoginActivity.class);
                }
            }
        });
    }

    /**
     * Back goes through the same finish path as the toolbar button.
     */
    @Override
    protected void goBack() {
        // 返回键等同于点击 ActionBar 左侧按钮
        backButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 执行下拉刷新操作
        listView.setRefreshing();
    }
}
