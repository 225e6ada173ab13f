/*
 * Tests the fish self-diagnosis flow. symptomsOf opens the symptom screen for a fish id and waits
 * for its list, and tap sends real touch events to chosen rows. The action bar button then asks
 * for results, and the results screen and illness page are opened from the intents that follow.
 * One test steps the main looper one task at a time, so it can check a tap made right after the
 * list first fills. Another checks that asking with no symptom checked shows a dialog and starts
 * nothing.
 */
package com.melrivex.yjt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivex.yjt.indexedListView.IndexedItem;
import com.melrivex.yjt.selfDiagnosis.SelfDiagnosisActivity;
import com.melrivex.yjt.selfDiagnosis.SelfDiagnosisIllnessActivity;
import com.melrivex.yjt.selfDiagnosis.SelfDiagnosisResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fish self-diagnosis: symptoms of a fish, the illnesses they point to, an illness's page. */
@RunWith(RobolectricTestRunner.class)
public class SelfDiagnosisTest {

    /** SelfDiagnosisActivity as SelfFishDiagnosisButton starts it, once its symptom list is shown. */
    private static SelfDiagnosisActivity symptomsOf(String fishId) {
        // The server has to be running before the screen fetches its symptoms.
        AppRun.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDiagnosisActivity.class);
        intent.putExtra("fishID", fishId);
        SelfDiagnosisActivity screen = AppRun.open(intent);
        ListView list = (ListView) screen.findViewById(R.id.content_lv);
        // The list is filled after open returns, so tapping before this wait would find no rows.
        assertTrue(AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        return screen;
    }

    /** A finger on the row with this title, as a person taps it. */
    private static void tap(ListView list, String title) {
        // The loop searches adapter positions and matches each IndexedItem by its title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((IndexedItem) list.getAdapter().getItem(i)).getTitle())) {
                // getChildAt takes an index among the visible children, so the adapter position is
                // shifted by the first visible position. Because of this, the row must be on
                // screen.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                // These are the row's centre in the list's own coordinates. For example, a row
                // with top 96 and height 48 gives y = 96 + 24 = 120.
                float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                // The down and up events come 50 ms apart at the same point, so the list reads
                // them as a tap rather than a long press or a scroll.
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
                // Idling lets the work posted by the click run before the next tap or the submit.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return;
            }
        }
        // This is reached only when no adapter item has the title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void checkedSymptomsGiveIllnessesWithPercentagesAndTheirPages() {
        SelfDiagnosisActivity screen = symptomsOf("1");
        // The list must contain this fish's group headers and symptoms and must not contain the
        // one excluded symptom. The message prints all texts if the check fails.
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.contains("鳃部") && texts.contains("鳃丝发白、腐烂")
                && texts.contains("行为") && !texts.contains("甲壳有黑斑"));
        ListView list = (ListView) screen.findViewById(R.id.content_lv);
        tap(list, "鳃丝发白、腐烂");
        tap(list, "离群独游、食欲减退");
        // The action bar's right button sends the checked symptoms.
        screen.findViewById(R.id.actionbar_right_btn).performClick();

        SelfDiagnosisResultActivity results = AppRun.open(AppRun.nextStarted(5000));
        ListView resultList = (ListView) results.findViewById(R.id.content_lv);
        // The wait requires exactly three result rows on screen, not just an adapter.
        assertTrue(AppRun.until(() -> resultList.getAdapter() != null && resultList.getChildCount() == 3, 10000));
        texts = AppRun.texts(results);
        // Each percentage directly follows its illness name in the screen's text order, so the
        // name is the entry before it. A missing percentage gives an indexOf of −1, and get(−2)
        // then throws.
        assertEquals("细菌性烂鳃病", texts.get(texts.indexOf("66.67%") - 1));
        assertEquals("小瓜虫病", texts.get(texts.indexOf("50.00%") - 1));

        // Position 0 is the top result, which the page check below expects to be the gill illness.
        resultList.performItemClick(resultList.getChildAt(0), 0, 0);
        SelfDiagnosisIllnessActivity illness = AppRun.open(AppRun.nextStarted(5000));
        WebView web = (WebView) illness.findViewById(R.id.illness_content_web_view);
        // The illness page is given as data with a base url rather than loaded from a url, so that
        // is the call being checked.
        assertTrue(AppRun.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("病鱼鳃丝腐烂发白"));
    }

    /** A symptom checked as soon as the list shows still counts when the results are asked for. */
    @Test
    public void symptomCheckedAsSoonAsTheListShowsCounts() throws InterruptedException {
        AppRun.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfDiagnosisActivity.class);
        SelfDiagnosisActivity screen = AppRun.open(intent.putExtra("fishID", "1"));
        ListView list = (ListView) screen.findViewById(R.id.content_lv);
        // One message at a time, so the tap comes right after the list is first built.
        for (long end = System.currentTimeMillis() + 10000; list.getAdapter() == null; Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
            // runOneTask runs a single queued main-looper task. The 10 ms sleep gives other
            // threads time to post, and the loop fails after 10 s.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("鳃丝发白、腐烂".equals(((IndexedItem) list.getAdapter().getItem(i)).getTitle())) {
                // Passing null as the view calls the item click listener directly with the
                // position as its id, and no row view is needed.
                list.performItemClick(null, i, i);
            }
        }
        AppRun.idle(500);
        screen.findViewById(R.id.actionbar_right_btn).performClick();
        // The results screen only starts if the early check was counted, because the no-symptom
        // case starts nothing, as the last test shows.
        assertEquals(SelfDiagnosisResultActivity.class.getName(), AppRun.nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void noCheckedSymptomIsRefused() {
        SelfDiagnosisActivity screen = symptomsOf("3");
        screen.findViewById(R.id.actionbar_right_btn).performClick();
        // The idle lets the dialog show before it is read.
        AppRun.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请至少选择一个症状", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing was started, so the refusal is only the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
