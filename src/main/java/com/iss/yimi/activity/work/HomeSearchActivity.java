/*
 * Runs the home search screen. On creation it binds the views, restores the saved location from
 * preferences, and requests search history, hot job categories and hot companies. Each request
 * passes a wrapped callback object that receives this activity. Keyword results load page by page
 * through loadSearchResults, where pageNum picks the page and a negative value stops further
 * requests. Choosing a search opens HomeSearchResultActivity, and choosing a city opens
 * SelectLocationActivity. onActivityResult then re-reads the location preferences, refreshes the
 * city label and reloads the lists that depend on location.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.widget.xlistview.XListView;
import com.google.android.flexbox.FlexboxLayout;
import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.KeywordHighlightAdapter;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.utils.CommonUtils;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeSearchActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Base offset for the request codes. Both codes built from it must stay constant expressions
	 * because onActivityResult uses them as switch case labels.
	 */
	static final int REQUEST_CODE_BASE = 1000;

	Context context;

	TextView jobCategoriesTitle;
	FlexboxLayout jobCategoriesFlexbox;
	TextView hotQiyeTitle;
	FlexboxLayout hotQiyeFlexbox;

	LinearLayout historyLayout;
	LinearLayout historyContent;
	private TextView clearHistoryView;
	TextView showAllHistoryView;
	TextView collapseHistoryView;

	LinearLayout resultLayout;
	TextView nullDataView;

	EditText searchEdit;
	ImageView clearButton;
	private TextView cityView;

	private String cityName;

	XListView listView;
	KeywordHighlightAdapter adapter;
	/**
	 * Backing list shared with the adapter and created in initViews. Result rows are held as raw
	 * JSON objects.
	 */
	ArrayList<JSONObject> items = null;
	/**
	 * Page to request next. It is reset to 1 for a fresh search, and any negative value makes
	 * loadSearchResults return without sending a request.
	 */
	int pageNum = 1;

	/**
	 * Location ids read from preferences, where empty means not set. Search requests send all
	 * three, while the tag lists reduce them to one area value.
	 */
	private String areaId = "";
	private String provinceId = "";
	private String cityId = "";

	private final int cityRequestCode = 1 + REQUEST_CODE_BASE;

	private final int searchRequestCode = 2 + REQUEST_CODE_BASE;

	/**
	 * Read only in onResume. When it is true, the history is requested again on every resume.
	 */
	boolean needsReload = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled, so a cancelled picker leaves the location and the
		// search text unchanged.
		if (resultCode == RESULT_OK || resultCode == -1) {
			switch (requestCode) {
			case cityRequestCode:
				// The chosen location is read back from preferences rather than from the returned
				// Intent. These four keys must therefore match the ones read in initViews.
				PrefsHelper helper = PrefsHelper.getInstance(context);
				cityName = helper.getString("HomeSearchCityName", "");
				areaId = helper.getString("HomeSearchAreaId", "");
				provinceId = helper.getString("HomeSearchProvinceId", "");
				cityId = helper.getString("HomeSearchCityId", "");

				// An empty or missing city name falls back to the default nationwide label.
				if (!StringUtils.isEmptyOrNull(cityName)) {
					cityView.setText(cityName);
				} else {
					cityView.setText("全国");
				}

				// The search is re-run for the new location only when the box has text, and
				// pageNum is reset so the first page is requested.
				if (!searchEdit.getText().toString().equals("")) {
					pageNum = 1;
					loadSearchResults();
					adapter.setKeyword(searchEdit.getText().toString());
				}

				// Both tag lists depend on the location, so they are refreshed after every city
				// change, even when the search box is empty.
				loadJobCategories();
				loadHotCompanies();

				break;

			case searchRequestCode:
				// A change_city extra forwards straight to the city picker under cityRequestCode,
				// so its result lands in the case above. A clear extra that is true empties the
				// search box; false refocuses the box and raises the keyboard.
				if (data != null) {
					if (data.hasExtra("change_city")) {
						Bundle bundle = new Bundle();
						bundle.putString(SelectLocationActivity.EXTRA_TYPE, SelectLocationActivity.TYPE_SEARCH_CITY);
						openActivityForResult(SelectLocationActivity.class, bundle, cityRequestCode);
					} else if (data.hasExtra("clear")) {
						boolean cleared = data.getBooleanExtra("clear", false);
						if (cleared) {
							searchEdit.setText("");
						} else {
							focusEditText(searchEdit);
						}
						// Only the label is refreshed here; the location ids are not re-read in
						// this branch.
						cityName = PrefsHelper.getInstance(context).getString("HomeSearchCityName", "");
						if (!StringUtils.isEmptyOrNull(cityName)) {
							cityView.setText(cityName);
						} else {
							cityView.setText("全国");
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_history:
			// The history views are hidden and emptied locally right away, and the response of the
			// server-side clear request goes to a no-op callback.
			historyLayout.setVisibility(View.GONE);
			showAllHistoryView.setVisibility(View.GONE);
			collapseHistoryView.setVisibility(View.GONE);
			historyContent.removeAllViews();

			HashMap<String, String> map = new HashMap<>();
			requestWithParams(ApiUrls.CLEAN_SEARCH_HISTORY_URL, ApiHelper.wrapCallback(new NoOpResponseCallback(this)),
					map);
			break;
		// Both toggles swap which link is visible before calling updateHistoryVisibility, because
		// that method reads the link visibility to decide how many rows to show.
		case R.id.show_all_history:
			showAllHistoryView.setVisibility(View.GONE);
			collapseHistoryView.setVisibility(View.VISIBLE);
			updateHistoryVisibility();
			break;
		case R.id.collapse_history:
			showAllHistoryView.setVisibility(View.VISIBLE);
			collapseHistoryView.setVisibility(View.GONE);
			updateHistoryVisibility();
			break;
		case R.id.search_city:
			Bundle bundle = new Bundle();
			bundle.putString(SelectLocationActivity.EXTRA_TYPE, SelectLocationActivity.TYPE_SEARCH_CITY);
			openActivityForResult(SelectLocationActivity.class, bundle, cityRequestCode);
			break;
		case R.id.search_clear:
			searchEdit.setText("");
			break;
		case R.id.search_cancel:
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

		setContentView(R.layout.activity_home_search);

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (needsReload) {
			loadHistory();
		}
	}

	/**
	 * Inflates one history row, giving its text and its remove icon separate listeners that hold
	 * this activity and the search string. Visibility is reapplied after each add so the three-row
	 * limit also covers the new row.
	 */
	final void addHistoryItem(String search) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);

		TextView nameView = (TextView) v.findViewById(R.id.name_history_item);
		ImageView clearView = (ImageView) v.findViewById(R.id.clear_history_item);

		nameView.setText(search);
		nameView.setOnClickListener(new SearchHistoryClickListener(this, search));

		clearView.setOnClickListener(new TagRemoveClickListener(this, v, search));

		historyContent.addView(v);
		updateHistoryVisibility();
	}

	/**
	 * Requests the same history endpoint as loadHistoryList but hands the response to a different
	 * callback. It is called from onResume.
	 */
	private void loadHistory() {
		HashMap<String, String> map = new HashMap<>();
		requestWithParams(ApiUrls.SEARCH_HISTORY_URL, ApiHelper.wrapCallback(new ContentListWithMoreCallback(this)),
				map);
	}

	/**
	 * Picks the most specific location that is set: city id, else province id, else area id, else
	 * an empty string. For example, an empty city id with a set province id sends the province id
	 * as area.
	 */
	private void loadJobCategories() {
		String area = "";
		if (!StringUtils.isEmptyOrNull(cityId)) {
			area = cityId;
		} else if (!StringUtils.isEmptyOrNull(provinceId)) {
			area = provinceId;
		} else if (!StringUtils.isEmptyOrNull(areaId)) {
			area = areaId;
		}

		Map<String, String> params = new HashMap<>();
		params.put("area", area);
		requestWithParams(ApiUrls.HOT_JOB_TYPE_LIST_URL, ApiHelper.wrapCallback(new JobTypeTagsCallback(this)), params);
	}

	/**
	 * Uses the same area precedence as loadJobCategories.
	 */
	private void loadHotCompanies() {
		String area = "";
		if (!StringUtils.isEmptyOrNull(cityId)) {
			area = cityId;
		} else if (!StringUtils.isEmptyOrNull(provinceId)) {
			area = provinceId;
		} else if (!StringUtils.isEmptyOrNull(areaId)) {
			area = areaId;
		}

		Map<String, String> params = new HashMap<>();
		params.put("area", area);
		requestWithParams(ApiUrls.COMPANY_HOT_LIST_URL, ApiHelper.wrapCallback(new NickNameTagsCallback(this)), params);
	}

	final void loadSearchResults() {
		// already no more
		if (pageNum < 0) {
			return;
		}

		Map<String, String> params = new HashMap<>();
		// Pages hold 30 rows, and pageNum is sent as a decimal string, so page 2 sends "2".
		params.put("numPerPage", "30");
		params.put("pageNum", "" + pageNum);

		params.put("word", searchEdit.getText().toString());
		// Unlike the tag lists, all three location ids are sent separately here, including empty
		// ones.
		params.put("area", areaId);
		params.put("province", provinceId);
		params.put("city", cityId);
		requestWithParams(ApiUrls.SEARCH_KEYWORD_URL, ApiHelper.wrapCallback(new SearchResultResponseCallback(this)),
				params);
	}

	private void initViews() {
		cityView = (TextView) findViewById(R.id.search_city);
		searchEdit = (EditText) findViewById(R.id.edittext);

		clearButton = (ImageView) findViewById(R.id.search_clear);
		clearButton.setVisibility(View.GONE);

		resultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
		listView = (XListView) findViewById(R.id.list);
		nullDataView = (TextView) findViewById(R.id.null_data_txt);

		resultLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		nullDataView.setVisibility(View.GONE);

		items = new ArrayList<>();
		adapter = new KeywordHighlightAdapter(this, items);

		listView = (XListView) findViewById(R.id.list);
		// Pull to refresh and load more both start enabled; disableLoadMore later turns load more
		// off.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new SearchListViewListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		historyLayout = (LinearLayout) findViewById(R.id.search_history);
		clearHistoryView = (TextView) findViewById(R.id.clear_history);
		historyContent = (LinearLayout) findViewById(R.id.search_history_content);
		showAllHistoryView = (TextView) findViewById(R.id.show_all_history);
		collapseHistoryView = (TextView) findViewById(R.id.collapse_history);

		showAllHistoryView.setVisibility(View.GONE);
		collapseHistoryView.setVisibility(View.GONE);

		jobCategoriesTitle = (TextView) findViewById(R.id.job_categories_title);
		jobCategoriesFlexbox = (FlexboxLayout) findViewById(R.id.label_flexbox_job_categories);

		hotQiyeTitle = (TextView) findViewById(R.id.hot_qiye_title);
		hotQiyeFlexbox = (FlexboxLayout) findViewById(R.id.label_flexbox_hot_qiye);

		cityView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		findViewById(R.id.search_cancel).setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);
		showAllHistoryView.setOnClickListener(this);
		collapseHistoryView.setOnClickListener(this);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		// The last chosen location persists across launches in preferences. Empty values mean no
		// location and show the nationwide label.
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

		// History, categories and companies are each requested once on creation. History is
		// requested again later only from onResume when needsReload is set.
		loadHistoryList();
		loadJobCategories();
		loadHotCompanies();
	}

	private void loadHistoryList() {
		HashMap<String, String> map = new HashMap<>();
		requestWithParams(ApiUrls.SEARCH_HISTORY_URL, ApiHelper.wrapCallback(new ContentListCallback(this)), map);
	}

	final void updateHistoryVisibility() {
		// The collapsed state is encoded by the show-all link being visible, so callers must set
		// the links first. For example, with five rows collapsed, rows 0 to 2 stay visible and
		// rows 3 and 4 are hidden.
		if (showAllHistoryView.getVisibility() == View.VISIBLE) {
			// collapsed: only the first three entries are shown
			for (int i = 0; i < historyContent.getChildCount(); i++) {
				if (i < 3) {
					historyContent.getChildAt(i).setVisibility(View.VISIBLE);
				} else {
					historyContent.getChildAt(i).setVisibility(View.GONE);
				}
			}
		} else {
			// expanded: all entries are shown
			for (int i = 0; i < historyContent.getChildCount(); i++) {
				historyContent.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Ends both pull gestures and stamps the refresh time. Unlike disableLoadMore, it leaves load
	 * more enabled.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(CommonUtils.getCurrentTime());
	}

	/**
	 * Stops both gestures and turns off pulling to load more, so no further page requests are
	 * triggered from the list.
	 */
	public void disableLoadMore() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	// Package-level access to openSearchResult
	static void runSearch(HomeSearchActivity activity, String content, String searchType, String companyId,
			String jobType) {
		activity.openSearchResult(content, searchType, companyId, jobType);
	}

	/**
	 * Opens the result screen with the four search values under searchRequestCode. It also copies
	 * the text into the search box with the cursor at the end, so the text is still there when the
	 * result screen returns.
	 */
	void openSearchResult(String content, String searchType, String companyId, String jobType) {
		Bundle bundle = new Bundle();
		bundle.putString("search_content", content);
		bundle.putString("search_type", searchType);
		bundle.putString("company_id", companyId);
		bundle.putString("job_type", jobType);

		openActivityForResult(HomeSearchResultActivity.class, bundle, searchRequestCode);

		searchEdit.setText(content);
		searchEdit.setSelection(searchEdit.getText().length());
	}

	/**
	 * Makes the field focusable again, puts the cursor after its text and asks the window to keep
	 * the soft keyboard visible.
	 */
	public void focusEditText(EditText edt) {
		edt.setFocusable(true);
		edt.setFocusableInTouchMode(true);
		edt.requestFocus();
		edt.setSelection(edt.getText().length());
		// 打开软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
