/*
 * Robolectric tests that drive the chat and contact screens as a person would, logging in as named
 * users against the server that AppRun.server() starts, clicking views by their text and opening
 * each started intent as the next activity. Every test calls AppRun.server() first, so the app's
 * static state matches a new process, and the @Before/@After logout makes each login begin a new
 * chat session. The private helpers are shared steps: rowOf finds a contact's row through the
 * IndexedItem keys, and pickContact completes a start-for-result round trip by hand. Steps that
 * wait on server replies use AppRun.until, which polls the main looper, so those checks wait for
 * the result instead of checking once.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melrivex.yjt.indexedListView.IndexedItem;
import com.melrivex.yjt.util.ContactUtil;
import com.melrivex.yjt.util.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat session, contacts, friends, discussion groups, chat from a push. */
@RunWith(RobolectricTestRunner.class)
public class ChatContactsTest {

    /** Logs out as the app does, so that a login starts a new chat session (its state is static). */
    @Before
    @After
    public void logout() {
        // Running before and after each test means every test starts logged out whatever ran
        // before it; tests also call this in the middle to switch users.
        UserAccount.logout();
    }

    @Test
    public void chatButtonOpensConversationListWithItsActions() {
        AppRun.server();
        // login returns true only once UserAccount reports a login, within ten seconds.
        assertTrue(AppRun.login("zhangming", "123456"));
        // Login connects the chat session with the server's token and syncs the contacts.
        assertTrue(AppRun.until(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId())
                && ContactUtil.findContact("2") != null, 10000));
        MainActivity main = AppRun.open(new Intent(app(), MainActivity.class));
        // Launching MainActivity can start another activity of its own, as the push test shows.
        // Draining it here makes the later nextStarted return the intent from the 聊天 click.
        AppRun.nextStarted(100);
        // The 科技入户 cell opens a popup that holds 聊天; the idle lets it show before the click.
        AppRun.click(main, main.getString(R.string.kjrh_title));
        AppRun.idle(300);
        AppRun.click(main, main.getString(R.string.message_chat));
        // The 聊天 click sends an intent that the manifest's intent filters route, so it is resolved
        // to a concrete activity before it is opened.
        IMConversationListActivity list = AppRun.open(AppRun.resolved(AppRun.nextStarted(2000)));
        list.findViewById(R.id.actionbar_optional_btn).performClick();
        assertEquals(ContactListActivity.class.getName(), AppRun.nextStarted(500).getComponent().getClassName());
        list.findViewById(R.id.actionbar_right_btn).performClick();
        // The right action-bar button shows a popup window rather than a dialog, so its content
        // view comes from the application's latest popup.
        View options = shadowOf(app()).getLatestPopupWindow().getContentView();
        options.findViewById(R.id.add_contact_layout).performClick();
        assertEquals(AddNewContactActivity.class.getName(), AppRun.nextStarted(500).getComponent().getClassName());
        options.findViewById(R.id.create_group_chat_layout).performClick();
        // Creating a group chat opens the contact list in selection mode; only that flag is
        // checked here.
        assertTrue(AppRun.nextStarted(500).getBooleanExtra("select_mode", false));
    }

    @Test
    public void contactProfileRemarkDialAndChat() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        ContactListActivity list = AppRun.open(new Intent(app(), ContactListActivity.class).putExtra("name", "通讯录"));
        ListView rows = list.findViewById(R.id.content_lv);
        // Rows appear only after the contacts sync, so the test waits for user 2's row instead of
        // reading the list at once.
        assertTrue(AppRun.until(() -> rowOf(rows, "2") >= 0, 5000));
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("新的朋友", "群聊")));
        // The profile refreshes the contact from the server and then broadcasts it; a remark set
        // before that reply lands would be shown over by the older copy.
        List<String> refreshed = AppRun.broadcasts("com.melrivex.yjt.contactUpdated");
        // The position comes from rowOf; a null view is enough for the list's item click handler
        // here.
        rows.performItemClick(null, rowOf(rows, "2"), 0);
        ContactDetailActivity detail = AppRun.open(AppRun.nextStarted(500));
        // The receiver was registered before the row was clicked, so a quick reply cannot
        // broadcast before anyone is listening.
        assertTrue(AppRun.until(() -> !refreshed.isEmpty(), 5000));
        assertTrue(AppRun.texts(detail).containsAll(Arrays.asList("用户名: 李华", "手机号:13800000002")));
        detail.findViewById(R.id.contact_phone).performClick();
        // Tapping the phone row starts a dial intent whose data is a tel: URI built from the
        // number.
        assertEquals("tel:13800000002", AppRun.nextStarted(500).getDataString());

        // The nanoTime suffix keeps each run's remark unique, so a remark saved on the server by
        // an earlier run cannot satisfy the checks below.
        String remark = "备注" + System.nanoTime();
        detail.findViewById(R.id.ac_ll_note_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(remark);
        // The left button of the remark dialog is the one that saves the entered text.
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertTrue(AppRun.until(() -> AppRun.texts(detail).contains(remark), 5000));
        // A newly opened contact list must show the remark, which proves it was stored and not
        // only drawn on the detail screen.
        ContactListActivity again = AppRun.open(new Intent(app(), ContactListActivity.class).putExtra("name", "通讯录"));
        assertTrue("saved remark listed", AppRun.until(() -> AppRun.texts(again).contains(remark), 5000));

        // 发消息 needs the chat session connected as user 1.
        assertTrue(AppRun.until(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
        AppRun.click(detail, "发消息");
        Intent chat = AppRun.nextStarted(500);
        assertEquals(remark, chat.getStringExtra("title"));
        // The detail screen finishes itself once it has started the chat, whose title is the
        // remark rather than the user name.
        assertTrue(detail.isFinishing());
    }

    /** A message reaches the other user's list, unread (the chat dots) until the conversation is opened. */
    @Test
    public void messagesReachTheOtherUserUnreadUntilOpened() {
        AppRun.server();
        // MainActivity is opened before any login and kept across both user switches, so chatDot
        // reads the same grid each time.
        MainActivity main = AppRun.open(new Intent(app(), MainActivity.class));
        assertTrue(AppRun.login("zhangming", "123456"));
        // Both the contact sync and the chat connection must be done before the contact can be
        // messaged.
        assertTrue(AppRun.until(() -> ContactUtil.findContact("2") != null && RongIMClient.getInstance().getCurrentUserId() != null, 10000));
        ContactListActivity contacts = AppRun.open(new Intent(app(), ContactListActivity.class).putExtra("name", "通讯录"));
        ListView rows = contacts.findViewById(R.id.content_lv);
        assertTrue(AppRun.until(() -> rowOf(rows, "2") >= 0, 5000));
        rows.performItemClick(null, rowOf(rows, "2"), 0);
        AppRun.click(AppRun.open(AppRun.nextStarted(500)), "发消息");
        Intent chat = AppRun.nextStarted(500);
        ConversationActivity writing = AppRun.open(chat);
        // Unique texts keep messages from earlier runs from satisfying the checks.
        String first = "你好" + System.nanoTime(), second = "塘里缺氧" + System.nanoTime();
        send(writing, first);
        send(writing, second);
        // A user's own sent messages do not count as unread, so the sender's dot stays hidden.
        assertEquals(View.GONE, chatDot(main));

        logout();
        assertTrue(AppRun.login("lihua", "123456"));
        // After switching to lihua, the two unread messages from user 1 raise the dot.
        assertEquals(View.VISIBLE, chatDot(main));
        ConversationActivity reading = readLatest(main, "张明");
        // The conversation shows each message prefixed with the sender's name and a colon.
        assertTrue(AppRun.texts(reading).containsAll(Arrays.asList("张明: " + first, "张明: " + second)));
        // Opening the conversation marks its messages read, which hides the dot again.
        assertEquals(View.GONE, chatDot(main));
        String reply = "收到" + System.nanoTime();
        send(reading, reply);
        assertEquals(View.GONE, chatDot(main));

        logout();
        assertTrue(AppRun.login("zhangming", "123456"));
        assertEquals(View.VISIBLE, chatDot(main));
        // The row in zhangming's list carries the title the chat was first opened with, so that
        // extra finds it.
        assertTrue(AppRun.texts(readLatest(main, chat.getStringExtra("title"))).contains("李华: " + reply));
        assertEquals(View.GONE, chatDot(main));
    }

    private static void send(Activity conversation, String text) {
        ((EditText) AppRun.find(conversation.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        AppRun.click(conversation, "发送");
    }

    /**
     * The chat dot once the chat session is up: the 科技入户 cell's (no task or notice is new here),
     * the same as 聊天's in its popup (opened anew, it stays open).
     */
    private static int chatDot(MainActivity main) {
        // The condition also holds when nobody is logged in, so a logged-out check does not wait
        // the full ten seconds.
        AppRun.until(() -> RongIMClient.getInstance().getCurrentUserId() != null || !UserAccount.isLoggedIn(), 10000);
        // The extra half second lets the unread count reach the dot's visibility.
        AppRun.idle(500);
        int dot = AppRun.gridCell(main, main.getString(R.string.kjrh_title)).findViewById(R.id.has_update_iv).getVisibility();
        AppRun.tapGrid(main, main.getString(R.string.kjrh_title));
        AppRun.idle(300);
        // Tapping the cell opens its popup and leaves it open, so readLatest can click 聊天 in it
        // right after.
        assertEquals(dot, AppRun.gridCell(main, main.getString(R.string.message_chat)).findViewById(R.id.has_update_iv).getVisibility());
        return dot;
    }

    /** Opens the conversation list from the popup's 聊天 and the conversation with the title there. */
    private static ConversationActivity readLatest(MainActivity main, String title) {
        AppRun.click(main, main.getString(R.string.message_chat));
        IMConversationListActivity list = AppRun.open(AppRun.resolved(AppRun.nextStarted(2000)));
        // tapRow waits for the row text, then performs the list's item click on it.
        AppRun.tapRow(list, title);
        return AppRun.open(AppRun.nextStarted(500));
    }

    @Test
    public void findUserRequestFriendshipAndApprove() {
        AppRun.server();
        assertTrue(AppRun.login("wangfang", "123456"));
        AddNewContactActivity search = AppRun.open(new Intent(app(), AddNewContactActivity.class));
        EditText keyword = search.findViewById(R.id.search_txt);
        // A keyword that matches no user must show the empty-list text 暂无数据.
        keyword.setText("nobody" + System.nanoTime());
        // onEditorAction with the search action acts like pressing the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.until(() -> AppRun.texts(search).contains("暂无数据"), 5000));
        keyword.setText("lihua");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.search_result_lv);
        // Searching for lihua must yield exactly one result.
        assertTrue(AppRun.until(() -> results.getCount() == 1, 5000));
        results.performItemClick(null, 0, 0);
        ContactDetailActivity detail = AppRun.open(AppRun.nextStarted(500));
        assertTrue(AppRun.until(() -> AppRun.texts(detail).contains("李华"), 5000));
        detail.findViewById(R.id.ac_bt_add_friend).performClick();
        // The left button confirms the friend request; success is shown only as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
        assertTrue(AppRun.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        logout();
        assertTrue(AppRun.login("lihua", "123456"));
        // The contact list is opened before the request is accepted, so it is already open when
        // the change is broadcast.
        ContactListActivity contacts = AppRun.open(new Intent(app(), ContactListActivity.class).putExtra("name", "通讯录"));
        NewFriendListActivity requests = AppRun.open(new Intent(app(), NewFriendListActivity.class));
        assertTrue(AppRun.until(() -> AppRun.texts(requests).contains("王芳"), 5000));
        AppRun.tapRow(requests, "王芳");
        // Tapping a request row opens the requester's profile; only the target class is checked.
        assertEquals(ContactDetailActivity.class.getName(), AppRun.nextStarted(500).getComponent().getClassName());
        View row = AppRun.find(requests.getWindow().getDecorView(), "王芳");
        while (row.findViewById(R.id.item_accept_btn) == null) row = (View) row.getParent();
        row.findViewById(R.id.item_accept_btn).performClick();
        assertTrue(AppRun.until(() -> AppRun.texts(requests).contains("已添加"), 5000));
        // The open contact list hears the change and shows the new friend, in order of initials.
        assertTrue(AppRun.until(() -> AppRun.texts(contacts).contains("王芳"), 5000));
        List<String> rows = AppRun.texts(contacts);
        // The texts come in the list's on-screen order, so 王芳 must lie after the section letter W
        // and before Z.
        assertTrue(rows.toString(), rows.indexOf("W") >= 0 && rows.indexOf("W") < rows.indexOf("王芳") && rows.indexOf("王芳") < rows.indexOf("Z"));
    }

    @Test
    public void discussionNeedsNameThenListsAndSettings() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        // Creating a discussion needs the chat session connected as user 1.
        assertTrue(AppRun.until(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
        ContactListActivity select = AppRun.open(new Intent(app(), ContactListActivity.class)
                .putExtra("select_mode", true).putExtra("action", 0).putExtra("name", "发起群聊"));
        ListView rows = select.findViewById(R.id.content_lv);
        assertTrue(AppRun.until(() -> rowOf(rows, "2") >= 0, 5000));
        // Naming needs a selected contact first, then a name.
        select.findViewById(R.id.actionbar_right_btn).performClick();
        // With nothing selected, confirming shows a dialog that asks for a contact.
        assertNotNull(AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择联系人"));
        rows.performItemClick(null, rowOf(rows, "2"), 0);
        select.findViewById(R.id.actionbar_right_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.content_et);
        // The positive button with an empty name sets an error on the field and leaves the dialog
        // open, so the same button is pressed again below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);
        assertEquals("群聊名称不能为空", String.valueOf(name.getError()));
        // No activity may start while the name is empty.
        assertNull(shadowOf(app()).getNextStartedActivity());

        String group = "讨论组" + System.nanoTime();
        name.setText(group);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The longer wait covers the server creating the group before the chat opens.
        Intent chat = AppRun.nextStarted(5000);
        assertEquals(group, chat.getStringExtra("title"));
        assertEquals("群聊创建成功", ShadowToast.getTextOfLatestToast());

        ContactListActivity contacts = AppRun.open(new Intent(app(), ContactListActivity.class).putExtra("name", "通讯录"));
        // Position 1 of the contact list opens GroupListActivity; the idle lets the list fill
        // first.
        AppRun.idle(1000);
        ((ListView) contacts.findViewById(R.id.content_lv)).performItemClick(null, 1, 0);
        GroupListActivity groups = AppRun.open(AppRun.nextStarted(500));
        AppRun.tapRow(groups, group);
        Activity conversation = AppRun.open(AppRun.nextStarted(500));
        AppRun.click(conversation, "设置");
        // The conversation's 设置 sends an intent routed by intent filters, so it is resolved before
        // opening.
        GroupChatDetailActivity settings = AppRun.open(AppRun.resolved(AppRun.nextStarted(500)));
        assertTrue(AppRun.until(() -> AppRun.texts(settings).containsAll(Arrays.asList("张明", "李华")), 5000));
        // The creator removes 李华, then adds 李华 back from the contacts.
        GridView grid = settings.findViewById(R.id.discu_gridview);
        // With two members, the grid's fourth cell opens the picker that removes a member; after
        // the removal, the second cell opens the picker that adds one.
        grid.getChildAt(3).findViewById(R.id.iv_avatar).performClick();
        pickContact(settings, "2");
        assertTrue(AppRun.until(() -> !AppRun.texts(settings).contains("李华"), 5000));
        grid.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        pickContact(settings, "2");
        assertTrue(AppRun.until(() -> AppRun.texts(settings).contains("李华"), 5000));
        settings.findViewById(R.id.set_top_sb).performClick();
        settings.findViewById(R.id.enable_notification_sb).performClick();
        // Opening a new activity from the same intent checks that both switches were stored, not
        // only shown.
        GroupChatDetailActivity reopened = AppRun.open(new Intent(settings.getIntent()));
        assertTrue(((Checkable) reopened.findViewById(R.id.set_top_sb)).isChecked());
        assertTrue(((Checkable) reopened.findViewById(R.id.enable_notification_sb)).isChecked());
        reopened.findViewById(R.id.clear_history_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.until(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()), 2000));

        reopened.findViewById(R.id.group_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.until(reopened::isFinishing, 5000));
        // Quitting the group finishes the screen with result code 112.
        assertEquals(112, shadowOf(reopened).getResultCode());
        // The open contact list hears the change; the group list no longer shows the group.
        AppRun.idle(1000);
        // Clearing older started intents makes the next one the group list opened below.
        shadowOf(app()).clearNextStartedActivities();
        ((ListView) contacts.findViewById(R.id.content_lv)).performItemClick(null, 1, 0);
        assertFalse(AppRun.texts(AppRun.open(AppRun.nextStarted(500))).contains(group));
    }

    /** Picks the user in the contact list that the settings screen opened, and hands the choice back. */
    static void pickContact(Activity settings, String userId) {
        // The settings screen started the picker for a result; the test opens it and delivers its
        // result back by hand.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        ContactListActivity pick = AppRun.open(request.intent);
        ListView rows = pick.findViewById(R.id.content_lv);
        assertTrue(AppRun.until(() -> rowOf(rows, userId) >= 0, 5000));
        rows.performItemClick(null, rowOf(rows, userId), 0);
        pick.findViewById(R.id.actionbar_right_btn).performClick();
        // The picker's result code and intent are passed to the settings screen as if Android had
        // returned them.
        shadowOf(settings).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void pushOpensPrivateChat() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        assertTrue(AppRun.until(() -> "1".equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
        // Tapped while the app isn't running: the chat opens once the new process has connected.
        AppRun.newProcess();
        // The push message extra names a private chat with user 2, as a tapped notification would
        // deliver it.
        AppRun.open(new Intent(app(), MainActivity.class).putExtra("RongPushMessage",
                new PushNotificationMessage(Conversation.ConversationType.PRIVATE, "2", "李华")));
        Intent chat = AppRun.nextStarted(2000);
        // The first start asks for permissions; the chat follows.
        if (chat.getComponent() == null) chat = AppRun.nextStarted(2000);
        // The chat intent must carry the push's target id and its title.
        assertEquals("2", chat.getStringExtra("targetId"));
        assertEquals("李华", chat.getStringExtra("title"));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The list position of the contact of the user, or -1. */
    static int rowOf(ListView list, String userId) {
        for (int i = 0; i < list.getCount(); i++) {
            String[] keys = ((IndexedItem) list.getItemAtPosition(i)).getKeys();
            // Rows without keys, such as the fixed entries at the top, are skipped.
            if (keys != null && Arrays.asList(keys).contains(userId)) return i;
        }
        return -1;
    }
}
