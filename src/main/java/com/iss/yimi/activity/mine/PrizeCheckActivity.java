/*
 * Shows the review progress of one prize claim, which arrives as a JSON string in the intent extra
 * "item". onCreate sets the title and back button, parses the extra and passes the object to
 * bindPrizeDetail. That method fills in the name, reason and time and then picks the status image.
 * If the extras are absent or the string fails to parse, the views keep their layout defaults.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fills every view from the item. Missing keys come through optString as empty text, and a
     * missing status comes through optInt as 0.
     */
    private void bindPrizeDetail(JSONObject item) {

        TextView nameTxt = (TextView) this.findViewById(R.id.user_name);
        nameTxt.setText(item.optString("user_name"));

        TextView reasonTxt = (TextView) this.findViewById(R.id.prize_reason);
        reasonTxt.setText(item.optString("prize_reason"));

        TextView createTimeTxt = (TextView) this.findViewById(R.id.create_time);
        String createTime = item.optString("create_time");
        // Values longer than 10 characters lose their last three. For example, a 19-character
        // yyyy-MM-dd HH:mm:ss value becomes 16 characters with the seconds dropped. A plain
        // 10-character date is left unchanged.
        if (createTime != null && createTime.length() > 10) {
            createTime = createTime.substring(0, createTime.length() - 3);
        }
        createTimeTxt.setText(createTime);
        int status = item.optInt("status");
        // Every status other than 1 gets the contact tip, including 0 for a missing status.
        if (status != 1) {
            TextView tip = (TextView) this.findViewById(R.id.prize_tip);
            tip.setText("如有疑问可致电示例官方电话：400-000-0000。");
        }
        // Only status 2 fills and shows the remark container. Statuses 1, 8 and 9 each get their
        // own image.
        if (status == 2) {
            TextView remarkTxt = (TextView) this.findViewById(R.id.prize_remark);
            remarkTxt.setText(item.optString("remark"));
            this.findViewById(R.id.prize_reason_container).setVisibility(View.VISIBLE);
            ImageView img = (ImageView) this.findViewById(R.id.prize_image);
            img.setImageResource(R.drawable.status2);
        } else if (status == 1) {
            ImageView img = (ImageView) this.findViewById(R.id.prize_image);
            img.setImageResource(R.drawable.status1);
        } else if (status == 8) {
            ImageView img = (ImageView) this.findViewById(R.id.prize_image);
            img.setImageResource(R.drawable.status8);
        } else if (status == 9) {
            ImageView img = (ImageView) this.findViewById(R.id.prize_image);
            img.setImageResource(R.drawable.status9);
        } else {
            ImageView img = (ImageView) this.findViewById(R.id.prize_image);
            img.setImageResource(R.drawable.status0);
        }


    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // The left title button is the only view handled, and it closes the screen.
            case R.id.include_title_btn_left:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_prize_check);
        setTitleText("审核进度");
        setLeftTitleButton(R.drawable.btn_back, this);
        // Without extras nothing is bound. A JSONException while parsing is swallowed, which
        // leaves the screen unfilled without any error being shown.
        if (this.getIntent().getExtras() != null) {
            String jsonStr = this.getIntent().getExtras().getString("item");
            try {
                JSONObject item = new JSONObject(jsonStr);
                this.bindPrizeDetail(item);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
