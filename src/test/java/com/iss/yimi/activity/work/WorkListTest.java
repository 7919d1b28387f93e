/*
 * Robolectric tests that drive the work tab's fragment and the screens it opens, using
 * StartTesting to open activities, poll with waitFor and log in, and WorkTestSupport to read list
 * rows and click texts. Each test starts from setUp, which stores the area and category dictionary
 * before any screen opens. The city comes from two preference keys written before open() builds
 * the fragment. open() and openHotWord() set the shared fields host and list (open() also sets
 * work), and the tests read started activities from shadowOf(host). Screens the fragment only
 * starts are opened by hand from the recorded intent, and their results are handed back with
 * receiveResult.
 */
package com.iss.yimi.activity.work;

import static com.iss.yimi.StartTesting.logIn;
import static com.iss.yimi.StartTesting.texts;
import static com.iss.yimi.StartTesting.waitFor;
import static com.iss.yimi.activity.work.WorkTestSupport.clickText;
import static com.iss.yimi.activity.work.WorkTestSupport.page;
import static com.iss.yimi.activity.work.WorkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.work.fragment.HotWordFragment;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.iss.yimi.fragment.WorkFragmentV4;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The work tab: the job list and its filters, banners, city and district, hot words, the gate QR code. */
@RunWith(RobolectricTestRunner.class)
public class WorkListTest {
    /**
     * Host activity of the fragment under test; both open helpers replace it, and started intents
     * and results are read from its shadow.
     */
    private FragmentActivity host;
    /**
     * Set only by open(), so tests that use openHotWord() must not touch it.
     */
    private WorkFragmentV4 work;
    /**
     * Job list of whichever fragment was opened last; the assertions read it through rows().
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // StartTesting's own setup comes first; storeAreas then fetches the area dictionary
        // through StartTesting.post and writes it to the local database.
        StartTesting.setUp();
        WorkTestSupport.storeAreas();
    }

    /** The work tab in Shenzhen, its first page shown. */
    private void openInShenzhen() throws Exception {
        // Name and code are written as a pair before open(), so they are already in place when the
        // fragment is created.
        PrefsHelper.getInstance().put("hope_location_city_name", "深圳");
        PrefsHelper.getInstance().put("hope_location_city_code", "440300");
        open();
        // Returns only once a Shenzhen row is listed, so callers start from a loaded first page.
        waitFor(() -> rows(list).contains("SMT技术员"));
    }

    private void open() {
        host = StartTesting.open(FragmentActivity.class).get();
        work = new WorkFragmentV4();
        // commitNow runs the transaction at once instead of posting it, so getView() on the next
        // line already has the inflated layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, work).commitNow();
        list = (ListView) work.getView().findViewById(R.id.list);
    }

    @Test
    public void listOfTheCityNarrowsToAKeyword() throws Exception {
        openInShenzhen();
        assertTrue(rows(list).contains("手机组装普工"));
        assertFalse(rows(list).contains("CNC操作工")); // Dongguan, not Shenzhen

        // The filter tabs are looked up by the plain ids 0 and 2, not by resource ids.
        work.getView().findViewById(2).performClick(); // the keyword tab
        final View filter = work.getView().findViewById(R.id.filter_layout);
        // The keyword options arrive after the tab opens, so the click waits until the option text
        // is in the filter layout.
        waitFor(() -> texts(filter).contains("长白班"));
        clickText(filter, "长白班");
        filter.findViewById(R.id.filter_confirm).performClick();
        // Waiting for a row to disappear shows that the filtered reload has replaced the list;
        // only then is the remaining row checked.
        waitFor(() -> !rows(list).contains("SMT技术员"));
        assertTrue(rows(list).contains("手机组装普工"));
    }

    @Test
    public void nothingLocatedListsTheJobsOfAllCities() throws Exception {
        open();
        waitFor(() -> rows(list).contains("SMT技术员") && rows(list).contains("仓库分拣员"));
        // With no city in preferences, the title shows the nationwide label and the list mixes
        // jobs from several cities.
        assertEquals("全国", ((android.widget.TextView) work.getView().findViewById(R.id.include_title_location)).getText().toString());
    }

