/*
 * Base activity that gives its subclasses a shared title bar, screen navigation, network requests
 * and a progress indicator. Each instance registers with AppManager in onCreate and unregisters in
 * onDestroy, so clearActivityStack and a REQUEST_CODE_REFRESH result can close every registered
 * screen. Bar buttons are described by ButtonConfig objects and placed into fixed slots, two per
 * side, looked up by view id. Progress changes go through postMessage or fire onto the activity's
 * Handler, and handleMessage toggles the progressbar and the views from getProgressViews.
 */
package com.pelvano.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.AppManager;
import com.pelvano.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;

public abstract class BasicActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_REFRESH = 9999;
    public static final int REQUEST_CODE_SETTINGS = 9900;
    public static final int REQUEST_CODE_SELECT = 9901;

    public static final int REQUEST_CODE_RETRY = 9998;
    protected static final int MSG_SHOW_PROGRESS = 1;
    protected static final int MSG_HIDE_PROGRESS = 2;
    private static Map<String, Integer> nameIdMap = new HashMap<>();
    /**
     * Holds the same value as Activity.RESULT_OK (-1), as a static field of this class.
     */
    public static int RESULT_OK = -1;
    public static int DELAY_MILLIS = 500;
    /**
     * Default back button: an icon config using the returnback mipmap with a
     * BasicActivityBackListener bound to this activity; showReturnButton puts it in the first left
     * slot.
     */
    ButtonConfig returnButton = new ButtonConfig(
            R.mipmap.returnback, true, new BasicActivityBackListener(this));

    /**
     * Handler that postMessage queues progress messages on, exposed through getHandler.
     */
    private Handler mHandler = new ActivityHandler(this);

    /**
     * Builds a text button whose label is the string resource resId; the slot setters read it
     * through setText(resId) because hasText stays false.
     */
    protected ButtonConfig createTextButton(int resId,
                                            View.OnClickListener listener) {
        return createButtonWithFlag(resId, false, listener);
    }

    public void setLeftButton(ButtonConfig config) {
        setLeftButtons(config, null);
    }

    /**
     * Fills the leftButton2 icon view when isIcon is set, otherwise the first left text view.
     * Unlike setLeftButtons, it puts the click listener on the ImageView itself rather than on its
     * container, and it always reads the label from resId.
     */
    public void onCommentDelete(ButtonConfig config) {
        if (config != null) {
            try {
                if (config.isIcon) {
                    ImageView imageView = (ImageView) findViewById(R.id.leftButton2);
                    imageView.setBackgroundResource(config.resId);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(config.clickListener);
                } else {
                    TextView textView = (TextView) findViewById(R.id.leftText1);
                    textView.setText(config.resId);
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(config.clickListener);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as setLeftButton: fills only the first left slot.
     */
    public void onCommentReport(ButtonConfig config) {
        setLeftButtons(config, null);
    }

    public void setRightButton(ButtonConfig config) {
        setRightButtons(config, null);
    }


    /**
     * 设置标题显示文字
     */
    public void setBarTitle(String title) {
        try {
            // A null or empty title leaves the current title untouched. The text is set whenever
            // the title is non-empty, but the view is made visible only when isNotBlank also
            // holds.
            if (!StringUtils.isEmptyOrNull(title)) {
                TextView textView = (TextView) findViewById(R.id.barTitle);
                textView.setText(title);
                if (StringUtils.isNotBlank(title)) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题显示文字（黑色）
     */
    public void setBarTitleColored(String title) {
        try {
            if (!StringUtils.isEmptyOrNull(title)) {
                TextView textView = (TextView) findViewById(R.id.barTitle);
                textView.setText(title);
                // Same as setBarTitle, but it also forces black text.
                textView.setTextColor(Color.BLACK);
                if (StringUtils.isNotBlank(title)) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try{
            // Hides the soft keyboard from the focused view before the window goes away; a
            // NullPointerException here is ignored, so super.finish always runs.
            if (getCurrentFocus() != null) {
                ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (NullPointerException e){}

        super.finish();
    }

    public void hideBar() {
        findViewById(R.id.barContainer).setVisibility(View.GONE);
    }

    /**
     * Uses the decor view's window token with flags 0, so no focused view is needed, unlike the
     * lookup in finish.
     */
    protected void hideKeyboard() {
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView()
                                .getWindowToken(),
                        0);
    }

    /**
     * 设置页面左边返回按钮
     */
    protected void showReturnButton() {
        setLeftButton(returnButton);
    }


    public void showBar() {
        findViewById(R.id.barContainer).setVisibility(View.VISIBLE);
    }

    /**
     * Asks AppManager to finish all activities; each BasicActivity is added in onCreate and
     * removed in onDestroy.
     */
    protected void clearActivityStack() {
        AppManager.getInstance().finishAllActivities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_CODE_REFRESH closes the registered stack, whatever the
        // resultCode. A subclass that overrides this method without calling super loses that
        // behaviour.
        if (requestCode == REQUEST_CODE_REFRESH) {
            clearActivityStack();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Clears the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // An exception from super.onResume is caught and its stack trace printed, so the screen
        // keeps running.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getTextOf(TextView textView) {
        // Returns null for a null view, otherwise the trimmed text: "  ab " becomes "ab", and an
        // all-space field becomes an empty string.
        if (textView == null) {
            return null;
        }
        return textView.getText().toString().trim();
    }

    public void hideRightButtons() {
        // Requires all four right-side views in the layout, since a missing one throws from
        // findViewById(...).setVisibility.
        findViewById(R.id.rightButton1_container).setVisibility(View.GONE);
        findViewById(R.id.rightText1).setVisibility(View.GONE);
        findViewById(R.id.rightButton2_container).setVisibility(View.GONE);
        findViewById(R.id.rightText2).setVisibility(View.GONE);
    }

    public Handler getHandler() {
        return this.mHandler;
    }


    /**
     * 设置页面左边按钮（最多两个）
     *
     * @param btn1 {@link ButtonConfig}
     * @param btn2 {@link ButtonConfig}
     */
    public void setLeftButtons(ButtonConfig btn1, ButtonConfig btn2) {

        try {
            // A null config leaves its slot as it is, so setLeftButtons(a, null) changes only the
            // first slot. An icon goes on the ImageView's background with the click listener on
            // its container, so the whole container is tappable. A text config shows its String
            // when hasText is set, else its resource resId.
            if (btn1 != null) {
                if (btn1.isIcon) {
                    View imageButtonContainer = findViewById(R.id.leftButton1_container);
                    ImageView imageButton = (ImageView) findViewById(R.id.leftButton1);
                    imageButton.setBackgroundResource(btn1.resId);
                    imageButtonContainer.setVisibility(View.VISIBLE);
                    imageButtonContainer.setOnClickListener(btn1.clickListener);
                } else {
                    TextView textView = (TextView) findViewById(R.id.leftText1);
                    if (btn1.hasText) {
                        textView.setText(btn1.text);
                    } else {
                        textView.setText(btn1.resId);
                    }
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(btn1.clickListener);
                }
            }

            // The second slot follows the same rules, using the leftButton2 and leftText2 views.
            if (btn2 != null) {
                if (btn2.isIcon) {
                    View imageButtonContainer = findViewById(R.id.leftButton2_container);
                    ImageView imageButton = (ImageView) findViewById(R.id.leftButton2);
                    imageButton.setBackgroundResource(btn2.resId);
                    imageButtonContainer.setVisibility(View.VISIBLE);
                    imageButtonContainer.setOnClickListener(btn2.clickListener);
                } else {
                    TextView textView = (TextView) findViewById(R.id.leftText2);
                    if (btn2.hasText) {
                        textView.setText(btn2.text);
                    } else {
                        textView.setText(btn2.resId);
                    }
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(btn2.clickListener);
                }
            }
        } catch (NullPointerException e) {
            // A layout without these views ends up here: the trace is logged, and any slot already
            // filled stays filled.
            e.printStackTrace();
        }
    }

    /**
     * Lists the views disabled while progress shows and re-enabled when it hides; the default
     * lists none, so subclasses override it.
     */
    public View[] getProgressViews() {
        return new View[0];
    }

    public String getBarTitle() {
        // Returns the trimmed title, or an empty string when the layout has no barTitle view.
        try{
            return ((TextView) findViewById(R.id.barTitle)).getText()
                    .toString().trim();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 设置页面右边按钮（最多两个）
     *
     * @param btn1 {@link ButtonConfig}
     * @param btn2 {@link ButtonConfig}
     */
    public void setRightButtons(ButtonConfig btn1, ButtonConfig btn2) {
        try {
            // Follows the same slot rules as setLeftButtons on the right side, except that the
            // first icon is set as the ImageView's image source while the second goes on its
            // background.
            if (btn1 != null) {
                if (btn1.isIcon) {
                    View imgButtonContainer = findViewById(R.id.rightButton1_container);
                    ImageView imageButton = (ImageView) findViewById(R.id.rightButton1);
                    imageButton.setImageResource(btn1.resId);
                    imgButtonContainer.setVisibility(View.VISIBLE);
                    imgButtonContainer.setOnClickListener(btn1.clickListener);
                } else {
                    TextView textView = (TextView) findViewById(R.id.rightText1);
                    if (btn1.hasText) {
                        textView.setText(btn1.text);
                    } else {
                        textView.setText(btn1.resId);
                    }
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(btn1.clickListener);
                }
            }
            if (btn2 != null) {
                if (btn2.isIcon) {
                    View imgButtonContainer = findViewById(R.id.rightButton2_container);
                    ImageView imageButton = (ImageView) findViewById(R.id.rightButton2);
                    imageButton.setBackgroundResource(btn2.resId);
                    imgButtonContainer.setVisibility(View.VISIBLE);
                    imgButtonContainer.setOnClickListener(btn2.clickListener);
                } else {
                    TextView textView = (TextView) findViewById(R.id.rightText2);
                    if (btn2.hasText) {
                        textView.setText(btn2.text);
                    } else {
                        textView.setText(btn2.resId);
                    }
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(btn2.clickListener);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置页面右侧功能按钮文字样式
     *
     * @param config {@link ButtonConfig}
     * @param color  文字颜色
     */
    public void setRightTextStyled(ButtonConfig config, Integer color) {
        if (config != null) {
            try {
                // Treats the config as text even if isIcon is set. A null color fails when unboxed
                // for setTextColor, and that NullPointerException is caught after the text is
                // already set.
                TextView textView = (TextView) findViewById(R.id.rightText1);
                if (config.hasText) {
                    textView.setText(config.text);
                } else {
                    textView.setText(config.resId);
                }
                textView.setTextColor(color);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(config.clickListener);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRightTextEnabled(Boolean var) {
        // Affects only the first right text view; the Boolean is unboxed, so it must not be null.
        TextView textView = (TextView) findViewById(R.id.rightText1);
        textView.setEnabled(var);
    }

    /**
     * Describes one bar button. The int constructor leaves hasText false, so the label or icon
     * comes from resId. The String constructor sets hasText, so text slots show the string, while
     * resId stays 0.
     */
    public static class ButtonConfig {
        int resId;
        boolean isIcon;
        boolean hasText = false;
        String text;
        View.OnClickListener clickListener;

        public ButtonConfig(int resId, boolean isIcon, View.OnClickListener listener) {
            this.resId = resId;
            this.isIcon = isIcon;
            this.clickListener = listener;
        }

        public ButtonConfig(String text, boolean isIcon, View.OnClickListener listener) {
            this.text = text;
            this.hasText = true;
            this.isIcon = isIcon;
            this.clickListener = listener;
        }
    }


    public void request(String serviceUrl, Response.Listener<JSONObject> listener, String... paramsVarArgs) {
        // Sends the request through ApiHelper, with DefaultErrorListener's shared instance
        // handling failures and the varargs passed on as parameters.
        ApiHelper.sendRequestWithParams(this, serviceUrl, listener, DefaultErrorListener.getInstance(), paramsVarArgs);
    }

    public void requestWithParams(String serviceUrl, Response.Listener<JSONObject> listener, Map<String, String> params) {
        ApiHelper.sendRequestWithMap(this, serviceUrl, listener, DefaultErrorListener.getInstance(), params);
    }

    public void request(String serviceUrl, Response.Listener<JSONObject> listener) {
        ApiHelper.sendRequestWithParams(this, serviceUrl, listener, DefaultErrorListener.getInstance());
    }

    public void requestWithHandler(String serviceUrl, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String... paramsVarArgs) {
        // Lets the caller supply its own error listener instead of the default.
        ApiHelper.sendRequestWithParams(this, serviceUrl, listener, errorListener, paramsVarArgs);
    }


    public void openActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivityAndFinish(cls, bundle, false);
    }

    public void openActivityAndFinish(Class<?> cls, Bundle bundle, boolean finish) {
        // Starts cls with the optional bundle as extras, then finishes this activity only when
        // finish is true; openActivity and openActivityWithBundle both pass false.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void openActivityWithFlags(Class<?> cls, Bundle bundle, boolean finish, int flags) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(flags);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to onActivityResult under code; REQUEST_CODE_REFRESH there closes the
        // registered stack.
        startActivityForResult(intent, code);
    }

    public void openActivityForResultNoBundle(Class<?> cls, int code) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, code);
    }


    protected void handleMessage(Message msg) {
        // MSG_SHOW_PROGRESS shows the progressbar and disables each view from getProgressViews;
        // MSG_HIDE_PROGRESS reverses both. Any other what value is ignored.
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                setProgressVisible(true);
                View[] progressViews = getProgressViews();
                if (progressViews != null && progressViews.length > 0) {
                    for (View v : progressViews) {
                        v.setEnabled(false);
                    }
                }
                break;
            case MSG_HIDE_PROGRESS:
                setProgressVisible(false);
                progressViews = getProgressViews();
                if (progressViews != null && progressViews.length > 0) {
                    for (View v : progressViews) {
                        v.setEnabled(true);
                    }
                }
                break;
        }
    }

    private void setProgressVisible(boolean visible) {
        // A layout without a progressbar view is skipped silently.
        if (findViewById(R.id.progressbar) != null) {
            findViewById(R.id.progressbar).setVisibility(
                    visible ? View.VISIBLE : View.GONE);
        }
    }

    public void postMessage(int what) {
        // Only MSG_SHOW_PROGRESS (1) maps to show; every other value, such as 2 or 7, maps to
        // hide. A delay of 0 still queues the message on the handler instead of running it inline.
        int progressWhat = what == MSG_SHOW_PROGRESS ? MSG_SHOW_PROGRESS
                : MSG_HIDE_PROGRESS;
        getHandler().sendEmptyMessageDelayed(progressWhat, 0);
    }

    /** Called by the request layer: 1 when a request starts, 2 when it is done. */
    public void fire(int what) {
        postMessage(what);
    }

    protected ButtonConfig createButtonWithFlag(int resId, boolean isIcon,
                                                View.OnClickListener listener) {
        return new ButtonConfig(resId, isIcon, listener);
    }

    /**
     * 创建图标按钮（hasText 为false）
     */
    protected ButtonConfig createIconButton(int resId,
                                            View.OnClickListener listener) {
        return createButtonWithFlag(resId, true, listener);
    }

    protected boolean isBarEnabled() {
        return false;
    }
}
