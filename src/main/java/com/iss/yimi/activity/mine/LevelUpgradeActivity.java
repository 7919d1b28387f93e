/*
 * Shows a level-up popup for the level passed as a String extra under LEVEL_KEY, with that level's
 * icon, name, gift icon and gift text. onCreate parses the level through loadArguments and
 * finishes at once if it stays negative. Otherwise bindViews fills the views and the panel slides
 * up from the bottom in 500 ms, stays until 2500 ms, then slides back down in 500 ms, and the
 * activity finishes at about 3000 ms. The close button ends it early, and the equity link opens
 * MemberCenterActivity.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;

public class LevelUpgradeActivity extends Activity implements View.OnClickListener {
    public static final String NAME_KEY = "name";
    public static final String REWARD_KEY = "reward";
    public static final String LEVEL_KEY = "level";

    private int level = -1;
    private String nameValue;
    private String rewardValue;
    private String[] levelNames;
    private String[] giftPackages;

    private Context context;

    LinearLayout rootLayout;
    LinearLayout animatedLayout;

    private ImageView levelImage;
    private TextView levelText;
    private ImageView giftPackageImage;
    private TextView giftPackageText;

    private TextView viewEquity;
    private ImageView closeButton;

    /**
     * Indexed directly by level. Entries 0 and 1 are both the grade 1 icon, so levels 1 to 11 each
     * get their own grade icon and level 0 reuses grade 1.
     */
    private static int[] LEVEL_ICONS = {
            R.drawable.v7_grade_1_icon,
            R.drawable.v7_grade_1_icon,
            R.drawable.v7_grade_2_icon,
            R.drawable.v7_grade_3_icon,
            R.drawable.v7_grade_4_icon,
            R.drawable.v7_grade_5_icon,
            R.drawable.v7_grade_6_icon,
            R.drawable.v7_grade_7_icon,
            R.drawable.v7_grade_8_icon,
            R.drawable.v7_grade_9_icon,
            R.drawable.v7_grade_10_icon,
            R.drawable.v7_grade_11_icon
    };

    /**
     * Indexed by level like LEVEL_ICONS with the same 12 entries, so the two tables must stay the
     * same length.
     */
    private static int[] GIFT_ICONS = {
            R.drawable.v7_work_money_50,
            R.drawable.v7_work_money_100,
            R.drawable.v7_work_money_200,
            R.drawable.v7_work_money_400,
            R.drawable.v7_work_money_600,
            R.drawable.v7_work_money_800,
            R.drawable.v7_work_money_1000,
            R.drawable.v7_work_money_1200,
            R.drawable.v7_work_money_1400,
            R.drawable.v7_work_money_1600,
            R.drawable.v7_work_money_1800,
            R.drawable.v7_work_money_2000
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            // The member center opens on top of this activity, which keeps running and still
            // finishes on its timer.
            case R.id.view_equity:
                Intent intent = new Intent();
                intent.setClass(context, MemberCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.v7_mine_level_upgrade_activity);
        loadArguments();
        if (level < 0) {
            finish();
            return;
        }
        bindViews();
        // 从底部滑入
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(500);// 设置动画效果时间
        animatedLayout.startAnimation(anim);
        // Delays count from onCreate: the exit starts at 2500 ms, and the nested post finishes
        // after another 500 ms, matching the exit animation's length.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The exit reverses the entry, moving Y from 0.0 to 1.0 of the parent's height.
                TranslateAnimation anim = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f);
                anim.setDuration(500);// 设置动画效果时间
                animatedLayout.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }, 2500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window fully opaque with alpha 1.0 each time the activity starts.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * Also sets context and loads the name and gift string arrays, which bindViews indexes by the
     * same level.
     */
    private void loadArguments() {
        context = this;
        levelNames = getResources().getStringArray(R.array.lelve_name);
        giftPackages = getResources().getStringArray(R.array.lelve_gift_package);
        try {
            // The level arrives as a String extra and is parsed here. A missing or empty value
            // leaves level at -1. A non-numeric value shows a toast and calls finish(), and
            // onCreate then stops before bindViews.
            if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra(LEVEL_KEY))) {
                level = Integer.parseInt(getIntent().getStringExtra(LEVEL_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(this, "获取参数失败");
            finish();
        }
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        animatedLayout = (LinearLayout) findViewById(R.id.layout1);

        levelImage = (ImageView) findViewById(R.id.level_image);
        levelText = (TextView) findViewById(R.id.level_txt);
        giftPackageImage = (ImageView) findViewById(R.id.gift_package_image);
        giftPackageText = (TextView) findViewById(R.id.gift_package);
        viewEquity = (TextView) findViewById(R.id.view_equity);
        closeButton = (ImageView) findViewById(R.id.close);

        // level must be a valid index into all four arrays; the drawable tables allow 0 to 11, and
        // a level outside any array's range throws here.
        levelImage.setImageResource(LEVEL_ICONS[level]);
        levelText.setText(levelNames[level]);
        giftPackageImage.setImageResource(GIFT_ICONS[level]);
        giftPackageText.setText(giftPackages[level]);
        viewEquity.setText(getString(R.string.v7_level_view_equity_txt, levelNames[level]));
        closeButton.setOnClickListener(this);
        viewEquity.setOnClickListener(this);
    }
}
