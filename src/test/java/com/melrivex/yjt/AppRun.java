package com.melrivex.yjt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.IMUtils;
import com.melrivex.yjt.util.RongCloudManager;
import com.melrivex.yjt.util.UserAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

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
}
