/*
 * Drives the news screens end to end under Robolectric. Each test reaches a list from the home
 * grid, a repository card or a direct intent, then waits for rows with AppRun's polling helpers.
 * It taps a row or button and checks the intent that is started. The helpers chain as
 * fromHomeGrid, then started, then open, so each step takes the next started intent of the wanted
 * class before the next screen is built. Two tests write rows with NewsID 9000 and up straight
 * into the SQLite cache that the lists read, and dropCachedRows clears those rows after every
 * test.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.bean.NewsReaderJavascriptInterface;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;
import com.melrivex.yjt.util.DaoUtil;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News by category, technical service and new tech, favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** The cache outlives a test (its DAO is static): drop the rows the tests put there. */
    @Before
    public void setUp() {
        AppRun.server();
    }

    @After
    public void dropCachedRows() {
        // The 9000 bound covers the ids the cache tests insert (9001 and 9100 to 9149), while rows
        // with smaller ids are kept.
        SqliteDAO.getInstance().deleteBySelection("View_NewsList", "NewsID >= ?", new String[]{"9000"});
    }

    @Test
    public void homeGridNewsListOpensArticleAndPicture() {
        // started throws an AssertionError if no NewsListActivity intent arrives, so the test
        // fails here rather than on a missing row.
        Activity list = open(fromHomeGrid("渔业新闻", NewsListActivity.class));
        assertTrue(AppRun.appears(list, "稻渔综合种养面积持续扩大"));
        assertTrue(shows(list, "渔业新闻"));
        // shows compares whole entries of AppRun.texts, so this text must appear nowhere on the
        // screen, not only outside the title.
        assertFalse(shows(list, "渔技通"));
        AppRun.tapRow(list, "稻渔综合种养面积持续扩大");
        Intent read = started(NewsReaderActivity.class);
        // The default of 0 makes a missing id extra fail this assert, because no row has id 0.
        assertEquals(102L, read.getLongExtra("id", 0));
        // bridge waits until the WebView has loaded the asset page and then returns the object
        // registered as a_obj, so the calls below do what the page's script would do.
        NewsReaderJavascriptInterface page = bridge(open(read), "file:///android_asset/news_article.html");
        assertTrue(page.getJsonObj().contains("稻渔综合种养面积持续扩大"));
        // The second argument is a JSON array of picture urls and the first argument is the tapped
        // index. Index 1 selects the second url, and the next two asserts check both the list and
        // the position passed on.
        page.showImage(1, "[\"http://img-cdn.example/a.jpg\",\"http://img-cdn.example/b.jpg\"]");
        Intent image = started(ImageViewerActivity.class);
        assertEquals("http://img-cdn.example/b.jpg", image.getStringArrayListExtra("imageUrlList").get(1));
        assertEquals(1, image.getIntExtra("position", 0));
        open(image);
    }

    @Test
    public void repositoryCardListsItsNewsUnderItsName() {
        MainActivity main = homeScreen();
        // commitNow attaches the fragment synchronously, so its card view already exists when
        // findViewById runs on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RepositoryFragment()).commitNow();
        main.findViewById(R.id.pzzs_cv).performClick();
        Activity list = open(started(NewsListActivity.class));
        assertTrue(AppRun.appears(list, "中华绒螯蟹养殖品种介绍"));
        assertTrue(shows(list, "养殖品种"));
    }

    /** Cached rows show first (selection by type), then the server's rows join them. */
    @Test
    public void cachedRowsOfTheTypeShowBeforeTheServersRows() {
        // The type "2" is the one the market cell's list must select for this row to appear.
        // Date(0) is the epoch, so both of the row's times fall before any later date.
        News cached = new News();
        cached.setNewsID(9001);
        cached.setTitle("缓存里的市场消息");
        cached.setNewsType("2");
        cached.setAddTime(new Date(0));
        cached.setUpdateTime(new Date(0));
        // The arguments are the table, its key column, the time column and a limit of 50. The
        // table is the same one that dropCachedRows clears afterwards.
        DaoUtil.replaceWithLimit(SqliteDAO.getInstance(), Collections.singletonList(cached), "View_NewsList", "NewsID", "UpdateTime", 50);
        Activity list = open(fromHomeGrid("市场信息", NewsListActivity.class));
        assertTrue(AppRun.appears(list, "缓存里的市场消息"));
        assertTrue(AppRun.appears(list, "本周草鱼塘口价格小幅上涨"));
    }

    @Test
    public void loadMoreAppendsOlderNewsBelowAFullCachedPage() {
        List<News> page = new ArrayList<>();
        // This builds fifty rows, matching the limit of 50, to fill one cached page. Each add time
        // is one minute earlier than the one before, so row 0 is the newest. For example, i = 49
        // gives 1900000000000 − 49 × 60000 = 1899997060000.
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
        assertTrue(AppRun.appears(list, "缓存政策0"));
        // At first only the cached page shows; the server's older article is not yet there.
        assertFalse(shows(list, "水产养殖用投入品使用管理办法"));
        AppRun.idle(2000); // the network refresh that follows the cached page ends: no load-more starts while it runs
        ListView rows = list.findViewById(android.R.id.list);
        // Scrolling to the last row reaches the end of the list, which must load the next page and
        // append the older article below the fifty cached rows.
        rows.smoothScrollToPosition(rows.getCount() - 1);
        assertTrue(AppRun.appears(list, "水产养殖用投入品使用管理办法"));
    }

    @Test
    public void techServiceListOpensArticleReader() {
        Activity list = open(fromHomeGrid("技术服务", TechServiceActivity.class));
        assertTrue(AppRun.appears(list, "冬季池塘清淤消毒要点"));
        assertFalse(shows(list, "工厂化循环水养殖新技术"));
        AppRun.tapRow(list, "冬季池塘清淤消毒要点");
        Activity reader = open(started(ArticleReaderActivity.class));
        WebView web = reader.findViewById(R.id.content_wv);
        // This reader loads its article by url rather than from an asset page, and the query ends
        // with the tapped row's id.
        assertEquals("http://articles.example/ServiceSee/Index?id=S001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void starFavouritesNewsThatTheFavouritesListShowsAndDeletes() {
        AppRun.server();
        // The login must succeed before the star can save a favourite; the logged-out case is
        // tested on its own below.
        assertTrue(AppRun.login("zhangming", "123456"));
        Intent read = new Intent(RuntimeEnvironment.getApplication(), NewsReaderActivity.class).putExtra("id", 103L);
        Activity reader = open(read);
        View star = reader.findViewById(R.id.actionbar_right_btn);
        // The star's tag holds its state, 0 for not starred and 1 for starred. The wait also needs
        // the click listener, because performClick does nothing until a listener is set.
        assertTrue(AppRun.until(() -> Integer.valueOf(0).equals(star.getTag()) && star.hasOnClickListeners(), 10000));
        star.performClick();
        assertTrue(AppRun.until(() -> Integer.valueOf(1).equals(star.getTag()), 10000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        Activity favourites = open(new Intent(RuntimeEnvironment.getApplication(), FavoriteArticleListActivity.class));
        // The list holds the article just starred and an older favourite with id 101, as the tap
        // on the next line shows.
        assertTrue(AppRun.appears(favourites, "本周草鱼塘口价格小幅上涨"));
        AppRun.tapRow(favourites, "全省渔业生产形势总体平稳");
        assertEquals(101L, started(NewsReaderActivity.class).getLongExtra("id", 0));
        // The action bar button puts the list into its select mode, and the idle lets the rows
        // show their check boxes before one is looked up.
        favourites.findViewById(R.id.actionbar_right_btn).performClick();
        AppRun.idle(300);
        View row = AppRun.find(favourites.getWindow().getDecorView(), "本周草鱼塘口价格小幅上涨");
        ((CompoundButton) ((View) row.getParent()).findViewById(R.id.item_check)).setChecked(true);
        // Checking one box must update the delete label to show a count of 1.
        assertTrue(shows(favourites, "删除(1)"));
        // A session the server no longer knows: the delete is refused and the row stays.
        String token = UserAccount.getTokenId();
        // The stored TokenID is overwritten, so the delete request carries a token the server
        // rejects. The saved token is restored before the second delete.
        PrefUtils.putString("TokenID", "expired");
        favourites.findViewById(R.id.delete_favorite_tv).performClick();
        assertTrue(AppRun.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(shows(favourites, "本周草鱼塘口价格小幅上涨"));
        PrefUtils.putString("TokenID", token);
        favourites.findViewById(R.id.delete_favorite_tv).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A new list screen reloads the favourites, which shows that the delete was kept and that
        // the other favourite remains.
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), FavoriteArticleListActivity.class));
        assertTrue(AppRun.appears(again, "全省渔业生产形势总体平稳"));
        assertFalse(shows(again, "本周草鱼塘口价格小幅上涨"));
    }

    @Test
    public void starWhenLoggedOutOpensLogin() {
        AppRun.server();
        Activity reader = open(new Intent(RuntimeEnvironment.getApplication(), NewsReaderActivity.class).putExtra("id", 103L));
        View star = reader.findViewById(R.id.actionbar_right_btn);
        // When logged out, the star still has a listener, and tapping it starts LoginActivity
        // instead of changing the tag.
        assertTrue(star.hasOnClickListeners());
        star.performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void secondTapOnTheTechArticleStarRemovesTheFavourite() {
        AppRun.server();
        assertTrue(AppRun.login("zhangming", "123456"));
        // This reader takes a String id, unlike the news reader, which takes a long.
        Activity reader = open(new Intent(RuntimeEnvironment.getApplication(), ArticleReaderActivity.class).putExtra("id", "S002"));
        View star = reader.findViewById(R.id.actionbar_right_btn);
        assertTrue(AppRun.until(() -> Integer.valueOf(0).equals(star.getTag()) && star.hasOnClickListeners(), 10000));
        star.performClick();
        assertTrue(AppRun.until(() -> Integer.valueOf(1).equals(star.getTag()), 10000));
        star.performClick();
        // A second tap on a starred article sends the tag back to 0 and ends with the un-favourite
        // toast.
        assertTrue(AppRun.until(() -> Integer.valueOf(0).equals(star.getTag()), 10000));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers shared by the area's tests

    /** Opens MainActivity and taps the home grid button with the title; the activity it starts. */
    static Intent fromHomeGrid(String title, Class<?> expected) {
        // homeScreen opens a new MainActivity on every call. The intent returned is the first
        // started one of the expected class.
        AppRun.tapGrid(homeScreen(), title);
        return started(expected);
    }

    static MainActivity homeScreen() {
        // Calling server here lets any test use these helpers without its own setup.
        AppRun.server();
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static <T extends Activity> T open(Intent intent) {
        // An implicit intent is first resolved to an explicit one so that AppRun.open has a
        // target, while explicit intents pass through unchanged.
        return AppRun.open(intent.getComponent() == null ? AppRun.resolved(intent) : intent);
    }

    /** The next started activity of the class (or, for an implicit intent, that resolves to it). */
    static Intent started(Class<?> cls) {
        // The first wait allows 10 s and each later wait allows 2 s. Intents of other classes are
        // skipped, and the loop ends when nextStarted returns null.
        for (Intent i = AppRun.nextStarted(10000); i != null; i = AppRun.nextStarted(2000)) {
            // An implicit intent is matched by the class it resolves to.
            if ((i.getComponent() != null ? i : AppRun.resolved(i)).getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static boolean shows(Activity activity, String text) {
        // List.contains uses equals, so a text that is only part of a longer string does not
        // count.
        return AppRun.texts(activity).contains(text);
    }

    /** The page's a_obj bridge once the WebView has loaded the url. */
    static NewsReaderJavascriptInterface bridge(Activity activity, String url) {
        WebView web = activity.findViewById(R.id.content_wv);
        // The wait is needed because getJavascriptInterface is only read once the page has been
        // loaded.
        assertTrue(AppRun.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 10000));
        return (NewsReaderJavascriptInterface) shadowOf(web).getJavascriptInterface("a_obj");
    }
}
