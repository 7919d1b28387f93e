/*
 * FragmentActivity version of BaseActivity. On create it clears the window background, becomes
 * AppContext.currentActivity and pushes itself onto BaseApplication's activity stack, popping
 * itself on destroy, and it forwards pause and resume to MobclickAgent and TCAgent. It offers the
 * same title bar, loading-more footer and activity-starting helpers, with its handler built by
 * ActivityHandler. Most helpers find fixed view ids and catch NullPointerException, so layouts
 * without those views are left unchanged.
 */
package com.iss.yimi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppContext;
import com.pelvano.common.util.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用程序Activity的基类
 */
@SuppressLint("HandlerLeak")
public class BaseFragmentActivity extends FragmentActivity {

    private Handler mHandler = new ActivityHandler(this);

    /**
     * Shows the left button even when listener is null; only the right-side setters hide on null.
     */
    public void setLeftTitleButton(int id, View.OnClickListener listener) {
        try {
            LinearLayout linear = (LinearLayout) findViewById(R.id.include_title_btn_left);
            linear.setVisibility(View.VISIBLE);
            linear.setOnClickListener(listener);

            ImageView temp = (ImageView) findViewById(R.id.include_title_img_left);
            temp.setImageResource(id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setRightTitleButton(int id, View.OnClickListener listener) {
        try {
            LinearLayout linear = (LinearLayout) findViewById(R.id.include_title_btn_right);

            if (listener == null) { // 如果listener为空则不显示
                linear.setVisibility(View.GONE);
                // The icon id is ignored while the button is hidden.
                return;
            }

            linear.setVisibility(View.VISIBLE);
            linear.setOnClickListener(listener);

            ImageView temp = (ImageView) findViewById(R.id.include_title_img_right);
            temp.setImageResource(id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标题文字
     */
    public String getTitleText() {
        try {
            TextView title = (TextView) findViewById(R.id.include_title_txt);
            // Returns the trimmed title text, or an empty string when the title view is absent.
            return title.getText().toString().trim();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isRightTitleVisible() {
        // Catches nothing, so the layout must contain include_title_txt_right or this throws
        // NullPointerException.
        return findViewById(R.id.include_title_txt_right).getVisibility() == View.VISIBLE;
    }

    public void setTitleText(String text) {
        try {
            TextView title = (TextView) findViewById(R.id.include_title_txt);
            title.setText(text);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            // Dismisses the soft keyboard of the focused view before finishing; a missing view or
            // service is ignored.
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException e) {

        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's background drawable so only the layout paints.
        getWindow().setBackgroundDrawable(null);
        AppContext.currentActivity = this;// 保存此次打开的activity界面
        ((BaseApplication) getApplication()).pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the application's stack so currentActivity no longer returns
        // it.
        super.onDestroy();
        ((BaseApplication) getApplication()).popActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-set on every resume since onCreate runs only once; coming back here makes this the
        // current activity again.
        AppContext.currentActivity = this;
        // Paired with the pause calls in onPause for both analytics agents.
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        try {
            LinearLayout linear = (LinearLayout) findViewById(R.id.include_title_txt_right);
            if (listener == null) {// 如果listener为空则不显示
                linear.setVisibility(View.GONE);
                return;
            }
            linear.setVisibility(View.VISIBLE);
            linear.setOnClickListener(listener);
            TextView temp = (TextView) findViewById(R.id.include_title_operate_txt);
            // The label is set only when a listener makes the button visible.
            temp.setText(text);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void toggleLoadingMore(boolean show) {
        // Passing null text leaves the footer's existing label.
        showLoadingMore(show, null);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 设置右侧文字按钮是否可用
     *
     * @param enabled
     */
    public void setRightTitleEnabled(boolean enabled) {
        try {
            LinearLayout right = (LinearLayout) findViewById(R.id.include_title_txt_right);
            // Affects clickability only, not visibility.
            right.setEnabled(enabled);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 打开另外一个Activity
     */
    public void openActivity(Class<?> cls) {
        // Chains through openActivityWithBundle to openActivityWithBundleAndFinish, with no extras
        // and no finish.
        openActivityWithBundle(cls, null);
    }

    /**
     * <p>
     * 打开另外一个Activity,并携带参数
     *
     * @param cls    目的Activity
     * @param bundle 要携带的参数
     */
    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivityWithBundleAndFinish(cls, bundle, false);
    }

    /**
     * <p>
     * 打开另外一个Activity,是否关闭当前Activity,携带参数
     *
     * @param isFinish 是否关闭
     */
    public void openActivityWithBundleAndFinish(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        if (isFinish) {
            // finish runs after startActivity, so the next screen is launched before this one
            // closes.
            finish();
        }
    }

    /**
     * 打开Activity
     */
    public void openActivityWithFlags(Class<?> cls, Bundle bundle, boolean isFinish, int flags) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // setFlags replaces the intent's flags instead of adding to them.
        intent.setFlags(flags);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        if (isFinish) {
            finish();
        }
    }


    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to this activity's onActivityResult with the same requestCode.
        this.startActivityForResult(intent, requestCode);
    }

    public void showLoadingMore(boolean show, String text) {
        try {
            View view = findViewById(R.id.loading_more);
            if (show) {
                view.setVisibility(View.VISIBLE);
                // The label changes only for non-empty text.
                if (!StringUtils.isEmpty(text)) {
                    TextView txtView = (TextView) findViewById(R.id.include_loading_more_txt);
                    txtView.setText(text);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void handleMessage(Message msg) {
        // Throws by default; a subclass that needs message handling has to override it.
        throw new RuntimeException("You need overwrite handlerMessage method!");
    }
}
