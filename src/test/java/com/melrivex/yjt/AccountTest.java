/*
 * Drives the account screens under Robolectric: each test opens activities through AppRun, types
 * into fields, taps views and checks toasts, dialog messages, started intents, UserAccount's
 * logged-in state and the per-user contact tables in SqliteDAO. setUp calls AppRun.server before
 * every test. The private helpers build on each other: fromLogin opens a screen reached from the
 * login screen, register signs up a number with an SMS code fetched from the server through
 * lastSmsCode, and recover resets that number's password. The password tests therefore run
 * register, then recover, then their own steps, all within the same test.
 */
package com.melrivex.yjt;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melrivex.yjt.chooseHeadPic.ChooseHeadPicActivity;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.picselect.activity.AlbumActivity;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, recover and change password, personal centre and profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The application context, used to build the explicit intents that open each screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.server();
    }

    /**
     * Sets the text directly and replaces any earlier text, so the loop in passwordRules
     * overwrites every field for each case.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so the check passes once that text is the latest
     * toast within the 10000 ms limit given to AppRun.until.
     */
    private static boolean toast(String text) {
        return AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Gives the class name for an explicit intent and the action for an implicit one. For example,
     * the permission request yields "android.content.pm.action.REQUEST_PERMISSIONS". When nothing
     * is started within the limit, it returns null.
     */
    private static String started(long millis) {
        Intent next = AppRun.nextStarted(millis);
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** The code the stand-in SMS gateway sent to the phone, once it differs from the old one. */
    private static String code(String phone, String old) {
        // A one-element array lets the lambda store the code it read. With old null, any code
        // passes; with the previous code, the check waits until a different one arrives.
        String[] code = new String[1];
        assertTrue(AppRun.until(() -> (code[0] = StandInServer.lastSmsCode(phone)) != null && !code[0].equals(old), 10000));
        return code[0];
    }

    /** Opens the screen that a tap on the login screen's view starts. */
    private <T extends Activity> T fromLogin(int id) {
        // The tap only starts the next screen; it is then opened from the intent captured within
        // 1000 ms.
        tap(AppRun.open(new Intent(app, LoginActivity.class)), id);
        return AppRun.open(AppRun.nextStarted(1000));
    }

    /** Registers a new phone number through RegisterActivity; the new user ends logged in. */
    private RegisterActivity register(String phone) {
        // Passes null as the old code because the number has just been made, so no earlier code
        // exists. No password is typed here, which is why the password tests call recover to get a
        // known one.
        RegisterActivity reg = fromLogin(R.id.register_tv);
        type(reg, R.id.mobile_et, phone);
        tap(reg, R.id.register_get_code_tv);
        type(reg, R.id.code_et, code(phone, null));
        tap(reg, R.id.register_btn);
        assertTrue(AppRun.until(UserAccount::isLoggedIn, 10000));
        return reg;
    }

    private static String newPhone() {
        // Takes the microsecond count modulo 10^8 and pads it to eight digits. For example,
        // 1234567890123 gives 67890123, so the number is 13967890123, and 42 would give
        // 13900000042.
        return "139" + String.format("%08d", Math.floorMod(System.nanoTime() / 1000, 100000000L));
    }

    /** Sets a new password for the phone through FindPasswordActivity and ChangePasswordActivity mode 1. */
    private void recover(String phone, String password) {
        FindPasswordActivity find = fromLogin(R.id.forgot_pwd_tv);
        type(find, R.id.mobile_et, phone);
        // Read before the tap, so the code sent during register is not taken for the new one.
        String old = StandInServer.lastSmsCode(phone);
        tap(find, R.id.get_code_tv);
        type(find, R.id.code_et, code(phone, old));
        tap(find, R.id.next_btn);
        Intent next = AppRun.nextStarted(10000);
        // getIntExtra falls back to 0, so a missing extra fails this check just as a wrong mode
        // would.
        assertEquals(1, next.getIntExtra("mode", 0));
        ChangePasswordActivity change = AppRun.open(next);
        type(change, R.id.new_pwd_et, password);
        type(change, R.id.confirm_new_pwd_et, password);
        tap(change, R.id.finish_btn);
        assertTrue(toast("修改成功"));
    }

    @Test
    public void logInWithPassword() {
        // Starts collecting loggedIn broadcasts before the login, so the size check below counts
        // only this test's login.
        List<String> got = AppRun.broadcasts("com.melrivex.yjt.loggedIn");
        LoginActivity login = AppRun.open(new Intent(app, LoginActivity.class));
        type(login, R.id.pwd_et, "123456");
        tap(login, R.id.login_btn);
        // An empty account is tried first, so the empty-field check is shown to fire before any
        // credential check.
        assertTrue(toast("账号不能为空"));
        type(login, R.id.acc_et, "zhangming");
        type(login, R.id.pwd_et, "wrong1");
        tap(login, R.id.login_btn);
        assertTrue(toast("账号或密码错误"));
        assertFalse(UserAccount.isLoggedIn());

        type(login, R.id.pwd_et, "123456");
        tap(login, R.id.login_btn);
        assertTrue(toast("登录成功"));
        assertEquals("张明", UserAccount.getUserName());
        assertTrue(login.isFinishing());
        // Exactly one loggedIn broadcast is expected; the two failed attempts above must send
        // none.
        assertEquals(1, got.size());
        // the user's contact table is made and filled from the server
        assertTrue(AppRun.until(() -> SqliteDAO.getInstance().checkTableCount("contact_1") > 0, 10000));
    }

    @Test
    public void logInWithSmsCode() {
        LoginActivity login = AppRun.open(new Intent(app, LoginActivity.class));
        // Switches to SMS login; the empty account then gives the phone-number message rather than
        // the account one.
        tap(login, R.id.switch_login_tv);
        tap(login, R.id.login_btn);
        assertTrue(toast("手机号不能为空"));
        type(login, R.id.acc_et, "13800000002");
        String old = StandInServer.lastSmsCode("13800000002");
        tap(login, R.id.mobile_login_get_code_tv);
        String code = code("13800000002", old);
        // Accepts 60, 59 or 58 seconds so that a second or two passing before the check does not
        // fail the test.
        assertTrue(AppRun.until(() -> text(login, R.id.mobile_login_get_code_tv).matches("(60|59|58)秒后重试"), 5000));
        // In SMS mode the code goes into the same field that holds the password in password mode.
        type(login, R.id.pwd_et, code);
        tap(login, R.id.login_btn);
        assertTrue(AppRun.until(UserAccount::isLoggedIn, 10000));
        assertEquals("李华", UserAccount.getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerEndsLoggedInWithContactTable() {
        List<String> got = AppRun.broadcasts("com.melrivex.yjt.loggedIn");
        RegisterActivity reg = AppRun.open(new Intent(app, RegisterActivity.class));
        type(reg, R.id.mobile_et, "13912345678");
        // The phone is filled but no code is requested, so the empty-code message is what is
        // expected.
        tap(reg, R.id.register_btn);
        assertTrue(toast("验证码不能为空"));

        // Replaces the first screen with the one opened by register, whose isFinishing state is
        // what counts.
        reg = register(newPhone());
        assertTrue(toast("注册成功"));
        assertTrue(reg.isFinishing());
        assertEquals(1, got.size());
        // the next start's contact sync writes into this table; it fails when the table is missing
        assertEquals(0, SqliteDAO.getInstance().checkTableCount("contact_" + UserAccount.getUserId()));
    }

    @Test
    public void recoverPassword() {
        String phone = newPhone();
        // Registers first, so the number exists before the recovery flow is tried.
        register(phone);
        FindPasswordActivity find = AppRun.open(new Intent(app, FindPasswordActivity.class));
        // With the phone field left empty, Next must stop at the empty-phone message.
        tap(find, R.id.next_btn);
        assertTrue(toast("手机号不能为空"));

        recover(phone, "abc123");
        // Clears the session, so AppRun.login must succeed with the new password alone.
        UserAccount.clearUserInfo();
        assertTrue(AppRun.login(phone, "abc123"));
    }

    @Test
    public void changePasswordLogsOut() {
        String phone = newPhone();
        register(phone);
        // Gives the account a known password to enter as the old one below.
        recover(phone, "abc123");
        UserDetailActivity detail = AppRun.open(new Intent(app, UserDetailActivity.class));
        tap(detail, R.id.pwd_layout);
        ChangePasswordActivity change = AppRun.open(AppRun.nextStarted(1000));
        type(change, R.id.new_pwd_et, "abc456");
        type(change, R.id.confirm_new_pwd_et, "abc456");
        tap(change, R.id.finish_btn);
        // The old password is left empty, so the dialog reports it and nothing is changed.
        assertEquals("密码不能为空", AppRun.dialogMessage());

        type(change, R.id.old_pwd_et, "abc123");
        tap(change, R.id.finish_btn);
        assertTrue(toast("修改成功"));
        // A successful change logs the user out and finishes the detail screen, so the new
        // password is then checked with a fresh login.
        assertTrue(AppRun.until(() -> !UserAccount.isLoggedIn(), 5000));
        assertTrue(detail.isFinishing());
        assertTrue(AppRun.login(phone, "abc456"));
    }

    @Test
    public void passwordRules() {
        ChangePasswordActivity change = AppRun.open(new Intent(app, ChangePasswordActivity.class));
        // Each row is old password, new password, confirmation and expected message; each row
        // breaks one rule: a mismatch, five characters where six is the minimum, and a new
        // password equal to the old one.
        String[][] cases = {{"abc123", "abc456", "abc457", "两次输入的密码不一致"},
                {"abc123", "abc45", "abc45", "密码长度不能少于6位"},
                {"abc123", "abc123", "abc123", "新密码不能与原密码相同"}};
        for (String[] c : cases) {
            type(change, R.id.old_pwd_et, c[0]);
            type(change, R.id.new_pwd_et, c[1]);
            type(change, R.id.confirm_new_pwd_et, c[2]);
            tap(change, R.id.finish_btn);
            assertEquals(c[3], AppRun.dialogMessage());
            // The finish button must be enabled again after each failure, or the next case's tap
            // would do nothing.
            assertTrue(change.findViewById(R.id.finish_btn).isEnabled());
        }
    }

    @Test
    public void personalCentreRows() {
        UserActivity user = AppRun.open(new Intent(app, UserActivity.class));
        // While logged out, the placeholder label shows and both tapped rows lead to the login
        // screen instead of their own screens.
        assertEquals("点击登录", text(user, R.id.cur_user));
        tap(user, R.id.my_question_layout);
        assertEquals(LoginActivity.class.getName(), started(1000));
        tap(user, R.id.account_layout);
        assertEquals(LoginActivity.class.getName(), started(1000));

        assertTrue(AppRun.login("zhangming", "123456"));
        user = AppRun.open(new Intent(app, UserActivity.class));
        assertEquals("张明", text(user, R.id.cur_user));
        assertTrue(AppRun.loaded(user.findViewById(R.id.user_icon))); // the seed's avatar
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.account_layout, R.id.my_question_layout, R.id.my_chat_layout, R.id.my_follow_layout,
                R.id.my_favorite_layout, R.id.about_layout, R.id.share_layout};
        Class<?>[] screens = {UserDetailActivity.class, MyQuestionActivity.class, IMConversationListActivity.class,
                FollowedExpertListActivity.class, FavoriteArticleListActivity.class, AboutActivity.class, ShareActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(user, rows[i]);
            assertEquals(screens[i].getName(), started(1000));
        }
        // The customer-service row opens a confirmation dialog; its positive button is clicked on
        // the next line.
        tap(user, R.id.customer_service_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // no direct call before the phone permission is granted: it is asked for, and the call follows the grant
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(1000));
        // Grants the requested permission and feeds the grant back to the activity by hand, since
        // Robolectric shows no system dialog; only then is ACTION_CALL expected.
        ShadowActivity.PermissionsRequest asked = shadowOf(user).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        user.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, started(1000));
    }

    @Test
    public void editProfile() throws Exception {
        register(newPhone());
        UserDetailActivity detail = AppRun.open(new Intent(app, UserDetailActivity.class));
        String oldName = text(detail, R.id.username);
        // an empty name is not saved
        tap(detail, R.id.username_layout);
        // The empty name is typed into the dialog's content field and confirmed with the left
        // button; the name label must stay unchanged after idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("");
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        AppRun.idle(1000);
        assertEquals(oldName, text(detail, R.id.username));

        // The nanosecond remainder, at most five digits, keeps the name different from run to run,
        // so the wait below can only pass after the save.
        String name = "渔" + System.nanoTime() % 100000;
        tap(detail, R.id.username_layout);
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(name);
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertTrue(AppRun.until(() -> name.equals(text(detail, R.id.username)), 10000));
        tap(detail, R.id.sex_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.male).performClick();
        assertTrue(AppRun.until(() -> "男".equals(text(detail, R.id.sex)), 10000));

        // avatar: album with one picture, then the head picture screen uploads and saves it
        String picture = AppRun.picture(new File(app.getCacheDir(), "head.png"));
        // The album screen needs mounted external storage and a MediaStore provider. Each image
        // query returns one row for the picture file, and any other URI gets an empty cursor.
        // MatrixCursor.addRow rejects a row whose length differs from the projection, so this row
        // of three values needs a three-column query.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.toString().contains("images")) {
                    cursor.addRow(new Object[]{picture, "head.png", "head"});
                }
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        tap(detail, R.id.head_pic_layout);
        tap(detail, R.id.add_item_btn);
        AlbumActivity album = AppRun.open(AppRun.nextStarted(1000));
        // Finds the grid as the second child of the content view's first child, so it depends on
        // the album layout's structure.
        GridView grid = (GridView) ((android.view.ViewGroup) ((android.view.ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertTrue(AppRun.until(() -> grid.getChildCount() == 1, 10000));
        View cell = grid.getChildAt(0);
        // The cell must be 110 dp tall in pixels: at density 1.5 this is Math.round(165.0) = 165.
        assertEquals(Math.round(110 * app.getResources().getDisplayMetrics().density), cell.getHeight());
        assertTrue(AppRun.loaded(cell.findViewById(R.id.item_img)));
        cell.findViewById(R.id.item_img).performClick();
        Intent choose = AppRun.nextStarted(1000);
        ChooseHeadPicActivity head = AppRun.open(AppRun.resolved(choose));
        ArrayList<View> ok = new ArrayList<>();
        // Finds the confirm button by the text of android.R.string.ok anywhere in the window, not
        // by an id.
        head.getWindow().getDecorView().findViewsWithText(ok, app.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // Waits for both the saved HeadImg value with its "yjt/" prefix and the head picture
        // screen finishing; both avatars are then checked to have loaded.
        assertTrue(AppRun.until(() -> PrefUtils.getString("HeadImg").startsWith("yjt/") && head.isFinishing(), 10000));
        assertTrue(AppRun.loaded(detail.findViewById(R.id.user_icon)));
        assertTrue(AppRun.loaded(AppRun.open(new Intent(app, UserActivity.class)).findViewById(R.id.user_icon)));

        tap(detail, R.id.pwd_layout);
        assertEquals(ChangePasswordActivity.class.getName(), started(1000));
        tap(detail, R.id.account_logout_btn);
        assertTrue(AppRun.until(detail::isFinishing, 5000));
        assertFalse(UserAccount.isLoggedIn());
    }

    @Test
    public void contactSyncWithoutNetworkIsHarmless() {
        // no network: every connection goes through a proxy that can't be reached
        ProxySelector network = ProxySelector.getDefault();
        // Every URI is routed to an HTTP proxy at an unresolved host in the reserved .invalid
        // domain, port 1, so every connection fails. connectFailed does nothing, so no retry logic
        // runs.
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 1)));
            }
            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) { }
        });
        try {
            // Sets a session for user 999 straight into the preferences, without logging in,
            // before setUpSession starts the sync.
            PrefUtils.putLong("UserID", 999);
            PrefUtils.putString("TokenID", "t999");
            LoginActivity.setUpSession();
            AppRun.idle(3000);
        } finally {
            // Restores the previous selector even when the block throws, so later tests get the
            // normal network.
            ProxySelector.setDefault(network);
        }
        // After the failed sync, the contact_999 table must report a count of 0.
        assertEquals(0, SqliteDAO.getInstance().checkTableCount("contact_999"));
    }
}
