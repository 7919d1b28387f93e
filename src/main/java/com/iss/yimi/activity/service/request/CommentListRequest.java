/*
 * Fetches comments from ApiUrls.newPubCommentsUrl() and turns each entry of the reply's
 * comment_list array into a TalkComment. parseJson sends an analytics event to both MobclickAgent
 * and TCAgent when the request succeeded, then masks each comment's content before storing it.
 * Callers read the result through getComments once the callback has fired.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.utils.TextResolver;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListRequest extends BaseOperate {
    /**
     * Created empty in the constructor and only ever appended to, so parsing twice on one instance
     * would hold both replies' comments.
     */
    private List<TalkComment> comments = null;

    public CommentListRequest() {
        super();
        comments = new ArrayList<TalkComment>();
    }

    public void send(final Context context, final Bundle data,
                     OperateCallback callback) {
        super.execute(context, ApiUrls.newPubCommentsUrl(), data, callback);
    }

    public List<TalkComment> getComments() {
        return this.comments;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // The same event name goes to both analytics SDKs, and only on success; the list below is
        // parsed either way.
        if (this.isSuccess()) {
            MobclickAgent.onEvent(getContext(),
                    "micun_talk_comment");
            TCAgent.onEvent(getContext(),
                    "micun_talk_comment");
        }

        if (jsonObject.has("comment_list")) {
            JSONArray jsonArray = jsonObject.optJSONArray("comment_list");

            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                // A malformed entry throws JSONException and is dropped without a trace while
                // later entries still parse, so the list can be shorter than comment_list.
                try {
                    TalkComment comment = TalkJsonParser.parseComment(jsonArray.getJSONObject(i));
                    // Every stored comment's content passes through TextResolver first, so
                    // getComments never returns the raw server text.
                    String content = TextResolver.mask(comment.getContent());
                    comment.setContent(content);
                    comments.add(comment);
                } catch (JSONException e) {
                }
            }
        }
    }

}
