/*
 * Shows a pull-to-refresh list of talk posts, either the broadcast feed or one tag's feed, and
 * sends each post's actions on to other screens. onCreate takes the tag, type and page from saved
 * state or from the launching intent, builds the list and loads page 1. Loaded pages arrive in
 * handleMessage, which replaces or extends the talks list shared with the adapter and then drops
 * posts the user has hidden or whose authors are blacklisted. currentPage carries the paging state
 * between loadTalks and that handler. An action that needs login, profile info or verification is
 * parked in pendingCallback and runs when a matching result comes back with RESULT_OK.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.CachedTalkListRequest;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.activity.work.adapter.WorkPicAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.count.CountViewHelper;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaActivityV6 extends BasicActivity implements View.OnClickListener , MicunListAdapter.ActionListener {

	public static final int REQUEST_MICUN_DETAIL = 20300;
	public static final int REQUEST_LOGIN = 20100;
	public static final int REQUEST_FIRST_UPDATE_INFO = 20101;
	public static final int REQUEST_MICUN_PUBLISH = 20102;
	public static final int REQUEST_MICUN_UPDATE = 20103;
	public static final int REQUEST_VERIFY_IDENTITY = 20104;

	public final String TAG = PlazaActivityV6.class.getSimpleName();

	/**
	 * Message codes for handleMessage: MSG_COMMENT_RESULT carries a BaseOperate in obj,
	 * MSG_LIST_LOADED carries a CachedTalkListRequest, and MSG_ITEM_CLICK carries an Integer list
	 * position that still counts header rows.
	 */
	private final int MSG_COMMENT_RESULT = 10000;
	private final int MSG_LIST_LOADED = 10200;
	private final int MSG_LIST_ERROR = 10201;
	private final int MSG_ITEM_CLICK = 10202;

	/**
	 * This backing list is handed to the adapter in initView; it is changed in place and the
	 * adapter is then told to redraw.
	 */
	private ArrayList<TalkItem> talks = new ArrayList<TalkItem>();
	ArrayList extraList;
	WorkPicAdapter workAdapter;
	/**
	 * Next page to request: 1 restarts the feed, and -1 marks that the last page came back short,
	 * which stops loadTalks from asking for more.
	 */
	int currentPage = 1;
	/**
	 * The account seen at the last refresh; onResume compares it with the stored user to spot a
	 * login, a logout or an account switch.
	 */
	private String lastAccount = null;
	private UserProfile user = null;
	/**
	 * Cleared after a publish result so that the onResume which follows skips its refilter;
	 * onResume sets it back to true.
	 */
	private boolean resumeRefresh = true;
	// 微村类型
	public static int TYPE_MICUN=1;
	// 微村标签
	public static int TYPE_TAG=2;
	public static int  TYPE_OTHER=3;
	private String tagId;
	private String tagName;
	/**
	 * Only TYPE_MICUN shows the publish button; without intent extras this stays 0, so the button
	 * is hidden.
	 */
	private int type;

	/**
	 * The comment action waiting on login, profile completion or verification. It runs on the
	 * matching OK result and is then set to null, except when login hands over to the profile
	 * screen.
	 */
	private MicunListAdapter.CommentAction pendingCallback ;

	private CommentSend commentView = null;
	private PopupShare sharePopup;
	private TextView titleView;
	BannerLayout bannerLayout;
	LinearLayout headerLayout;
	private TextView[] tabViews = null;
	XListView listView;
	MicunListAdapter adapter;
	
	/**
	 * Reads tagName and type, so onCreate sets them first. Load-more starts off and is switched on
	 * only when a loaded page is full.
	 */
	void initView() {
		showReturnButton();
		setBarTitle(tagName);
		findViewById(R.id.include_title_txt).setOnClickListener(this);
		if(type==TYPE_MICUN){
			findViewById(R.id.micun_talk).setVisibility(View.VISIBLE);
			findViewById(R.id.micun_talk).setOnClickListener(this);
		}else{
			findViewById(R.id.micun_talk).setVisibility(View.GONE);
		}

		listView = (XListView) this.findViewById(R.id.refresh_view);
		listView.setPullLoadEnable(false);

		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new MicunListAdapter(this, talks, dm, MicunListAdapter.TYPE_NONE);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		// 下拉刷新监听
		listView.setXListViewListener(new PlazaListListener(this));
		listView.setOnItemClickListener(new PlazaItemClickListener(this));
	}

	public void scrollToTop(){
		if (listView != null) {
			if (listView.getCount() > 0) {
				listView.setSelection(0);
			}
		}
	}

	public void openUserCenter() {
		Intent intent = new Intent(PlazaActivityV6.this, UserCenterActivity.class);
		PlazaActivityV6.this.startActivity(intent);
	}

	public void openPublish() {
		openActivityForResult(MicunTalkUpdataActivity.class, null, REQUEST_MICUN_UPDATE);
	}

	/**
	 * Used when a load fails: it ends both spinners and turns load-more off until a full page
	 * loads again.
	 */
	public void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	public void showCount(int count) {
		CountViewHelper.setCount(count, titleView);
	}

	@Override
	public void handleMessage(Message msg) {

		switch(msg.what){
			// The comment box is re-enabled first. On a failed result the method then returns with
			// the box still open and the list unchanged.
			case MSG_COMMENT_RESULT:{
				commentView.setEnabled();
				if(!((BaseOperate)msg.obj).handleResult(this))
					return;
				adapter.notifyDataSetChanged();
				if(commentView!=null)
					commentView.closeComment();
				Toast.makeText(this, getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG)
						.show();				
			} break;
			case MSG_LIST_LOADED:{
				if(msg.obj!=null){
					CachedTalkListRequest request=(CachedTalkListRequest)msg.obj;					
					if (!request.handleResult(this)){
						stopLoading();
						return;
					}
					
					// Page 1 replaces the list and later pages add to it; the filter then runs
					// over the whole list, old entries included.
					if(currentPage == 1){
						talks.clear();
					}
	
					talks.addAll(request.getTalks());
					filterBlocked(0);
					adapter.notifyDataSetChanged();
	
					// A page of 30 or more means more may follow. Example: if page 2 returns 30
					// posts, currentPage moves to 3 and load-more is turned on; if it returns 12,
					// currentPage becomes -1 and load-more is turned off.
					if (request.getTalks().size() >= 30) {
						currentPage++;
						listView.setPullLoadEnable(true);
					} else {
						currentPage = -1;
						listView.setPullLoadEnable(false);
					}
					stopRefreshWithTime();
				}
			} break;
			case MSG_ITEM_CLICK:{
				int position = (Integer)msg.obj;
				// The position counts header rows, so they are subtracted to get the adapter
				// index: position 3 with one header is item 2.
				onTalkOpen(adapter.getItem(position-listView.getHeaderViewsCount()));
			} break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel or failure, the parked action is dropped only for the login and profile
		// screens; any other code returns with nothing changed.
		if (resultCode != BasicActivity.RESULT_OK) {
			if (REQUEST_LOGIN == requestCode || REQUEST_FIRST_UPDATE_INFO == requestCode){
				pendingCallback = null;
			}
			return;
		}

		switch (requestCode) {

			case REQUEST_MICUN_DETAIL:
				// The returned item is found with indexOf, so matching depends on TalkItem
				// equality. It goes back into the same slot unless the detail screen flagged it as
				// deleted, and an item that is not found changes nothing.
				TalkItem talk=(TalkItem)data.getSerializableExtra("request_micun_item_model");
				int index = talks.indexOf(talk);
				if (index >= 0) {
					talks.remove(index);
					if (!data.getBooleanExtra("request_micun_item_model_del", false)) {
						talks.add(index, talk);
					}
					filterBlocked(0);
					adapter.notifyDataSetChanged();
				}
				break;

			case REQUEST_LOGIN: {
				filterBlocked(0);
				if (adapter!=null)
					adapter.notifyDataSetChanged();
				
				// If a fresh login leaves the profile incomplete, the flow moves on to the profile
				// screen and keeps the parked action, so it runs when that screen returns OK.
				if(UserManager.getInstance().needsUserInfo(this, false)){
					onNeedUserInfo(this.pendingCallback);
					return;
				}
				if(pendingCallback!=null){
					pendingCallback.execute();
				}
				pendingCallback = null;
				
				break;
			}

			case REQUEST_VERIFY_IDENTITY:
			case REQUEST_FIRST_UPDATE_INFO: {
				filterBlocked(0);
				if (adapter!=null)
					adapter.notifyDataSetChanged();
					
				if(pendingCallback!=null){
					pendingCallback.execute();
				}
				pendingCallback = null;
				
				break;
			}

			case REQUEST_MICUN_PUBLISH:
				// A new post reloads page 1 from the top with the progress shown, and the onResume
				// that follows skips its refilter.
				resumeRefresh = false;
				scrollToTop();
				currentPage = 1;
				loadTalks(currentPage, true);
				break;
			case REQUEST_MICUN_UPDATE:
				currentPage = 1;
				loadTalks(currentPage, true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		switch (v.getId()) {
			case R.id.include_title_btn_left:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.include_title_txt:
				// 回滚到最上面
				scrollToTop();
				listView.showRefreshProgress();
				currentPage = 1;
				// The progress is already shown two lines above, so loadTalks is told not to show
				// it again.
				loadTalks(currentPage, false);
				break;
			case R.id.micun_talk:
				Bundle b = new Bundle() ;
				if(tagId!=null){
					b.putString("tag_id", tagId);
				}
				this.openActivityForResult(MicunPubActivity.class, b, REQUEST_MICUN_PUBLISH);
				break;
		}

		v.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plaza_label);

		// 判断是否是恢复状态
		if(savedInstanceState != null){
			// These keys are written in onSaveInstanceState. Missing keys give null tag
			// fields and TYPE_TAG.
			currentPage = savedInstanceState.getInt("mCurrentPage", 1);
			tagName = savedInstanceState.getString("tag_name");
			tagId = savedInstanceState.getString("tag_id");
			type = savedInstanceState.getInt("mType", TYPE_TAG);
		}
		
		else {
			Intent intent = getIntent();
			// Without extras the fields keep their defaults: page 1, a null tag and type 0.
			if (intent != null && intent.getExtras() != null) {
				Bundle b = intent.getExtras();

				currentPage = b.getInt("mCurrentPage", 1);
				tagName = b.getString("tag_name");
				tagId = b.getString("tag_id");
				type = b.getInt("mType", TYPE_TAG);
			}
		}

		user  = UserManager.getInstance().loadUser(this);
		if(user!=null){
			this.lastAccount = user.getAccount();
		}
		

		initView();
		// Both a fresh start and a restore load page 1 here.
		setProgressVisible(true);
	}

	@Override
	public void refresh(){
	}

	@Override
	public void onPause(){
		super.onPause();
		if(commentView != null)
			commentView.closeComment();
	}

	@Override
	public void onResume() {
		super.onResume();

		// 从其他页面返回刷新界面
		if(resumeRefresh){
			user  = UserManager.getInstance().loadUser(this);
			if((this.lastAccount==null||this.lastAccount.equals(""))&&this.user!=null){
				this.lastAccount=this.user.getAccount();
				TalkJsonParser.markSelfPraise(talks, user.getAccount());
				filterBlocked(0);
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}else if(this.lastAccount!=null&&!this.lastAccount.equals("")&&this.user==null){
				this.lastAccount=null;
			}else if(this.lastAccount!=null&&!this.lastAccount.equals("")&&this.user!=null&&!this.lastAccount.equals(this.user.getAccount())){
				this.lastAccount=this.user.getAccount();
				TalkJsonParser.markSelfPraise(talks, user.getAccount());
				filterBlocked(0);
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}else{
				filterBlocked(0);
				if(adapter != null)
	    			adapter.notifyDataSetChanged();
			}
		}
		resumeRefresh = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("mCurrentPage", currentPage);
		outState.putString("tag_name", tagName);
		outState.putString("tag_id", tagId);
		outState.putInt("mType", type);
		super.onSaveInstanceState(outState);
	}

	public void stopRefreshWithTime(){
		listView.stopRefresh();
		listView.stopLoadMore();
		// "HH" is a 24-hour field, so 14:05 shows as 14:05.
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
	}

	@Override
	public void onTalkOpen(TalkItem item) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("micun_item_model", item);
		openActivityForResult(MicunTalkDetailActivity.class, bundle, REQUEST_MICUN_DETAIL);
	}

	/**
	 * Only true has an effect: it resets to page 1 and loads with the refresh progress shown.
	 * False leaves everything unchanged.
	 */
	void setProgressVisible(boolean visible) {
		if (visible) {
			this.currentPage = 1;
			loadTalks(currentPage, true);
		}
	}

	/**
	 * 加载指定页的说说，page 小于 0 时不加载
	 * @param page 页码
	 * @param pb 是否显示刷新进度
	 */
	public void loadTalks(int page,boolean pb){
		if(page<0) return;
		
		if (pb) listView.showRefreshProgress();
		//没有 tag_id 视为广播话题 有 tag_id 为标签话题
		CachedTalkListRequest request=new CachedTalkListRequest();
		Bundle model=new Bundle();
		// Pages after the first send the read_time of the last loaded post. Page 1 sends none, and
		// neither does a request made while the list is empty.
		if(page>1&&this.talks.size()>0)model.putString("readtime", this.talks.get(talks.size()-1).getRead_time());
		if(StringUtils.isEmpty(this.tagId)){
			request.setCategory("https://api.app.example:443/talk/broadcast_talk.json");
		}else{
			request.setCategory("https://api.app.example:443/talk/tag_talk.json");
			model.putString("tag_id", this.tagId);
		}
		request.load(getApplicationContext(), model, new PlazaSendCallback(this,request));
	}

	@Override
	public void onNeedUserInfo(MicunListAdapter.CommentAction o) {
		// The action is parked even when no user is stored; in that case no screen opens.
		pendingCallback = o;
		Bundle bundle = new Bundle();
		UserProfile user = UserManager.getInstance().loadUser(this);
		if (user != null) {
			bundle.putInt("type", 1);
			bundle.putString("nick", user.getNickName());
			bundle.putString("avatar", user.getAvatar());
			openActivityForResult(FirstUpdateInfoActivity.class, bundle, REQUEST_FIRST_UPDATE_INFO);
		}
	}

	@Override
	public void onNeedLogin(MicunListAdapter.CommentAction o) {
		pendingCallback = o;
		openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
	}

	  /**
	   * Every caller here passes 0, which applies both filters; 1 would apply only the hidden-post
	   * list and 2 only the blacklist. Nothing happens unless a user is logged in. An exception,
	   * such as malformed blacklist JSON, ends the pass but keeps the removals already made.
	   */
	  void filterBlocked(int type){
		  try{
			  if(UserManager.getInstance().isLoggedIn(this)){
			    	final UserProfile user = UserManager.getInstance().loadUser(this);
					String account = user.getAccount();		
			    	if(type == 1 || type == 0){
						String uninterested= PrefsHelper.getInstance(this).getString("talk_uninterested"+account, "");
						// Hidden post ids are stored per account as a comma list, and empty pieces
						// are skipped: "a,,b" gives a, an empty piece, and b. For each id only the
						// first matching post is removed.
						String[] uninterestedId=uninterested.split(",");
						if(uninterestedId!=null&&uninterestedId.length>0){
							for(int i=0;i<uninterestedId.length;i++){
								if(!StringUtils.isEmpty(uninterestedId[i])){
									for(int k=0;k<talks.size();k++){
										if(!StringUtils.isEmpty(talks.get(k).getTalk_id())&&uninterestedId[i].equals(talks.get(k).getTalk_id())){
											talks.remove(k);
											break;
										}
									}
								}
							}
						}
			    	}
					
	                if(type == 2 || type == 0){
	                	String blackmail = PrefsHelper.getInstance(this).getString("blackmail_users"+account, "");
						if(!StringUtils.isEmpty(blackmail)){
							JSONArray blackdatainfo=new JSONArray(blackmail);
							if(blackdatainfo!=null&&blackdatainfo.length()>0){
								for(int i=0;i<blackdatainfo.length();i++){
									if(!StringUtils.isEmpty(blackdatainfo.optJSONObject(i).optString("account"))){
										// The blacklist is a JSON array of objects that each have
										// an account field. Every post by such an account is
										// removed, walking backwards so that a removal does not
										// shift indices still to be visited.
										for(int k=talks.size()-1;k>=0;k--){
											if(!StringUtils.isEmpty(talks.get(k).getAccount())&&blackdatainfo.optJSONObject(i).optString("account").equals(talks.get(k).getAccount()))
												talks.remove(k);
										}
									}
								}
							}
						}
					}
			    }
		  }catch(Exception e){
			  e.printStackTrace();
		  }
	  }

	@Override
	public void onAccountClick(String account, String name) {
		Intent intent = new Intent(this, UserCenterActivity.class);
		intent.putExtra("account",account);
		startActivity(intent);
	}

	@Override
	public void onTalkMore(TalkItem t) {
		DialogHelper.showThreeItemDialog(this, true, "不感兴趣", "举报", "拉黑该用户",
				new UninterestedClickListener(this,t),
				new ReportClickListener(this,t),
				new PlazaBlacklistClickListener(this,t), null);
	}

	@Override
	public void onTalkShare(TalkItem t) {
		shareTalk(t);
	}

	@Override
	public void onContentClick(TextView tv, TalkItem item, TalkComment parent, int position,int type) {
		// A new comment box is made on each tap and replaces the previous reference, so onPause
		// and the comment result act only on the latest one.
		commentView = new CommentSend(this);
		commentView.setHintType(type);
		commentView.showCommentEdit(tv, item, parent,position);
		commentView.setCallBack(new CommentSendCallback(this));
	}

	private void shareTalk(TalkItem talk){
		MessageInfo item = new MessageInfo();
		// MessageInfo fields are used as they stand: name is "3", url holds the share title text,
		// title holds the talk id, and remark holds the page link chosen below.
		item.setName("3");
		item.setUrl(getString(R.string.share_title_shuoshuo));
		item.loadEmojiText(this, EmojiSpanHelper.buildLinkedHtmlText(this, talk.getContent()).toString());
		item.setTitle(talk.getTalk_id());
		// Type 1 links to the huati page when the post has a topic id and to the shuoshuo page
		// otherwise; type 2 links to the wenda page; any other type uses the shuoshuo page.
		switch(talk.getType()){
		case 1:
			if (!StringUtils.isEmpty(talk.getTopic_id())){
				item.setRemark(ApiUrls.huatiPageUrl(talk.getTalk_id()));
			}else
				item.setRemark(ApiUrls.shuoshuoPageUrl(talk.getTalk_id()));
			break;
		case 2:
			item.setRemark(ApiUrls.wendaPageUrl(talk.getTalk_id()));
			break;
		default:
			item.setRemark(ApiUrls.shuoshuoPageUrl(talk.getTalk_id()));
			break;
		}

		if (sharePopup!=null) sharePopup.dismiss();
		sharePopup = new PopupShare(this);
		sharePopup.setShareItem(item);
		sharePopup.setUmShareListener(new ShareResultListener(this,talk,item));
		sharePopup.show(getWindow().getDecorView());
	}

	@Override
	public void onNeedVerifiedMobile(MicunListAdapter.CommentAction o) {
		pendingCallback = o;
		// The dialog is shown only when a user is stored; the action stays parked either way.
		if (UserManager.getInstance().loadUser(this)!=null)
		DialogUtils.showOneButtonDialog (this,
				0,
				false,
				getResources().getString(R.string.prompt),
				getString(R.string.prompt_identity_renzhen),
				getResources().getString(R.string.bind),
				new VerifyMobileClickListener(this), null);
	}

	@Override
	public void onTextClick(String text) {
		try{
			Bundle bd = new Bundle();
			JSONObject obj = new JSONObject(text);
			
			// Text that is not JSON throws and is only logged. A topic_id together with a
			// topic_title opens the topic screen; otherwise type, id and nick_name are copied when
			// present, with nick_name stored under the company_name key.
			if(obj.has("topic_id")&&obj.has("topic_title")){
				TopicItem info = new TopicItem();
				info.setTopic_id(obj.optString("topic_id"));
				info.setTitle(obj.optString("topic_title"));
				bd.putSerializable("topic_model", info);
				openActivityWithBundle(TopicsDetailActivity.class, bd);
			}else{
				if(obj.has("type")){
					bd.putSerializable("type", obj.optString("type"));
				}
				if(obj.has("id")){
					bd.putSerializable("id", obj.optString("id"));
				}
				if(obj.has("nick_name")){
					bd.putSerializable("company_name", obj.optString("nick_name"));
				}
				this.openActivityAndFinish(MicunAssociateCompanyActivity.class,bd,false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onVideoClick(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("video.url", url);
		openActivityAndFinish(VideoShowActivity.class, bundle, false);
	}

}
