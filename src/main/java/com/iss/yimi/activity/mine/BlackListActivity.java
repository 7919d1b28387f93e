/*
 * Shows the signed-in user's blacklist in a swipe-menu list and lets an entry be removed after
 * confirmation. onCreate sets the layout, then initViews builds the adapter and swipe handlers,
 * then loadBlacklist requests the list, whose response goes to BlackListResponseHandler. The
 * blacklist ArrayList is shared with the adapter, so initViews must run before loadBlacklist
 * clears it. confirmRemove opens a two-button dialog whose confirm action is handled by
 * BlackListItemClickListener with the row index.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.iss.yimi.R;
import com.iss.yimi.activity.msg.adapter.BlacklistAdapter;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 黑名单
 */
public class BlackListActivity extends BasicActivity implements View.OnClickListener{

    SwipeMenuListView listView;
	BlacklistAdapter adapter;
    Context context;
	LinearLayout emptyLayout;//空值显示
    /**
     * Null until initViews. The same instance is handed to the adapter, so it is cleared in place
     * rather than replaced.
     */
    ArrayList<JSONObject> blacklist = null;
    private TextView emptyText;

	private void loadBlacklist(){
		try {
	    	// Runs before the login check, so a logged-out user is left with an empty list.
	    	blacklist.clear();    	
	    	if(UserManager.getInstance().isLoggedIn(context)){
	    		HashMap<String,String> params = new HashMap<String,String>();
				// The parameter map is sent empty.
				requestWithParams(ApiUrls.BLANK_LIST_URL, ApiHelper.createJsonListener(new BlackListResponseHandler(this)),params);
	    	}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		this.setBarTitle("黑名单");
		this.showReturnButton();

		blacklist = new ArrayList<>();
		adapter = new BlacklistAdapter(this, blacklist);

		emptyLayout = (LinearLayout) this.findViewById(R.id.null_data_layout);
		emptyText=(TextView) this.findViewById(R.id.null_data_txt);

		listView = (SwipeMenuListView) this.findViewById(R.id.list);
		listView.setAdapter(adapter);

		// step 1. create a MenuCreator
		BlackListMenuCreator creator = new BlackListMenuCreator(this);
		// set creator
		listView.setMenuCreator(creator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new BlackListMenuItemClickListener(this));

		// set SwipeListener
		listView.setOnSwipeListener(new BlackListSwipeListener(this));
		listView.setOnMenuStateChangeListener(new BlackListMenuStateListener(this));

		emptyText.setText("暂无黑名单~");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initViews and loadBlacklist, which use it for the login check and the dialog.
		context = this;
		setContentView(R.layout.activity_blacklist);
		initViews();
		loadBlacklist();
	}

	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (blacklist != null) {
			blacklist.clear();
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 确认解除黑名单
	 * @param index 下标为0开始
	 */
	void confirmRemove(int index) {
		Log.i("test", "removeBlacklist index:" + index);

		try {
			// The index is passed unchanged, zero-based, to BlackListItemClickListener for the
			// confirm button. The cancel button gets a null listener.
			DialogUtils.showDoubleButtonDialog(context, 0, getString(R.string.prompt), "确定解除黑名单？",
					"确定", "取消", new BlackListItemClickListener(this,index), null);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


    private void placeholder(){
    }
    public void onRefresh(){
    }
    /**
     * Converts dp to pixels for the current display and truncates the result, so 10 dp at density
     * 2.0 gives 20 px.
     */
    int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
