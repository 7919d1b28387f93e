/*
 * Drives job search, the company page and reporting a company, with Robolectric screens and direct
 * HTTP calls through StartTesting.post to read what the server kept. Search tests type into
 * HomeSearchActivity, wait for suggestions, fire the IME search action and open the started result
 * screen themselves. One test grows the history while the search screen is paused and checks that
 * it is shown collapsed when the screen resumes. Company tests open CompanyHomePageActivity by id,
 * check its listed jobs, and follow the report path down to the stored report.
 */
package com.iss.yimi.activity.work;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.logIn;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.texts;
import static com.iss.yimi.StartTesting.waitFor;
import static com.iss.yimi.activity.work.WorkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.pelvano.common.net.ApiUrls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Searching jobs (and the search kept in the history), a company's page with its jobs, reporting the company. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndCompanyTest {

    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    @Test
    public void typedSearchFindsJobsAndIsKept() throws Exception {
        // logIn returns the session token, used below to read the user's search history from the
        // server.
        final String session = logIn("13800000009", "ming2026");
        HomeSearchActivity search = StartTesting.open(HomeSearchActivity.class).get();
        EditText edit = (EditText) search.findViewById(R.id.edittext);
        edit.setText("普工");
        final ListView suggestions = (ListView) search.findViewById(R.id.list);
        // Suggestions fill the list while text is typed, before any search action.
        waitFor(() -> rows(suggestions).contains("手机组装普工"));

        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The started result intent is opened by hand, since Robolectric only records it.
        final HomeSearchResultActivity result = StartTesting.open(HomeSearchResultActivity.class, next).get();
        waitFor(() -> rows((ListView) result.findViewById(R.id.list)).contains("手机组装普工"));
        // The newest history entry, at index 0, must be the word just searched.
        assertEquals("普工", post(ApiUrls.SEARCH_HISTORY_URL, session).getJSONArray("data").getJSONObject(0).getString("content"));
    }

    @Test
    public void historyGrownPastFourWhileSearchingIsCollapsedOnReturn() throws Exception {
        String session = logIn("13800000009", "ming2026");
        for (String word : new String[]{"普工", "电工", "司机"}) {
            // Three searches are stored through the result endpoint before the screen opens, so
            // the history starts with three entries.
            post(ApiUrls.SEARCH_RESULT_URL, session, "word", word);
        }
        ActivityController<HomeSearchActivity> screen = StartTesting.open(HomeSearchActivity.class);
        final HomeSearchActivity search = screen.get();
        waitFor(() -> search.historyContent.getChildCount() == 3);
        EditText edit = (EditText) search.findViewById(R.id.edittext);
        edit.setText("文员");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pausing models the result screen covering the search screen while more searches happen.
        StartTesting.step(screen::pause);
        post(ApiUrls.SEARCH_RESULT_URL, session, "word", "文员"); // the result screen's search, then one more there
        post(ApiUrls.SEARCH_RESULT_URL, session, "word", "焊工");
        // Resuming is when the screen reloads its history, reaching five entries.
        StartTesting.step(screen::resume);
        waitFor(() -> search.historyContent.getChildCount() == 5);
        // Newest first, only the three latest texts are listed, and the show-all control is
        // visible for the rest.
        assertEquals("焊工\n文员\n司机\n", texts(search.historyContent));
        assertEquals(View.VISIBLE, search.showAllHistoryView.getVisibility());
    }

    @Test
    public void companyPageListsItsJobs() throws Exception {
        Intent intent = new Intent().putExtra(CompanyHomePageActivity.COMPANY_ID_KEY, "502");
        final CompanyHomePageActivity company = StartTesting.open(CompanyHomePageActivity.class, intent).get();
        waitFor(() -> texts(company.getWindow().getDecorView()).contains("CNC操作工"));
        assertTrue(texts(company.getWindow().getDecorView()).contains("精密五金加工"));
        assertTrue(texts(company.getWindow().getDecorView()).contains("东莞市恒信精密制造有限公司"));
    }

    @Test
    public void companyReportedFromItsPageIsKept() throws Exception {
        logIn("13800000009", "ming2026");
        Intent intent = new Intent().putExtra(CompanyHomePageActivity.COMPANY_ID_KEY, "502");
        CompanyHomePageActivity company = StartTesting.open(CompanyHomePageActivity.class, intent).get();
        // The title's right button opens a menu dialog whose report item is chosen by its text.
        company.findViewById(R.id.rightButton1_container).performClick();
        WorkTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        MicunJubaoActivity report = StartTesting.open(MicunJubaoActivity.class, shadowOf(company).getNextStartedActivity()).get();
        ListView reasons = (ListView) report.findViewById(R.id.list);
        // Reasons load after the screen opens; the wrapped adapter's count leaves out header rows.
        waitFor(() -> ((HeaderViewListAdapter) reasons.getAdapter()).getWrappedAdapter().getCount() > 0);
        // Position getHeaderViewsCount() is the first reason below any headers.
        reasons.performItemClick(null, reasons.getHeaderViewsCount(), 0);
        report.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogTexts().contains("举报成功"));
        // The stored reports are read back for reporter 10009; the first must target company 502.
        JSONObject kept = post(ApiUrls.API_BASE_URL_PORT + "stub/reports.json", null, "reporter", "10009").getJSONArray("data").getJSONObject(0);
        assertEquals("502", kept.getString("target"));
    }
}
