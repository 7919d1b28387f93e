/*
 * Builds and runs a job-listing home screen: a list whose headers hold an ad banner with position
 * dots, up to eight hot-word tiles, a three-tab category bar that opens a filter panel, an
 * empty-result header and a no-network header. onActivityCreated inflates the views, shows the
 * ads, hot words and jobs cached in the "work_Info" preferences, then calls setLocation.
 * setLocation either applies the saved preferred location and calls resetData, or asks
 * LocationManager2 for a location fix. resetData requests ads, hot words and the first job page
 * for the location held in areaIds, provinceCode, cityCode and districtCode; filter confirmations
 * change those fields, sex or keywords, and call refreshWorks. refreshWorks sends a job request
 * only while requestId equals lastRequestId, and otherwise retries through a 2-second timer.
 */
package com.iss.yimi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.work.CompanyHomePageActivity;
import com.iss.yimi.activity.work.HomeSearchActivity;
import com.iss.yimi.activity.work.HotWordsActivity;
import com.iss.yimi.activity.work.SelectLocationActivity;
import com.iss.yimi.activity.work.adapter.AdGalleryAdapter;
import com.iss.yimi.activity.work.adapter.WorkJobAdapter;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileDownloader;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CategoryView;
import com.iss.yimi.view.FilterView;
import com.iss.yimi.view.GifView;
import com.iss.yimi.widget.scrollview.HoveringScrollview;
import com.iss.yimi.widget.xlistview.XPinnedSectionListView;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.ConvertUtils;
import com.pelvano.common.util.PrefsHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"InflateParams","ClickableViewAccessibility"})
public class WorkFragmentV4 extends BaseFragment implements View.OnClickListener,HoveringScrollview.OnScrollListener,WorkJobAdapter.CompanyClickListener,FilterView.IClickOperate {
	public final String tag = WorkFragmentV4.class.getSimpleName();
	
	// Message code that handleMessage reacts to by sending the job request again.
	private final int reloadMsgWhat = 10000;
	
	// Request code for SelectLocationActivity; on RESULT_OK, setLocation re-reads the saved
	// preferred location.
	private final int requestCodeLocation = 20000;
	// Request code for LoginActivity; after a successful login, the QR flow continues through
	// showQrCode.
	public final int requestCodeLogin = 20001;
	// On RESULT_OK for this code, the QR page opens straight away and skips showQrCode's
	// mobile-number check.
	public final int requestCodeQr = 20002;
	// Auto-fling interval of the banner in milliseconds; it is applied in initHeader and again in
	// onLoadData.
	private final int bannerIntervalMs = 2500;
	private final String emptyValue = "0";
	
	private View headerView = null;
	// Backing list shared with AdGalleryAdapter, so it is changed in place with clear and addAll;
	// its size also sets how many position dots there are.
	ArrayList<JSONObject> adsList = null;
	AdGalleryAdapter adsAdapter = null;
	FrameLayout adsLayout = null;
	BannerLayout bannerLayout = null;
	private View adsEmptyView = null;
	private LinearLayout hotWordsLayout=null;
	// One reusable dot view per ad; setPositionIndicator rebuilds the array when the ad count
	// changes, and init resets it to null.
	private TextView[] positionViews = null;
	LinearLayout positionLayout = null;
	private View categoryHeaderView = null;
	CategoryView categoryView = null;
	View noItemHeaderView = null;
	View noNetView = null;
	private FrameLayout contentLayout = null;
	private LinearLayout titleLayout = null;
	TextView locationView;
	private ImageView qrCodeView;
	// Sent as the "page" parameter; filter changes reset it to 1, and loadCachedData sets it to -1
	// when the cached page was shorter than a full page.
	int pageNum = 1;
	WorkJobAdapter jobAdapter = null;
    ArrayList<JSONObject> jobItems = null;
    XPinnedSectionListView listView = null;
    private Drawable arrowDownDrawable = null;
    private Drawable arrowDownWhite = null;
	private Drawable arrowUpDrawable = null;
	private FilterView filterView;
	
	// Gates loadCachedData; resetData copies it into the three flags below.
	public boolean cacheEnabled = true;
	/** The next job list, ad and hot-word answers are cached (home_words, home_advertise, hot_words). */
	boolean needSaveCache = true;
	boolean saveAdvertise = true;
	boolean shouldCacheHotWords = true;
	public boolean categoryEnabled = true;//启用类别缓存(距离,类别)
	public boolean sexEnabled = true;//启用性别缓存
	public boolean keywordEnabled = true;//启用关键词缓存
	
	// Screen width in pixels, set in onActivityCreated; it sizes both scrollThreshold and the
	// hot-word tiles.
	int screenWidth = 0;
	// Header height that getHeight waits for before measuring: half the screen width when ads
	// exist (1080 px gives 540), 60 dp when the ad area is empty.
	int scrollThreshold;
	
	int floatOffset;
	int floatOffsetLarge;
	
	// A job request may only be sent while these two are equal; refreshWorks and handleMessage
	// raise requestId when sending, so later refreshes are deferred until lastRequestId is brought
	// level with it.
	public int lastRequestId = 0;
	public int requestId = 0;
	// Runs delayed refresh retries; it is cancelled and set to null in onDestroy and
	// handleMessage, and refreshWorks recreates it when needed.
	Timer refreshTimer = new Timer();
	
	// Current location filter sent with every job request; areaIds may hold one id or a
	// comma-separated list.
	String areaIds = "";
	String provinceCode = "";
	String cityCode = "";
	String districtCode = "";
	String keywords = "";
	String sex = "";
	
	// Scroll offset up to which the title bar keeps its see-through style over the banner; while
	// it is 0, onScroll always uses the floating style.
	int adsHeight = 0;
	
	public WorkFragmentV4(){
	}
	
