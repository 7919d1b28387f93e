/*
 * Shows one of the user's job applications: a JobInfo header and a list of application records for
 * that job. onCreate takes the JobInfo from the launch extras or from saved state and binds the
 * header in bindData. loadRecords then asks RecordListRequest for the records of that job and
 * month. On message 10000, with the request model in msg.obj, handleMessage appends the returned
 * JSON records to applyItems and refreshes ApplyListAdapter, which renders each record. Tapping
 * the root view opens WorkDetailActivityV6 for the same job and company.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.activity.work.explain.CompactTextTruncator;
import com.iss.yimi.activity.work.explain.TextTruncator;
import com.iss.yimi.activity.work.list.RecordListRequest;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.model.CashInfoItem;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.model.JobTagItem;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.RegionDao;
import com.pelvano.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ApplyWorkDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The same key is used for the launch extra and for the saved-state entry, so a recreated
	 * activity reads back the same JobInfo.
	 */
	public static final String EXTRA_APPLY_WORK_ITEM = "apply_work_item";
	private TextView monthText;
	private TextView jobNameText;
	private TextView companyText;
	private TextView distanceText;
	private TextView salaryText;
	private LinearLayout rewardLayout;
	private TextView cashInfoText;
	private TextView tagText;
	private View tagLayout;
	private ListView listView;
	private ApplyListAdapter listAdapter;
	private ArrayList<JSONObject> applyItems;
	private LinearLayout.LayoutParams layoutParams = null;
	/**
	 * 我的申请列表Item
	 */
	private JobInfo applyItem = null;

	/**
	 * Display width in pixels, read in onCreate before bindData; below 720 the compact truncator
	 * is used for the header names.
	 */
	private int screenWidth;

	/**
	 * Sends job_id plus create_data, which is the application's create_time reformatted from
	 * yyyy-MM-dd to year and month.
	 */
	private void loadRecords() {
		if (applyItem == null) {
			return;
		}
		RecordListRequest model = new RecordListRequest();
		Bundle params = new Bundle();
		params.putString("job_id", applyItem.getJob_id());
		params.putString("create_data", FormatUtils.reformatDate(
				applyItem.getCreate_time(), "yyyy-MM-dd", "yyyy-MM"));
		// handleMessage expects this same model back as msg.obj of message 10000 and reads the
		// records from it.
		model.load(this, params,new ApplyWorkDetailCallback(this, model));
	}

	private void initViews() {
		setTitleText("我申请的");
		setLeftTitleButton(R.drawable.btn_back,
				this);

		monthText = (TextView) findViewById(R.id.tv_month);
		jobNameText = (TextView) findViewById(R.id.hot_job_name);
		companyText = (TextView) findViewById(R.id.hot_job_company);
		distanceText = (TextView) findViewById(R.id.hot_job_distance);
		salaryText = (TextView) findViewById(R.id.hot_job_pay);
		rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
		cashInfoText = (TextView) findViewById(R.id.cash_info_txt);
		tagText = (TextView) findViewById(R.id.hot_job_tag_text_info);
		tagLayout = findViewById(R.id.hot_job_tag_info);

		// applyItems is the adapter's backing list; handleMessage adds to it and then calls
		// notifyDataSetChanged.
		listView = (ListView) findViewById(R.id.list);
		applyItems = new ArrayList<JSONObject>();
		listAdapter = new ApplyListAdapter(this, applyItems);
		listView.setAdapter(listAdapter);

		findViewById(R.id.root).setOnClickListener(this);
	}

	private void bindData() {
		if (applyItem == null) {
			return;
		}
		// 月份
		monthText.setText(getString(
				R.string.v4_apply_detail_prompt,
				FormatUtils.reformatDate(applyItem.getCreate_time(),
						"yyyy-MM-dd", "yyyy年M月")));
		// 设置岗位信息
		if (applyItem == null) {
			return;
		}
		// The job name is written into companyText and the company nick into jobNameText, each cut
		// by the truncator for the field names JOB_NAME and COMPANY_NAME.
		if (screenWidth<720) {
			String jobName = CompactTextTruncator.truncateToField(applyItem.getJob_name(), "JOB_NAME");
			companyText.setText(jobName);
			String userName = CompactTextTruncator.truncateToField(applyItem.getQiye_nick(), "COMPANY_NAME");
			jobNameText.setText(userName);
		}else {
			String jobName = TextTruncator.truncateToField(applyItem.getJob_name(), "JOB_NAME");
			companyText.setText(jobName);
			String userName = TextTruncator.truncateToField(applyItem.getQiye_nick(), "COMPANY_NAME");
			jobNameText.setText(userName);
		}
		String salary = getResources().getString(
				R.string.v3_salary_yuan_placeholder, applyItem.getSalary());
		salaryText.setText(salary);

		String content = null;
		// Cash items are joined with ", ", so contents A, B and C give "A, B, C". With no items,
		// content stays null and cashInfoText keeps its layout text.
		ArrayList<CashInfoItem> cashInfo = applyItem.getCashInfo();
		int cashSize = cashInfo != null ? cashInfo
				.size() : 0;
		for (int i = 0; i < cashSize; i++) {
			if (i == 0) {
				content = cashInfo.get(i).getContent();
			} else {
				content = content + ", "
						+ cashInfo.get(i).getContent();
			}
		}
		if (!StringUtils.isEmpty(content)) {
			cashInfoText.setText(content);
		}
		distanceText.setText(FormatUtils.joinNameWithDot(applyItem.getCity(),applyItem.getDistrict()));
		ArrayList<JobTagItem> tags = applyItem.getTags();
		// Tags are joined with "  |  ", and the tag row is hidden when there are none.
		if (tags != null && tags.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			sb.append(tags.get(0).getContent());
			int tagSize = tags.size();
			for (int i = 1; i < tagSize; i++) {
				sb.append("  |  ").append(tags.get(i).getContent());
			}
			tagText.setText(sb.toString());
		} else {
			tagLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The date pattern is fixed once in the constructor from applyItem's create_time. The adapter
	 * must therefore be built after applyItem is set, as onCreate does before initViews.
	 */
	class ApplyListAdapter extends ArrayAdapter<JSONObject> {
		private String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
		private String dateDayPattern = "M月d日";

		public ApplyListAdapter(Context context, List<JSONObject> applyItems) {
			super(context, 0, applyItems);
			// The calendar starts at the current time, so thisYear is taken before cal is set to
			// the application time. If that time falls in another year, every row's date shows the
			// year. If parsing fails, the exception is printed and the short month-day pattern
			// stays.
			Calendar cal = Calendar.getInstance();
			int thisYear = cal.get(Calendar.YEAR);
			SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern);
			try {
				cal.setTime(sdf.parse(applyItem.getCreate_time()));
				if (thisYear != cal.get(Calendar.YEAR)) {
					dateDayPattern = "yyyy年M月d日";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Caches the row's child views on the row through setTag, so recycled rows skip the
		 * findViewById lookups.
		 */
		private class ApplyItemHolder {
			TextView numText;
			TextView nameText;
			TextView addressText;
			TextView statusText;
			TextView dateText;
			LinearLayout fanxianLayout;// 返现
			TextView fanxianTotalText;
			TextView rewardTotalText;
			RelativeLayout chargeLayout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ApplyItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.apply_detail_list_item, null);

				holder = new ApplyItemHolder();
				holder.numText = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tv_status);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.fanxianLayout = (LinearLayout) convertView
						.findViewById(R.id.fanxian_layout);
				holder.fanxianTotalText = (TextView) convertView
						.findViewById(R.id.fanxian_total);
				holder.rewardTotalText = (TextView) convertView
						.findViewById(R.id.reward_total);
				holder.chargeLayout = (RelativeLayout) convertView
						.findViewById(R.id.youxuancon);
				convertView.setTag(holder);
			} else {
				holder = (ApplyItemHolder) convertView.getTag();
			}
			JSONObject data = getItem(position);

			// Rows are numbered downward: with 5 records, the first row shows 5 and the last shows
			// 1.
			holder.numText.setText(String.valueOf(getCount() - position));
			holder.nameText.setText(data.optString("dealer_name"));
			// When isCenter is 0, only the address is shown. Any other value puts the city and
			// area names, looked up by id, in front of it. Each name is left out when it is not
			// found, and the parts are joined with no separator.
			if (data.optInt("isCenter") == 0) {
				holder.addressText.setText(data.optString("address"));
			} else {
				StringBuffer sb = new StringBuffer();

				City currentCity = RegionDao.getInstance().findCityById(
						data.optString("city_id"));
				if (currentCity != null) {
					sb.append(currentCity.getCity());
				}
				Area currentArea = RegionDao.getInstance().findAreaById(
						data.optString("district_id"));
				if (currentArea != null) {
					sb.append(currentArea.getArea());
				}
				sb.append(data.optString("address"));
				holder.addressText.setText(sb.toString());
			}
			holder.statusText.setText(data.optString("state"));
			// create_time is reformatted from the full date-time pattern to the day pattern chosen
			// in the constructor.
			holder.dateText.setText(FormatUtils.reformatDate(
					data.optString("create_time"), dateTimePattern,
					dateDayPattern));
			// optString returns an empty string for a missing key, so absent totals hide their
			// text views. Visibility is set in both branches because rows are recycled.
			if (!StringUtils.isEmpty(data.optString("fanxian_total"))) {
				holder.fanxianTotalText.setVisibility(View.VISIBLE);
				holder.fanxianTotalText.setText(data.optString("fanxian_total"));
			} else {
				holder.fanxianTotalText.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(data.optString("reward_total"))) {
				holder.rewardTotalText.setVisibility(View.VISIBLE);
				holder.rewardTotalText.setText(data.optString("reward_total"));
			} else {
				holder.rewardTotalText.setVisibility(View.GONE);
			}
			try {
				// An is_charge of 1 shows the youxuancon view. optInt gives 0 for a missing or
				// non-numeric value, which hides it.
				if (data.optInt("is_charge") == 1) {
					convertView.findViewById(R.id.youxuancon).setVisibility(
							View.VISIBLE);
				} else {
					convertView.findViewById(R.id.youxuancon).setVisibility(
							View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				convertView.findViewById(R.id.youxuancon).setVisibility(
						View.GONE);
			}

			String fanxianParams = data.optString("fanxian_params");
			String rewardParams = data.optString("reward_params");
			// Each bind sets a new listener, so a recycled row never keeps the previous record's
			// fanxian and reward parameters.
			holder.fanxianLayout
					.setOnClickListener(new ApplyWorkDetailLinkClickListener(
							this, fanxianParams, rewardParams));

			return convertView;
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
		case R.id.root:
			Bundle bundle = new Bundle();
			bundle.putString("job_id", applyItem.getJob_id());
			bundle.putString("company_id", applyItem.getQiye_id());
			bundle.putString("company_name", applyItem.getQiye_nick());
			openActivityWithBundle(WorkDetailActivityV6.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_apply_detail_info);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 接收到传参数据
		if (savedInstanceState == null) {
			applyItem = (JobInfo) getIntent().getExtras().getSerializable(
					EXTRA_APPLY_WORK_ITEM);
		} else {
			applyItem = (JobInfo) savedInstanceState.getSerializable(
					EXTRA_APPLY_WORK_ITEM);
		}

		// initViews must run before bindData, which writes into the views initViews finds. It must
		// also run before loadRecords, whose results go into the adapter initViews creates.
		initViews();
		bindData();
		loadRecords();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(EXTRA_APPLY_WORK_ITEM, applyItem);
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == 10000) {
			RecordListRequest model = (RecordListRequest) msg.obj;
			// Records are appended only when handleResult accepts the response, and earlier
			// records stay in the list.
			if (model.handleResult(this)) {
				applyItems.addAll(model.getRecords());
				listAdapter.notifyDataSetChanged();
			}
		}
	}

}
