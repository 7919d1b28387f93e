/*
 * Shows a short pop-up stating an earned amount and a description, taken from the launching
 * intent's "value" and "content" extras. On creation the inner layout slides up into place over
 * 500 ms. After 2000 ms, EarnWagesAnimationRunnable is posted with this activity on a handler
 * bound to the main thread. onStart forces the window to full opacity.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

/**
 *
 * 悬浮窗口提示获得收益
 *
 */
public class EarnWagesActivity extends Activity implements  View.OnClickListener{

    private Context context;
    LinearLayout rootLayout;
    LinearLayout animLayout;


    private TextView valueText;
    private TextView contentText;

    /**
     * Intent extra keys: callers put the amount under EXTRA_VALUE and the description text under
     * EXTRA_CONTENT.
     */
    public static final String EXTRA_VALUE="value";
    public static final String EXTRA_CONTENT = "content";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_mine_earn_wages_activity);
        context = this;
        initViews();

        // The X delta stays 0. Y runs from 1.0 to 0.0 of the parent's height, so the layout starts
        // one parent height below its place and ends in place.
        TranslateAnimation close = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,  Animation.RELATIVE_TO_PARENT, 0.0f);
        close.setDuration(500);
        animLayout.startAnimation(close);

        Handler handler = new Handler();
        Runnable run = new EarnWagesAnimationRunnable(this);
        // Fires 2000 ms after onCreate, which is 1500 ms after the slide-in ends.
        handler.postDelayed(run, 2000);

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onStart(){
        super.onStart();
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Setting alpha to 1.0 and writing the attributes back makes the window fully opaque.
        lp.alpha = 1.0f;
        w.setAttributes(lp);
    }



    private void initViews(){
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        animLayout = (LinearLayout) findViewById(R.id.layout1);
        valueText = (TextView) findViewById(R.id.value);
        contentText = (TextView) findViewById(R.id.content);
        if(getIntent() != null)
        {
            if(!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_VALUE)))
            {
                // A plus sign is prefixed, so "5" shows as "+5". An empty or missing extra leaves
                // the layout's own text.
                valueText.setText("+" + getIntent().getStringExtra(EXTRA_VALUE));
            }
            if(!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_CONTENT)))
            {
                contentText.setText(getIntent().getStringExtra(EXTRA_CONTENT));
            }
        }
    }
}
