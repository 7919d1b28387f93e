/*
 * Shows either a points balance (工分) or a money balance (工钱), chosen by the intent's "type" extra,
 * with a MyChatView header above a paged record list. onCreate builds the views through
 * initListView, which must set type before the header is inflated. It then calls loadList if the
 * user is logged in; otherwise onResume opens login, and an OK result from login reloads.
 * handleMessage treats MSG_LIST results as a first page that replaces records and rebinds the
 * header, and MSG_MORE results as a page appended to records. The chart and legend read obtainList
 * and expendList through switchTab and showLegend.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.account.PointsDetailRequest;
import com.iss.yimi.activity.mine.account.PointsRecordRequest;
import com.iss.yimi.activity.mine.account.ScoreListOperate;
import com.iss.yimi.activity.mine.account.ScoreRecordRequest;
import com.iss.yimi.activity.mine.adapter.PointRecordAdapter;
import com.iss.yimi.activity.mine.model.PointsRecord;
import com.iss.yimi.activity.mine.view.MyChatView;
import com.iss.yimi.config.ApiUrls;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListViewOnlyDown;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 工分/工钱
 */
public class MyWordPointsOrMoneyActivity extends BaseActivity implements View.OnClickListener{
    
    private TextView plateNameView;
    
    private TextView plateValueView;
    
    private TextView plateTxtView;
    
    private MyChatView chatView;
    
    private LinearLayout recordTitleLayout;
    
    private TextView recordTitleView;
    
    private TextView recordNullView;
    
    /* 1000开头，消息 */
    private final int MSG_LIST =  10000;
    
    private final int MSG_MORE =  10001;
    
    /* 2000开头，跳转 */
    private final int REQUEST_OBTAIN = 20000;
    
    public final int REQUEST_LOGIN = 20001;
    
    public final int REQUEST_EXPEND = 20002;
    
    /* 工分/工钱类型 */
    public static final int TYPE_POINTS = 0;
    
    public static final int TYPE_MONEY = 1;
    
    /**
     * Set once in initListView from the "type" extra. Every request, header layout and result
     * branch switches on it.
     */
    private int type = TYPE_POINTS;
    
    private XListViewOnlyDown listView = null;
    
    private View headerView = null;
    
    private PointRecordAdapter adapter = null;
    
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced. Its last element supplies the group name, and for further pages the create_time
     * cursor.
     */
    private ArrayList<PointsRecord> records = null;
    
    /**
     * Entry lists for the obtain and expend tabs, each JSON object read for "name" and "value".
     * They start empty and are replaced only in bindPointsHeader, which runs for types other than
     * TYPE_POINTS.
     */
    private List<JSONObject> obtainList = new ArrayList<JSONObject>();

    private List<JSONObject> expendList = new ArrayList<JSONObject>();
    
    public int screenHeight = 0;
    
    public int screenWidth = 0;

    /**
     * Tab 获得
     */
    public static final int TAB_OBTAIN = 0;

    /**
     * Tab 消费
     */
    public static final int TAB_EXPEND = 1;
    
    /**
     * 刷新
     */
    final void loadList() {
        // Requests the first page: TYPE_POINTS goes through ScoreListOperate, and any other type
        // goes through PointsDetailRequest. groupName is the group name of the last record already
        // shown, or null when nothing is loaded yet, as on the first call.
        if (type == TYPE_POINTS) {
            ScoreListOperate operate = new ScoreListOperate();
            Bundle bundle = new Bundle();
            String groupName = null;
            if (records != null && records.size() != 0) {
                if (records != null && records.size() > 0) {
                    groupName = records.get(records.size() - 1).getGroup_name();
                }
            }
            operate.requestScoreList(getApplicationContext(), bundle, groupName, new MyWordPointsCallback(this, operate));
        } else {
            PointsDetailRequest request = new PointsDetailRequest();
            Bundle params = new Bundle();
            String groupName = null;
            if (records != null && records.size() != 0) {
                if (records != null && records.size() > 0) {
                    groupName = records.get(records.size() - 1).getGroup_name();
                }
            }
            request.loadPointsDetail(getApplicationContext(), params, groupName, new MyMoneyCallback(this, request));
        }
    }
    
