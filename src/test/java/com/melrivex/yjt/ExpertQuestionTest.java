/*
 * Drives the expert and question screens under Robolectric, and every test starts with
 * AppRun.server() before it opens a screen. Screens are opened with AppRun.open, their text is
 * polled with AppRun.until and AppRun.texts, and the activities they launch are read back with
 * AppRun.nextStarted. AppRun.login switches the current account partway through some tests, so
 * which account a later screen sees depends on the order of the logins. later() moves the main
 * looper's clock past the resume delay before a paged list is expected to fill. openPicker is
 * shared by the two tests that need the upload screen's add popup.
 */
package com.melrivex.yjt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.picselect.activity.AlbumActivity;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Experts and their questions against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpertQuestionTest {
    /**
     * Application context that every Intent in these tests is built from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Level-2 list, level-3 grid, expert list, profile; a level-2 with one child opens its experts. */
    @Test
    public void categoriesLeadToExpertsAndProfile() {
        AppRun.server();
        OnlineAskCatActivity cats = AppRun.open(new Intent(app, OnlineAskCatActivity.class));
        // Clicking before the categories have loaded would find no row, so the test first waits up
        // to 10 s for a known category.
        assertTrue(AppRun.until(() -> AppRun.texts(cats).contains("鲫鱼"), 10000));
        AppRun.waitFor(cats, "草鱼").performClick();
        // nextStarted returns the next intent the app started within the timeout, or null if none
        // was started, as the check at the end of this test relies on.
        Intent list = AppRun.nextStarted(2000);
        assertEquals(ExpertListActivity.class.getName(), list.getComponent().getClassName());
        // The level-2 category's code reaches the expert list as the "cat" string extra.
        assertEquals("0101", list.getStringExtra("cat"));
        AppRun.tapRow(cats, "虾蟹类");
        assertEquals("0201", AppRun.nextStarted(2000).getStringExtra("cat"));

        ExpertListActivity experts = AppRun.open(list);
        // Without advancing the clock, the refresh on resume would not have run yet and the wait
        // below could time out.
        later();
        assertTrue(AppRun.until(() -> AppRun.texts(experts).contains("李华"), 10000));
        // Only experts of category 0101 are listed, so an expert outside it must be absent.
        assertFalse(AppRun.texts(experts).contains("赵强"));
        AppRun.tapRow(experts, "李华");
        Intent detail = AppRun.nextStarted(2000);
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("E001", detail.getStringExtra("id"));
        // userId travels as a long, and the default of 0 makes a missing extra fail the check.
        assertEquals(2L, detail.getLongExtra("userId", 0));
        AppRun.tapRow(experts, "没有更多了"); // the load-more footer is no expert: nothing opens
        // Null means no activity was started within the 500 ms window.
        assertEquals(null, AppRun.nextStarted(500));
    }

    /** The bound profile, a related question, ask, the follow star, and the followed list with delete. */
    @Test
    public void expertProfileFollowAndFollowedList() {
        AppRun.server();
        // Following an expert needs a session, so the login comes before the profile opens.
        assertTrue(AppRun.login("zhaoqiang", "123456"));
        // The same three extras the expert list puts on the detail intent, so the profile is built
        // as if it were opened from there.
        Intent intent = new Intent(app, ExpertDetailActivity.class)
                .putExtra("id", "E001").putExtra("name", "李华").putExtra("userId", 2L);
        ExpertDetailActivity profile = AppRun.open(intent);
        assertTrue(AppRun.until(() -> AppRun.texts(profile).contains("草鱼烂鳃怎么治？"), 10000));
        assertTrue(AppRun.texts(profile).contains("长期从事淡水鱼类病害防治研究。"));
        assertTrue(AppRun.texts(profile).contains("省淡水水产研究所"));
        AppRun.tapRow(profile, "草鱼烂鳃怎么治？");
        // A related question row opens the question detail with its id as a string.
        assertEquals("1", AppRun.nextStarted(2000).getStringExtra("id"));
        profile.findViewById(R.id.ask_question_btn).performClick();
        Intent ask = AppRun.nextStarted(2000);
        assertEquals(UploadQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The ask screen receives the expert's numeric user id as the "expert" long extra, not the
        // string id E001.
        assertEquals(2L, ask.getLongExtra("expert", 0));

        View star = profile.findViewById(R.id.actionbar_right_btn);
        // The star carries a tag only once the follow state has loaded, so the click waits for it.
        assertTrue(AppRun.until(() -> star.getTag() != null, 5000));
        star.performClick();
        assertTrue(AppRun.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        FollowedExpertListActivity followed = AppRun.open(new Intent(app, FollowedExpertListActivity.class));
        assertTrue(AppRun.until(() -> AppRun.texts(followed).contains("李华"), 10000));
        // The right action-bar button switches the followed list into its selecting mode, which
        // puts check boxes on the rows.
        followed.findViewById(R.id.actionbar_right_btn).performClick();
        AppRun.idle(200);
        ((View) AppRun.waitFor(followed, "李华").getParent()).findViewById(R.id.item_check).performClick();
        // A session the server no longer knows: the delete is refused and the row stays.
        String token = UserAccount.getTokenId();
        // The real token is kept in a local variable so it can be restored at the next step, after
        // the stored TokenID has been overwritten with a value the server rejects.
        PrefUtils.putString("TokenID", "expired");
        followed.findViewById(R.id.delete_favorite_tv).performClick();
        assertTrue(AppRun.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppRun.texts(followed).contains("李华"));
        PrefUtils.putString("TokenID", token);
        // The same checked row is deleted again, now with the restored session.
        followed.findViewById(R.id.delete_favorite_tv).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(AppRun.texts(followed).contains("李华"));
        FollowedExpertListActivity again = AppRun.open(new Intent(app, FollowedExpertListActivity.class));
        // Absence can't be polled for, so the test idles for a fixed 1.5 s before it checks the
        // reopened list.
        AppRun.idle(1500);
        assertFalse(AppRun.texts(again).contains("李华"));
    }

    /** An expert's questions, cached in table Question, and my sent and received questions. */
    @Test
    public void expertQuestionsCachedAndMyQuestions() {
        AppRun.server();
        // The "id" extra is the expert's user id, which is also the value the cached rows are
        // stored under.
        OnlineAskActivity history = AppRun.open(new Intent(app, OnlineAskActivity.class).putExtra("id", 2L));
        later();
        assertTrue(AppRun.until(() -> AppRun.texts(history).contains("草鱼烂鳃怎么治？"), 10000));
        // The cache check counts rows in table Question whose Question_UserID is "2", using the
        // DAO's readable database.
        assertTrue(DatabaseUtils.queryNumEntries(SqliteDAO.getInstance().getRDb(), "Question", "Question_UserID = ?", new String[]{"2"}) > 0);
        AppRun.tapRow(history, "草鱼烂鳃怎么治？");
        assertEquals("1", AppRun.nextStarted(2000).getStringExtra("id"));

        assertTrue(AppRun.login("lihua", "123456"));
        MyQuestionActivity mine = AppRun.open(new Intent(app, MyQuestionActivity.class));
        // The sent tab is checked for absence after a fixed idle, because until() can only wait
        // for something to appear.
        AppRun.idle(1500);
        assertFalse(AppRun.texts(mine).contains("草鱼烂鳃怎么治？"));
        mine.findViewById(R.id.received_question_btn).performClick();
        assertTrue(AppRun.until(() -> AppRun.texts(mine).contains("草鱼烂鳃怎么治？"), 10000));

        // turned: the recreated screen keeps its two lists, none added over them, on the tab it showed
        ActivityController<MyQuestionActivity> turned = Robolectric.buildActivity(MyQuestionActivity.class).setup();
        turned.get().findViewById(R.id.received_question_btn).performClick();
        MyQuestionActivity again = turned.recreate().get();
        // Fragments restored by the recreated activity plus newly added ones would push this count
        // above 2.
        assertEquals(2, again.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());
        assertTrue(AppRun.until(() -> AppRun.texts(again).contains("草鱼烂鳃怎么治？"), 10000));
    }

    /** Title required, a picture from the album, a voice clip, uploads, SaveQuestion; the question is listed. */
    @Test
    public void askExpertWithPictureAndVoice() throws Exception {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        // With RECORD_AUDIO granted, recording starts without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 3000 ms duration and no preparation delay, so the voice
        // clip has a length to show.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        UploadQuestionActivity ask = AppRun.open(new Intent(app, UploadQuestionActivity.class).putExtra("expert", 4L));
        EditText title = (EditText) ask.findViewById(R.id.title_tv);
        // Submitting with an empty title must set an error on the field and leave the screen open.
        ask.findViewById(R.id.actionbar_right_btn).performClick();
        AppRun.idle(300);
        assertNotNull(title.getError());
        assertFalse(ask.isFinishing());

        RecyclerView grid = (RecyclerView) ask.findViewById(R.id.upload_image_grid);
        openPicker(ask).findViewById(R.id.add_item_btn).performClick();
        Intent album = AppRun.nextStarted(2000);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is opened with room for up to 9 pictures.
        assertEquals(9, album.getIntExtra("maxNo", 0));
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, AppRun.albumChoice(AppRun.picture(new File(app.getCacheDir(), "fish.png"))));
        AppRun.idle(300);
        // One picked picture plus the add cell gives a count of 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        AppRun.recordClip(ask);

        // A nanoTime suffix keeps the title unique, so the later lookups find this run's question
        // and not an earlier one.
        String unique = "鳃丝发白" + System.nanoTime();
        title.setText(unique);
        ask.findViewById(R.id.actionbar_right_btn).performClick();
        // The 15 s limit covers the picture and voice uploads followed by the save, and the screen
        // finishes only once all of them are done.
        assertTrue(AppRun.until(ask::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());

        // The question was addressed to expert 4, so that expert's question list must show it.
        OnlineAskActivity expertQuestions = AppRun.open(new Intent(app, OnlineAskActivity.class).putExtra("id", 4L));
        later();
        assertTrue(AppRun.until(() -> AppRun.texts(expertQuestions).contains(unique), 10000));
        AppRun.tapRow(expertQuestions, unique);
        QuestionDetailActivity detail = AppRun.open(AppRun.nextStarted(2000));
        assertTrue(AppRun.until(() -> AppRun.texts(detail).contains(unique), 10000));
        // The single uploaded picture gives exactly one image view, and the voice row is shown
        // because a clip was recorded.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.image_layout)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.voice_lv).getVisibility());
    }

    /** The video choice: the camera permission answer reaches the video requester, which starts the recorder. */
    @Test
    public void videoPermissionAnswerStartsVideoCapture() {
        AppRun.server();
        // Denying CAMERA first makes the video choice ask for the permission instead of starting
        // the recorder straight away.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadQuestionActivity ask = AppRun.open(new Intent(app, UploadQuestionActivity.class).putExtra("expert", 4L));
        // optional_btn is the video entry in the picker popup.
        openPicker(ask).findViewById(R.id.optional_btn).performClick();
        AppRun.idle(300);
        assertEquals(Manifest.permission.CAMERA, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The answer is delivered with the request code the screen itself used, so it reaches the
        // video requester and not some other one.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, AppRun.nextStarted(2000).getAction());
    }

    /** A question from a push's extraMap, its replies, the asker's rating, and a reply that then shows with the count. */
    @Test
    public void questionDetailRateAndReply() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        // A push hands over the question id inside a JSON extraMap string rather than as a plain
        // "id" extra.
        QuestionDetailActivity detail = AppRun.open(new Intent(app, QuestionDetailActivity.class).putExtra("extraMap", "{\"id\":\"1\"}"));
        TextView count = (TextView) detail.findViewById(R.id.question_reply_count_tv);
        // Both the question and the reply count must have loaded before the count is read.
        assertTrue(AppRun.until(() -> AppRun.texts(detail).contains("草鱼烂鳃怎么治？") && count.getText().toString().startsWith("共有"), 10000));
        // Builds the expected count text after one more reply: for "共有3个回答", stripping the
        // non-digits leaves "3", so the expected text is "共有4个回答".
        String more = "共有" + (Integer.parseInt(count.getText().toString().replaceAll("\\D", "")) + 1) + "个回答";
        String answer = "可能是细菌性烂鳃病，建议用二氧化氯全池泼洒，并内服抗菌药物。";
        View row = (View) AppRun.waitFor(detail, answer).getParent();
        // The rating controls belong to the asker, and they become visible on an answer's row once
        // the replies are bound.
        assertTrue(AppRun.until(() -> row.findViewById(R.id.rate_layout).isShown(), 3000));
        // A single ACTION_UP at (1,1) on the rating bar sets a rating and opens the confirmation
        // dialog.
        row.findViewById(R.id.rating_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The row is looked up again rather than reusing the one found earlier, and the rating
        // indicator must appear on it.
        assertTrue(AppRun.until(() -> ((View) AppRun.waitFor(detail, answer).getParent()).findViewById(R.id.rating_indicator).isShown(), 5000));

        detail.findViewById(R.id.question_reply_layout).performClick();
        // The reply is started for a result, so the intent is taken from
        // getNextStartedActivityForResult and not from nextStarted.
        Intent replyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("1", replyIntent.getStringExtra("id"));
        UploadQuestionActivity reply = AppRun.open(replyIntent);
        String text = "换水后好转了" + System.nanoTime();
        ((EditText) reply.findViewById(R.id.brief_et)).setText(text);
        reply.findViewById(R.id.actionbar_right_btn).performClick();
        assertTrue(AppRun.until(reply::isFinishing, 10000));
        // Robolectric does not pass the result back by itself, so the reply's result intent is
        // handed to the detail screen by hand.
        shadowOf(detail).receiveResult(replyIntent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        assertTrue(AppRun.until(() -> AppRun.texts(detail).contains(text) && more.equals(count.getText().toString()), 10000));
    }

    /** Rules the jobs check: no reply without content, no question to oneself, a failed question load offers a retry. */
    @Test
    public void emptyReplySelfQuestionAndFailedLoad() {
        AppRun.server();
        assertTrue(AppRun.login("lihua", "123456"));
        // An "id" extra opens the screen in reply mode for question 1.
        UploadQuestionActivity reply = AppRun.open(new Intent(app, UploadQuestionActivity.class).putExtra("id", "1"));
        reply.findViewById(R.id.actionbar_right_btn).performClick();
        // Submitting an empty reply shows a dialog message instead of finishing the screen.
        assertEquals("请输入问题内容", AppRun.dialogMessage());
        assertFalse(reply.isFinishing());

        // The logged-in user is the profile's own expert, so asking must be refused.
        ExpertDetailActivity own = AppRun.open(new Intent(app, ExpertDetailActivity.class)
                .putExtra("id", "E001").putExtra("name", "李华").putExtra("userId", 2L));
        assertTrue(AppRun.until(() -> AppRun.texts(own).contains("长期从事淡水鱼类病害防治研究。"), 10000));
        own.findViewById(R.id.ask_question_btn).performClick();
        assertEquals("不能向自己提问", AppRun.dialogMessage());
        // After the refusal, no screen may start within 300 ms.
        assertEquals(null, AppRun.nextStarted(300));

        // The id "%" makes the question load fail, which leads to the retry view.
        QuestionDetailActivity broken = AppRun.open(new Intent(app, QuestionDetailActivity.class).putExtra("id", "%"));
        assertTrue(AppRun.until(() -> AppRun.texts(broken).contains("网络连接失败，点击重试"), 10000));
        QuestionDetailActivity gone = AppRun.open(new Intent(app, QuestionDetailActivity.class).putExtra("id", "999"));
        // an answer without the question (no such id) still ends the loading dialog
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The latest dialog is held in a variable before the wait, and it must close within 10 s.
        assertTrue(AppRun.until(() -> !loading.isShowing(), 10000));
    }

    /** Lets the main looper's clock pass the half second after which a paged list refreshes on resume. */
    private static void later() {
        // Idling for 600 ms is enough to pass the 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Taps the grid's addpic cell and idles so the picker popup can show. The caller then looks up
     * the popup's buttons from the decor view that is returned.
     */
    private static View openPicker(UploadQuestionActivity ask) {
        RecyclerView grid = (RecyclerView) ask.findViewById(R.id.upload_image_grid);
        AppRun.idle(200);
        grid.findViewById(R.id.addpic).performClick();
        AppRun.idle(200);
        return ask.getWindow().getDecorView();
    }
}
