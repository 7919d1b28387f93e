/*
 * Profile page for another user, identified by the account extra and optionally prefilled from a
 * json extra. Loading needs a logged-in viewer: onCreate skips loading for guests, onResume sends
 * them to login, and onActivityResult loads the page after a successful login or closes it.
 * loadUserInfo binds the json extra directly or requests the profile by account, then requests the
 * user's photos and adds a more button unless the viewer is that user. handleMessage takes the
 * finished requests and binds the profile, shows a disabled-user layout or fills up to three
 * thumbnails.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.operate.UserInfoOperate;
import com.iss.yimi.activity.mine.account.PhotoListRequest;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.RectImageView;
import com.iss.yimi.view.RoundImageView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户页面 主要记录用户所发布的
 */
public class UserCenterActivity extends BasicActivity implements OnClickListener {

    /**
     * Codes handleMessage switches on. msg.obj has to be a UserInfoOperate for the first and a
     * PhotoListRequest for the second, or the casts fail.
     */
    private final int MSG_LOAD_USER = 10000;
    private final int MSG_LOAD_MICUN = 10001;

    /**
     * Request code for the login screen. BlacklistDialogListener opens login with the same literal
     * 20000, so that result also reaches onActivityResult here.
     */
    private final int REQUEST_LOGIN = 20000;

    private LinearLayout disableUserLayout;

    public static final String ACCOUNT_KEY = "account";
    public static final String JSON_KEY = "json";
    /**
     * Viewed user's account. Package visibility lets the block listeners read it through their
     * listener chain.
     */
    String account = null;
    private String nickName = null;

    /**
     * Profile JSON, taken from the json extra or from the first user of a load reply, and null
     * until one of them arrives.
     */
    JSONObject userInfo = null;

    /**
     * Level icons indexed by member_level, recycled and nulled in onDestroy.
     */
    private TypedArray levelDrawables;// 等级

