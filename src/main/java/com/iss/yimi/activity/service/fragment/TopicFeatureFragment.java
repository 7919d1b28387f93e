/*
 * Shows a pageable list of topics and loads the first page lazily, once the view exists and the
 * fragment is visible. Each load goes through a TopicListRequest whose result comes back to
 * handleMessage as message 10200. Page 1 replaces the list, later pages append to it, and the
 * result decides whether load-more stays enabled. The page field holds the next page to request,
 * or -1 once the server reports no further page. A result returned from another screen updates one
 * topic's talk count in place.
 */
package com.iss.yimi.activity.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.TopicListAdapter;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.TopicListRequest;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.widget.xlistview.XListView;

import java.util.ArrayList;

public class TopicFeatureFragment extends BaseFragment{
    /**
     * Intent extra key under which a returning screen passes the TopicItem whose talk count
     * changed.
     */
    public static final String ITEM_MODEL_KEY="request_micun_item_model";
    public static final String ITEM_TALK_COUNT_KEY="request_micun_item_talk_count";
    private Bundle args;
    /**
     * Message what that routes finished list loads into handleMessage. It must match the value the
     * load callback posts.
     */
    private final int LOAD_MSG_WHAT=10200;
    XListView listView;
    TopicListAdapter adapter;
    /**
     * Request code checked in onActivityResult for a returned topic and its new talk count.
     */
    private final int REQUEST_REFRESH_CODE=20400;
    private LinearLayout noItemLayout;
    private TextView noItemPrompt;
    /**
     * Guards the one-time first load. That load runs only when viewCreated and visibleToUser are
     * both true, triggered by whichever of onActivityCreated or setUserVisibleHint sees that
     * first.
     */
    private boolean loaded=false;
    private boolean viewCreated=false;
    private boolean visibleToUser=false;
    /**
     * The adapter is built on this same list, so changes made here show once notifyDataSetChanged
     * is called.
     */
    private ArrayList<TopicItem> topics=new ArrayList<TopicItem>();
    /**
     * Next page to request, starting at 1. A value of -1 means no more pages, and loadTopics then
     * returns at once.
     */
    int page=1;

    /**
     * Ends both the refresh and load-more indicators, then stamps the list with the current time.
     */
    public void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // "HH" is a 24-hour field, so a refresh at 14:05 shows as 14:05.
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(getView());
        viewCreated=true;
        // Covers the case where the visibility hint arrived before the view was bound.
        if(visibleToUser && !loaded) {
            loaded = true;
            loadTopics(page, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK carry nothing to apply.
        if(resultCode!= Activity.RESULT_OK) return;
        if(requestCode == REQUEST_REFRESH_CODE){
            Log.i("test", "test REQUEST_REFRESH_CODE");
            TopicItem model=(TopicItem)data.getSerializableExtra(ITEM_MODEL_KEY);
            Log.i("test", "test REQUEST_REFRESH_CODE model.getTopic_id:"+model.getTopic_id());
            // Searches linearly by topic id and updates only the first match. A missing count
            // extra becomes 0.
            for(int i=0;i<topics.size();i++){
                if(topics.get(i).getTopic_id().equals(model.getTopic_id())){
                    int talkCount=data.getIntExtra(ITEM_TALK_COUNT_KEY, 0);
                    topics.get(i).setTalk_count(talkCount);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the caller's bundle is unwrapped from the arguments set by
        // newInstance. After recreation it comes back from the state saved in onSaveInstanceState.
        if(savedInstanceState==null){
            args = getArguments().getBundle("key");
        }else{
            args=savedInstanceState.getBundle("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v7_topic_feature_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(topics!=null){
            topics.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key", args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser=isVisibleToUser;
        // The hint can arrive before onActivityCreated. In that case viewCreated is still false,
        // so the load waits for onActivityCreated.
        if(viewCreated && isVisibleToUser && !loaded){
            loaded=true;
            loadTopics(page, false);
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

    }

    /**
     * Used when a load fails: it stops both indicators and turns load-more off.
     */
    public void finishRefreshNoMore(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Wraps the caller's bundle under "key" so that onCreate can unwrap it.
     */
    public static TopicFeatureFragment newInstance(Bundle bundle){
        TopicFeatureFragment fragment=new TopicFeatureFragment();
        Bundle args=new Bundle();
        args.putBundle("key", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View view){
        noItemLayout=(LinearLayout)view.findViewById(R.id.result_no_item);
        noItemPrompt=(TextView)view.findViewById(R.id.result_no_item_prompt);
        listView=(XListView)view.findViewById(R.id.list);
        // Load-more stays off until a loaded page reports that a next page exists.
        listView.setPullLoadEnable(false);
        // The adapter receives the screen width in pixels, for example 1080 on a 1080x1920
        // display.
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        adapter=new TopicListAdapter(getActivity().getApplicationContext(), topics, width);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new TopicFeatureRefreshListener(this));
        listView.setOnItemClickListener(new TopicFeatureItemClickListener(this));
        listView.setOnScrollListener(new TopicFeatureScrollListener(this));
    }

    public void loadTopics(int page,boolean isShowProgress){
        // A negative page, such as the -1 set after the last page, stops any further loading.
        if(page<0) return;
        if(isShowProgress){
            listView.showRefreshProgress();
        }
        TopicListRequest task=new TopicListRequest();
        Bundle bundle=new Bundle();
        // Later pages are asked for by the readtime of the last loaded topic, not by page number.
        // For example, on page 2 with 20 topics loaded, topics.get(19)'s readtime is sent, while
        // page 1 sends an empty bundle.
        if(page>1 && topics.size()>0) {
            bundle.putString("readtime", topics.get(topics.size() - 1).getReadtime());
        }
        task.load(getActivity().getApplicationContext(), bundle, new TopicFeatureTaskCallback(this, task));
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value, or with no object, are ignored.
        if(msg.what==LOAD_MSG_WHAT){
            if(msg.obj!=null){
                TopicListRequest task=(TopicListRequest)msg.obj;
                if(task.isSuccess()){
                    // Page 1 means a fresh load, so the old topics are replaced rather than kept.
                    if (page == 1) {
                        topics.clear();
                    }
                    topics.addAll(task.getTopics());
                    adapter.notifyDataSetChanged();
                    // For example, after page 1 with a next page, page becomes 2 and load-more is
                    // enabled. With no next page, page becomes -1 and load-more is disabled.
                    if (task.getHasNextPage()>0) {
                        page+=1;
                        listView.setPullLoadEnable(true);
                    }else{
                        page=-1;
                        listView.setPullLoadEnable(false);
                    }
                    finishRefresh();

                }else{
                    // On failure the page counter stays unchanged, and load-more remains off until
                    // a later successful load turns it back on.
                    finishRefreshNoMore();
                    DialogUtils.showToast(getActivity(), task.getError());
                }
            }
        }
    }
}
