/*
 * Covers app start and the home screen. A launcher intent opens SplashActivity, which either
 * counts down to MainActivity or shows an update dialog whose buttons start a download or go on.
 * The home tests open MainActivity and check its header, grid, top lists, search, popup, back
 * handling and unread badge. Failure cases come from system properties, such as networkDown's
 * refusing proxy. clear removes those properties and finishes every activity after each test so
 * nothing leaks into the next one.
 */
package com.melrivex.yjt;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and update check, home screen, search, unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // a tall screen: the top list shows below the home header
public class StartHomeTest {
    @Before
    public void freshStart() {
        AppRun.server();
        // Reports the external storage as mounted, so the update download has a place to be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void clear() {
        // Finishing all activities after each test stops leftover screens from starting intents
        // during the next test.
        _Application.getInstance().finishAllActivities();
        // Without these clears, the update offer and the proxy would carry over into later tests.
        System.clearProperty("standin.versionCode");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static Intent launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The "from" extra marks the intent, and toMain checks that MainActivity receives it, so
        // the splash screen must pass its extras on.
        return intent.putExtra("from", "launcher");
    }

    /** Waits for the skip button's countdown (tapping it if asked), then for the main screen it opens. */
    private static Intent toMain(SplashActivity splash, boolean tapSkip) {
        TextView skip = splash.findViewById(R.id.skip_btn);
        // The button must be visible with its countdown label before it is tapped or waited out.
        assertTrue(AppRun.until(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过"), 10000));
        if (tapSkip) {
            // Without a tap, the 10 s wait in nextStarted must cover the whole countdown.
            skip.performClick();
        }
        Intent next = AppRun.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("launcher", next.getStringExtra("from"));
        return next;
    }

    private static AlertDialog updateDialog() {
        // The latest dialog is polled until an AlertDialog is showing, since the update check
        // answers after the splash screen opens.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The service can't be reached: the app's requests go through a proxy that refuses them. */
    private static void networkDown() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
    }

    @Test
    public void startWithoutUpdateCountsDownToMain() {
        SplashActivity splash = AppRun.open(launcher());
        toMain(splash, false);
        // The splash screen finishes itself once it has started the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offeredUpdateDownloadsAndOpensInstaller() {
        // Version code "2" makes the update check find a newer version; clear removes the property
        // afterwards.
        System.setProperty("standin.versionCode", "2");
        // the device's package parser reads the downloaded file as this app, signed the same
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Signature[] signed = {new Signature("0a0b0c")};
        // The installed package and the archive at download/yjt.apk share the same package name
        // and signatures, so the downloaded file matches this app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = signed;
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = signed;
        File apk = new File(Environment.getExternalStorageDirectory() + "/download", "yjt.apk");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        SplashActivity splash = AppRun.open(launcher());
        // The positive button starts the download, which must finish before the installer intent
        // is started.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = AppRun.nextStarted(10000);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The installer receives a content uri whose authority is the package name followed by
        // ".FileProvider", not a file uri.
        assertEquals(pkg + ".FileProvider", install.getData().getAuthority());
        assertTrue(apk.length() > 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterFailedDownloadAndUnreachableServiceGoOnToMain() throws Exception {
        System.setProperty("standin.versionCode", "2");
        SplashActivity later = AppRun.open(launcher());
        // The negative button postpones the update, and toMain then still has to reach
        // MainActivity by tapping skip.
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        toMain(later, true);

        // the download can't be saved: a file stands where its folder goes
        SplashActivity failed = AppRun.open(launcher());
        // createNewFile returns true only if nothing existed at that path, so the download folder
        // really is replaced by a file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download").createNewFile());
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toMain(failed, true);

        networkDown();
        // Even with no service reachable, the splash screen still reaches MainActivity.
        toMain(AppRun.open(launcher()), true);
    }

    /** The device's geocoder, which names the city of any place. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Returning true here lets the app ask this geocoder for a city name at all.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Whatever place is asked about, the result is one address whose locality is the city.
            Address address = new Address(Locale.CHINA);
            address.setLocality("常州市");
            return Collections.singletonList(address);
        }
    }

    private static void back(Activity activity) {
        // Only a key-down event is dispatched, and the idle lets the back handling and any dialog
        // settle.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle(300);
    }

    /** The person allowed what the home screen asks for. */
    private static void grantLocation() {
        // All five permissions are granted, so the home screen does not stop on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MainActivity openMain() {
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The wait ends once a top-list title appears, and the message prints all screen texts if
        // it fails.
        assertTrue(AppRun.texts(main).toString(), AppRun.appears(main, "稻渔综合种养面积持续扩大"));
        return main;
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void homeShowsHeaderGridAndTopsAndOpensThem() {
        grantLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // This builds a GPS fix with the current time.
        fix.setLatitude(31.81);
        fix.setLongitude(119.97);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled and the fix is set as the last known location, so the home
        // screen can read a place without waiting for updates.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity main = openMain();
        // The check is that the slide's picture is loaded, not just that its view exists.
        assertTrue(AppRun.loaded(main.findViewById(R.id.slider_image_iv))); // the seed's slide picture
        assertTrue(AppRun.appears(main, "常州"));
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.toString(), texts.contains("9℃ 多云"));
        assertTrue(texts.contains("春季水产养殖技术培训会顺利召开"));
        // The regex takes any non-space text, then 月, then at least one non-space character, so a
        // date such as "3月12日" matches.
        assertTrue(((TextView) main.findViewById(R.id.weather_banner_date_tv)).getText().toString().matches("\\S*月\\S+"));
        assertTrue(texts.containsAll(Arrays.asList("渔业新闻", "市场信息", "政策法规", "技术服务", "新技术", "科技入户", "在线提问", "我的")));
        assertTrue(texts.contains("冬季池塘清淤消毒要点"));
        // new-dots from HasNewInfo: news exist that were never seen; no task or notice when logged out
        assertEquals(View.VISIBLE, AppRun.gridCell(main, "渔业新闻").findViewById(R.id.has_update_iv).getVisibility());
        // This grid cell's dot stays hidden when logged out, as the comment above states.
        assertEquals(View.GONE, AppRun.gridCell(main, "科技入户").findViewById(R.id.has_update_iv).getVisibility());

        AppRun.tapRow(main, "稻渔综合种养面积持续扩大");
        Intent news = AppRun.nextStarted(3000);
        assertEquals(NewsReaderActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(102L, news.getLongExtra("id", 0));
        AppRun.tapRow(main, "冬季池塘清淤消毒要点");
        Intent page = AppRun.nextStarted(3000);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url is checked, which holds the tapped tip's id.
        assertTrue(page.getStringExtra("url").endsWith("?id=S001"));
        AppRun.find(main.getWindow().getDecorView(), "春季水产养殖技术培训会顺利召开").performClick();
        Intent slide = AppRun.nextStarted(3000);
        assertEquals(BrowserActivity.class.getName(), slide.getComponent().getClassName());
        // The header slide opens its own link in the browser activity.
        assertEquals("http://news.example/ServiceSee/Index?id=S001", slide.getStringExtra("url"));
    }

    @Test
    public void kjrhPopupAndBack() {
        MainActivity main = openMain();
        AppRun.tapGrid(main, "科技入户");
        AppRun.idle(500);
        // Tapping the grid cell opens a popup on the same screen with three entries.
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("通知公告", "聊天", "我的任务")));
        AppRun.tapGrid(main, "通知公告");
        // While logged out, an entry of the popup starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(3000).getComponent().getClassName());

        back(main);
        // The first back press closes the popup without asking to exit.
        assertFalse(AppRun.texts(main).contains("我的任务"));
        assertNull(AppRun.dialogMessage());
        back(main);
        // The second back press, with nothing left open, asks whether to exit.
        assertEquals("确定要退出吗？", AppRun.dialogMessage());
    }

    @Test
    public void backAfterRecreationAsksToExit() {
        grantLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate builds a new MainActivity, and the exit prompt must still appear on its back
        // press.
        controller.recreate();
        back(controller.get());
        assertEquals("确定要退出吗？", AppRun.dialogMessage());
    }

    @Test
    public void offlineHomeShowsCachedTops() {
        // The first open fills the cache that the offline open reads.
        openMain();
        networkDown();
        MainActivity offline = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The failed refresh shows the network toast, and the cached top row is still listed.
        assertTrue(AppRun.until(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppRun.appears(offline, "稻渔综合种养面积持续扩大"));
    }

    @Test
    public void searchListsResultsOpensOneAndKeepsTheTerm() {
        MainActivity main = openMain();
        EditText search = main.findViewById(R.id.search_txt);
        search.requestFocus();
        search.setText("增氧");
        // The search action triggers the search, with the field focused as it would be while
        // typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.appears(main, "微孔增氧设备的选型与安装"));
        // Items that do not match the search term are left out of the results.
        assertFalse(AppRun.texts(main).contains("本周草鱼塘口价格小幅上涨"));
        AppRun.tapRow(main, "池塘增氧技术要点");
        Intent article = AppRun.nextStarted(3000);
        assertEquals(NewsReaderActivity.class.getName(), article.getComponent().getClassName());
        // This checks that the tapped result opens the news reader with that article's id.
        assertEquals(106L, article.getLongExtra("id", 0));

        back(main);
        // Back closes the search, hides its close button and does not ask to exit.
        assertEquals(View.GONE, main.findViewById(R.id.search_close_btn).getVisibility());
        assertNull(AppRun.dialogMessage());
        search.requestFocus();
        // Focusing the field again brings the last term back.
        assertTrue(AppRun.appears(main, "增氧"));
    }

    @Test
    public void unreadBadgeCountsNewSystemMessagesUntilRead() {
        MainActivity loggedOut = openMain();
        // The badge is hidden while logged out.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.has_update_tv).getVisibility());
        loggedOut.findViewById(R.id.actionbar_right_btn).performClick();
        // While logged out, the action bar button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(3000).getComponent().getClassName());

        assertTrue(AppRun.login("zhangming", "123456"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.has_update_tv);
        assertTrue(AppRun.until(() -> badge.getVisibility() == View.VISIBLE, 10000));
        // After login, the badge shows a count of 2 new system messages.
        assertEquals("2", badge.getText().toString());
        home.get().findViewById(R.id.actionbar_right_btn).performClick();
        assertEquals(SystemMessageListActivity.class.getName(), AppRun.nextStarted(3000).getComponent().getClassName());
        // the list stores the newest id it showed, as SystemMessageListActivity does once read
        PrefUtils.putLong("SysMessageLastId", 2);
        // Pausing and resuming makes the screen check again, and with the stored last id set to 2
        // the badge hides.
        home.pause().resume();
        assertTrue(AppRun.until(() -> badge.getVisibility() == View.GONE, 10000));
    }
}
