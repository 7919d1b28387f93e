/*
 * Shows a sign-in result: money earned, points, an optional level reward and a tip line, all read
 * from intent extras. onCreate reads the extras and fills the views. It then slides the inner
 * layout up into place over 500 ms and schedules SignInAnimationRunner 2500 ms later. The close
 * icon finishes the activity.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

/**
 * 签到成功
 */
public class SignInActivity extends Activity implements OnClickListener {

    LinearLayout rootLayout;
    LinearLayout animatedLayout;

    private TextView workMoneyTip;
    private TextView workMoneyTip2;
    private TextView workPointsTip;
    private TextView tipText;
    private ImageView closeButton;

    private int money;
    private int score;

    private int levelMoney;

    private String tips;

    @Override
    public void onClick(View v) {

        // Only the close icon is registered with this listener, in initViews.
        int id = v.getId();

        if (id == R.id.close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_mine_sign_in_activity);

        readIntent();
        initViews();

        // Y runs from one parent height below to 0, relative to the parent, so the layout rises
        // from the bottom edge while X stays fixed.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        animation.setDuration(500);
        // The slide ends at 500 ms. The runner posted next uses a Handler created on this UI
        // thread, so it runs there at 2500 ms, 2 s after the slide.
        animatedLayout.startAnimation(animation);

        // 开始动画 ...
        new Handler().postDelayed(new SignInAnimationRunner(this), 2500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window alpha is reset to 1, fully opaque, each time the activity starts.
        lp.alpha = 1;
        window.setAttributes(lp);

    }

    private void readIntent() {
        // Missing integer extras fall back to 0, and a missing tips extra gives null, which
        // setText shows as empty text.
        if (getIntent() != null) {
            money = getIntent().getIntExtra("money", 0);
            score = getIntent().getIntExtra("score", 0);
            levelMoney = getIntent().getIntExtra("level_money", 0);
            tips = getIntent().getStringExtra("tips");
        }
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        animatedLayout = (LinearLayout) findViewById(R.id.layout1);
        workMoneyTip = (TextView) findViewById(R.id.work_money_tip);
        workMoneyTip2 = (TextView) findViewById(R.id.work_money_tip2);
        workPointsTip = (TextView) findViewById(R.id.work_points_tip);
        tipText = (TextView) findViewById(R.id.tip);
        closeButton = (ImageView) findViewById(R.id.close);

        closeButton.setOnClickListener(this);

        // Amounts are passed as format arguments, so money 5 becomes the argument of
        // v7_work_money_add_txt.
        workMoneyTip.setText(getString(R.string.v7_work_money_add_txt, money));

        // A zero or negative level reward hides the second line with INVISIBLE, which keeps its
        // space so the lines below do not move.
        if (levelMoney > 0) {
            workMoneyTip2.setVisibility(View.VISIBLE);
            workMoneyTip2.setText(getString(R.string.v7_level_reward_tip_txt,
                    levelMoney));
        } else {
            workMoneyTip2.setVisibility(View.INVISIBLE);
        }

        workPointsTip.setText(getString(R.string.v7_work_points_add_txt, score));

        tipText.setText(tips);

    }
}