    @Test
    public void bannerOfACompanyOpensItsPage() throws Exception {
        openInShenzhen();
        // bannerLayout is a private field, read by reflection; its adapter fills only after the
        // banner request returns.
        final AdapterView<?> banner = ReflectionHelpers.getField(work, "bannerLayout");
        waitFor(() -> banner.getAdapter().getCount() > 0 && banner.getAdapter().getItem(0) != null);
        banner.performItemClick(null, 0, 0); // 海川电子急招普工
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the banner's company id as a string extra.
        assertEquals("501", next.getStringExtra("company_id"));
    }

    @Test
    public void cityChosenInThePickerThenADistrict() throws Exception {
        PrefsHelper.getInstance().put("hope_location_city_name", "东莞");
        PrefsHelper.getInstance().put("hope_location_city_code", "441900");
        open();
        waitFor(() -> rows(list).contains("CNC操作工"));

        work.getView().findViewById(R.id.include_title_location).performClick();
        // Robolectric records the started activity instead of launching it, so the picker is
        // opened by hand from the recorded intent.
        ShadowActivity.IntentForResult picking = shadowOf(host).getNextStartedActivityForResult();
        SelectLocationActivity picker = StartTesting.open(SelectLocationActivity.class, picking.intent).get();
        int guangdong = indexOf(picker.provinceItems, "广东省");
        // The row view is built from the adapter, and the position adds the header count because
        // ListView positions include header rows.
        picker.provinceList.performItemClick(picker.provinceAdapter.getView(guangdong, null, picker.provinceList),
                picker.provinceList.getHeaderViewsCount() + guangdong, 0);
        picker.cityListView.performItemClick(null, indexOf(picker.cityItems, "深圳市"), 0);
        // Choosing a city ends the picker; its result code and intent stay on its shadow.
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's result to the host, as onActivityResult would, which
        // switches the tab to the chosen city.
        shadowOf(host).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A Shenzhen row showing while the Dongguan row is gone proves the list was reloaded for
        // the new city.
        waitFor(() -> rows(list).contains("SMT技术员") && !rows(list).contains("CNC操作工"));

        work.getView().findViewById(0).performClick(); // the area tab: the city's districts
        ListView districts = (ListView) work.getView().findViewById(R.id.list_filter_district);
        // Position header count + 1 selects the district's row, which has no job.
        districts.performItemClick(null, districts.getHeaderViewsCount() + 1, 0); // 南山区: no job there
        // The area tab's label changes to the chosen district.
        assertEquals("南山区", texts(work.getView().findViewById(0)).trim());
        waitFor(() -> !rows(list).contains("SMT技术员"));
    }

    @Test
    public void pickerShowsTheRecommendedCitiesOnceFetched() throws Exception {
        // Clearing the cache singleton forces the picker to fetch the recommended cities instead
        // of reading a cached list.
        ReflectionHelpers.setStaticField(com.iss.yimi.util.RecommendCityCache.class, "instance", null); // nothing cached
        SelectLocationActivity picker = StartTesting.open(SelectLocationActivity.class).get();
        final View recommend = ((View) ReflectionHelpers.getField(picker, "recommendHeader")).findViewById(R.id.recommend);
        waitFor(() -> recommend.getVisibility() == View.VISIBLE);
    }

