package com.pelvano.common.rongcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new ExchangeReceiver(this);
    private Context context;
    /**
     * Raw job JSON from the intent. Only the extras path sets it, so a launch by data URI never
     * sends a job card.
     */
    private String jobMessage = null;
    private TextView userNameView;
    private TextView jobInfoView;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != BasicActivity.RESULT_OK) {
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.leftButton1) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_chat_conversation);
            context = this;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelvano.yuping.chat.exchange");
            registerReceiver(receiver, intentFilter);
            Intent intent = getIntent();
            // There are two launch forms: explicit extras, or a data URI whose last path segment
            // names the type. For example, a path ending in /private with query targetId=42 gives
            // PRIVATE and target 42.
            if (intent.hasExtra("targetId")) {
                targetId = intent.getStringExtra("targetId");
                // valueOf throws on an unknown type name, and toUpperCase throws when the extra is
                // missing. The outer catch then finishes the activity.
                conversationType = ConversationType.valueOf(intent.getStringExtra("conversationType").toUpperCase(Locale.US));
                title = intent.getStringExtra("title");
                jobMessage = intent.getStringExtra("jobMessage");
            } else {
                targetId = intent.getData().getQueryParameter("targetId");
                conversationType = ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
                title = intent.getData().getQueryParameter("title");
            }
            ((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation)).setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase(Locale.US)).appendQueryParameter("targetId", targetId).build());
            userNameView = (TextView) findViewById(R.id.user_name);
            jobInfoView = (TextView) findViewById(R.id.job_info);
            if (!StringUtils.isEmptyOrNull(title)) {
                // The title packs two parts separated by ",,,". For example, "A,,,B" shows A in
                // the name view and B in the job view, while a title without the separator fills
                // only the name view.
                String[] infoArr = title.split(",,,");
                if (infoArr.length > 0) {
                    // Each view is shown only when its part exists.
                    userNameView.setVisibility(View.VISIBLE);
                    userNameView.setText(infoArr[0]);
                }
                if (infoArr.length > 1) {
                    jobInfoView.setVisibility(View.VISIBLE);
                    jobInfoView.setText(infoArr[1]);
                }
            }
            if (!StringUtils.isEmptyOrNull(jobMessage)) {
                JSONObject contentObj = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(jobMessage);
                    contentObj.put("job_id", jsonObject.optString("id"));
                    contentObj.put("jobName", jsonObject.optString("job_name"));
                    contentObj.put("salary", jsonObject.optString("job_salary_str"));
                    String tagArrStr = "";
                    // The location tag is added only when both province and city are non-empty,
                    // joined by a bullet.
                    if (!StringUtils.isEmptyOrNull(jsonObject.optString("job_address_province_name")) && !StringUtils.isEmptyOrNull(jsonObject.optString("job_address_city_name"))) {
                        tagArrStr = " | " + jsonObject.optString("job_address_province_name") + "•" + jsonObject.optString("job_address_city_name");
                    }
                    if (!StringUtils.isEmptyOrNull(jsonObject.optString("job_sex_str"))) {
                        tagArrStr = tagArrStr + " | " + jsonObject.optString("job_sex_str");
                    }
                    if (!StringUtils.isEmptyOrNull(jsonObject.optString("job_full_age_str"))) {
                        tagArrStr = tagArrStr + " | " + jsonObject.optString("job_full_age_str");
                    }
                    if (!StringUtils.isEmptyOrNull(jsonObject.optString("job_full_height_str"))) {
                        tagArrStr = tagArrStr + " | " + jsonObject.optString("job_full_height_str");
                    }
                    // Every tag is prefixed with " | ", so the first separator is stripped. For
                    // example, province P, city C and sex S build " | P•C | S", which becomes "P•C
                    // | S".
                    if (tagArrStr.startsWith(" | ")) {
                        tagArrStr = tagArrStr.substring(3);
                    }
                    contentObj.put("tagArrStr", tagArrStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JobMessage jobMessage = new JobMessage(contentObj);
                // Sent from onCreate, so each creation of this activity with the extra sends one
                // card. The second argument is the push notification text and the third is empty
                // push data.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, jobMessage), "您有一条职位咨询信息", "", new SendMessageCallback(this));
            }
            findViewById(R.id.leftButton1).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver was never registered, which happens if
            // setContentView failed before registration.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String targetId;
    private ConversationType conversationType;
    private String title;
}
