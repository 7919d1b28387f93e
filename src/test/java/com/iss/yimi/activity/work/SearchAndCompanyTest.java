package com.iss.yimi.activity.work;

import static com.iss.yimi.StartTesting.logIn;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.texts;
import static com.iss.yimi.StartTesting.waitFor;
import static com.iss.yimi.activity.work.WorkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.pelvano.common.net.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C4 and C12: searching jobs (and the search kept in the history), a company's page with its jobs. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndCompanyTest {

    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    @Test
    public void typedSearchFindsJobsAndIsKept() throws Exception {
        final String session = logIn("13800000009", "ming2026");
        HomeSearchActivity search = StartTesting.open(HomeSearchActivity.class).get();
        EditText edit = (EditText) search.findViewById(R.id.edittext);
        edit.setText("普工");
        final ListView suggestions = (ListView) search.findViewById(R.id.list);
        waitFor(() -> rows(suggestions).contains("手机组装普工"));

        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeSearchResultActivity.class.getName(), next.getComponent().getClassName());
        final HomeSearchResultActivity result = StartTesting.open(HomeSearchResultActivity.class, next).get();
        waitFor(() -> rows((ListView) result.findViewById(R.id.list)).contains("手机组装普工"));
        assertEquals("普工", post(ApiUrls.SEARCH_HISTORY_URL, session).getJSONArray("data").getJSONObject(0).getString("content"));
    }

    @Test
    public void companyPageListsItsJobs() throws Exception {
        Intent intent = new Intent().putExtra(CompanyHomePageActivity.COMPANY_ID_KEY, "502");
        final CompanyHomePageActivity company = StartTesting.open(CompanyHomePageActivity.class, intent).get();
        waitFor(() -> texts(company.getWindow().getDecorView()).contains("CNC操作工"));
        assertTrue(texts(company.getWindow().getDecorView()).contains("精密五金加工"));
    }
}
