/*
 * Drives the forum screens under Robolectric, from a tag-filtered thread list to a thread and its
 * follow-ups, and on to posting threads and follow-ups. setUp starts AppRun.server() before every
 * test. threadList builds the list intent that the tests open, and pickPicture feeds an album
 * choice into the upload screen. Both the list's "+" and the thread's reply button start
 * LoginActivity until AppRun.login has run. Posted items reach the list or thread because the test
 * passes the upload screen's result back by hand with receiveResult.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.melrivex.yjt.bbs.BBSSThreadListActivity;
import com.melrivex.yjt.bbs.BBSThreadActivity;
import com.melrivex.yjt.bbs.BBSUploadActivity;
import com.melrivex.yjt.picselect.activity.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.kaede.tagview.TagView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum: thread lists by tags, a thread with its follow-ups, posting threads and follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Every test gets a started server before it opens a screen.
     */
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** The extras CatGridAdapter sends for a board cell. */
    private static Intent threadList(String tags) {
        // Only the tags value varies between callers. "0102" and "0101" pick which tag's threads
        // are paged.
        Bundle b = new Bundle();
        b.putString("ItemType", "1");
        b.putInt("displayMode", 1);
        b.putInt("type", 0);
        b.putString("tags", tags);
        b.putString("name", "养殖交流");
        return new Intent(RuntimeEnvironment.getApplication(), BBSSThreadListActivity.class).putExtras(b);
    }

    /** The list pages threads by tags, a tap opens the thread, "+" asks for a login first. */
    @Test
    public void threadListByTagsOpensThreadAndPostingAfterLogin() {
        BBSSThreadListActivity list = AppRun.open(threadList("0102"));
        assertTrue(AppRun.until(() -> AppRun.texts(list).contains("今年河蟹规格普遍偏小"), 10000));
        // A thread under another tag must not be listed, which shows the list is filtered by tags.
        assertFalse(AppRun.texts(list).contains("草鱼冬季投喂经验分享"));
        AppRun.tapRow(list, "今年河蟹规格普遍偏小");
        Intent thread = AppRun.nextStarted(3000);
        assertEquals(BBSThreadActivity.class.getName(), thread.getComponent().getClassName());
        // thread_id travels as a long, and the default of -1 makes a missing extra fail the check.
        assertEquals(1L, thread.getLongExtra("thread_id", -1));

        // Without a login, "+" leads to LoginActivity instead of posting.
        list.findViewById(R.id.actionbar_right_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(3000).getComponent().getClassName());
        assertTrue(AppRun.login("zhangming", "123456"));
        list.findViewById(R.id.actionbar_right_btn).performClick();
        Intent post = AppRun.nextStarted(3000);
        assertEquals(BBSUploadActivity.class.getName(), post.getComponent().getClassName());
        // The posting screen inherits the list's tags.
        assertEquals("0102", post.getStringExtra("tags"));
    }

    /** The thread shows its details and follow-ups; the reply button opens posting for it. */
    @Test
    public void threadShowsDetailsFollowUpsAndReply() {
        BBSThreadActivity thread = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), BBSThreadActivity.class)
                .putExtra("thread_id", 1L));
        assertTrue(AppRun.until(() -> AppRun.texts(thread).contains("今年河蟹规格普遍偏小")
                && AppRun.texts(thread).contains("水草覆盖率不足和放养密度偏高都会影响规格。"), 10000));
        // The reply button also checks for a login before it opens posting.
        thread.findViewById(R.id.post_follow_tv).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(3000).getComponent().getClassName());
        assertTrue(AppRun.login("zhangming", "123456"));
        thread.findViewById(R.id.post_follow_tv).performClick();
        Intent reply = AppRun.nextStarted(3000);
        assertEquals(BBSUploadActivity.class.getName(), reply.getComponent().getClassName());
        // A follow-up is posted with main_id set to its thread's id.
        assertEquals(1L, reply.getLongExtra("main_id", -1));
    }

    /** Taps the add cell, chooses the album in the popup, and hands back the album's choice. */
    private static void pickPicture(BBSUploadActivity post, String path) {
        // The add cell is the grid's last item: with no pictures the count is 1, so index 0 is
        // tapped.
        GridView grid = post.findViewById(R.id.upload_thread_image_grid);
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        AppRun.click(post, "从相册选择图片");
        Intent album = AppRun.nextStarted(3000);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, AppRun.albumChoice(path));
    }

    /** A thread needs its title; with a tag and a picture it is saved and shows in the list. */
    @Test
    public void postThreadWithTagAndPictureShowsInList() throws Exception {
        assertTrue(AppRun.login("zhangming", "123456"));
        BBSSThreadListActivity list = AppRun.open(threadList("0102"));
        assertTrue(AppRun.until(() -> AppRun.texts(list).contains("今年河蟹规格普遍偏小"), 10000));
        list.findViewById(R.id.actionbar_right_btn).performClick();
        // The started intent is kept because the result has to be delivered against it further
        // down.
        Intent started = AppRun.nextStarted(3000);
        BBSUploadActivity post = AppRun.open(started);
        // the list's tags come first, from View_Tag, which the list has brought up to date
        assertTrue(AppRun.until(() -> AppRun.texts(post).contains("河蟹"), 5000));
        EditText title = post.findViewById(R.id.thread_title);
        ((EditText) post.findViewById(R.id.thread_content)).setText("新塘消毒用生石灰");
        // With content filled in but no title, submitting sets an error on the title and leaves
        // the screen open.
        post.findViewById(R.id.actionbar_right_btn).performClick();
        assertNotNull(title.getError());
        assertFalse(post.isFinishing());

        // A nanoTime suffix makes the title unique between runs.
        String name = "清塘经验" + System.nanoTime();
        title.setText(name);
        AppRun.click(post, "添加标签");
        assertTrue(AppRun.until(() -> AppRun.texts(post).contains("草鱼"), 5000));
        AppRun.tapRow(post, "草鱼");
        AppRun.idle(500);
        TagView tags = post.findViewById(R.id.thread_tagview);
        // The chosen tag is the second-to-last entry, since one more entry follows it in the tag
        // view.
        assertEquals("草鱼", tags.getTags().get(tags.getTags().size() - 2).text);

        // The file only has to exist for the album choice, so three bytes are enough.
        File jpg = File.createTempFile("pond", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            out.write(new byte[]{1, 2, 3});
        }
        pickPicture(post, jpg.getPath());
        // One picture plus the add cell gives a count of 2.
        assertEquals(2, ((GridView) post.findViewById(R.id.upload_thread_image_grid)).getAdapter().getCount());
        post.findViewById(R.id.actionbar_right_btn).performClick();
        assertTrue(AppRun.until(post::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // The result is handed to the list by hand, and the list must then show the new thread.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        assertTrue(AppRun.until(() -> AppRun.texts(list).contains(name), 10000));
        // The thread must also show under 0101, the tag that was added in the step above.
        BBSSThreadListActivity chosenTag = AppRun.open(threadList("0101"));
        assertTrue(AppRun.until(() -> AppRun.texts(chosenTag).contains(name), 10000));
    }

    /** A follow-up needs its text; once sent it shows under the thread. */
    @Test
    public void followUpNeedsTextAndShowsUnderThread() {
        assertTrue(AppRun.login("zhangming", "123456"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BBSThreadActivity.class).putExtra("thread_id", 2L);
        BBSThreadActivity thread = AppRun.open(open);
        assertTrue(AppRun.until(() -> AppRun.texts(thread).contains("草鱼冬季投喂经验分享"), 10000));
        // Clicking while that refresh is still running could race with it.
        AppRun.idle(1500); // the refresh on resume is done
        thread.findViewById(R.id.post_follow_tv).performClick();
        Intent started = AppRun.nextStarted(3000);
        BBSUploadActivity post = AppRun.open(started);
        EditText content = post.findViewById(R.id.thread_content);
        // Submitting an empty follow-up sets an error on the content field.
        post.findViewById(R.id.actionbar_right_btn).performClick();
        assertNotNull(content.getError());

        String text = "同意，晴天中午投喂" + System.nanoTime();
        content.setText(text);
        post.findViewById(R.id.actionbar_right_btn).performClick();
        assertTrue(AppRun.until(post::isFinishing, 10000));
        // As with threads, the result is passed back by hand so the thread reloads and shows the
        // new follow-up.
        shadowOf(thread).receiveResult(started, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        assertTrue(AppRun.until(() -> AppRun.texts(thread).contains(text), 10000));
    }

    /** A thread that is gone shows the network error view. */
    @Test
    public void missingThreadShowsErrorView() {
        BBSThreadActivity thread = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), BBSThreadActivity.class)
                .putExtra("thread_id", 99999L));
        assertTrue(AppRun.until(() -> AppRun.texts(thread).contains("网络连接失败，点击重试"), 10000));
    }

    /** A picture that can't be uploaded: the failure shows and submit comes back for a retry. */
    @Test
    public void failedUploadKeepsScreenForRetry() {
        assertTrue(AppRun.login("zhangming", "123456"));
        // main_id opens the upload screen in follow-up mode for thread 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BBSUploadActivity.class).putExtra("main_id", 1L);
        BBSUploadActivity post = AppRun.open(open);
        ((EditText) post.findViewById(R.id.thread_content)).setText("图片已删除");
        // A path that does not exist makes the picture upload fail.
        pickPicture(post, "/nonexistent/gone.jpg");
        View submit = post.findViewById(R.id.actionbar_right_btn);
        submit.performClick();
        assertTrue(AppRun.until(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the failure the submit button is visible again and the screen stays open for a
        // retry.
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertFalse(post.isFinishing());
    }
}
