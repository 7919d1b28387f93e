/*
 * Shows job results for one search whose text, search type, company id and job type arrive as
 * Intent extras, combined with the location stored in preferences. loadResults sends all of these
 * to the result endpoint page by page, where pageNum selects the page and a negative value stops
 * further requests. Changing the city re-reads the location preferences and reloads from page 1.
 * Clearing or cancelling finishes with a clear=true result, which HomeSearchActivity uses to empty
 * its own search box.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.widget.xlistview.XListView;
import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.WorkJobAdapter;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.utils.CommonUtils;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeSearchResultActivity extends BasicActivity implements View.OnClickListener,
		WorkJobAdapter.CompanyClickListener {

	static final int REQUEST_CODE_BASE = 1000;

	Context context;

	XListView listView;
	WorkJobAdapter adapter = null;
	ArrayList<JSONObject> items = null;

	private TextView searchEdit;
	LinearLayout nullDataLayout;
	private ImageView clearButton;
	private TextView cityView;

	private String searchContent;
	/**
	 * Stays "0" when the Intent carries no search_type extra.
	 */
	private String searchType = "0";

	private String cityName;

	private int screenWidth;

	/**
	 * Same value as the city code in HomeSearchActivity. Each activity receives only the results
	 * of requests it started itself, so the two do not collide.
	 */
	private final int cityRequestCode = 1 + REQUEST_CODE_BASE;

	private String areaId = "";
	private String provinceId = "";
	private String cityId = "";

	/**
	 * Empty unless the Intent supplies them, and sent as they are with every request.
	 */
	private String companyId = "";
	private String jobType = "";

	int pageNum = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK || resultCode == -1) {
			switch (requestCode) {
			case cityRequestCode:
				// Reads the newly chosen location from preferences, updates the label and starts
				// again at page 1 with the same search values.
				PrefsHelper helper = PrefsHelper.getInstance(context);
				cityName = helper.getString("HomeSearchCityName", "");
				if (!StringUtils.isEmptyOrNull(cityName)) {
					cityView.setText(cityName);
				} else {
					cityView.setText("全国");
				}

				areaId = helper.getString("HomeSearchAreaId", "");
				provinceId = helper.getString("HomeSearchProvinceId", "");
				cityId = helper.getString("HomeSearchCityId", "");

				pageNum = 1;
				loadResults();

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onCompanyClick(String companyId, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("company_id", companyId);
		bundle.putString("company_name", name);
		openActivityWithBundle(CompanyHomePageActivity.class, bundle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_city:
			Bundle bundle = new Bundle();
			bundle.putString(SelectLocationActivity.EXTRA_TYPE, SelectLocationActivity.TYPE_SEARCH_CITY);
			openActivityForResult(SelectLocationActivity.class, bundle, cityRequestCode);
			break;

		case R.id.search_clear:
		// Both buttons end the screen the same way, and the clear extra tells HomeSearchActivity
		// to empty its own search box.
		case R.id.search_cancel:
			// 清理search界面中的edit文本
			searchEdit.setText("");
			Intent data = new Intent();
			data.putExtra("clear", true);
			setResult(RESULT_OK, data);

			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_home_search_result);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		initViews();

		// Results load right after initViews, which must run first so the adapter exists and the
		// search values have been read.
		pageNum = 1;
		loadResults();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	final void loadResults() {
		// already no more
		if (pageNum < 0) {
			return;
		}

		// District names are shown only when no city id is set; with a city id they are hidden.
		if (adapter != null && !StringUtils.isNotBlank(cityId)) {
			adapter.setShowDistrict(true);
		} else {
			adapter.setShowDistrict(false);
		}

		Map<String, String> params = new HashMap<>();
		params.put("numPerPage", "30");
		params.put("pageNum", "" + pageNum);

		// The word is read back from the label that initViews filled from search_content, so it is
		// empty when no text was passed in.
		params.put("word", searchEdit.getText().toString());
		params.put("search_type", searchType);
		params.put("company_id", companyId);
		params.put("job_type", jobType);
		params.put("area", areaId);
		params.put("province", provinceId);
		params.put("city", cityId);
		requestWithParams(ApiUrls.SEARCH_RESULT_URL, ApiHelper.wrapCallback(new HomeSearchResultResponseHandler(this)),
				params);
	}

	private void initViews() {
		if (getIntent() != null) {
			if (getIntent().hasExtra("search_content")) {
				searchContent = getIntent().getStringExtra("search_content");
			}

			if (getIntent().hasExtra("search_type")) {
				searchType = getIntent().getStringExtra("search_type");
			}

			if (getIntent().hasExtra("company_id")) {
				companyId = getIntent().getStringExtra("company_id");
			}

			if (getIntent().hasExtra("job_type")) {
				jobType = getIntent().getStringExtra("job_type");
			}

		}

		cityView = (TextView) findViewById(R.id.search_city);
		searchEdit = (TextView) findViewById(R.id.edittext);

		clearButton = (ImageView) findViewById(R.id.search_clear);
		clearButton.setVisibility(View.GONE);

		cityView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		findViewById(R.id.search_cancel).setOnClickListener(this);

		// The clear button appears only when there is search text.
		if (!StringUtils.isEmptyOrNull(searchContent)) {
			searchEdit.setText(searchContent);
			clearButton.setVisibility(View.VISIBLE);
		}

		searchEdit.clearFocus();

		PrefsHelper helper = PrefsHelper.getInstance(context);
		cityName = helper.getString("HomeSearchCityName", "");
		areaId = helper.getString("HomeSearchAreaId", "");
		provinceId = helper.getString("HomeSearchProvinceId", "");
		cityId = helper.getString("HomeSearchCityId", "");

		if (!StringUtils.isEmptyOrNull(cityName)) {
			cityView.setText(cityName);
		} else {
			cityView.setText("全国");
		}

		// The search text is a plain TextView here, and taps on it go to ResultCloseClickListener.
		searchEdit.setOnClickListener(new ResultCloseClickListener(this));

		listView = (XListView) findViewById(R.id.list);
		nullDataLayout = (LinearLayout) findViewById(R.id.null_data_layout);

		items = new ArrayList<>();
		adapter = new WorkJobAdapter(this, items);
		adapter.setClickListener(this);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
		listView.setXListViewListener(new HomeSearchResultListener(this));

		nullDataLayout.setVisibility(View.GONE);
	}

	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(CommonUtils.getCurrentTime());
	}

	/**
	 * Stops both gestures and turns off pulling to load more, so no further pages are requested
	 * from the list.
	 */
	public void disableLoadMore() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}
}
