/*
 * Walks the community boards under Robolectric after LifeTesting.setUp: the broadcast list, the
 * Q&A board with its unanswered filter and featured page, hot talk and special topics with a
 * topic's posts, and the article reader. Each screen is opened through StartTesting.open, waited
 * on until a known text shows, and then clicked. Clicks only record the started intents, so each
 * intent is read from the shadow and opened by hand. The reader test logs in first, then checks
 * the loaded URL, a share to an installed app, a like, a comment sent through the page bridge, and
 * the handling of a pay link.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.util.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The broadcast list, the Q&A board and featured Q&A, hot talk, special topics and a topic's posts, articles and the reader, a comment there counted, its like and share. */
@RunWith(RobolectricTestRunner.class)
public class BoardsTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    @Test
    public void broadcastList() throws Exception {
        // TYPE_OTHER with this tag name selects the broadcast list, and a post from the ordinary
        // feed must not appear there.
        Intent intent = new Intent().putExtra("mType", PlazaActivityV6.TYPE_OTHER).putExtra("tag_name", "广场广播");
        PlazaActivityV6 list = StartTesting.open(PlazaActivityV6.class, intent).get();
        View rows = list.findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.texts(rows).contains("觅村公告"));
        assertFalse(LifeTesting.texts(rows).contains("昆山的仓库夜班补贴提高了"));
    }

    @Test
    public void questionBoardFiltersAndOpens() throws Exception {
        QABlueActivity board = StartTesting.open(QABlueActivity.class, new Intent().putExtra("title", "有问必答")).get();
        ListView list = (ListView) board.findViewById(R.id.list);
        // allRows is used for the row content and texts for the filter header, which must carry
        // all four tab labels.
        StartTesting.waitFor(() -> LifeTesting.allRows(list).contains("入职说试用期打八折"));
        assertTrue(LifeTesting.allRows(list).contains("想找个离恒信精密近一点的单间"));
        assertFalse(LifeTesting.allRows(list).contains("昆山的仓库夜班补贴提高了"));
        String head = LifeTesting.texts(list);
        assertTrue(head.contains("全部") && head.contains("待回答") && head.contains("已回答") && head.contains("精选问答"));

        // Unanswered: the question without answers only.
        board.findViewById(R.id.select_no_answer_click).performClick();
        StartTesting.waitFor(() -> !LifeTesting.allRows(list).contains("入职说试用期打八折")
                && LifeTesting.allRows(list).contains("想找个离恒信精密近一点的单间"));
        View row = LifeTesting.row(list, "想找个离恒信精密近一点的单间");
        // The position passed is the adapter position: the child's index plus the first visible
        // position.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        assertEquals(QADetailActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        // Featured: the questions marked hot.
        board.findViewById(R.id.feature_qa_layout).performClick();
        // The featured page is opened from the intent that the click recorded.
        QAFeatureActivity featured = StartTesting.open(QAFeatureActivity.class, shadowOf(board).getNextStartedActivity()).get();
        ListView hot = (ListView) featured.findViewById(R.id.list);
        StartTesting.waitFor(() -> LifeTesting.allRows(hot).contains("入职说试用期打八折"));
        assertFalse(LifeTesting.allRows(hot).contains("想找个离恒信精密近一点的单间"));
    }

    @Test
    public void topicsAndTheirPosts() throws Exception {
        HotTopicsListActivity hot = StartTesting.open(HotTopicsListActivity.class).get();
        StartTesting.waitFor(() -> LifeTesting.allRows((ListView) hot.findViewById(R.id.list)).contains("第一份工作在电子厂"));

        TopicsFeatureActivity topics = StartTesting.open(TopicsFeatureActivity.class).get();
        ListView list = (ListView) topics.findViewById(R.id.list);
        // The row is looked up by its text and is null until the topics have loaded.
        StartTesting.waitFor(() -> LifeTesting.row(list, "我的第一份工作") != null);
        View row = LifeTesting.row(list, "我的第一份工作");
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicsDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicsDetailActivity detail = StartTesting.open(TopicsDetailActivity.class, open).get();
        StartTesting.waitFor(() -> LifeTesting.texts(detail.getWindow().getDecorView()).contains("第一份工作在电子厂，最难的是适应两班倒"));

        // A post opened from the topic and left as it was keeps the topic's post count.
        TextView count = (TextView) detail.findViewById(R.id.topic_talk_count);
        String before = count.getText().toString();
        ListView posts = (ListView) detail.findViewById(R.id.list);
        View post = LifeTesting.row(posts, "第一份工作在电子厂");
        posts.performItemClick(post, posts.indexOfChild(post) + posts.getFirstVisiblePosition(), 0);
        // drain(0) runs pending work so the started intent is recorded before it is read.
        StartTesting.drain(0);
        Intent read = shadowOf(detail).getNextStartedActivity();
        MicunTalkDetailActivity talk = StartTesting.open(MicunTalkDetailActivity.class, read).get();
        StartTesting.waitFor(() -> LifeTesting.texts(talk.getWindow().getDecorView()).contains("第一份工作在电子厂，最难的是适应两班倒。"));
        talk.finish();
        // The reader's result is handed back to the topic page by hand, as a return from that
        // screen would deliver it. The count must stay the same because nothing was done to the
        // post.
        shadowOf(detail).receiveResult(read, shadowOf(talk).getResultCode(), shadowOf(talk).getResultIntent());
        StartTesting.drain(0);
        assertEquals(before, count.getText().toString());
    }

    @Test
    public void articlesOpenInTheReaderWhereACommentCountsAndLikeAndShareAct() throws Exception {
        // Liking and commenting need a logged-in user, so this test logs in first.
        StartTesting.logIn("13800000003", "ming9012");
        WorkingHardshipActivity articles = StartTesting.open(WorkingHardshipActivity.class).get();
        ListView list = (ListView) articles.findViewById(R.id.list);
        StartTesting.waitFor(() -> LifeTesting.row(list, "面试前要准备什么") != null);
        View row = LifeTesting.row(list, "面试前要准备什么");
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        Intent open = shadowOf(articles).getNextStartedActivity();
        LongArticleDetailActivity reader = StartTesting.open(LongArticleDetailActivity.class, open).get();
        String url = shadowOf(reader.webView).getLastLoadedUrl();
        // The URL itself is the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith("https://api.service.example:443/pages/article_7008.html?pid=7008"));

        // Shared to QQ, whose app the phone has.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered with the shadow package manager so the share screen treats the
        // app as present.
        shadowOf(reader.getPackageManager()).installPackage(qq);
        reader.findViewById(R.id.foot_share).performClick();
        StartTesting.drain(0);
        // onScreen finds the view in whichever window is showing, here the share dialog.
        LifeTesting.onScreen(R.id.share_qq).performClick();
        Intent sent = shadowOf(reader).getNextStartedActivity();
        // The share intent must target that package and carry the article's page in its text.
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("article_7008.html"));

        ImageView like = (ImageView) reader.findViewById(R.id.foot_good);
        like.performClick();
        // The like is confirmed by the drawable resource set on the image once the request
        // completes.
        StartTesting.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.v4_micun_like_selected_big);

        // the page's comment button, through the bridge
        ((JsBridge) shadowOf(reader.webView).getJavascriptInterface("YmJSBridge")).invoke("comment", "p1", "{\"talk_id\":\"7008\"}");
        StartTesting.drain(0);
        ((EditText) LifeTesting.onScreen(R.id.comment_edt)).setText("很有用");
        LifeTesting.onScreen(R.id.comment_send).performClick();
        // After the single comment is sent, the article's comment count must read "1".
        StartTesting.waitFor(() -> "1".equals(reader.article.getComment_count()));

        // a pay link goes to the pay app and is not loaded as a page
        assertTrue(shadowOf(reader.webView).getWebViewClient().shouldOverrideUrlLoading(reader.webView, "alipays://platformapi/startapp?appId=20000067"));
    }
}