    /**
     * 加载更多
     */
    final void loadMore() {
        // Requests the next page, passing the create_time of the last record as the cursor and its
        // group name alongside. Precondition: records holds at least one entry, because the
        // create_time lookup reads the last element before the size test below.
        if (type == TYPE_POINTS) {
            ScoreRecordRequest request = new ScoreRecordRequest();
            Bundle params = new Bundle();
            params.putString("create_time", records.get(records.size() -1).getCreate_time());
            String groupName = null;
            if (records != null && records.size() != 0) {
                if (records != null && records.size() > 0) {
                    groupName = records.get(records.size() - 1).getGroup_name();
                }
            }
            request.loadScoreRecords(getApplicationContext(), params, groupName, new MyWordPointsRecordCallback(this, request));
        } else {
            PointsRecordRequest request = new PointsRecordRequest();
            Bundle params = new Bundle();
            params.putString("create_time", records.get(records.size() -1).getCreate_time());
            String groupName = null;
            if (records != null && records.size() != 0) {
                if (records != null && records.size() > 0) {
                    groupName = records.get(records.size() - 1).getGroup_name();
                }
            }
            request.loadPointsRecords(getApplicationContext(), params, groupName, new MyWordPointsListCallback(this, request));
        }
    }
    
    private void initListView() {
        // The launching intent must carry extras. "title" is optional and replaces the title only
        // when it is non-empty. A missing "type" reads as 0, which is TYPE_POINTS.
        String title = getIntent().getExtras().getString("title", "");
        if (!StringUtils.isEmpty(title)) {
            setTitleText(title);
        }
        // type is set before createHeaderView runs below, because the header's labels and tab
        // setup branch on it.
        this.type = getIntent().getExtras().getInt("type");
        setLeftTitleButton(R.drawable.btn_back, this);
        if (type == TYPE_POINTS) {
            setRightText(getString(R.string.v7_what_work_points_txt), this);
        } else {
            setRightText(getString(R.string.v7_what_work_money_txt), this);
        }
        records = new ArrayList<PointsRecord>();
        adapter = new PointRecordAdapter(this, records);
        listView = (XListViewOnlyDown) findViewById(R.id.list);
        // The header is added as a non-selectable item ahead of the adapter rows.
        listView.addHeaderView(createHeaderView(), null, false);
        // Pull-to-refresh stays off here. Pull-to-load starts off and is switched on only after a
        // page reports a next page.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new WordPointsRefreshListener(this));
    }
    
    private View createHeaderView() {
        // headerView is assigned first because the money branch calls switchTab. switchTab finds
        // views through headerView and also needs chatView, which is looked up below.
        headerView = LayoutInflater.from(this).inflate(R.layout.v7_mine_work_points_money_header, null);
        
        plateNameView = (TextView) headerView.findViewById(R.id.plate_1_name);
        plateValueView = (TextView) headerView.findViewById(R.id.plate_1_value);
        plateTxtView = (TextView) headerView.findViewById(R.id.plate_1_txt);
        chatView = (MyChatView) headerView.findViewById(R.id.my_chat_view);
        recordTitleLayout = (LinearLayout) headerView.findViewById(R.id.record_title_layout);
        recordTitleView = (TextView) headerView.findViewById(R.id.record_title);
        recordNullView = (TextView) headerView.findViewById(R.id.record_null);
        if (type == TYPE_POINTS) {
            plateNameView.setText(getString(R.string.v7_existing_work_points_txt));
            plateValueView.setText("0");
            plateTxtView.setVisibility(View.GONE);
            recordTitleView.setText("工分记录");
            headerView.findViewById(R.id.plate_2_txt).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.plate_2_work_money_txt_layout).setVisibility(View.GONE);
        } else {
            plateNameView.setText(getString(R.string.v7_available_work_money_txt));
            plateTxtView.setVisibility(View.GONE);
            recordTitleView.setText("工钱记录");
            headerView.findViewById(R.id.plate_2_txt).setVisibility(View.GONE);
            headerView.findViewById(R.id.plate_2_work_money_txt_layout).setVisibility(View.VISIBLE);
            // At this point obtainList is still empty, so the chart gets an empty list, the total
            // reads 0 and the legend stays hidden until bindPointsHeader supplies data.
            switchTab(0);
        }

        headerView.findViewById(R.id.obtain).setOnClickListener(this);
        headerView.findViewById(R.id.expend).setOnClickListener(this);
        
