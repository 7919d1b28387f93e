/*
 * Shows one store's details. onCreate inflates the layout and wires the views, then
 * loadStoreDetail sends a request with the store id from the intent extra "pid". When the request
 * finishes, its callback posts the request as MSG_LOAD_STORE. handleMessage validates it and
 * passes the JSON result to bindStoreDetail, which fills the image, address, opening time and
 * traffic, and shows the navigation button when usable coordinates exist. The JSON is kept in
 * storeDetail so that onClick can read the coordinates again and open a map at the store.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.msg.map.MapUtil;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.http.HttpRequest;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class StoreDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Message code that the request callback tags its message with and that handleMessage switches
     * on to recognise the store-detail response.
     */
    public static final int MSG_LOAD_STORE = 30000;
    String storeId;
    ImageView storeImage;
    TextView storeTime;
    TextView storeAddress;
    TextView storeTraffic;
    View storeTrafficContainer;
    View storeTimeContainer;
    View navigationButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_detail);
        setTitle("门店详情");
        setBtnLeft(R.drawable.btn_back, this);
        initViews();
        loadStoreDetail();
    }

    private void loadStoreDetail() {
        // Without extras, storeId stays null and the request is still sent with a null "pid".
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            storeId = b.getString("pid");
        }

        final Bundle bundle = new Bundle();
        bundle.putString("pid", storeId);

        final HttpRequest request = new HttpRequest();
        // The callback does not touch views. It posts the request object through the handler, and
        // handleMessage reads it back from msg.obj.
        request.execute(this, ApiUrls.getStoreDetailUrl(), bundle,
                new HttpRequest.RequestCallback() {
                    @Override
                    public void onRequestDone() {
                        getHandler().sendMessage(
                                getHandler()
                                        .obtainMessage(MSG_LOAD_STORE, request));
                    }
                });
    }

    private void initViews() {
        storeImage = (ImageView) this.findViewById(R.id.v6_store_img);
        storeTimeContainer = this.findViewById(R.id.store_time_con);
        storeTime = (TextView) this.findViewById(R.id.store_time);
        storeAddress = (TextView) this.findViewById(R.id.store_addr);
        storeTraffic = (TextView) this.findViewById(R.id.store_traffic);
        storeTrafficContainer = this.findViewById(R.id.store_traffic_con);
        navigationButton = this.findViewById(R.id.store_navigation);
        navigationButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_LOAD_STORE: {
            HttpRequest request = (HttpRequest) msg.obj;
            // Only a request that isValid accepts is bound. An exception thrown while reading or
            // binding the result stops binding at that point, leaving the views filled only as far
            // as it got.
            if (request.isValid(this)) {
                try {
                    JSONObject json = request.getResult();
                    bindStoreDetail(json);
                } catch (Exception e) {
                }
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * The last bound response. onClick reads its "gps" object, and it is filled only once
     * bindStoreDetail has run.
     */
    JSONObject storeDetail;

    private void bindStoreDetail(JSONObject json) {
        storeDetail = json;
        String imgUrl = json.optString("img", "");
        if (!StringUtils.isEmptyStr(imgUrl)) {
            // The banner height follows the screen width in a 300:640 ratio. For example, a
            // 1080-pixel-wide screen gives 1080 * 300 / 640 = 506 pixels after integer division.
            // Existing layout params are edited in place; otherwise new LinearLayout params are
            // created.
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (storeImage.getLayoutParams() != null) {
                storeImage.getLayoutParams().height = metrics.widthPixels * 300
                        / 640;
            } else {
                storeImage.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        metrics.widthPixels * 300 / 640));
            }
            AsyncImageLoader.getInstance().display(this, storeImage, imgUrl,
                    metrics.widthPixels, false);
        }

        String address = json.optString("address", "");
        storeAddress.setText(address);

        // The opening-time and traffic rows are hidden entirely when their value is blank and
        // shown otherwise, so each bind can switch them either way.
        String time = json.optString("work_time", "");
        if (StringUtils.isBlankStr(time)) {
            storeTimeContainer.setVisibility(View.GONE);
        } else {
            storeTime.setText(time);
            storeTimeContainer.setVisibility(View.VISIBLE);
        }

        String traffic = json.optString("traffic", "");
        if (StringUtils.isBlankStr(traffic)) {
            storeTrafficContainer.setVisibility(View.GONE);
        } else {
            storeTraffic.setText(traffic);
            storeTrafficContainer.setVisibility(View.VISIBLE);
        }

        JSONObject gpsJson = json.optJSONObject("gps");
        if (gpsJson != null) {
            String lat = gpsJson.optString("lat", "");
            String lng = gpsJson.optString("lng", "");
            // Coordinates count as usable only when both are non-blank and neither is the literal
            // string "0"; a value such as "0.0" passes. This method only ever makes the button
            // visible and never hides it.
            if (!StringUtils.isBlankStr(lat) && !StringUtils.isBlankStr(lng)
                    && !lat.equals("0") && !lng.equals("0")) {
                navigationButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.include_title_btn_left:
            finish();
            break;
        case R.id.store_navigation:
            // The same coordinate test as in bindStoreDetail runs again here, and the two
            // analytics events are recorded only when it passes.
            JSONObject gpsJson = storeDetail.optJSONObject("gps");
            if (gpsJson != null) {
                String lat = gpsJson.optString("lat", "");
                String lng = gpsJson.optString("lng", "");
                if (!StringUtils.isBlankStr(lat) && !StringUtils.isBlankStr(lng)
                        && !lat.equals("0") && !lng.equals("0")) {
                    MobclickAgent.onEvent(this, "store_notification_map");
                    TCAgent.onEvent(this, "store_notification_map");
                    // The map destination label is the address currently shown, and longitude is
                    // passed before latitude. A coordinate that is not a number makes parseDouble
                    // throw, which is caught, so no map opens.
                    String dest = storeAddress.getText().toString();
                    try {
                        MapUtil.openMap(this,
                                Double.parseDouble(lng), Double.parseDouble(lat),
                                dest);
                    } catch (Exception e) {

                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
