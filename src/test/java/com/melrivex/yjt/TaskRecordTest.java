/*
 * Robolectric tests that walk the task screens from end to end after AppRun.server() has run
 * before each test. A task opened from the task list routes by its intent action to a record
 * screen. Training, guidance and production-measurement records are saved, found again as the
 * newest task log, and reopened read-only with what was saved. pickHousehold completes the
 * household picker that a record screen started and returns its result for onActivityResult.
 * openNewestLog taps the newest log row and opens the screen its intent resolves to. Failure paths
 * cover saving without a household, a picture that cannot be uploaded, and Home's new-task mark
 * clearing once the task list was seen.
 */
package com.melrivex.yjt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.util.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tasks, task logs and the training, guidance and production-measurement records. */
@RunWith(RobolectricTestRunner.class)
public class TaskRecordTest {

    /**
     * Runs before every test, so each one starts after AppRun.server(); each test logs in for
     * itself.
     */
    @Before
    public void startServer() {
        AppRun.server();
    }

    @Test
    public void myTaskOpensDetailWhoseExecuteButtonRoutesToTheRecordScreen() {
        assertTrue(AppRun.login("zhangming", "123456"));
        MyTaskActivity tasks = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class));
        AppRun.tapRow(tasks, "年度产量测报");
        Intent detail = AppRun.nextStarted(5000);
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        TaskDetailActivity screen = AppRun.open(detail);
        // The description loads after the screen opens, so the test waits for it before tapping
        // execute.
        assertTrue(AppRun.until(() -> AppRun.texts(screen).contains("完成示范户年度产量测报。"), 10000));
        screen.findViewById(R.id.execute_task_btn).performClick();
        Intent execute = AppRun.nextStarted(5000);
        // The execute intent names no class: its action picks the record screen, so action
        // 0000000005 resolves to ProductionMeasurementActivity, and the task id travels in the
        // taskId extra.
        assertEquals("com.melrivex.yjt.TASK_TYPE0000000005", execute.getAction());
        assertEquals("T003", execute.getStringExtra("taskId"));
        assertEquals(ProductionMeasurementActivity.class.getName(), AppRun.resolved(execute).getComponent().getClassName());

        // the second segment shows the instant report, whose entries open the three record screens
        tasks.findViewById(R.id.segment_right).performClick();
        AppRun.idle(200);
        tasks.findViewById(R.id.jzpx_layout).performClick();
        assertEquals(TrainingActivity.class.getName(), AppRun.nextStarted(5000).getComponent().getClassName());
    }

    /** The household picker as the record screens start it: the row with the name is tapped, its result handed back. */
    private static Intent pickHousehold(Activity record, String name) {
        // The record screen must have started ClientListActivity just before this call, so callers
        // tap select_household_tv first.
        Intent picker = AppRun.nextStarted(5000);
        assertEquals(ClientListActivity.class.getName(), picker.getComponent().getClassName());
        ClientListActivity clients = AppRun.open(picker);
        AppRun.tapRow(clients, name);
        List<String> shown = AppRun.texts(clients); // households under their pinyin initials
        // Each household sits directly below its initial's header: if C is at index 4, 陈建国 must be
        // at index 5.
        assertEquals(shown.indexOf("C") + 1, shown.indexOf("陈建国"));
        assertEquals(shown.indexOf("J") + 1, shown.indexOf("金坛区河蟹养殖合作社"));
        // The picker must finish with RESULT_OK; callers hand its result intent to
        // onActivityResult with request code 2 for training and guidance, and 0 for measurement.
        assertEquals(Activity.RESULT_OK, shadowOf(clients).getResultCode());
        return shadowOf(clients).getResultIntent();
    }

    /** Opens the newest task log, whose row shows the name, type and time, and returns the record screen it routes to. */
    private static <T extends Activity> T openNewestLog(String type, String name, String typeName) {
        TaskLogListActivity logs = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), TaskLogListActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes 500 ms after it shows
        // The newest log is the one whose time reads 刚刚, so it must be the record saved moments
        // before; name and type are then searched within that row only.
        View row = AppRun.tapRow(logs, "刚刚");
        assertNotNull(name, AppRun.find(row, name));
        assertNotNull(typeName, AppRun.find(row, typeName));
        Intent log = AppRun.nextStarted(5000);
        // A log reopens its record in edit mode with its keyId and carries the same action as
        // executing a task, so the same resolution picks the screen.
        assertTrue(log.getBooleanExtra("edit_mode", false));
        assertNotNull(log.getStringExtra("keyId"));
        assertEquals(type, log.getAction());
        return AppRun.open(AppRun.resolved(log));
    }

    @Test
    public void trainingSavedWithPicturesAndClipShowsInTaskLogsAndOpensReadOnlyWithThem() throws Exception {
        assertTrue(AppRun.login("zhangming", "123456"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports 3000 ms with no preparation delay, so a clip's length can be
        // read although nothing real plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Task T001 with action 0000000001 resolves to TrainingActivity, as the detail's execute
        // button would route it.
        Intent execute = new Intent("com.melrivex.yjt.TASK_TYPE0000000001").putExtra("taskId", "T001");
        TrainingActivity training = AppRun.open(AppRun.resolved(execute));
        training.findViewById(R.id.select_household_tv).performClick();
        training.onActivityResult(2, Activity.RESULT_OK, pickHousehold(training, "陈建国"));
        // The nanoTime suffix makes the theme unique, so the reopened log can only match this
        // save.
        String theme = "塘口消毒" + System.nanoTime();
        ((TextView) training.findViewById(R.id.theme_et)).setText(theme);
        ((TextView) training.findViewById(R.id.brief_et)).setText("生石灰清塘");
        // Request code 0 delivers an album choice of two temporary pictures; both must reappear in
        // the reopened log.
        training.onActivityResult(0, Activity.RESULT_OK, AppRun.albumChoice(AppRun.picture(File.createTempFile("pond", ".png")),
                AppRun.picture(File.createTempFile("net", ".png"))));
        byte[] clip = AppRun.recordClip(training);
        // The save button shows the 确定 face.
        ImageButton save = training.findViewById(R.id.actionbar_right_btn);
        // The button's current drawable must have been built from confirm_button_normal.
        assertEquals(R.drawable.confirm_button_normal, shadowOf(save.getDrawable().getCurrent()).getCreatedFromResId());
        save.performClick();
        // A successful save finishes the screen, so isFinishing turning true is the sign the save
        // went through.
        assertTrue(AppRun.until(training::isFinishing, 10000));

        TrainingActivity again = openNewestLog("com.melrivex.yjt.TASK_TYPE0000000001", "冬季养殖户培训", "基层培训");
        // Fields fill in after the record loads, so the test waits for the unique theme before
        // checking the rest.
        assertTrue(AppRun.until(() -> AppRun.texts(again).contains(theme), 10000));
        assertTrue(AppRun.texts(again).contains("陈建国"));
        // A reopened log is read-only: its theme field is disabled.
        assertFalse(again.findViewById(R.id.theme_et).isEnabled());
        // The previews sit in the gallery's first child, which must end with one entry per picked
        // picture, 2 here.
        ViewGroup gallery = (ViewGroup) ((ViewGroup) again.findViewById(R.id.img_preview_gallery)).getChildAt(0);
        assertTrue(AppRun.until(() -> gallery.getChildCount() == 2, 5000));
        for (int i = 0; i < 2; i++) {
            assertTrue(AppRun.loaded(gallery.getChildAt(i).findViewById(R.id.preview_image)));
        }
        AdapterView<?> clips = again.findViewById(R.id.upload_voice_lv);
        // The clip's path is a URL: tapping its length must make AudioPlayer play that path, and
        // reading it must give back exactly the recorded bytes.
        String played = ((VoiceRecord) clips.getAdapter().getItem(0)).getFilePath();
        clips.getChildAt(0).findViewById(R.id.id_recorder_length).performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying(played));
        try (InputStream file = new URL(played).openStream()) {
            assertArrayEquals(clip, file.readAllBytes());
        }
    }

    @Test
    public void guidanceEditedAfterEditIsChosenOpensWithTheChange() {
        assertTrue(AppRun.login("zhangming", "123456"));
        // Guidance is opened directly with no task id, so its log row reads 即时报告 rather than a
        // task name.
        GuidanceActivity guidance = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GuidanceActivity.class));
        guidance.findViewById(R.id.select_household_tv).performClick();
        guidance.onActivityResult(2, Activity.RESULT_OK, pickHousehold(guidance, "陈建国"));
        ((TextView) guidance.findViewById(R.id.brief_et)).setText("增氧机夜间开启");
        guidance.findViewById(R.id.actionbar_right_btn).performClick();
        assertTrue(AppRun.until(guidance::isFinishing, 10000));

        GuidanceActivity again = openNewestLog("com.melrivex.yjt.TASK_TYPE0000000002", "即时报告", "技术指导");
        assertTrue(AppRun.until(() -> AppRun.texts(again).contains("增氧机夜间开启"), 10000));
        assertFalse(again.findViewById(R.id.brief_et).isEnabled());
        // On a read-only record the action-bar button offers edit_item_btn, and tapping it unlocks
        // the fields for the new brief.
        again.findViewById(R.id.actionbar_right_btn).performClick();
        again.findViewById(R.id.edit_item_btn).performClick();
        String brief = "投喂减半" + System.nanoTime();
        ((TextView) again.findViewById(R.id.brief_et)).setText(brief);
        // Saving the edit finishes the screen too; the newest log must then show the changed
        // brief, not the first one.
        again.findViewById(R.id.actionbar_right_btn).performClick();
        assertTrue(AppRun.until(again::isFinishing, 10000));

        GuidanceActivity third = openNewestLog("com.melrivex.yjt.TASK_TYPE0000000002", "即时报告", "技术指导");
        assertTrue(AppRun.until(() -> AppRun.texts(third).contains(brief), 10000));
    }

    @Test
    public void measurementNeedsHouseholdThenSavesBreedsAndCosts() {
        assertTrue(AppRun.login("zhangming", "123456"));
        Intent execute = new Intent("com.melrivex.yjt.TASK_TYPE0000000005").putExtra("taskId", "T003");
        ProductionMeasurementActivity cctb = AppRun.open(AppRun.resolved(execute));
        // Saving before a household is picked must be refused with a dialog asking for one.
        cctb.findViewById(R.id.actionbar_right_btn).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertNotNull(AppRun.find(refused.getWindow().getDecorView(), "请先选择养殖户"));
        refused.dismiss();

        cctb.getBinding().selectHouseholdTv.performClick();
        cctb.onActivityResult(0, Activity.RESULT_OK, pickHousehold(cctb, "金坛区河蟹养殖合作社"));
        // Picking the cooperative loads its breeds; 鳜鱼 appearing shows that the list arrived.
        assertTrue(AppRun.until(() -> AppRun.texts(cctb).contains("鳜鱼"), 10000));
        // A rent unique to this run: with nanoTime 123456789, the remainder mod 9000 is 3789, so
        // the text is 4789.5.
        String rent = (1000 + System.nanoTime() % 9000) + ".5";
        cctb.getBinding().tankRentEt.setText(rent);
        cctb.getBinding().measurementDateTv.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) AppRun.find(picker.getWindow().getDecorView(), v -> v instanceof DatePicker)).updateDate(2025, 10, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.until(() -> "2025-11-20".equals(cctb.getBinding().measurementDateTv.getText().toString()), 2000));
        cctb.findViewById(R.id.actionbar_right_btn).performClick();
        // Success on this screen is read from the 添加成功 toast.
        assertTrue(AppRun.until(() -> "添加成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));

        ProductionMeasurementActivity again = openNewestLog("com.melrivex.yjt.TASK_TYPE0000000005", "年度产量测报", "产量测报");
        assertTrue(AppRun.until(() -> AppRun.texts(again).contains(rent), 10000));
        // The reopened record shows the saved rent and the 河蟹 breed, keeps the picked date, and
        // locks the rent field.
        assertTrue(AppRun.texts(again).contains("河蟹"));
        assertEquals("2025-11-20", again.getBinding().measurementDateTv.getText().toString());
        assertFalse(again.getBinding().tankRentEt.isEnabled());
    }

    @Test
    public void trainingWhosePictureCannotBeUploadedIsNotSaved() {
        assertTrue(AppRun.login("zhangming", "123456"));
        TrainingActivity training = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), TrainingActivity.class));
        ((TextView) training.findViewById(R.id.theme_et)).setText("丢失的照片");
        // The album choice points at a file that does not exist, so its upload must fail.
        training.onActivityResult(0, Activity.RESULT_OK, AppRun.albumChoice("/nonexistent/gone.jpg"));
        training.findViewById(R.id.actionbar_right_btn).performClick();
        assertTrue(AppRun.until(() -> "添加失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // A further second after the failure toast, the screen must still be open with its save
        // button visible, so the record can be saved again.
        AppRun.idle(1000);
        assertFalse(training.isFinishing());
        assertEquals(View.VISIBLE, training.findViewById(R.id.actionbar_right_btn).getVisibility());
    }

    /** Taps 科技入户 on Home and returns the 我的任务 cell of the popup it opens. */
    private static View myTaskCell(Activity main) {
        AppRun.tapGrid(main, "科技入户");
        return AppRun.gridCell(main, "我的任务");
    }

    @Test
    public void homeMarksNewTasksUntilTheTaskListWasSeen() {
        assertTrue(AppRun.login("zhangming", "123456"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View cell = myTaskCell(home.get());
        // A new task marks the 我的任务 cell; the mark appears once Home's check completes.
        assertTrue(AppRun.until(() -> cell.findViewById(R.id.has_update_iv).getVisibility() == View.VISIBLE, 10000));
        cell.findViewById(R.id.main_func_button).performClick();
        MyTaskActivity tasks = AppRun.open(AppRun.nextStarted(5000));
        assertTrue(AppRun.until(() -> AppRun.texts(tasks).contains("年度产量测报"), 10000));
        // Pausing and resuming makes Home check again now that the task list was seen; the cell is
        // looked up afresh and its mark must be gone.
        home.pause().resume();
        AppRun.idle(2000);
        assertEquals(View.GONE, myTaskCell(home.get()).findViewById(R.id.has_update_iv).getVisibility());
    }
}