    private ArrayList<JSONObject> micunList = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK login result closes the page, because nothing has been loaded for a guest.
        // Other non-OK results are ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_LOGIN)
                finish();
            return;
        }

        // After a successful login the page loads now, because onCreate skipped loading for the
        // guest.
        if (requestCode == REQUEST_LOGIN)
            loadUserInfo();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.include_title_btn_left) {
            finish();
        } else if (id == R.id.micun_item) {
            // The photo row opens a chat with the viewed account, using whatever nickName
            // bindUserInfo last set.
            UserManager.getInstance().openTalk(this, account, nickName);
        }
    }

    /**
     * 加载用户
     *
     * @param account
     */
    private void loadUserByAccount(String account) {

        // An empty account sends no request and leaves the profile unbound.
        if (StringUtils.isEmpty(account))
            return;

        UserInfoOperate task = new UserInfoOperate();
        Bundle b = new Bundle();
        b.putString("account", account);
        b.putString("flag", "1");

        task.loadUserInfo(this, b, new UserCenterApiCallback(this, task));

    }

    /**
     * 加载用户状态
     */
    private void loadUserStatus() {
        // Photos are requested for the viewed account under the username parameter, using the
        // application context.
        PhotoListRequest task = new PhotoListRequest();
        Bundle b = new Bundle();
        b.putString("username", account);

        task.loadPhotos(getApplicationContext(), b,
                new UserCenterDataApiCallback(this, task));
    }

    /**
     * 初始化
     */
    private void loadUserInfo() {

        // Reached from onCreate for a logged-in viewer, or from onActivityResult after a
        // successful login.
        setBarTitle(getString(R.string.mine_friend_detail));

        showReturnButton();

        disableUserLayout = (LinearLayout) findViewById(R.id.disable_user_layout);
        findViewById(R.id.micun_item).setOnClickListener(this);

        // getExtras() returns null when the intent carries no extras. getString on it then throws
        // NullPointerException, which below shows a toast and returns, skipping all loading and
        // the more button.
        try {
            // 获取所有参数
            account = getIntent().getExtras().getString(ACCOUNT_KEY);
            String userJson = getIntent().getExtras().getString(JSON_KEY);
            if (userJson != null) {
                userInfo = new JSONObject(userJson);
            }

        } catch (NullPointerException e) {
            // 异常启动
            DialogUtils.showToast(this,
                    getString(R.string.error_missing_parameter));
            return;

        } catch (JSONException e) {
            // JSON that cannot be parsed falls back to loading the profile by account.
            userInfo = null;
        }

        // 设置用户名 ...
        if (userInfo != null) {
            bindUserInfo(userInfo);
        } else
            loadUserByAccount(account);

        // 加载用户状态
        loadUserStatus();

        // 操作 ...
        setRightButton(new ButtonConfig(R.mipmap.more_point_icon, true,
                new UserReportClickListener(this)));

        // 如果登录用户和当前是同一个用户则不显示操作按钮
        if (UserManager.getInstance().isLoggedIn(this)) {
            // Viewing your own account hides the more button added just above. Both accounts have
            // to be non-empty for the comparison to run.
            String loginAccount = UserManager.getInstance().loadUser(this)
                    .getAccount();
            if (!StringUtils.isEmpty(loginAccount) && !StringUtils.isEmpty(account)) {
                if (loginAccount.equals(account)) {
                    hideRightButtons();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_user_center_activity);
        // Obtained before the login check, so a guest visit also holds it until onDestroy recycles
        // it.
        levelDrawables = getResources().obtainTypedArray(R.array.lelve_drawables);
        // 检查是否登录 ...
        if (!UserManager.getInstance().isLoggedIn(this)) {
            // A guest sees the empty layout here, and onResume then opens the login screen.
            return;
        }

        // 初始化 ..
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        if (levelDrawables != null) {
            levelDrawables.recycle();
            // A user info reply that comes in after this no longer reads it.
            levelDrawables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 检查是否登录 ...
        if (!UserManager.getInstance().isLoggedIn(this)) {
            // Checked on every resume, so a guest is sent to login each time the page comes to the
            // front.
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);

        }
    }

    /**
     * 显示觅村作品
     *
     * @param pics
     */
    private void showMicunPics(ArrayList<JSONObject> pics) {
        if (pics == null || pics.size() == 0) {
            return;
        }

        View itemView = findViewById(R.id.micun_item);
        itemView.setVisibility(View.VISIBLE);

        // 最多3个
        int maxPic = 3;
        // Shows at most three thumbnails: five photos fill slots 0 to 2, and a single photo fills
        // only slot 0.
        int picLen = Math.min(maxPic, pics.size());

        for (int i = 0; i < picLen; i++) {
            JSONObject item = pics.get(i);

            try {
                // View IDs are found by name on the R.id class, so i = 1 reads the static field
                // micun_item_pic_1. Passing null to field.get works because the field is static.
                Field field = R.id.class.getDeclaredField("micun_item_pic_"
                        + i);
                Object id = field.get(null);

                // The ID is parsed from its string form and used only when positive. Each
                // reflection or parse failure is printed and skips only that slot.
                int picId = Integer.parseInt(id.toString());
                if (picId > 0) {
                    AsyncImageLoader.getInstance().display(
                            getApplicationContext(),
                            (RectImageView) findViewById(picId),
                            item.optString("thumbnail_img"));

                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 绑定数据
     *
     * @param json
     */
    private void bindUserInfo(JSONObject json) {
        // 用户图像
        AsyncImageLoader.getInstance().display(this,
                (RoundImageView) findViewById(R.id.v3_mine_avatar),
                json.optString("avatar"));

        // 用户名称
        nickName = json.optString("nick_name");
        ((TextView) findViewById(R.id.v3_mine_name)).setText(nickName);
        // 性别
        Drawable drawable = null;

        // Sex is compared with the two literal strings. Any other value leaves drawable null,
        // which removes the right-hand icon.
        if ("女".equals(json.optString("sex"))) {
            drawable = getResources().getDrawable(R.drawable.v4_user_woman);
        }
        if ("男".equals(json.optString("sex"))) {
            drawable = getResources().getDrawable(R.drawable.v4_user_man);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; zero bounds would draw nothing.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        ((TextView) findViewById(R.id.v3_mine_name)).setCompoundDrawables(null,
                null, drawable, null);

        // 用户等级
        int lelveId = json.optInt("member_level");
        // member_level indexes the TypedArray. A missing level reads as 0, and an entry with no
        // resource gives 0, which clears the image.
        if (levelDrawables != null)
            ((ImageView) findViewById(R.id.grade_iamge)).setImageResource(levelDrawables.getResourceId(lelveId,0));

        // 电话
        if (userInfo == null)
            ((TextView) findViewById(R.id.v3_mine_mobile)).setText(json
                    .optString("mobile"));

        // 个人签名
        ((TextView) findViewById(R.id.mine_sign)).setText(json
                .optString("signature"));

        // 家乡
        ((TextView) findViewById(R.id.mine_home_city)).setText(FormatUtils
                .joinAddressWithDot(json.optString("home_province"),
                        json.optString("home_city")));
        ((TextView) findViewById(R.id.mine_current_city)).setText(FormatUtils
                .joinAddressWithDot(json.optString("live_province"),
                        json.optString("live_city")));
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_USER:// 加载用户
                UserInfoOperate userResult = (UserInfoOperate) msg.obj;
                // Error code 2203 shows the disabled-user layout and returns before handleResult,
                // so no further handling runs for that reply.
                if (userResult.getErrorCode() == 2203) {// 用户被禁用
                    disableUserLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // If handleResult returns false, handling ends without binding.
                if (!userResult.handleResult(getApplicationContext()))
                    return;

                ArrayList<JSONObject> users = userResult.getUserInfos();

                // Only the first user in the reply is kept and bound. An empty list leaves the
                // page as it was.
                if (users != null && users.size() > 0) {

                    userInfo = users.get(0);

                    bindUserInfo(userInfo);
                }

                break;

            case MSG_LOAD_MICUN:// 加载觅村作品

                PhotoListRequest userStatusRequest = (PhotoListRequest) msg.obj;

                // A failed photo request leaves micunList and the photo row unchanged.
                if (!userStatusRequest.isSuccess())
                    return;

                // showMicunPics returns early for a null or empty list, so the row is not made
                // visible.
                micunList = userStatusRequest.getPhotos();
                showMicunPics(micunList);

                break;
        }
    }
}
