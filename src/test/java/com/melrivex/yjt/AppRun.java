package com.melrivex.yjt;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.IMUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.UserAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.rong.imkit.RongIM;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: runs the app's main looper against the stand-in server as a device would. */
public final class AppRun {
    private static Object application;

    private AppRun() {
    }

    /**
     * Starts the stand-in server once, and gives each test the app as a new process would have it:
     * Robolectric makes a new Application per test, but the app's static state (its activity list,
     * the open database, the chat connection flags) would outlive it. Once per test.
     */
    public static void server() {
        StandInServer.start();
        if (RuntimeEnvironment.getApplication() == application) {
            return;
        }
        application = RuntimeEnvironment.getApplication();
        // The main thread's animation clock never goes back and outlives the test, while the
        // test's clock starts again: one read outside a frame sets it to this test's time, or
        // scrolls would stand still until this test caught up with the last one.
        AnimationUtils.currentAnimationTimeMillis();
        newProcess();
    }

    /** The app's static state as a new process has it (the user stays logged in on the device). */
    public static void newProcess() {
        _Application.getInstance().finishAllActivities();
        SqliteDAO.clearSqlInstance();
        for (Class<?> manager : new Class<?>[]{RongCloudManager.class, IMUtils.class}) {
            for (String flag : new String[]{"connected", "connecting"}) {
                try {
                    Field field = manager.getDeclaredField(flag);
                    field.setAccessible(true);
                    field.setBoolean(null, false);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // The chat kit's unread observers live in the process too (the old screens were never destroyed).
        try {
            Field observers = RongIM.class.getDeclaredField("unreadObservers");
            observers.setAccessible(true);
            ((Map<?, ?>) observers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the main looper and the app's worker threads run until the condition holds or the time is
     * up; the main looper's clock moves on with the time waited, so delayed messages arrive.
     */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idle(long millis) {
        until(() -> false, millis);
    }

    /** The next activity the app started, or null after the time is up. */
    public static Intent nextStarted(long millis) {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginActivity with account and password, as a person would; true once logged in. */
    public static boolean login(String account, String password) {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.acc_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return until(UserAccount::isLoggedIn, 10000);
    }

    /** The texts that a person sees on the window of the activity. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * True once the activity's window shows the text, within ten seconds; frames pass meanwhile, so
     * lists lay out their new rows and their delayed refreshes arrive, as on a device.
     */
    public static boolean appears(Activity activity, String text) {
        return until(() -> texts(activity).contains(text), 10000);
    }

    /** The actions of the app's local broadcasts among these, in the order they are sent from now on. */
    public static List<String> broadcasts(String... actions) {
        List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, filter);
        return got;
    }

    /** The first view of the shown part of the tree under root that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView under root whose text (blanks trimmed) is the given one, or null. */
    public static TextView find(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** The shown TextView with the text on the activity's window, waiting up to ten seconds; fails if none shows. */
    public static TextView waitFor(Activity activity, String text) {
        TextView[] found = new TextView[1];
        until(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null, 10000);
        assertNotNull(text, found[0]);
        return found[0];
    }

    /** Taps the list row (the AdapterView's item) that shows the text, as a finger would; returns the row. */
    public static View tapRow(Activity activity, String text) {
        View row = waitFor(activity, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    /** Clicks the view showing the text, or else the nearest view with a click listener in its cell. */
    public static void click(Activity activity, String text) {
        View view = waitFor(activity, text);
        View target;
        while ((target = find(view, View::hasOnClickListeners)) == null) {
            view = (View) view.getParent();
        }
        target.performClick();
    }

    /** The cell with the title in the home function grid or its popup, once it shows. */
    public static View gridCell(Activity activity, String title) {
        return (View) waitFor(activity, title).getParent();
    }

    /** Taps the button of the function grid cell with the title. */
    public static void tapGrid(Activity activity, String title) {
        gridCell(activity, title).findViewById(R.id.main_func_button).performClick();
    }

    /** The message of the dialog that shows a moment later, or null when none shows. */
    public static String dialogMessage() {
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** The intent with the activity that Android routes it to by the manifest's intent filters. */
    public static Intent resolved(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing handles " + intent.getAction(), info);
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The result AlbumActivity hands back when the pictures at the paths are chosen. */
    public static Intent albumChoice(String... paths) {
        ArrayList<ImageInfo> chosen = new ArrayList<>();
        for (String path : paths) {
            chosen.add(new ImageInfo(path));
        }
        return new Intent().putParcelableArrayListExtra("selectImgList", chosen);
    }

    /** Writes a small PNG picture to the file, as the camera would; returns its path. */
    public static String picture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** True once the image view shows a picture that Glide fetched and decoded, within ten seconds. */
    public static boolean loaded(View image) {
        return until(() -> ((ImageView) image).getDrawable() instanceof GlideDrawable, 10000);
    }

    /**
     * Holds the activity's record button for 1.2 s as a finger would; Robolectric's MediaRecorder
     * writes no file, so the clip's bytes are put where the recording went. Returns the bytes.
     */
    public static byte[] recordClip(Activity activity) throws IOException {
        View record = activity.findViewById(R.id.record_voice_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AdapterView<?> voices = activity.findViewById(R.id.upload_voice_lv);
        assertEquals(1, voices.getAdapter().getCount());
        byte[] clip = {1, 2, 3};
        Files.write(Paths.get(((VoiceRecord) voices.getAdapter().getItem(0)).getFilePath()), clip);
        return clip;
    }
}
