package com.melrivex.yjt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.bean.NewsReaderJavascriptInterface;
import com.melrivex.yjt.bean.TechService;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;
import com.melrivex.yjt.util.DaoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, jobs 11–13: news by category, technical service and new tech, favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** The cache outlives a test (its DAO is static): drop the rows the tests put there. */
    @Before
    public void setUp() {
        AppRun.server();
    }

    @After
    public void dropCachedRows() {
        SqliteDAO.getInstance().deleteBySelection("View_NewsList", "NewsID >= ?", new String[]{"9000"});
        SqliteDAO.getInstance().deleteBySelection("View_TechService", "Service_ID = ?", new String[]{"S900"});
    }

    @Test
    public void homeGridNewsListOpensArticleAndPicture() {
        Activity list = open(fromHomeGrid("渔业新闻", NewsListActivity.class));
        assertTrue(until(list, "稻渔综合种养面积持续扩大"));
        assertTrue(shows(list, "渔业新闻"));
        assertFalse(shows(list, "渔技通"));
        tap(list, "稻渔综合种养面积持续扩大");
        Intent read = started(NewsReaderActivity.class);
        assertEquals(102L, read.getLongExtra("id", 0));
        NewsReaderJavascriptInterface page = bridge(open(read), "file:///android_asset/news_article.html");
        assertTrue(page.getJsonObj().contains("稻渔综合种养面积持续扩大"));
        page.showImage(1, "[\"http://img-cdn.example/a.jpg\",\"http://img-cdn.example/b.jpg\"]");
        Intent image = started(ImageViewerActivity.class);
        assertEquals("http://img-cdn.example/b.jpg", image.getStringArrayListExtra("imageUrlList").get(1));
        assertEquals(1, image.getIntExtra("position", 0));
        open(image);
    }

    @Test
    public void repositoryCardListsItsNewsUnderItsName() {
        MainActivity main = homeScreen();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RepositoryFragment()).commitNow();
        main.findViewById(R.id.pzzs_cv).performClick();
        Activity list = open(started(NewsListActivity.class));
        assertTrue(until(list, "中华绒螯蟹养殖品种介绍"));
        assertTrue(shows(list, "养殖品种"));
    }

    /** Cached rows show first (selection by type), then the server's rows join them. */
    @Test
    public void cachedRowsOfTheTypeShowBeforeTheServersRows() {
        News cached = new News();
        cached.setNewsID(9001);
        cached.setTitle("缓存里的市场消息");
        cached.setNewsType("2");
        cached.setAddTime(new Date(0));
        cached.setUpdateTime(new Date(0));
        DaoUtil.replaceWithLimit(SqliteDAO.getInstance(), Collections.singletonList(cached), "View_NewsList", "NewsID", "UpdateTime", 50);
        Activity list = open(fromHomeGrid("市场信息", NewsListActivity.class));
        assertTrue(until(list, "缓存里的市场消息"));
        assertTrue(until(list, "本周草鱼塘口价格小幅上涨"));
    }

    @Test
    public void loadMoreAppendsOlderNewsBelowAFullCachedPage() {
        List<News> page = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            News news = new News();
            news.setNewsID(9100 + i);
            news.setTitle("缓存政策" + i);
            news.setNewsType("1");
            news.setAddTime(new Date(1900000000000L - i * 60000L));
            news.setUpdateTime(news.getAddTime());
            page.add(news);
        }
        DaoUtil.replaceWithLimit(SqliteDAO.getInstance(), page, "View_NewsList", "NewsID", "UpdateTime", 50);
        Activity list = open(fromHomeGrid("政策法规", NewsListActivity.class));
        assertTrue(until(list, "缓存政策0"));
        assertFalse(shows(list, "水产养殖用投入品使用管理办法"));
        ListView rows = list.findViewById(android.R.id.list);
        rows.smoothScrollToPosition(rows.getCount() - 1);
        assertTrue(until(list, "水产养殖用投入品使用管理办法"));
    }

    @Test
    public void techServiceListOpensArticleReader() {
        Activity list = open(fromHomeGrid("技术服务", TechServiceActivity.class));
        assertTrue(until(list, "冬季池塘清淤消毒要点"));
        assertFalse(shows(list, "工厂化循环水养殖新技术"));
        tap(list, "冬季池塘清淤消毒要点");
        Activity reader = open(started(ArticleReaderActivity.class));
        WebView web = reader.findViewById(R.id.content_wv);
        assertEquals("http://articles.example/ServiceSee/Index?id=S001", shadowOf(web).getLastLoadedUrl());
    }

    /** TechServiceFragment's cache selection matches the text type "0202". */
    @Test
    public void newTechListShowsCachedRowsOfItsType() {
        TechService cached = new TechService();
        cached.setService_ID("S900");
        cached.setService_Type("0202");
        cached.setService_Title("缓存里的新技术");
        cached.setService_AddTime1("2020-01-01 00:00:00.000");
        DaoUtil.replaceWithLimit(SqliteDAO.getInstance(), Collections.singletonList(cached), "View_TechService", "Service_ID", "Service_AddTime1", 50);
        Activity list = open(fromHomeGrid("新技术", TechServiceActivity.class));
        assertTrue(until(list, "缓存里的新技术"));
        assertTrue(until(list, "工厂化循环水养殖新技术"));
    }

    @Test
    public void starFavouritesNewsThatTheFavouritesListShowsAndDeletes() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        Intent read = new Intent(RuntimeEnvironment.getApplication(), NewsReaderActivity.class).putExtra("id", 103L);
        Activity reader = open(read);
        View star = reader.findViewById(R.id.actionbar_right_btn);
        assertTrue(AppRun.until(() -> Integer.valueOf(0).equals(star.getTag()) && star.hasOnClickListeners(), 10000));
        star.performClick();
        assertTrue(AppRun.until(() -> Integer.valueOf(1).equals(star.getTag()), 10000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        Activity favourites = open(new Intent(RuntimeEnvironment.getApplication(), FavoriteArticleListActivity.class));
        assertTrue(until(favourites, "本周草鱼塘口价格小幅上涨"));
        tap(favourites, "全省渔业生产形势总体平稳");
        assertEquals(101L, started(NewsReaderActivity.class).getLongExtra("id", 0));
        favourites.findViewById(R.id.actionbar_right_btn).performClick();
        AppRun.idle(300);
        View row = find(favourites.getWindow().getDecorView(), "本周草鱼塘口价格小幅上涨");
        ((CompoundButton) ((View) row.getParent()).findViewById(R.id.item_check)).setChecked(true);
        assertTrue(shows(favourites, "删除(1)"));
        favourites.findViewById(R.id.delete_favorite_tv).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), FavoriteArticleListActivity.class));
        assertTrue(until(again, "全省渔业生产形势总体平稳"));
        assertFalse(shows(again, "本周草鱼塘口价格小幅上涨"));
    }

    @Test
    public void secondTapOnTheTechArticleStarRemovesTheFavourite() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        Activity reader = open(new Intent(RuntimeEnvironment.getApplication(), ArticleReaderActivity.class).putExtra("id", "S002"));
        View star = reader.findViewById(R.id.actionbar_right_btn);
        assertTrue(AppRun.until(() -> Integer.valueOf(0).equals(star.getTag()) && star.hasOnClickListeners(), 10000));
        star.performClick();
        assertTrue(AppRun.until(() -> Integer.valueOf(1).equals(star.getTag()), 10000));
        star.performClick();
        assertTrue(AppRun.until(() -> Integer.valueOf(0).equals(star.getTag()), 10000));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers shared by the area's tests

    /** Opens MainActivity and taps the home grid button with the title; the activity it starts. */
    static Intent fromHomeGrid(String title, Class<?> expected) {
        tapGrid(homeScreen().getWindow().getDecorView(), title);
        return started(expected);
    }

    static MainActivity homeScreen() {
        AppRun.server();
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Taps the button of the function grid cell (home grid or its popup) with the title. */
    static void tapGrid(View root, String title) {
        assertTrue(AppRun.until(() -> find(root, title) != null, 10000));
        ((View) find(root, title).getParent()).findViewById(R.id.main_func_button).performClick();
    }

    static <T extends Activity> T open(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent.getAction(), info);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return AppRun.open(intent);
    }

    /** The next started activity of the class (or, for an implicit intent, that resolves to it). */
    static Intent started(Class<?> cls) {
        for (Intent i = AppRun.nextStarted(10000); i != null; i = AppRun.nextStarted(2000)) {
            String name = i.getComponent() != null ? i.getComponent().getClassName() : RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(i, 0).activityInfo.name;
            if (name.equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static boolean shows(Activity activity, String text) {
        return AppRun.texts(activity).contains(text);
    }

    /** Waits for the text while the main looper's clock runs on, as on a device (the lists post delayed refreshes). */
    static boolean until(Activity activity, String text) {
        return AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shows(activity, text);
        }, 10000);
    }

    /** The page's a_obj bridge once the WebView has loaded the url. */
    static NewsReaderJavascriptInterface bridge(Activity activity, String url) {
        WebView web = activity.findViewById(R.id.content_wv);
        assertTrue(AppRun.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 10000));
        return (NewsReaderJavascriptInterface) shadowOf(web).getJavascriptInterface("a_obj");
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tap(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
