/*
 * Exercises the question page under Robolectric with a user logged in before each test. Answer
 * rows are found by a fragment of their text through LifeTesting.row, and every tap is followed by
 * StartTesting.waitFor until the row shows the result. The first test likes an answer, sees its
 * counter read 1, then picks it as best: the best marker appears and the pick control goes away.
 * The second opens another question and expects no pick control on its answer.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A question's page: its answers, liking an answer, the asker picking the best one; others get no pick. */
@RunWith(RobolectricTestRunner.class)
public class QADetailTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
        StartTesting.logIn("13800000003", "ming9012");
    }


    @Test
    public void likeAnAnswerAndPickTheBest() throws Exception {
        QADetailActivity detail = LifeTesting.openTalk(QADetailActivity.class, "7009");
        ListView list = (ListView) detail.findViewById(R.id.service_micun_listview);
        // The answers arrive after the screen opens, so the row is waited for before any lookup.
        StartTesting.waitFor(() -> LifeTesting.row(list, "要空腹，抽血前别吃早饭") != null);
        View answer = LifeTesting.row(list, "要空腹，抽血前别吃早饭");

        answer.findViewById(R.id.micun_item_good).performClick();
        // The row is looked up again rather than reusing the earlier view, so the check reads the
        // row as it is bound now.
        StartTesting.waitFor(() -> "1".equals(((TextView) LifeTesting.row(list, "抽血前别吃早饭").findViewById(R.id.micun_item_good)).getText().toString()));

        View pick = LifeTesting.row(list, "抽血前别吃早饭").findViewById(R.id.set_best);
        // For question 7009 the pick control must be visible before the tap, or the click below
        // would test nothing.
        assertEquals(View.VISIBLE, pick.getVisibility());
        pick.performClick();
        StartTesting.waitFor(() -> LifeTesting.row(list, "抽血前别吃早饭").findViewById(R.id.best_answer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, LifeTesting.row(list, "抽血前别吃早饭").findViewById(R.id.set_best).getVisibility());
    }

    @Test
    public void onlyTheAskerPicks() throws Exception {
        QADetailActivity detail = LifeTesting.openTalk(QADetailActivity.class, "7007");
        ListView list = (ListView) detail.findViewById(R.id.service_micun_listview);
        StartTesting.waitFor(() -> LifeTesting.row(list, "试用期工资不得低于") != null);
        assertNotNull(LifeTesting.row(list, "试用期工资不得低于"));
        // For question 7007 the answer is listed but its pick control is GONE for this logged-in
        // user.
        assertEquals(View.GONE, LifeTesting.row(list, "试用期工资不得低于").findViewById(R.id.set_best).getVisibility());
    }
}
