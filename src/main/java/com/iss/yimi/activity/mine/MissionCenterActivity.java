/*
 * Shows a mission screen. On every resume it opens the login screen if no user is logged in, then
 * requests an advertisement group whose result carries both banner ads and mission groups.
 * handleMessage unpacks that request: the ads go to showBanner (one ad as a fixed image, several
 * as an auto-flipping banner) and the groups go to renderMissionGroups, which builds one row per
 * mission with a progress label and an active or completed button. Results with request codes 20
 * or 21 submit a chosen id through submitTask, and a successful update saves the profile loaded in
 * onCreate.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.account.AdvertiseGroupRequest;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.activity.mine.adapter.PicAdapter2;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CustomRoundAngleImageView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 任务中心
 *
 */
public class MissionCenterActivity extends BaseActivity implements View.OnClickListener{

	private FrameLayout doEverydayLayout;

	private FrameLayout myTaskLayout;

	/**
	 * Wrapper around both ad views; hidden entirely when there are no ads.
	 */
	private LinearLayout adsContainer;

	/**
	 * Used only when exactly one ad is returned.
	 */
	private CustomRoundAngleImageView singleImage;

	/**
	 * Holds the flipping banner that is used for two or more ads.
	 */
	private FrameLayout multiImageLayout;

	/**图片*/
	BannerLayout bannerLayout;
	/**
	 * Receives the dot indicators that updateIndicators rebuilds.
	 */
	private LinearLayout bannerPositionLayout;

	/**
	 * Cleared and refilled with one inflated group view per mission group on each load.
	 */
	private LinearLayout missionGroupContent;

	/**图片集合*/
	ArrayList bannerItems;
	/**图片适配器*/
	PicAdapter2 bannerAdapter;
	/** 屏幕尺寸显示 */
	private DisplayMetrics displayMetrics;

	/**
	 * Request code for the login screen; the two message codes follow it at 20001 and 20002 so
	 * they never equal it.
	 */
	public final int REQUEST_LOGIN = 20000;
	public final int MSG_LOAD_MISSION = REQUEST_LOGIN + 1;
	private final int MSG_COMPLETE_TASK = REQUEST_LOGIN + 2;
	/**
	 * Reused across updateIndicators calls as long as the banner item count stays the same.
	 */
	private TextView[] indicators = null;
	/**
	 * Loaded once in onCreate and written back after a successful task update.
	 */
	UserProfile currentUser = null;

	/**
	 * Must run after setContentView, because every lookup here reads the inflated layout; only the
	 * two tiles get click listeners here, and the back button is wired through setLeftTitleButton.
	 */
	private void initViews() {
		this.setTitleText(getString(R.string.v7_mission_center_txt));
		this.setLeftTitleButton(R.drawable.btn_back, this);

		doEverydayLayout = (FrameLayout) this.findViewById(R.id.do_everyday_layout);

		myTaskLayout = (FrameLayout) this.findViewById(R.id.my_task_layout);

		adsContainer = (LinearLayout) this.findViewById(R.id.ads_con);
		singleImage = (CustomRoundAngleImageView) findViewById(R.id.sin);
		multiImageLayout = (FrameLayout) findViewById(R.id.mut);
		bannerLayout = (BannerLayout) findViewById(R.id.pic);
		bannerPositionLayout = (LinearLayout) findViewById(R.id.pic_position);
		missionGroupContent = (LinearLayout) this.findViewById(R.id.mission_group_content);

		doEverydayLayout.setOnClickListener(this);
		myTaskLayout.setOnClickListener(this);
	}


	public void loadMissionCenter() {
		AdvertiseGroupRequest request = new AdvertiseGroupRequest();
		// handleMessage later expects an AdvertiseGroupRequest in message.obj for
		// MSG_LOAD_MISSION, and this same request object is passed to the callback.
		request.loadAdvertises(MissionCenterActivity.this, new Bundle(), new MissionCenterApiCallback(MissionCenterActivity.this, request));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 20 and 21 return a serializable HashMap under "data" whose "id" is
		// submitted, keyed as "politics" for 20 and as "veteran" for 21.
		if(resultCode == RESULT_OK || resultCode == BasicActivity.RESULT_OK) {
			if(requestCode == 20) {
				if(data != null) {
					HashMap map = (HashMap) data.getSerializableExtra("data");

					final String id = FormatUtils.getMapString(map, "id");
					Bundle param = new Bundle();
					param.putString("politics", id);
					// The id is also handed to the save callback, so it is still at hand after the
					// submit completes.
					submitTask(param, new MissionCenterSaveCallback(this, id));
				}
			} else if(requestCode == 21) {
				if(data != null) {
					HashMap map = (HashMap) data.getSerializableExtra("data");

					final String id = FormatUtils.getMapString(map, "id");
					Bundle param = new Bundle();
					param.putString("veteran", id);
					submitTask(param, new MissionCenterVeteranSaveCallback(this, id));
				}
			}
		}

		// This check runs separately from the block above: leaving the login screen without
		// RESULT_OK closes this screen.
		if(resultCode != RESULT_OK && requestCode == REQUEST_LOGIN) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.include_title_btn_left:
				this.finish();
				break;
			case R.id.do_everyday_layout:
				openActivity(DoEveryDayActivity.class);
				break;
			case R.id.my_task_layout:
				openActivity(MyTaskActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_mine_mission_center_activity);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		currentUser = UserManager.getInstance().loadUser(this);
		initViews();
	}


