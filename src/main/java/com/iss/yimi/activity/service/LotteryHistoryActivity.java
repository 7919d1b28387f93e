/*
 * Shows the signed-in user's lottery prize list and starts the claim flow for a chosen item.
 * ItemListRequest fetches the list, which comes back as a msgLoadHistory message and is copied
 * into the list the adapter was built with. openPrize picks the claim path. Type "4" prizes run
 * LotteryHistoryCheckUrlTask on a new thread, and its msgOpenThird or msgThirdError messages open
 * LotteryThirdActivity or show an error toast. Other types open LotteryGetActivity. An OK result
 * from login, the claim screen or the third-party page reloads the list, and a cancelled login
 * closes this screen.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.service.adapter.LotteryHistoryAdapter;
import com.iss.yimi.activity.service.request.ItemListRequest;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class LotteryHistoryActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Handler codes: msgLoadHistory carries the ItemListRequest and msgOpenThird a URL String.
     */
    private final int msgLoadHistory = 10000;
    private final int msgOpenThird = 10001;// 开启第三方页面消息
    private final int msgThirdError = 10002;

    /**
     * Request codes for onActivityResult; requestThirdReturn reopens pendingItem instead of
     * reloading the list.
     */
    public final int requestLogin = 20000;
    public final int requestLotteryGet = 20001;
    public final int requestThird = 20002;
    private final int requestThirdReturn = 20003;

    private ListView listView;
    private LotteryHistoryAdapter adapter = null;
    private ArrayList<JSONObject> historyItems = null;

    // 返回结果为20003时重新打开的奖品项
    public JSONObject pendingItem;

    /**
     * Returns true only when an active network exists and reports itself connected; a null
     * NetworkInfo gives false. The outcome is only logged.
     */
    public static boolean checkNetWorkStatus(Context context) {
        boolean netSatus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            netSatus = true;
            LogUtil.info("LotteryHistoryActivity", "The net was connected");
        } else {
            LogUtil.info("LotteryHistoryActivity", "The net was bad!");
        }
        return netSatus;
    }

    /**
     * Opens a connection to url and returns true only for status 200; any other status gives
     * false. Any exception also gives false after its stack trace is printed, including a
     * malformed URL or NetworkOnMainThreadException when called on the main thread.
     */
    public static boolean checkURL(String url) {
        boolean result = false;
        int code = 0;
        HttpURLConnection urlcon = null;
        try {
            URL url_open = new URL(url);
            urlcon = (HttpURLConnection) url_open
                    .openConnection();
            code = urlcon.getResponseCode();
            LogUtil.debug("LotteryHistoryActivity", "checkURL code:" + code);
            if (code == 200) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs whether or not reading the status succeeded.
            if (urlcon != null) {
                urlcon.disconnect();
            }
        }
        return result;
    }

    private void loadHistory() {
        ItemListRequest request = new ItemListRequest();
        request.load(this, null, new LotteryHistoryDoneCallback(
                this, request));
    }

    private void initViews() {
        setTitleText(getString(R.string.v7_lottery_my_prize_title));

        setLeftTitleButton(R.drawable.btn_back, this);

        setRightText(getString(R.string.mine_lottery_describe), this);

        listView = (ListView) findViewById(R.id.list);
        historyItems = new ArrayList<JSONObject>();
        // The adapter is built around historyItems, which handleMessage later refills in place
        // rather than replacing.
        adapter = new LotteryHistoryAdapter(this, historyItems);
        adapter.setPrizeListener(new LotteryHistoryResultCallback(this));

        listView.setAdapter(adapter);
    }

    private void updateEmptyState() {
        // Shows the no_history view instead of the list when there are no items; onCreate also
        // calls this for a logged-out user, when nothing was loaded.
        if (historyItems == null || historyItems.size() == 0) {
            findViewById(R.id.no_history).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_history).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开领奖页面或者第三方页面
     */
    public void openPrize(JSONObject item) {
        // A missing prize_type reads as an empty string and takes the LotteryGetActivity branch.
        String prizeType = item.optString("prize_type", "");
        if (prizeType.equals("4")) {// 跳转至http页面:
            String prizeUrl = item.optString("prize_url", "");
            // The pid is appended as a lotteryId query parameter, joined with & when the URL
            // already has a query. For example, page?a=1 with pid 7 becomes page?a=1&lotteryId=7,
            // and page becomes page?lotteryId=7. A missing pid leaves the value empty.
            if (prizeUrl.indexOf("?") != -1) {
                prizeUrl += "&lotteryId=";
            } else {
                prizeUrl += "?lotteryId=";
            }
            prizeUrl += item.optString("pid");

            // The task runs on a new thread rather than the UI thread.
            new Thread(new LotteryHistoryCheckUrlTask(
                    this, prizeUrl)).start();
        } else {
            // Other types open the claim screen, passing pid and flag under the keys that
            // LotteryGetActivity.initViews reads.
            Bundle extras = new Bundle();
            extras.putString(LotteryGetActivity.lotteryIdKey,
                    item.optString("pid"));
            extras.putString(LotteryGetActivity.lotteryFlagKey,
                    item.optString("flag"));

            openActivityForResult(LotteryGetActivity.class, extras,
                    requestLotteryGet);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login closes this screen. Other cancelled requests leave the list as it is,
        // for example leaving LotteryThirdActivity without its msgFinish result.
        if (resultCode != RESULT_OK) {
            if (requestCode == requestLogin) {
                finish();
            }

            return;
        }

        switch (requestCode) {
            case requestLogin:
                loadHistory();
                break;
            case requestLotteryGet:
                loadHistory();
                break;
            // This branch is reached only with RESULT_OK, and it reopens the saved item through
            // openPrize when one was stored.
            case requestThirdReturn:
                if (resultCode == RESULT_OK) {
                    if (pendingItem != null) {
                        openPrize(pendingItem);
                    }
                }
                break;
            case requestThird:
                loadHistory();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.include_title_txt_right:
                Bundle extras = new Bundle();
                extras.putString("title",
                        getString(R.string.mine_lottery_describe));
                extras.putString("url",
                        ApiUrls.instructionUrl(2));
                openActivityWithBundleAndFinish(WebViewActivity.class,
                        extras, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.lottery_history_activity);

        initViews();

        // A logged-out user sees the empty state now; onResume then opens login, and a successful
        // login loads the list.
        if (UserManager.getInstance().isLoggedIn(this)) {
            loadHistory();
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Empties the list shared with the adapter when the screen is destroyed.
        if (historyItems != null) {
            historyItems.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so returning here while logged out opens login again.
        if (!UserManager.getInstance().isLoggedIn(this)) {
            this.openActivityForResult(LoginActivity.class, null, requestLogin);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case msgLoadHistory:
                ItemListRequest request = (ItemListRequest) msg.obj;
                // When handleResult returns false, the list keeps its current items and the empty
                // state is left unchanged.
                if (!request.handleResult(this)) {
                    return;
                }
                // Clear then addAll replaces the contents of the same list object the adapter
                // holds; after that the empty view is updated and the adapter notified.
                historyItems.clear();
                historyItems.addAll(request.getItems());
                updateEmptyState();
                adapter.notifyDataSetChanged();
                break;
            case msgOpenThird:// 显示第三方页面
                String sURL = (String) msg.obj;
                Bundle extras = new Bundle();
                extras.putString("title", getString(R.string.lottery_history));
                extras.putString("url", sURL);
                // LotteryThirdActivity returns RESULT_OK from its msgFinish message, which makes
                // onActivityResult reload the list under requestThird.
                openActivityForResult(LotteryThirdActivity.class, extras,
                        requestThird);
                break;
            //第三方页面打开失败
            case msgThirdError:
                DialogUtils.showToast(this, getString(R.string.lottery_third_error));
                break;
        }
    }
}