	// Body of the global-layout callback. Until the header is measured taller than
	// scrollThreshold, the listener stays registered and later layout passes try again. Example:
	// header 700, category 100 and one_dp 3 give floatX 180 and scrollX 620; an ad area of 500
	// gives adsHeight 320.
	final void getHeight(ViewTreeObserver.OnGlobalLayoutListener lis){
		try{
		    int height = headerView.getMeasuredHeight();  
		    
		    //测量后的高度
		    if(height <= scrollThreshold){
		    	return;
		    }
		    
		    //移除监听器
		    getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(lis);  
		    
		    adsHeight = adsLayout.getMeasuredHeight();
		    int categoryHeight = categoryHeaderView.getMeasuredHeight();
		    int floatX = (int)(getActivity().getResources().getDimension(R.dimen.one_dp)*60);
		    int scrollX = height+categoryHeight-floatX;
		    // Ads shorter than the float offset clamp to 0, and onScroll then treats the title as
		    // always floating.
		    adsHeight = Math.max(adsHeight-floatX, 0);
		    
		    listView.setCurrentHeaderScrollX(scrollX);
		    listView.setCurrentHeaderFloatX(floatX);
		    Log.i("test", "getHeight ScrollX:"+scrollX+"  FloatX:"+floatX);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取期望定位，没有时重新定位
	 */
	private void setLocation(){
		Log.i("test", "test setLocation");
		// checkNetwork returns true when there is no network; nothing is loaded then, and the
		// no-net header's reload button calls this method again.
		try{
			if(checkNetwork()){
				return;
			}
			
			String hopeCityName = PrefsHelper.getInstance().getString("hope_location_city_name","");
			// A saved preferred name means a location was picked before. A saved city code then
			// wins, and the province code is cleared, so only one of the two is sent.
			if(!StringUtils.isEmpty(hopeCityName)){
				Log.i("test", "test setLocation hope_name:"+hopeCityName);
				areaIds = PrefsHelper.getInstance().getString("hope_location_area_ids","");
				cityCode = PrefsHelper.getInstance().getString("hope_location_city_code","");
				if(!StringUtils.isEmpty(cityCode)){
					provinceCode = "";
				}else{
					provinceCode = PrefsHelper.getInstance().getString("hope_location_province_code","");
				}
				
				districtCode = "";
				locationView.setText(hopeCityName);
				
				Log.i("test", "setLocation1 resetDate");
				
				resetData();
			}else{
				Log.i("test", "test setLocation 需要定位");
				
				// Without a saved preference, a callback holding this fragment is handed to
				// LocationManager2 to obtain a location.
				LocationManager2.getInstance().requestLocation(new WorkLocationCallback(this));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Only logged-in users are checked; the request carries an empty parameter map, and
	// WorkDailyCheckCallback handles the answer.
	private void checkResumeStatus(){
		try{
			if(UserManager.getInstance().isLogin(this.getContext())){
				HashMap<String,String> requestMap = new HashMap<String,String>();
				ApiHelper.sendRequestWithMap(getContext(), ApiUrls.RESUME_STATUS_URL, ApiHelper.createJsonListener(new WorkDailyCheckCallback(this)), DefaultErrorListener.create(), requestMap);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// With no profile nothing happens. With no bound mobile number a bind/cancel prompt is shown.
	// Otherwise the QR page URL is built from the mobile number and account and opened in
	// WebViewActivity.
	private void showQrCode(){
		try{
			UserProfile userProfile = UserManager.getInstance().getUserProfile(this.getContext());
			if(userProfile != null){
				//未绑定先绑定手机号码
				if(StringUtils.isEmpty(userProfile.getMobile())){
					DialogUtils.showSpannablePromptDialog(getContext(), 0, false, getString(R.string.prompt),
							new SpannableStringBuilder("需要先绑定手机号才能获取你的二维码信息哦~"),
							getString(R.string.bind),getString(R.string.cancel),
							new VerifyMobileClickListener(this),new NoOpClickListener(this),null,null);
				}else{
					Bundle bundle = new Bundle();
	                bundle.putString("title", "我的二维码");
	                bundle.putString("url", com.iss.yimi.config.ApiUrls.gateQrcodeUrl(userProfile.getMobile(), userProfile.getAccount()));
	                startActivityAndFinish(WebViewActivity.class,bundle,false);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void clickConfirm(int type, String value, String content) {
		try{
			Log.i("test", "clickConfirm type:"+type+"  name:"+value+"  value:"+content);
			
			hideFilter();
			if(type == 1){//性别
				sex = content;
				// An empty content restores the default tab label; otherwise the tab shows the
				// display value, while the request sends content.
				if(StringUtils.isEmpty(sex)){
					((TextView)categoryView.findViewById(1).findViewById(R.id.category_txt)).setText("性别");
				}else{
					((TextView)categoryView.findViewById(1).findViewById(R.id.category_txt)).setText(value);
				}
			}else if(type == 2){//关键词
				keywords = content;
			}
			// The list is reloaded from the first page for the new filter.
			pageNum = 1;
			
			Log.i("test", "clickConfirm getHomeWorks");
			refreshWorks();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void clickConfirmDistrict(String title, String areaIds, String provinceCode, String cityCode, String districtCode) {
		try{
			hideFilter();
			((TextView)categoryView.findViewById(0).findViewById(R.id.category_txt)).setText(title);
			
			this.areaIds = areaIds;
			this.provinceCode = provinceCode;
			this.cityCode = cityCode;
			this.districtCode = districtCode;
			pageNum = 1;
			
			Log.i("test", "clickConfirmDistrict getHomeWorks");
			
			refreshWorks();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initViews must run first, because loadCachedData and setLocation use the list, the
		// adapters, noNetView and locationView that it creates.
		super.onActivityCreated(savedInstanceState);
		
		Log.i("test", "WorkFragmentV4 onActivityCreated");
		
		initViews();
		
		DisplayMetrics dm =new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels;
		
		loadCachedData();
		
		Log.i("test", "onActivityCreated setLocation");
		
		setLocation();
        
        // Half the screen width, for example 720 px gives 360; because this runs after
        // loadCachedData, it replaces any value setAdsEmptyVisible set there.
        scrollThreshold = screenWidth * 320/640;
		
        // 绑定监听器
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		
        // Starts banner auto-fling when the cache already supplied more than one ad.
        onLoadData();
        
        checkResumeStatus();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case requestCodeLocation:
				Log.i("test", "onActivityResult setLocation");
				
				setLocation();
				break;
			case requestCodeLogin:
				showQrCode();
				break;
			case requestCodeQr:
				UserProfile userProfile = UserManager.getInstance().getUserProfile(this.getContext());
				Bundle bundle = new Bundle();
                bundle.putString("title", "我的二维码");
                bundle.putString("url", com.iss.yimi.config.ApiUrls.gateQrcodeUrl(userProfile.getMobile(), userProfile.getAccount()));
                startActivityAndFinish(WebViewActivity.class,bundle,false);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		try {
			switch (v.getId()) {
			case R.id.include_title_location:
				startActivityForResultWithBundle(SelectLocationActivity.class, null, requestCodeLocation);
				break;
			case R.id.include_search:
				openActivity(HomeSearchActivity.class,null);
				break;
			case R.id.qr_code:
				// Users who are not logged in go to login first; onActivityResult then resumes
				// with showQrCode.
				if(!UserManager.getInstance().isLogin(getActivity().getApplicationContext())){
					startActivityForResultWithBundle(LoginActivity.class, null, requestCodeLogin);
					return;
				}

				showQrCode();
				break;
			case R.id.reload_button:
				// The offline message is hidden before retrying; setLocation shows it again if the
				// device is still offline.
				noNetView.findViewById(R.id.no_net_content).setVisibility(View.GONE);
				Log.i("test", "reload_button setLocation");
				
				setLocation();
				break;
			case R.id.popup_bg:
				hideFilter();
				break;
			case R.id.filter_layout:
				hideFilter();
				break;
			case R.id.hot_words_0:
			case R.id.hot_words_1:
			case R.id.hot_words_2:
			case R.id.hot_words_3:
			case R.id.hot_words_4:
			case R.id.hot_words_5:
			case R.id.hot_words_6:
			case R.id.hot_words_7:
				
				//备份当前定位选择
				PrefsHelper.getInstance().putString("hope_location_city_name_hot", PrefsHelper.getInstance().getString("hope_location_city_name",""));
				PrefsHelper.getInstance().putString("hope_location_area_ids_hot", PrefsHelper.getInstance().getString("hope_location_area_ids",""));
				PrefsHelper.getInstance().putString("hope_location_province_code_hot", PrefsHelper.getInstance().getString("hope_location_province_code",""));
				PrefsHelper.getInstance().putString("hope_location_city_code_hot", PrefsHelper.getInstance().getString("hope_location_city_code",""));
				
				Bundle bundle = new Bundle();
				// The tag is the hot-word JSON item that bindHotWords attached to the tile.
				JSONObject hotItem = (JSONObject)v.getTag();
				if(hotItem != null){
					bundle.putString("area",  areaIds);
					bundle.putString("province",  provinceCode);
					bundle.putString("city",  cityCode);
					bundle.putString("district",  districtCode);
					
					bundle.putString("title", hotItem.optString("name"));
					bundle.putString("type", hotItem.optString("type"));
					bundle.putInt("is_display", hotItem.optInt("is_display",0));
					bundle.putString("explain_content", hotItem.optString("explain_content"));
					bundle.putString("explain_api", hotItem.optString("explain_api"));
					
					// True when a preferred city code is saved, or when exactly one area id is
					// saved and it matches exactly one City or Area row; for example "123"
					// matching one City gives true, while "1,2" gives false.
					boolean hasDistrictFilter = false;
					if(!StringUtils.isEmpty(PrefsHelper.getInstance().getString("hope_location_city_code",""))){
						hasDistrictFilter = true;
					}else{
						String hopeAreasCodes = PrefsHelper.getInstance().getString("hope_location_area_ids","");
						
						//判断是否有区域
						if(!StringUtils.isEmpty(hopeAreasCodes) && hopeAreasCodes.indexOf(",") == -1){//只有一个
							FinalDb finalDb = DatabaseManager.getInstance().createDatabase(getActivity());
							// Single quotes are doubled so the id stays inside the quoted literal
							// of the where clause.
							String escapedCodes = hopeAreasCodes.replace("'", "''");
							ArrayList<City> cities = (ArrayList<City>)finalDb.findAllByWhere(City.class, "cityID = '"+escapedCodes+"'");
							ArrayList<Area> area = (ArrayList<Area>)finalDb.findAllByWhere(Area.class, "areaID = '"+escapedCodes+"'");
							if( (cities != null && cities.size() == 1) || (area != null && area.size() == 1) ){
								//说明有区域
								hasDistrictFilter = true;
							}
						}
					}
					
					bundle.putBoolean("hasDistrictFilter", hasDistrictFilter);
					openActivity(HotWordsActivity.class, bundle);
				}
				
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; initViews finds the children later through
		// getView.
		return inflater.inflate(R.layout.v4_work_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancelling drops any pending retry so it cannot run after the fragment is destroyed.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		Log.i("test", "WorkFragmentV4 onResume");
	}

	@Override
	public void onScroll(int currentY) {
		try{
			// With ads present and the scroll at or above adsHeight, the title is see-through with
			// white text; past it, the title uses the orange floating style. With adsHeight 320,
			// y=200 gives white and y=400 gives floating.
			if(adsHeight != 0){
				if(adsList.size() != 0 && currentY <= adsHeight){
					//默认状态
					titleLayout.setBackgroundDrawable(null);
					locationView.setTextColor(getResources().getColor(R.color.v3_white));
					locationView.setCompoundDrawables(null, null, arrowDownWhite, null );
					qrCodeView.setImageResource(R.drawable.v73_qr_code_icon);
					
					getView().findViewById(R.id.include_search).setBackgroundDrawable(getResources().getDrawable(R.drawable.v6_title_search_bg));
				}else{
					//浮动状态
					titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.v3_title_bg));
					locationView.setTextColor(getResources().getColor(R.color.app_orange));
					locationView.setCompoundDrawables(null, null, arrowDownDrawable, null );
					qrCodeView.setImageResource(R.drawable.v73_qr_code_black_icon);
					
					getView().findViewById(R.id.include_search).setBackgroundDrawable(getResources().getDrawable(R.drawable.v6_title_search_float_bg));
				}
			}else{
				// adsHeight 0 means no measured banner, so the floating style is forced.
				titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.v3_title_bg));
				locationView.setTextColor(getResources().getColor(R.color.app_orange));
				locationView.setCompoundDrawables(null, null, arrowDownDrawable, null );
				qrCodeView.setImageResource(R.drawable.v73_qr_code_black_icon);
				
				getView().findViewById(R.id.include_search).setBackgroundDrawable(getResources().getDrawable(R.drawable.v6_title_search_float_bg));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		
		Log.i("test", "refresh setLocation");
		
		// Only an empty list triggers re-locating, so a refresh does not reload jobs that are
		// already shown.
		if(jobItems == null || jobItems.size() <= 0){
			setLocation();
		}
	}
	
	private boolean checkNetwork(){
		boolean noNetFlag = false;
		try{
			// Network type 0 means offline. The no-net content is toggled to match, and an
			// exception returns false, so the caller goes on as if online.
			if (DeviceInfoUtil.getNetworkType(getContext()) == 0) {
				noNetFlag = true;
			}
			
			if(noNetFlag){
				noNetView.findViewById(R.id.no_net_content).setVisibility(View.VISIBLE);
			}else{
				noNetView.findViewById(R.id.no_net_content).setVisibility(View.GONE);
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return noNetFlag;
	}
	
	private void loadWorks(){
		try{
			//区域显示
			if(jobAdapter != null){
				//判断是都否选择了市
				if(!StringUtils.isEmpty(cityCode)){
					jobAdapter.setShowDistrict(true);
				}else if(!StringUtils.isEmpty(districtCode)){//是否选择了区
					jobAdapter.setShowDistrict(true);
				}else{
					if(!StringUtils.isEmpty(areaIds) && areaIds.indexOf(",") == -1){//是否选择了单个区域
						FinalDb finalDb = DatabaseManager.getInstance().createDatabase(getActivity());
						String escapedIds = areaIds.replace("'", "''");
						ArrayList<City> cities = (ArrayList<City>)finalDb.findAllByWhere(City.class, "cityID = '"+escapedIds+"'");
						ArrayList<Area> area = (ArrayList<Area>)finalDb.findAllByWhere(Area.class, "areaID = '"+escapedIds+"'");
						if( (cities != null && cities.size() == 1) || (area != null && area.size() == 1) ){
							jobAdapter.setShowDistrict(true);
						}else{
							jobAdapter.setShowDistrict(false);
						}
					}else{
						jobAdapter.setShowDistrict(false);
					}
				}
			}
			
			//读取数据
			Map<String,String> requestMap = new HashMap<String,String>();
			// All seven parameters are always sent, empty strings included.
			requestMap.put("page", String.valueOf(pageNum));
			requestMap.put("area", areaIds);
			requestMap.put("province", provinceCode);
			requestMap.put("city", cityCode);
			requestMap.put("district", districtCode);
			requestMap.put("keywords", keywords);
			requestMap.put("sex", sex);
		        
		    // Successes go to WorkResponseHandler and failures to WorkErrorListener.
		    ApiHelper.sendRequestWithMap(getContext(), ApiUrls.FIRST_PAGE_JOB_URL, ApiHelper.createJsonListener(new WorkResponseHandler(this)), new WorkErrorListener(this), requestMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void loadAds(){
		try{
			hideFilter();
			
			if(bannerLayout != null){
				// Auto-fling is stopped while new ads are requested.
				bannerLayout.setAutoFling(false);
			}
			
			String area = "";
			//广告、热词  
			if(!StringUtils.isEmpty(cityCode)){
				area = cityCode;
			}else if(!StringUtils.isEmpty(provinceCode)){
				area = provinceCode;
			}else if(!StringUtils.isEmpty(areaIds)){
				area = areaIds;
			}
			
			// Screen pixel dimensions are sent as pix_x and pix_y.
			int[] deviceSize = DeviceInfoUtil.getScreenSize(getActivity().getApplicationContext());
			Map<String,String> requestMap = new HashMap<String,String>();
			requestMap.put("area", area);
			requestMap.put("pix_x", String.valueOf(deviceSize[0]));
			requestMap.put("pix_y", String.valueOf(deviceSize[1]));
			
			ApiHelper.sendRequestWithMap(getContext(), ApiUrls.APP_HOME_URL, ApiHelper.createJsonListener(new WorkAdvertiseCallback(this)), DefaultErrorListener.create(), requestMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	final void refreshWorks(){
		try{
			Log.i("test", "getHomeWorks");
			hideFilter();
			// Example: with requestId 3 and lastRequestId 3, requestId becomes 4 and the request
			// is sent; while they stay 4 and 3, each call schedules WorkRefreshTimerTask 2000 ms
			// later.
			if(requestId == lastRequestId){
				requestId++;
				loadWorks();
			}else{
				if(refreshTimer == null){
					refreshTimer = new Timer();
				}
				refreshTimer.schedule(new WorkRefreshTimerTask(this), 2000);//上次请求未返回,延迟2秒再处理
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void loadHotWords(){
		try{
			//关键词  
			String areaTemp = "";
			if(!StringUtils.isEmpty(cityCode)){
				areaTemp = cityCode;
			}else if(!StringUtils.isEmpty(provinceCode)){
				areaTemp = provinceCode;
			}else if(!StringUtils.isEmpty(areaIds)){
				areaTemp = areaIds;
			}
			Map<String,String> requestMap = new HashMap<String,String>();
			requestMap.put("area", areaTemp);
			ApiHelper.sendRequestWithMap(getContext(), ApiUrls.HOT_KEYS_URL, ApiHelper.createJsonListener(new HotWordsResponseListener(this)), DefaultErrorListener.create(), requestMap);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	final void hideFilter(){
		try{
			listView.invalidate();
			if (categoryView != null) {
				// -1 clears the highlight of every tab before the three arrows are set back to
				// point down.
				categoryView.changeCategoryBg(-1);
			}
    
			((TextView)categoryView.findViewById(0).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowDownDrawable, null );
			((TextView)categoryView.findViewById(2).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowDownDrawable, null );
			((TextView)categoryView.findViewById(1).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowDownDrawable, null );
			
			categoryView.setTag(null);
			
			filterView.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
	private void initCategory(){
		try{
			categoryHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.v4_work_fragment_category, null);
        	categoryView = (CategoryView)categoryHeaderView.findViewById(R.id.category);
        
			//items
			ArrayList<CategoryView.CategoryBean> arrayList = new ArrayList<CategoryView.CategoryBean>();
	        // One bean per string in the work_category array, with its id equal to its index.
	        String[] categoryStr = getResources().getStringArray(R.array.work_category);
	        int size = categoryStr.length;
			for (int i = 0; i < size; i++) {
				CategoryView.CategoryBean categoryBean = new CategoryView.CategoryBean();
				categoryBean.setValue(categoryStr[i]);
				categoryBean.setId(i);
				arrayList.add(categoryBean);
			}
			categoryView.setData(arrayList);
			
			categoryView.setOnClickListener(new CategoryClickListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initHeader(){
		try{
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.v4_work_fragment_header, null);
			
			// The adapter wraps adsList itself, so later in-place changes plus
			// notifyDataSetChanged update the banner.
			adsList = new ArrayList<JSONObject>();
	        adsAdapter = new AdGalleryAdapter(getActivity().getApplicationContext(),adsList);
	        
	        adsLayout = (FrameLayout)headerView.findViewById(R.id.work_home_ads);//广告栏
			positionLayout = (LinearLayout)headerView.findViewById(R.id.work_home_position);
			bannerLayout = (BannerLayout) headerView.findViewById(R.id.work_home_banner);
			adsEmptyView = headerView.findViewById(R.id.work_home_ads_empty);
			
			bannerLayout.setAdapter(adsAdapter);
			// Auto-fling stays off until ads are present.
			bannerLayout.setAutoFling(false);
			bannerLayout.setInterval(bannerIntervalMs);
			bannerLayout.setOnItemClickListener(new WorkBannerItemClickListener(this));
			bannerLayout.setOnItemSelectedListener(new WorkBannerSelectedListener(this));
			
	        hotWordsLayout = (LinearLayout)headerView.findViewById(R.id.work_hot_words);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initNoItemHeader(){
		try{
			noItemHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.v4_work_no_item_header, null);
			// The header stays in the list permanently; only its inner content is shown when a job
			// list comes back empty.
			noItemHeaderView.findViewById(R.id.no_item_content).setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initNoNetHeader(){
		try{
			noNetView = LayoutInflater.from(getActivity()).inflate(R.layout.v4_no_net, null);
			noNetView.findViewById(R.id.reload_button).setOnClickListener(this);
			View v = noNetView.findViewById(R.id.no_net_content);
			float one_dp = getActivity().getResources().getDimension(R.dimen.one_dp);
			v.setBackgroundColor(getResources().getColor(R.color.v3_bg));
			// 60 dp of vertical padding around the offline message.
			int padding_info = (int)(one_dp*60);
			v.setPadding(0, padding_info, 0, padding_info);
			v.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化各种View
	 */
	private void initViews() {
		try{
			// setCompoundDrawables draws with the drawable's own bounds, so each arrow gets its
			// bounds set to its minimum size once here.
			arrowDownDrawable = getResources().getDrawable(R.drawable.v3_arrow_down);
			arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
			
			arrowDownWhite = getResources().getDrawable(R.drawable.v6_arrow_down_white);
			arrowDownWhite.setBounds(0, 0, arrowDownWhite.getMinimumWidth(), arrowDownWhite.getMinimumHeight());
			
			arrowUpDrawable = getResources().getDrawable(R.drawable.v3_arrow_up);
			arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
			
			View contentView = getView();
			titleLayout = (LinearLayout)contentView.findViewById(R.id.work_fragment_title);
			contentLayout = (FrameLayout)contentView.findViewById(R.id.content);
			
			locationView = (TextView)getView().findViewById( R.id.include_title_location);
			qrCodeView = (ImageView)getView().findViewById(R.id.qr_code);
			
			float one_dp = getActivity().getResources().getDimension(R.dimen.one_dp);
			floatOffset = (int)(one_dp*60);
			floatOffsetLarge = (int)(one_dp*62);
			
			setClickListeners(contentView);
			
			//头部
			initHeader();
			//类别
			initCategory();
			//无记录
			initNoItemHeader();
			//无网络
			initNoNetHeader();
			
			listView = (XPinnedSectionListView)contentView.findViewById(R.id.list);
			jobItems = new ArrayList<JSONObject>();
	        jobAdapter = new WorkJobAdapter(getActivity(),jobItems);
	        jobAdapter.setClickListener(this);
	    
			// The four headers are added as non-selectable in a fixed order: banner and hot words,
			// category bar, empty-result header, offline header.
			listView.addHeaderView(headerView,null,false);
			listView.addHeaderView(categoryHeaderView,null,false);//不能点击
			listView.addHeaderView(noItemHeaderView,null,false);
			listView.addHeaderView(noNetView,null,false);
			
			// The category header is the one the list pins while scrolling.
			listView.setCurrentHeader(categoryHeaderView);

			listView.setPullRefreshEnable(true);
			// Loading more pages stays off until a full page is known to have arrived.
			listView.setPullLoadEnable(false);

			listView.setAdapter(jobAdapter);
			listView.setFocusable(false);
			listView.setOnItemClickListener(new WorkItemClickListener(this));
			listView.setXListViewListener(new WorkRefreshListener(this));
			listView.setHoverScrollListener(this);
			
			filterView = (FilterView)contentView.findViewById(R.id.filter_layout);
			filterView.setmIClickOperate(this);
			filterView.setVisibility(View.GONE);
			filterView.setOnClickListener(this);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 重置
	 */
	final void resetData() {
		// Rebuilds the category tabs, reloads the location from preferences, clears sex and
		// keywords, then requests ads, hot words and the first job page.
		try{
			pageNum = 1;
			
			ArrayList<CategoryView.CategoryBean> arrayList = new ArrayList<CategoryView.CategoryBean>();
	        String[] categoryStr = getResources().getStringArray(R.array.work_category);
	        int size = categoryStr.length;
			for (int i = 0; i < size; i++) {
				CategoryView.CategoryBean categoryBean = new CategoryView.CategoryBean();
				categoryBean.setValue(categoryStr[i]);
				categoryBean.setId(i);
				arrayList.add(categoryBean);
			}
			categoryView.setData(arrayList);//重置  
			
			//读取缓存设置
			if(cacheEnabled){
				categoryEnabled = true;
				sexEnabled = true;
				keywordEnabled = true;
			}else{
				categoryEnabled = false;
				sexEnabled = false;
				keywordEnabled = false;
			}
			
			keywords = "";
			sex = "";
			// Same rule as setLocation: a saved city code clears the province code.
			areaIds = PrefsHelper.getInstance().getString("hope_location_area_ids","");
			cityCode = PrefsHelper.getInstance().getString("hope_location_city_code","");
			if(!StringUtils.isEmpty(cityCode)){
				provinceCode = "";
			}else{
				provinceCode = PrefsHelper.getInstance().getString("hope_location_province_code","");
			}
			districtCode = "";
			
			
			//更换文字
			if(!StringUtils.isEmpty(cityCode)){
				//说明是城市
				((TextView)categoryView.findViewById(0).findViewById(R.id.category_txt)).setText("全市");
			}else{
				//说明是区域
				String name = PrefsHelper.getInstance().getString("hope_location_city_name","");
				if(!StringUtils.isEmpty(name)){
					((TextView)categoryView.findViewById(0).findViewById(R.id.category_txt)).setText(name);
				}else{
					((TextView)categoryView.findViewById(0).findViewById(R.id.category_txt)).setText(locationView.getText().toString());
				}
			}
			
			// Selections held in the filter panel are cleared to match the reset fields.
			filterView.clear();
			
			loadAds();
			loadHotWords();
			
			Log.i("test", "resetDate getHomeWorks");
    		
			refreshWorks();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public void finishRefresh(){
		//当数据加载完后，别记得将header中的滑动块恢复原位置。可调用这个方法：
		if(listView != null){
			// Ends both the pull-to-refresh and the load-more animations, then stamps the refresh
			// time as "yyyy-MM-dd HH:mm".
			listView.stopRefresh();
			listView.stopLoadMore();
			
			listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
		}
	}

	/**
	 * 加载缓存
	 */
	public void loadCachedData() {
		try{
			// The three sections sit in separate try blocks, so a bad or missing cache entry skips
			// only its own part; a missing key gives "", and new JSONObject("") throws
			// JSONException.
			if(cacheEnabled){
				SharedPreferences sharedPreferences = getActivity().getBaseContext().getSharedPreferences("work_Info", Activity.MODE_PRIVATE);
				
				//广告
				try{
					ArrayList<JSONObject> adsArrayList = new ArrayList<JSONObject>();
					// Stored values are URL-decoded before being parsed.
					JSONObject adsJson = new JSONObject(URLDecoder.decode(sharedPreferences.getString("home_advertise","")));
					JSONArray adsArray = adsJson.optJSONArray("data");
					if(adsArray != null && adsArray.length()>0){
						int size = adsArray.length();
						JSONObject jsonTemp = null;
						for(int i=0;i<size;i++){
							jsonTemp = adsArray.optJSONObject(i);
							adsArrayList.add(jsonTemp);
						}
					}
				    
				    // Cached ads are applied only while no ads are shown yet; otherwise the ad
				    // area switches to its empty state.
				    if(adsList != null && adsList.size() == 0){
				    	setAdsEmptyVisible(false);
				    	adsList.clear();
				    	adsList.addAll(adsArrayList);
				    	adsAdapter.notifyDataSetChanged();
					    
					    if(adsList.size() > 0 ){
					    	positionLayout.removeAllViews();
					    	
					    	bannerLayout.setAutoFling(isResumed());
					    	
					    	adsLayout.setVisibility(View.VISIBLE);
					    	// Selecting the position equal to the ad count makes onLoadData's
					    	// modulo land on dot 0; with 3 ads, 3 % 3 = 0.
					    	bannerLayout.setSelection(adsList.size());
					    	
					    	//一张广告删除位置指示
				    		if(adsList.size() == 1){
					    		bannerLayout.setAutoFling(false);
					    		
					    		positionLayout.setVisibility(View.INVISIBLE);
				    		}else{
				    			bannerLayout.setAutoFling(true);
				    			
				    			positionLayout.setVisibility(View.VISIBLE);
				    		}
					    	
				    		hideFilter();
					    }else{
					    	bannerLayout.destory();
					    	adsLayout.setVisibility(View.GONE);
					    }
				    }else{
				    	setAdsEmptyVisible(true);
				    }
					
				}catch(JSONException ex){
					ex.printStackTrace();
				}
				
				//热词
				try{
					ArrayList<JSONObject> hotWordsArrayList = new ArrayList<JSONObject>();
					JSONObject hotWordsJson = new JSONObject(URLDecoder.decode(sharedPreferences.getString("hot_words","")));
					JSONArray keysArray = hotWordsJson.optJSONArray("data");
					if(keysArray != null && keysArray.length() > 0){
						int size = keysArray.length();
						for(int i=0;i<size;i++){
							hotWordsArrayList.add(keysArray.optJSONObject(i));
						}
						
						bindHotWords(hotWordsArrayList);
					}
				}catch(JSONException ex){
					ex.printStackTrace();
				}
				
				//工作
				try{
					LocationManager2.getInstance().stopLocating();
					LocationManager2.getInstance().startLocating();
					
					JSONObject workJson = new JSONObject(URLDecoder.decode(sharedPreferences.getString("home_words", "")));
					
					// The page size defaults to 30. A shorter cached page ends paging with pageNum
					// -1; a full page moves pageNum from 1 to 2 and turns on load-more.
					int count = workJson.optInt("count", 30);
					
					List<JSONObject> worksObjList = ConvertUtils.toJsonObjectList(workJson.optJSONArray("data"));
					
					// Cached jobs are applied only while the list is still empty.
					if(jobItems != null && jobItems.size() == 0){
						jobItems.clear();
						if(worksObjList.size() < count){
							pageNum = -1;
							listView.setPullLoadEnable(false);
						}else{
							pageNum++;
							listView.setPullLoadEnable(true);
						}
						jobItems.addAll(worksObjList);
						
						if(jobItems.size() == 0){
							noItemHeaderView.findViewById(R.id.no_item_content).setVisibility(View.VISIBLE);
						}else{
							noItemHeaderView.findViewById(R.id.no_item_content).setVisibility(View.GONE);
						}
					    
					    jobAdapter.notifyDataSetChanged();
					}
				}catch(JSONException ex){
					ex.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void stopLoading(){
		if(listView != null){
			listView.stopRefresh();
			listView.stopLoadMore();
			// Unlike finishRefresh, this also turns off load-more.
			listView.setPullLoadEnable(false);
		}
	}
	
	@Override
	public void onLoadData() {
		try{
			super.onLoadData();
			
			// Rotation only makes sense with more than one ad; the dot index is the selected
			// position modulo the ad count.
			if(bannerLayout != null && adsList.size() > 1){
				bannerLayout.setAutoFling(true);
				
				bannerLayout.setInterval(bannerIntervalMs);
		    	setPositionIndicator(bannerLayout.getSelectedItemPosition()%adsList.size());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void init() {
		try{
			super.init();
			
			// The banner is stopped and destroyed, and the dots are cleared; the null array forces
			// setPositionIndicator to create new dot views.
			if(bannerLayout != null){
				bannerLayout.setAutoFling(false);
				bannerLayout.destory();
			}
			
			if(positionLayout != null){
				positionLayout.removeAllViews();
			}
			
			positionViews = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCompanyClick(String account, String companyMame) {
		// Opens the company page with the account as company_id.
		Bundle bundle = new Bundle();
		bundle.putString("company_id", account);
		bundle.putString("company_name", companyMame);
		openActivity(CompanyHomePageActivity.class, bundle);
	}
	
	private void setClickListeners(View view) {
		view.findViewById(R.id.include_title_location).setOnClickListener(this);
		view.findViewById(R.id.include_search).setOnClickListener(this);
		view.findViewById(R.id.qr_code).setOnClickListener(this);
	}
	
	void showFilterPanel(View contentView,int type,int index){
		try{
			((TextView)categoryView.findViewById(0).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowDownDrawable, null );
			((TextView)categoryView.findViewById(2).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowDownDrawable, null );
			((TextView)categoryView.findViewById(1).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowDownDrawable, null );
			
			filterView.setVisibility(View.VISIBLE);
			
			if(type == 0){//区域
				((TextView)categoryView.findViewById(index).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowUpDrawable, null );
				
				filterView.show(0);
			}
    		else if(type == 1){//性别
    			((TextView)categoryView.findViewById(index).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowUpDrawable, null );
    			
    			filterView.show(1);
    		}
    		else if(type == 2){//类别
    			((TextView)categoryView.findViewById(index).findViewById(R.id.category_txt)).setCompoundDrawables(null, null,arrowUpDrawable, null );

    			filterView.show(2);
    		}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** 显示 位置指示点 */
	synchronized void setPositionIndicator(int selectedPostion) {
		try{
			// A negative index wraps around; -1 with 4 ads gives 3.
			if (selectedPostion < 0) {
				selectedPostion += adsList.size();
			}
			if (positionViews == null
					|| positionViews.length != adsList.size()) {
				positionViews = new TextView[adsList.size()];
			}
			LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.main_position_seven_width),getResources().getDimensionPixelSize(R.dimen.main_position_seven_width));
			positionParams.leftMargin = getResources()
					.getDimensionPixelSize(R.dimen.padding_txt);
			positionParams.rightMargin = getResources()
					.getDimensionPixelSize(R.dimen.padding_txt);
			
			// Existing dot views are reused, and only their selected or unselected style changes.
			positionLayout.removeAllViews();
			int count = adsList.size();
			for (int i = 0; i < count; i++) {
				if (positionViews[i] == null) {
					positionViews[i] = new TextView(getActivity());
					positionViews[i].setGravity(Gravity.CENTER);
				}
				if (selectedPostion == i) {
					positionViews[i].setTextAppearance(getActivity(),
							R.style.main_banner_location_select);
					positionViews[i]
							.setBackgroundResource(R.drawable.main_banner_position_select);
				} else {
					positionViews[i].setTextAppearance(getActivity(),
							R.style.main_banner_location_unselect);
					positionViews[i]
							.setBackgroundResource(R.drawable.main_banner_position_unselect);
				}
				// A view that already has a parent cannot be added again, so it is detached first.
				if (positionViews[i].getParent() != null) {
					((LinearLayout) positionViews[i].getParent())
							.removeView(positionViews[i]);
				}
				positionLayout.addView(positionViews[i], i, positionParams);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 绑定热词
	 * @param keysList
	 */
	void bindHotWords(List<JSONObject> keysList){
		// Shows at most eight tiles, reveals the second row when there are more than four, and
		// hides the whole block when the list is null or empty.
		int size = 0;
		
		try{
			if(keysList == null || keysList.size() == 0){
				hotWordsLayout.setVisibility(View.GONE);
				return;
			}
			
			hotWordsLayout.setVisibility(View.VISIBLE);
			
			//超过4个显示第二行
			if(keysList.size() > 4){
				headerView.findViewById(R.id.work_hot_words2).setVisibility(View.VISIBLE);
			}else{
				headerView.findViewById(R.id.work_hot_words2).setVisibility(View.GONE);
			}
	        
			//图片宽和高相等
			int imgWidth = getResources().getDimensionPixelOffset(R.dimen.work_hot_words_width_height);
			if(keysList.size() > 8){
				size = 8;
			}else{
				size = keysList.size();
			}
			
			LinearLayout view = null;
			JSONObject point = null;
			
			int wordPadding = getResources().getDimensionPixelSize(R.dimen.v3_padding_twenty);
			// Four tiles share the width after sixteen paddings; 1080 px with 20 px padding gives
			// (1080-320)/4 = 190.
			imgWidth = (screenWidth - wordPadding*4*4)/4;
			
			// Every one of the eight tiles is hidden first, so tiles beyond the new count do not
			// keep old content; ids are found by reflection on the R.id field names.
			for(int i=0;i<8;i++){
				try {
					int resId = Integer.parseInt(R.id.class.getDeclaredField("hot_words_"+i).get(null).toString());
					if(resId > 0){
						view = (LinearLayout)hotWordsLayout.findViewById(resId);
	
						if(view != null){
							view.setVisibility(View.INVISIBLE);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					// The first failed id lookup stops hiding the remaining tiles.
					break;
				}
			}
			
			for(int i=0;i<size;i++){
				point = keysList.get(i);
				
				try {
					int resId = Integer.parseInt(R.id.class.getDeclaredField("hot_words_"+i).get(null).toString());
					if(resId > 0){
						view = (LinearLayout)hotWordsLayout.findViewById(resId);

						if(view != null){
							view.setVisibility(View.VISIBLE);
							view.setTag(point);//点击事件传递参数
							view.setOnClickListener(this);
							
							ImageView imgView = null;
							GifView gifView = null;
							//gif
					        int resIdImageGif = Integer.parseInt(R.id.class.getDeclaredField("hot_words_image_gif_"+i).get(null).toString());
							gifView = (GifView)hotWordsLayout.findViewById(resIdImageGif);
							
							//png
					        int resIdImage = Integer.parseInt(R.id.class.getDeclaredField("hot_words_image_"+i).get(null).toString());
							imgView = (ImageView)hotWordsLayout.findViewById(resIdImage);
							
							String url = point.optString("pic_url");
							//gif
							if(url.contains(".gif")){
								if(imgView != null){
									imgView.setVisibility(View.GONE);
								}
								
								if(gifView != null){
									gifView.setVisibility(View.VISIBLE);
									
									gifView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
									
									//缓存到本地文件
									String path = FileManager.getInstance().getDirPath(getActivity().getApplicationContext(), "/YIMI/cache/img/");
					                path += FileManager.getInstance().getFileName(url);
					                
					                Log.i("test", "gifView path:"+path);
					                
									FileDownloader.getInstance().download(getActivity().getApplicationContext(), url, path, 0, new GifFileCallback(this,gifView));
								}
								
							}else{//png
								if(gifView != null){
									gifView.setVisibility(View.GONE);
								}
								
								if(imgView != null){
									imgView.setVisibility(View.VISIBLE);
									
									imgView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
									
									//文件缓存下来
									String path = FileManager.getInstance().getDirPath(getActivity().getApplicationContext(), "/YIMI/cache/img/");
					                path += FileManager.getInstance().getFileName(url);
					                
									AsyncImageLoader.getInstance().loadBitmap(getActivity().getApplicationContext(), url, path, 0, new BitmapCallback(this,imgView));
								}
							}
							
							int resIdTxt = Integer.parseInt(R.id.class.getDeclaredField("hot_words_txt_"+i).get(null).toString());
							TextView textView = (TextView)hotWordsLayout.findViewById(resIdTxt);
							if(textView != null){
								textView.setText(point.optString("name"));
							}
						}
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			// When the request count is level, the timer is cancelled and a new request is sent
			// with requestId raised; otherwise the page resets to 1 and loadWorks runs without
			// raising requestId.
			if(msg.what == reloadMsgWhat){
				
				if(requestId == lastRequestId){
					// Cancelling drops every task still queued on this timer; refreshWorks creates
					// a new one when it needs to.
					if(refreshTimer != null){
						refreshTimer.cancel();
						refreshTimer = null;
					}
					requestId++;
					loadWorks();
				}else{
					pageNum = 1;
					loadWorks();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	void setAdsEmptyVisible(boolean isEmpty){
		try{
			// An empty ad area lowers the measuring threshold to 60 dp and shows the placeholder;
			// with ads, the threshold goes back to half the screen width.
			if(isEmpty){
				final float one_dp = getActivity().getResources().getDimension(R.dimen.one_dp);
				scrollThreshold = (int)(one_dp*60);
				adsEmptyView.setVisibility(View.VISIBLE);
			}else{
				DisplayMetrics dm =new DisplayMetrics();  
		        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		        scrollThreshold = dm.widthPixels * 320/640;
		        adsEmptyView.setVisibility(View.GONE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
