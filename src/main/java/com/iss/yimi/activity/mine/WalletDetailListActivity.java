/*
 * Shows the withdrawal progress list as a paged, pull-to-refresh XListView. requestDetails sends
 * currentPage through BaseOperate. handleMessage processes message 10000, which carries the
 * finished operate: page 1 clears the list, appendDetails adds rows and reads the server's paging
 * fields, and currentPage is then advanced or set to -1 to stop loading more. onResume sends a
 * logged-out user to LoginActivity, and a cancelled login closes the screen.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.adapter.WalletDetailProcessAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletDetailListActivity extends BaseActivity implements View.OnClickListener{
	private final int loginRequestCode = 20000;
	
	private final int loadMessageCode = 10000;
	
	private XListView listView = null;
	
	private ArrayList<JSONObject> detailList = null;
	private WalletDetailProcessAdapter adapter = null;
	
	private int nextPage = 0;
	/**
	 * Page to send with the next request. A value of 1 makes the next reply replace the list, and
	 * -1 means no more pages.
	 */
	int currentPage = 1;
	
	final void requestDetails(){
		BaseOperate o = new BaseOperate();
		String url = ApiUrls.walletCashDetailUrl();
		Bundle param = new Bundle();
		// The page number is read when the request is built, so currentPage must be set before
		// calling this.
		param.putInt("page", currentPage);
		o.execute(this, url, param, new WalletDetailListSendCallback(this, o));
	}
	
	private void initView(){
		setTitleText("提现进度");
		setLeftTitleButton(R.drawable.btn_back,this);

		detailList = new ArrayList<JSONObject>();
		adapter = new WalletDetailProcessAdapter(this, detailList);
		
		listView = (XListView)findViewById(R.id.list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		
		listView.setXListViewListener(new WalletDetailListRefreshListener(this));
		
		requestDetails();
	}
	
	/**
	 * 停止加载动画效果，并关闭加载更多
	 */
	public void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}
	
	/**
	 * 更新信息刷新时间
	 */
	public void updateRefreshTime(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-OK login result closes the screen. Successful results need no further work
		// here.
		if(resultCode != RESULT_OK){
			if(requestCode == loginRequestCode){
				finish();
			}
			return;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			this.finish();
			break;
		
		default:
			break;
		}		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_detail_list_activity);
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(!UserManager.getInstance().isLoggedIn(this)){
			openActivityForResult(LoginActivity.class, null,loginRequestCode);
		}
	}
	
	public void appendDetails(JSONObject json){
		// The server's values overwrite both counters before handleMessage picks the next page. A
		// missing next_page means no more pages, and a missing current_page means 1.
		this.nextPage = json.optInt("next_page", 0);
		this.currentPage = json.optInt("current_page", 1);
		
		JSONArray arr = json.optJSONArray("detail_list");
		// An empty or missing detail_list forces nextPage to 0, so paging stops even if the reply
		// claimed another page.
		if(arr == null || arr.length() == 0){
			nextPage = 0;
			return;
		}
		int len = arr.length();
		for(int i = 0 ; i < len ; i ++){
			detailList.add(arr.optJSONObject(i));
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == loadMessageCode){
			BaseOperate result = (BaseOperate) msg.obj;
	        // When handleResult rejects the reply, only the refresh animations stop; the list and
	        // the paging state are unchanged.
	        if (!result.handleResult(this)) {
	        	updateRefreshTime();
	            return;
	        }
	        JSONObject json = result.getJson();
	        // This test uses the page that was requested, before appendDetails replaces
	        // currentPage with the server's value.
	        if(currentPage == 1){
	        	detailList.clear();
	        }
	        appendDetails(json);
	        updateRefreshTime();
	        adapter.notifyDataSetChanged();
	        // For example, a reply with current_page 2 and next_page 1 sets currentPage to 3 and
	        // leaves load-more on. With next_page 0, currentPage becomes -1 and load-more turns
	        // off.
	        if(nextPage == 1){
	        	currentPage ++;
	        }else{
	        	currentPage = -1;
	        }
	        if(currentPage < 0){
	        	listView.setPullLoadEnable(false);
	        }else{
	        	listView.setPullLoadEnable(true);
	        }
	        // The placeholder shows only when no rows remain after this reply.
	        if(detailList.size() == 0){
	        	findViewById(R.id.no_item_container).setVisibility(View.VISIBLE);
	        } else {
	        	findViewById(R.id.no_item_container).setVisibility(View.GONE);
	        }
		}
	}
}