        return headerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result from login closes the screen. Non-OK results for other requests are
        // ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                finish();
            }
            return;
        }
    
        // Each OK result reloads the first page, which replaces the records and rebinds the
        // header.
        switch (requestCode) {
            case REQUEST_LOGIN:
                loadList();
                break;
                
            case REQUEST_EXPEND:
                loadList();
                break;
                
            case REQUEST_OBTAIN:
                loadList();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;

            // 规则
            case R.id.include_title_txt_right:
                Bundle params = new Bundle();
                // Both the rules page title and the instruction id passed to
                // ApiUrls.instructionUrl follow type.
                if (type == TYPE_POINTS) {
                    params.putString("title", getString(R.string.v7_what_work_points_txt));
                    params.putString("url", ApiUrls.instructionUrl(13));
                } else {
                    params.putString("title", getString(R.string.v7_what_work_money_txt));
                    params.putString("url", ApiUrls.instructionUrl(14));
                }
                openActivityWithBundleAndFinish(WebViewActivity.class, params, false);
                break;

            // 获得
            case R.id.obtain:
                switchTab(0);
                break;

            // 消耗
            case R.id.expend:
                switchTab(1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_mine_work_points_money_activity);
        
        DisplayMetrics dm = new DisplayMetrics();
        
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        initListView();
        // When logged out, nothing is loaded here. onResume opens login instead, and its OK result
        // loads the list.
        if (UserManager.getInstance().isLoggedIn(this)) {
            loadList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       
        // Runs on every resume, so coming back to this screen while still logged out opens login
        // again.
        if (!UserManager.getInstance().isLoggedIn(this)){
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }
    
    /** 工钱 **/
    private void bindPointsHeader(PointsDetailRequest response) {
        // Called by handleMessage only for types other than TYPE_POINTS, with the
        // PointsDetailRequest result. The value plate shows getMoney().
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.v7_mine_work_points_money_header, null);
        }
        plateValueView.setText(response.getMoney() + "");
        
        // The expiry line appears only for a positive expiring amount. For example, 0 hides it,
        // while 12 shows it with "12" formatted into v7_expired_work_txt.
        if (response.getExpireMoney() > 0) {
            plateTxtView.setVisibility(View.VISIBLE);
            plateTxtView.setText(getString(R.string.v7_expired_work_txt, response.getExpireMoney()+""));
        } else {
            plateTxtView.setVisibility(View.GONE);
        }
        
        // Both tab lists are replaced on every first-page result and the view is reset to the
        // obtain tab, so a reload always lands on that tab.
        obtainList = response.getPlusList();
        expendList = response.getMinusList();
        switchTab(TAB_OBTAIN);
    }
    
    /** 工分 **/
    private void bindMoneyHeader(ScoreListOperate response) {
        // Called by handleMessage only for TYPE_POINTS. It shows the score and charts the plus
        // list under the title 已获得, leaving obtainList and expendList as they are.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.v7_mine_work_points_money_header, null);
        }
        
        TextView title = (TextView) headerView.findViewById(R.id.chat_view_txt);
        title.setText("已获得");
        plateValueView.setText(response.getScore() + "");
        
        chatView.setPlusList(response.getPlusList());
        showLegend(response.getPlusList());
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_LIST:
            if (type == TYPE_POINTS) {
                ScoreListOperate response = (ScoreListOperate) msg.obj;
                // If handleResult returns false, the list, header and paging state all stay
                // unchanged.
                if (!response.handleResult(this)) {
                    return;
                }

                // Cleared and refilled in place because the adapter holds this same list.
                records.clear();
                records.addAll(response.getDataList());
                adapter.notifyDataSetChanged();
                
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int top = getResources().getDimensionPixelSize(R.dimen.v3_padding_9);
                int bottom = getResources().getDimensionPixelSize(R.dimen.v3_padding_negative_6);
                // With no records, the title row gets no bottom margin and the empty-record text
                // is shown. With records, it takes the v3_padding_negative_6 bottom margin and the
                // empty text is hidden.
                if (records == null || records.size() == 0) {
                    params.setMargins(0, top, 0, 0);
                    recordTitleLayout.setLayoutParams(params);
                    recordNullView.setVisibility(View.VISIBLE);
                } else {
                    params.setMargins(0, top, 0, bottom);
                    recordTitleLayout.setLayoutParams(params);
                    recordNullView.setVisibility(View.GONE);
                }
                // Pull-to-load follows the response flag. For example, getExistNextPage() of 1
                // enables it and 0 disables it.
                if (response.getExistNextPage() > 0) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                
                // The header is bound last, from the same response, after the list is filled.
                bindMoneyHeader(response);
            } else {
                PointsDetailRequest request = (PointsDetailRequest) msg.obj;
                if (!request.handleResult(this)) {
                    return;
                }
                
                records.clear();
                records.addAll(request.getRecords());
                adapter.notifyDataSetChanged();
                
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int top = getResources().getDimensionPixelSize(R.dimen.v3_padding_9);
                int bottom = getResources().getDimensionPixelSize(R.dimen.v3_padding_negative_6);
                if (records == null || records.size() == 0) {
                    params.setMargins(0, top, 0, 0);
                    recordTitleLayout.setLayoutParams(params);
                    recordNullView.setVisibility(View.VISIBLE);
                } else {
                    params.setMargins(0, top, 0, bottom);
                    recordTitleLayout.setLayoutParams(params);
                    recordNullView.setVisibility(View.GONE);
                }
                if (request.getExistNextPage() > 0) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }

                bindPointsHeader(request);
            }
            break;
            
        case MSG_MORE:
            if (type == TYPE_POINTS) {
                ScoreRecordRequest request = (ScoreRecordRequest) msg.obj;
                if (!request.handleResult(this)) {
                    return;
                }
                // A further page is appended to the existing records. The header and title margins
                // are not touched.
                records.addAll(request.getRecords());
                adapter.notifyDataSetChanged();
                // Paging is re-evaluated after every page, so the last page switches pull-to-load
                // off.
                if (request.getExistNextPage() > 0) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            } else {
                PointsRecordRequest request = (PointsRecordRequest) msg.obj;
                if (!request.handleResult(this)) {
                    return;
                }

                records.addAll(request.getRecords());
                adapter.notifyDataSetChanged();
                if (request.getExistNextPage() > 0) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
            break;
    
        default:
            break;
        }
    }
    
    public void switchTab(int tab) {
        // Any tab other than TAB_OBTAIN is treated as the expend tab. The chosen tab gets the
        // black label and a visible selector, and the other gets the v6_work_title colour and an
        // invisible selector. The chart title, chart data and legend then switch to the chosen
        // tab's list.
        if (tab == TAB_OBTAIN) {
            ((TextView)headerView.findViewById(R.id.obtain_text)).setTextColor(getResources().getColor(R.color.v3_black));
            headerView.findViewById(R.id.obtain_select).setVisibility(View.VISIBLE);
            ((TextView)headerView.findViewById(R.id.expend_text)).setTextColor(getResources().getColor(R.color.v6_work_title));
            headerView.findViewById(R.id.expend_select).setVisibility(View.INVISIBLE);
            TextView title = (TextView) headerView.findViewById(R.id.chat_view_txt);
            title.setText("已获取");
            chatView.setPlusList(obtainList);
            showLegend(obtainList);
        } else  {
            ((TextView)headerView.findViewById(R.id.expend_text)).setTextColor(getResources().getColor(R.color.v3_black));
            headerView.findViewById(R.id.expend_select).setVisibility(View.VISIBLE);
            ((TextView)headerView.findViewById(R.id.obtain_text)).setTextColor(getResources().getColor(R.color.v6_work_title));
            headerView.findViewById(R.id.obtain_select).setVisibility(View.INVISIBLE);
            TextView title = (TextView) headerView.findViewById(R.id.chat_view_txt);
            title.setText("已消费");
            chatView.setPlusList(expendList);
            showLegend(expendList);
        }
    }
    
    public void showLegend(List<JSONObject> objs) {
        // objs must be non-null. total sums each entry's "value", and optInt gives 0 where it is
        // missing. For [{name A, value 3}, {name B, value 5}], the total reads 8, legend_0 shows
        // "A    3" and legend_1 shows "B    5".
        int total = 0;
        for (int i = 0; i < objs.size(); i++) {
            total += objs.get(i).optInt("value");
        }
        TextView totalView = (TextView) headerView.findViewById(R.id.total);
        totalView.setText(total + "");
        // All legend rows are hidden first so that rows left from a longer previous list do not
        // stay visible.
        headerView.findViewById(R.id.legend_0).setVisibility(View.GONE);
        headerView.findViewById(R.id.legend_1).setVisibility(View.GONE);
        headerView.findViewById(R.id.legend_2).setVisibility(View.GONE);
        headerView.findViewById(R.id.legend_3).setVisibility(View.GONE);
        headerView.findViewById(R.id.legend_4).setVisibility(View.GONE);
        headerView.findViewById(R.id.legend_5).setVisibility(View.GONE);
        if (objs.size() > 0)
            headerView.findViewById(R.id.legend_layout).setVisibility(View.VISIBLE);
        else 
            headerView.findViewById(R.id.legend_layout).setVisibility(View.GONE);
        try {
            for (int i = 0; i < objs.size(); i++) {
                
                // Each row id is found by reflection on R.id through the field name legend_<i>.
                // Any failure in this lookup is caught below, which ends the loop and leaves the
                // remaining entries without a row.
                int id = Integer.parseInt(R.id.class.getDeclaredField("legend_" + i).get(null).toString());
                if (id > 0) {
                    TextView view = (TextView) headerView.findViewById(id);
                    view.setVisibility(View.VISIBLE);
                    if (view != null) {
                        view.setText(objs.get(i).optString("name") + "    " + objs.get(i).optInt("value"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