	@Override
	public void onResume() {
		super.onResume();
		// The mission load below runs on every resume whether or not the login screen was opened,
		// so the lists refresh each time the screen comes back.
		if(!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
		}

		loadMissionCenter();
	}

	public void renderMissionGroups(List<com.iss.yimi.activity.mine.model.MissionGroup> missionGroupList) {
		// Clearing first stops repeated loads from onResume from stacking duplicate groups.
		missionGroupContent.removeAllViews();
		for(int groupIndex = 0; groupIndex < missionGroupList.size(); groupIndex ++) {
			com.iss.yimi.activity.mine.model.MissionGroup missionGroup = missionGroupList.get(groupIndex);

			// Inflated with a null parent, so the view is attached only by the addView call at the
			// end of the loop.
			View missionGroupView = LayoutInflater.from(this).inflate(R.layout.v7_mission_group_item, null);

			((TextView) missionGroupView.findViewById(R.id.group_name)).setText(missionGroup.getName());

			LinearLayout missionContent = (LinearLayout) missionGroupView.findViewById(R.id.mission_content);

			for(int i = 0; i < missionGroup.getMissionList().size(); i ++) {
				final com.iss.yimi.activity.mine.model.Mission mission = missionGroup.getMissionList().get(i);

				View missionView = LayoutInflater.from(this).inflate(R.layout.v7_mine_task_item, null);

				((TextView) missionView.findViewById(R.id.name)).setText(mission.getName());

				// The progress label reads completed / total, e.g. "2 / 5", only when a positive
				// total exists; otherwise it is INVISIBLE and still keeps its space in the row.
				if(mission.getTotal() != null && mission.getTotal() > 0) {
					missionView.findViewById(R.id.txt2).setVisibility(View.VISIBLE);
					((TextView) missionView.findViewById(R.id.txt2)).setText(mission.getCompleted() + " / " + mission.getTotal());
					// both counts are expected to be present here
					mission.getCompleted().intValue();
					mission.getTotal().intValue();
				} else {
					missionView.findViewById(R.id.txt2).setVisibility(View.INVISIBLE);
				}

				((TextView) missionView.findViewById(R.id.txt1)).setText(mission.getReward());

				((TextView) missionView.findViewById(R.id.do_button)).setText("去完成");

				// A mission stays actionable when it has no total, or when completed is below a
				// nonzero total. Completed 2 of total 5 gets the green button and a click
				// listener; 5 of 5, or a total of 0, gets the completed state with no listener and
				// the reward text set to GONE.
				if(mission.getTotal() == null || (mission.getTotal() != 0 && mission.getCompleted() < mission.getTotal())) {
					missionView.findViewById(R.id.txt1).setVisibility(View.VISIBLE);
					((TextView) missionView.findViewById(R.id.do_button)).setText("去完成");
					((TextView) missionView.findViewById(R.id.do_button)).setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle);
					((TextView) missionView.findViewById(R.id.do_button)).setOnClickListener(new MissionActionClickListener(this, mission));
				} else {
					missionView.findViewById(R.id.txt1).setVisibility(View.GONE);
					((TextView) missionView.findViewById(R.id.do_button)).setText("已完成");
					((TextView) missionView.findViewById(R.id.do_button)).setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle_a);
				}

				missionContent.addView(missionView);
			}