    /**
     * Linear scan that compares each item's "value" field and returns the first match; for items
     * valued ["北京市", "广东省"] and "广东省" it returns 1.
     */
    private static int indexOf(java.util.List<org.json.JSONObject> items, String value) {
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.get(i).optString("value"))) {
                return i;
            }
        }
        // A missing entry fails the test with its name instead of returning -1, which would click
        // a wrong row.
        throw new AssertionError(value + " not listed");
    }

    @Test
    public void hotWordListsItsJobsAndADistrictWithoutAny() throws Exception {
        openInShenzhen();
        final View hotWord = ((View) ReflectionHelpers.getField(work, "headerView")).findViewById(R.id.hot_words_0);
        // The hot word view gets its tag once the hot words have loaded, and the test clicks only
        // after that.
        waitFor(() -> hotWord.getTag() != null);
        hotWord.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HotWordsActivity.class.getName(), next.getComponent().getClassName());
        final HotWordsActivity hot = StartTesting.open(HotWordsActivity.class, next).get();
        waitFor(() -> rows(hot.listView).contains("手机组装普工"));
        assertFalse(rows(hot.listView).contains("SMT技术员")); // not 包吃包住

        // Tab 0 of the hot word screen is again the area tab.
        hot.categoryView.findViewById(0).performClick();
        ListView districts = (ListView) hot.findViewById(R.id.list_filter_district);
        districts.performItemClick(null, districts.getHeaderViewsCount() + 1, 0); // 南山区
        // A district with no matching job shows the no-result layout instead of rows.
        waitFor(() -> hot.noResultLayout.getVisibility() == View.VISIBLE);
        assertTrue(texts(hot.noResultLayout).contains("没有找到合适的职位"));
    }

    /** A screen of the app (the one the request layer's errors show on) with one hot word's job list. */
    public static class HotWordScreen extends BasicActivity {
    }

    /**
     * Builds the hot word fragment from a bundle holding only "type", marks it visible, and
     * attaches it to a fresh HotWordScreen, which becomes the new host.
     */
    private HotWordFragment openHotWord(String type) {
        Bundle hotWord = new Bundle();
        hotWord.putString("type", type);
        HotWordFragment jobs = HotWordFragment.newInstance(hotWord);
        jobs.setUserVisibleHint(true);
        host = StartTesting.open(HotWordScreen.class).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, jobs).commitNow();
        list = (ListView) jobs.getView().findViewById(R.id.list);
        return jobs;
    }

    /** A pull down on the list, let go past the header's height. */
    private static void pullDown(ListView list) {
        // Down at y 0, move to y 500, up at y 500: a single 500 pixel pull with no intermediate
        // steps.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500, 0));
    }

    @Test
    public void hotWordListThatFailedLoadsWhenPulledDownAgain() throws Exception {
        // Two failing responses are queued, one for the first load and one for the first pull, so
        // the second pull is the first request to succeed.
        for (int i = 0; i < 2; i++) { // the first load and the first pull fail
            StartTesting.post(ApiUrls.API_BASE_URL_PORT + "stub/outage.json", null, "path", "normal/job/getHotKeyJob.json");
        }
        openHotWord("1"); // 包吃包住
        waitFor(() -> ShadowToast.showedToast("服务器出错，请稍后再试"));
        pullDown(list);
        // A second toast confirms that the first pull also failed before the list is pulled again.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        pullDown(list);
        waitFor(() -> rows(list).contains("手机组装普工"));
    }

    @Test
    public void hotWordListNarrowedToAKeywordStillLoadsMore() throws Exception {
        HotWordFragment jobs = openHotWord("2"); // 长白班: a job in Shenzhen, one in Suzhou
        waitFor(() -> rows(list).contains("仓库文员"));
        ((View) ReflectionHelpers.getField(jobs, "categoryView")).findViewById(2).performClick(); // the keyword tab
        final View filter = jobs.getView().findViewById(R.id.filter_layout);
        waitFor(() -> texts(filter).contains("包吃包住"));
        clickText(filter, "包吃包住");
        filter.findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> !rows(list).contains("仓库文员"));
        // The footer is the adapter's last row, built standalone here so that it can be clicked
        // without layout.
        final View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list); // the footer
        more.performClick();
        // A hidden footer content means the next page came back empty and loading stopped.
        waitFor(() -> more.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE); // no more jobs
    }

    @Test
    public void gateQrCodeAsksForLoginThenShowsTheUsersPass() throws Exception {
        openInShenzhen();
        work.getView().findViewById(R.id.qr_code).performClick();
        // Without a login the QR code opens the login screen instead of the pass.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000009", "ming2026");
        work.getView().findViewById(R.id.qr_code).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The pass page is fetched as text from the URL extra; the message shows the page if the
        // account number is missing from it.
        String pass = page(next.getStringExtra(WebViewActivity.URL_KEY));
        assertTrue(pass, pass.contains("13800000009"));
    }
}
