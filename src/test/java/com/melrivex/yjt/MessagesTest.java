/*
 * Drives notices, system messages and the message centre under Robolectric, using helpers from
 * NewsTest: homeScreen, open, started, shows and bridge. Taps go through AppRun, and each started
 * screen is checked by class and extras. Detail pages are checked through the JSON they hand to
 * their page's bridge, not through rendered text. One test calls DaoUtil.hasNewerLast directly,
 * without starting the server.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.bean.SystemMessage;
import com.melrivex.yjt.util.DaoUtil;
import com.melrivex.yjt.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.melrivex.yjt.NewsTest.bridge;
import static com.melrivex.yjt.NewsTest.homeScreen;
import static com.melrivex.yjt.NewsTest.open;
import static com.melrivex.yjt.NewsTest.shows;
import static com.melrivex.yjt.NewsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notices, system messages, the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void noticesFromTheGridPopupOpenTheNoticePage() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        MainActivity main = homeScreen();
        // The first tap opens a popup on the home grid, and the second tap picks its notice entry.
        AppRun.tapGrid(main, "科技入户");
        AppRun.tapGrid(main, "通知公告");
        Activity list = open(started(NoticeListActivity.class));
        assertTrue(AppRun.appears(list, "技术员培训报名通知"));
        AppRun.tapRow(list, "技术员培训报名通知");
        Intent detail = started(NoticeDetailActivity.class);
        assertEquals("N002", detail.getStringExtra("id"));
        // The notice text is read from the JSON that the page at notice_detail.html receives
        // through its bridge.
        assertTrue(bridge(open(detail), "file:///android_asset/notice_detail.html").getJsonObj().contains("请技术员于本周五前报名参加基层培训"));
    }

    @Test
    public void systemMessageTapStartsTheActionOfItsParam() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        // The home screen's right action-bar button opens the system message list.
        homeScreen().findViewById(R.id.actionbar_right_btn).performClick();
        Activity list = open(started(SystemMessageListActivity.class));
        assertTrue(AppRun.appears(list, "欢迎使用渔技通"));
        assertTrue(shows(list, "您的问题有了新的回复"));
        AppRun.tapRow(list, "您的问题有了新的回复");
        // This message's param leads to the question detail, with the question id inside its
        // extraMap.
        assertTrue(started(QuestionDetailActivity.class).getStringExtra("extraMap").contains("\"id\":\"1\""));
        AppRun.tapRow(list, "欢迎使用渔技通");
        Activity notice = open(started(NoticeDetailActivity.class));
        assertTrue(bridge(notice, "file:///android_asset/notice_detail.html").getJsonObj().contains("关于开展冬季水产养殖安全检查的通知"));
    }

    /** A full page of system messages is compared by messageId, which is no date: no newer page, no crash. */
    @Test
    public void fullPageOfSystemMessagesIsNotTakenForNewer() {
        // Builds a JSON array of 50 messages whose messageId runs from 100 down to 51. Only the
        // first entry has no leading comma.
        StringBuilder json = new StringBuilder("[");
        for (int i = 100; i > 50; i--) {
            json.append(i < 100 ? "," : "").append("{\"messageId\":").append(i).append("}");
        }
        List<SystemMessage> page = JsonUtils.fromJson(json + "]", new TypeToken<List<SystemMessage>>() {
        });
        // For this full page of 50, with ids down to 51, and the value "50", hasNewerLast must
        // return false, and it must not throw.
        assertFalse(DaoUtil.hasNewerLast(page, "messageId", "50", 50));
    }

    @Test
    public void messageCentreRowsShowNewestAndOpenTheirScreens() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        Activity centre = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertTrue(AppRun.appears(centre, "您的问题有了新的回复"));
        assertTrue(shows(centre, "技术员培训报名通知"));
        // The new mark on the system messages row is visible before that list has been opened.
        assertEquals(View.VISIBLE, newMark(centre, "系统消息"));
        AppRun.tapRow(centre, "通知");
        open(started(NoticeListActivity.class));
        AppRun.tapRow(centre, "系统消息");
        Activity list = open(started(SystemMessageListActivity.class));
        assertTrue(AppRun.appears(list, "欢迎使用渔技通"));
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertTrue(AppRun.appears(again, "技术员培训报名通知"));
        // Once the list has been opened, a new message centre shows the mark as GONE.
        assertEquals(View.GONE, newMark(again, "系统消息"));
    }

    @Test
    public void messageCentreAsksToLogInFirst() {
        AppRun.server();
        // With no login, the centre still lists its rows, but tapping one leads to LoginActivity.
        Activity centre = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertTrue(AppRun.appears(centre, "系统消息"));
        AppRun.tapRow(centre, "系统消息");
        started(LoginActivity.class);
    }

    /**
     * Climbs from the row's text view through its parents until it reaches the ancestor that holds
     * has_update_iv, then returns that mark's visibility.
     */
    private static int newMark(Activity activity, String row) {
        View view = AppRun.find(activity.getWindow().getDecorView(), row);
        while (view.findViewById(R.id.has_update_iv) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.has_update_iv).getVisibility();
    }
}