			missionGroupContent.addView(missionGroupView);
		}
	}


	@Override
	public void handleMessage(Message message) {
		// Both cases need message.obj to hold the matching request type; when handleResult returns
		// false the screen is left unchanged.
		switch(message.what) {
			case MSG_LOAD_MISSION:
				AdvertiseGroupRequest request = (AdvertiseGroupRequest) message.obj;
				if(!request.handleResult(this)) {
					return;
				}

				// Ads and groups come from the same response, and the banner is set up before the
				// mission rows.
				showBanner(request.getAdvertises());

				renderMissionGroups(request.getGroups());
				break;
			case MSG_COMPLETE_TASK:
				final UpdateOperate completeRequest = (UpdateOperate) message.obj;
				if(!completeRequest.handleResult(getApplicationContext())) {
					return;
				}

				// Reached only after a successful update; it stores the profile held since
				// onCreate.
				UserManager.getInstance().saveUser(getApplicationContext(), currentUser);
				break;
		}
	}


	/**
	 * 设置广告显示
	 *            Banner广告数据
	 **/
	public void showBanner(List<JSONObject> ads) {

		// A null or empty list hides the whole ad container.
		if (ads == null || ads.size() == 0) {

			adsContainer.setVisibility(View.GONE);
		} else {



			adsContainer.setVisibility(View.VISIBLE);

			// Exactly one ad uses the single image view; two or more switch to the banner.
			if (ads.size() == 1) {

				singleImage.setVisibility(View.VISIBLE);
				multiImageLayout.setVisibility(View.GONE);

				JSONObject jsonItem = ads.get(0);

				// Stays null when the first item is null, so no image is loaded, but the click
				// listener below is still set.
				String img_url = null;

				if (jsonItem != null) {

					img_url = jsonItem.optString("pic_url");
				}

				if (!StringUtils.isEmpty(img_url)) {

					// 获取屏幕尺寸
					if (displayMetrics == null) {
						displayMetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(
								displayMetrics);
					}
					// The image height is a quarter of the screen width, e.g. 1080 px wide gives
					// 270 px; new params are created only when the view has none.
					if (singleImage.getLayoutParams() != null) {
						singleImage.getLayoutParams().height = displayMetrics.widthPixels / 4;
					} else {
						singleImage.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								displayMetrics.widthPixels / 4));
					}

					AsyncImageLoader.getInstance().display(this, singleImage,
							img_url, displayMetrics.widthPixels, false);
				}
				// Set whether or not an image URL was found.
				singleImage.setOnClickListener(new MissionCenterItemClickListener(this, ads));

			} else {

				singleImage.setVisibility(View.GONE);
				multiImageLayout.setVisibility(View.VISIBLE);
				// The existing list is reused when it already holds items and is otherwise
				// replaced; either way it ends up holding exactly the new ads.
				if (bannerItems != null && bannerItems.size() > 0) {
					bannerItems.clear();
				} else {
					bannerItems = new ArrayList();
				}
				bannerItems.addAll(ads);
				// A new adapter is built on every call, and the banner flips automatically every
				// 2500 ms.
				bannerAdapter = new PicAdapter2(this, bannerItems);
				bannerLayout.setAdapter(bannerAdapter);
				bannerLayout.setAutoFling(true);
				bannerLayout.setInterval(2500);
				bannerLayout.setOnItemClickListener(new MissionItemClickListener(this));
				bannerLayout.setOnItemSelectedListener(new MissionPageSelectedListener(this));
			}
		}
	}

	/**
	 * 更新当前页位置点
	 *
	 **/
	synchronized void updateIndicators(int index) {
		// A negative index wraps around, e.g. -1 with 3 items becomes 2; any exception thrown in
		// this method is caught and printed.
		try {
			if (index < 0) {
				index += bannerItems.size();
			}

			// The array is replaced only when the item count changes, so the existing TextViews
			// are reused for the same count.
			if (indicators == null
					|| indicators.length != bannerItems.size()) {
				indicators = new TextView[bannerItems.size()];
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.main_position_seven_width),
					getResources().getDimensionPixelSize(
							R.dimen.main_position_seven_width));
			params.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.padding_txt);
			params.rightMargin = getResources().getDimensionPixelSize(
					R.dimen.padding_txt);

			// All dots are removed and re-added in order, so each child position matches its item
			// index.
			bannerPositionLayout.removeAllViews();

			for (int i = 0, j = bannerItems.size(); i < j; i++) {
				if (indicators[i] == null) {
					indicators[i] = new TextView(this);
					indicators[i].setGravity(Gravity.CENTER);
				}
				// Only the dot at index gets the selected style and background.
				if (index == i) {
					indicators[i]
							.setTextAppearance(this,
									R.style.main_banner_location_select);
					indicators[i]
							.setBackgroundResource(R.drawable.main_banner_position_select);

				} else {
					indicators[i]
							.setTextAppearance(this,
									R.style.main_banner_location_unselect);
					indicators[i]
							.setBackgroundResource(R.drawable.main_banner_position_unselect);
				}
				// A view can have only one parent, so a dot that is still attached is detached
				// before it is added again.
				if (indicators[i].getParent() != null) {
					((LinearLayout) indicators[i].getParent())
							.removeView(indicators[i]);
				}
				bannerPositionLayout.addView(indicators[i], i, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 跳转到任务广告详情
	 *
	 * @param json
	 */
	void openMissionWebView(JSONObject json) {

		// Builds WebView extras from the ad JSON: txt_msg becomes the title, click_url becomes the
		// url, and share is set to "0".
		Bundle bundlebanner = new Bundle();
		bundlebanner.putString("title", json.optString("txt_msg"));
		bundlebanner.putString("url", json.optString("click_url"));
		bundlebanner.putString("share", "0");

		// The company id and nick are passed only when qiye_id is non-empty.
		if (!StringUtils.isEmpty(json.optString("qiye_id"))) {

			bundlebanner.putString("qiye_id", json.optString("qiye_id", ""));
			bundlebanner.putString("qiye_nick", json.optString("qiye_nick", ""));
		}
		openActivityWithBundle(WebViewActivity.class, bundlebanner);
	}


	private void submitTask(Bundle param, OperateCallback postCallback) {

		// The request and the caller's callback both go to MissionCenterChainCallback;
		// handleMessage expects an UpdateOperate in message.obj for MSG_COMPLETE_TASK.
		UpdateOperate request = new UpdateOperate();

		request.requestUpdate(getApplicationContext(), param, new MissionCenterChainCallback(this, request, postCallback));
	}


}
