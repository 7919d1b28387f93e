/*
 * Finds the device position with the Baidu location SDK and lists companies near it so the user
 * can pick one. initPage reads the currently selected uid, binds the list and its click listener,
 * creates the LocationClient and PoiSearch, and starts location. A MicunLocationListener is
 * registered to receive fixes. searchNearby queries points of interest around the latitude and
 * longitude fields. onGetPoiResult then either fills poiList with a no-location entry followed by
 * the results or shows the empty view. Location updates are stopped in onStop.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.LocationListAdapter;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MicunPubLocationActivity extends BaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener {
	
	public Context context;
	public static final String EXTRA_SELECT_NAME = "select_name";
	public static final String EXTRA_SELECT_UID = "select_UID";
	public static final String EXTRA_CURRENT_UID = "current_uid";
	private static LocationManager2 sharedService;
	private ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private LocationListAdapter adapter;
	private LocationClient locationClient=null;
	/**
	 * Both start at Double.MIN_VALUE, and searchNearby reads them as the centre of the search.
	 */
	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	private BDLocation lastLocation=null;
	private PoiSearch poiSearch = null;
	/**
	 * Uid of the entry that is already selected, taken from the current_uid extra and passed to
	 * the adapter; it stays empty when the extra is absent.
	 */
	public String currentUid = "";
	List<PoiInfo> poiList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.micun_pub_location_activity);
		this.context = this;
		initPage();
		
	}
	@Override
    public void onDestroy() {
        super.onDestroy();
    }
	
	private void initPage(){
		setTitleText(getString(R.string.v7_service_location_title));
        setLeftTitleButton(R.drawable.btn_back, this);
        
        try {
            // Reading the extra is wrapped in a try, so a failure only leaves currentUid empty and
            // the screen still opens.
            if (getIntent().hasExtra(EXTRA_CURRENT_UID)) {
                currentUid = getIntent().getExtras().getString(EXTRA_CURRENT_UID);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
		LogUtil.debug("test", "test currentUid:"+currentUid);
		
		emptyLayout = (LinearLayout) findViewById(R.id.null_data_layout);
		emptyText = (TextView) findViewById(R.id.null_data_txt);
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new LocationListAdapter(context, poiList,currentUid);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MicunPubLocationItemClickListener(MicunPubLocationActivity.this));
		
		// Sets the text of the empty view, which stays hidden until a search yields nothing.
		emptyText.setText("未获取到所在位置信息~");
		emptyLayout.setVisibility(View.GONE);
       
        //初始化定位
        locationClient = new LocationClient(context);
      //初始化POI服务
        poiSearch = PoiSearch.newInstance();
        //监听POI结果
        poiSearch.setOnGetPoiSearchResultListener(this);
        
        startLocation();
		
	}

	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 2000 restarts location on return from the permission dialog, whatever the
		// grant results.
		if (requestCode == 2000) {
			startLocation();
		}

	}
	
	
	
	/**
	 * 兴趣点POI附近搜索
	 */
	final void searchNearby(){
		LogUtil.debug("Location", "test searchNeayBy");
		// Runs a nearby search with a fixed company keyword, nearest first, within a 100 metre
		// radius, and at most 20 results per page. The result arrives asynchronously in
		// onGetPoiResult.
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.keyword("公司");
		option.sortType(PoiSortType.distance_from_near_to_far);
		option.location(new com.baidu.mapapi.model.LatLng(latitude, longitude));
		option.radius(100);
		option.pageCapacity(20);
		poiSearch.searchNearby(option);
	}
	
	public void startLocation(){
		// The options are set before start. With a scan span of 10000 ms, the client keeps
		// delivering fixes to the registered listener until onStop stops it, and requestLocation
		// asks for a fix right after starting.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度模式
		option.setCoorType("bd09ll");//设置返回值的坐标类型。
		option.setScanSpan(10 * 1000);//设置发起定位请求的间隔时间为10s
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.SetIgnoreCacheException(false);
		option.setIsNeedAltitude(false);
		
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new MicunLocationListener(this));
		locationClient.start();
		locationClient.requestLocation();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stopping the client here ends the periodic location updates while the screen is not
		// visible.
		if(this.locationClient!=null){
			locationClient.stop();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left:
			finish();
			break;
		
		}
	}

	

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		LogUtil.debug("Location", "test onGetPoiResult");
		// A null result hides the list and shows the empty view.
		if (null == poiResult) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			LogUtil.debug("Location", "test onGetPoiResult poiResult== null");
			return;
		}else if (poiResult.getAllPoi() == null || poiResult.getAllPoi().size() <= 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			LogUtil.debug("Location", "test onGetPoiResult 22");
		}else{
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			poiList.clear();
			// Row 0 is always a no-location choice with a blank uid, so 20 search results give 21
			// rows.
			PoiInfo p = new PoiInfo();
			p.name = getString(R.string.v7_service_no_display_location);
			p.uid="";
			poiList.add(p);
			poiList.addAll(poiResult.getAllPoi());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Detail and indoor results are not used; the listener methods are left empty.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {}


	

}
