package com.iss.yimi.activity.service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.TalkListRequest2;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.xlistview.XListView;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.util.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a talk list. With no "account" extra it is the signed-in user's own list, which is also
 * cached to a file; otherwise it is that account's list.
 */
public class MicunTalkActivity
  extends BasicActivity
  implements View.OnClickListener, MicunListAdapter.ActionListener
{
  public static final String EXTRA_ACCOUNT = "account";
  public static final int REQUEST_CODE_REFRESH = 20000;
  public static final int REQUEST_CODE_DETAIL = 20001;
  public static final int REQUEST_CODE_LOGIN = 20002;
  public static final int REQUEST_CODE_LOGIN_ACTION = 20003;
  public static final int REQUEST_CODE_UPDATE_INFO = 20004;
  public static final int REQUEST_CODE_BIND = 20005;
  private final String CACHE_KEY = "cache_micun";
  private final int MSG_LOAD_LIST = 10000;
  private final int MSG_COMMENT = 10001;
  /**
   * Action waiting for a login, info-update or bind screen to return. It runs on an OK result and
   * is dropped when the login or info update is cancelled.
   */
  private MicunListAdapter.CommentAction pendingCallback;
  private PopupShare shareDialog;
  private CommentSend commentView;
  ProgressDialog progressDialog = null;
  XListView listView;
  private UserProfile currentUser = null;
  private String backgroundPath = null;
  private ArrayList<TalkItem> items;
  /**
   * 1 means the next load replaces the list; -1 means the server reported no further page, and
   * loadList ignores negative values.
   */
  int pageIndex = 1;
  private String account = null;
  MicunListAdapter adapter;
  private PopupMenu popupMenu = null;
  
  /**
   * Share URL depends on type: 1 with a topic ID uses the topic-talk URL, 2 uses the Q&A URL,
   * anything else uses the plain talk URL. Any previous share popup is dismissed first so only one
   * is open.
   */
  private void showShareDialog(TalkItem paramTalkItem)
  {
    MessageInfo localMessageInfo = new MessageInfo();
    localMessageInfo.setName("3");
    localMessageInfo.setUrl(getString(R.string.share_title_shuoshuo));
    localMessageInfo.loadEmojiText(this, paramTalkItem.getContent());
    localMessageInfo.setTitle(paramTalkItem.getTalk_id());
    int i1 = paramTalkItem.getType();
    switch (i1)
    {
    case 1: 
      if (!StringUtils.isEmpty(paramTalkItem.getTopic_id())) {
        localMessageInfo.setRemark(ApiUrls.getTopicTalkShareUrl(paramTalkItem.getTalk_id()));
      } else {
        localMessageInfo.setRemark(ApiUrls.getTalkShareUrl(paramTalkItem.getTalk_id()));
      }
      break;
    case 2: 
      localMessageInfo.setRemark(ApiUrls.getQaShareUrl(paramTalkItem.getTalk_id()));
      break;
    default: 
      localMessageInfo.setRemark(ApiUrls.getTalkShareUrl(paramTalkItem.getTalk_id()));
    }
    if (this.shareDialog != null) {
      this.shareDialog.dismiss();
    }
    this.shareDialog = new PopupShare(this);
    this.shareDialog.setShareItem(localMessageInfo);
    this.shareDialog.setUmShareListener(new TalkShareListener(this, paramTalkItem, localMessageInfo));
    this.shareDialog.show(getWindow().getDecorView());
  }
  
  /**
   * The cache is read only for the own list. Its file name is "cache_micun_" plus the account, or
   * the bare prefix when the account is null.
   */
  private void initView()
  {
    try
    {
      this.listView = ((XListView)findViewById(R.id.refresh_view));
      // Load-more stays off until a loaded page reports a next page.
      this.listView.setPullLoadEnable(false);
      if (this.account == null)
      {
        if (this.currentUser == null) {
          this.currentUser = UserManager.getInstance().loadUser(this);
        }
        if (this.currentUser.getAccount() != null) {
          this.items = ((ArrayList)FileManager.getInstance().readObjectFromFile(this, "cache_micun_" + this.currentUser.getAccount()));
        } else {
          this.items = ((ArrayList)FileManager.getInstance().readObjectFromFile(this, "cache_micun_"));
        }
      }
      if (this.items == null) {
        this.items = new ArrayList();
      }
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      this.adapter = new MicunListAdapter(this, this.items, localDisplayMetrics, MicunListAdapter.TYPE_NONE);
      this.adapter.setShowOperate(true);
      this.adapter.setShowDateLabel(false);
      // Deleting is offered only on the viewer's own list.
      if ((StringUtils.isEmpty(this.account)) || (UserManager.getInstance().isCurrentAccount(this.account))) {
        this.adapter.setShowDeleteAction(true);
      }
      this.adapter.setListener(this);
      this.listView.setAdapter(this.adapter);
      this.listView.setXListViewListener(new MicunLoadListener(this));
      this.listView.setOnItemClickListener(new MicunItemClick(this));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  private void initTitleBar()
  {
    setBarTitle(getResources().getString(R.string.life_title_micun));
    showReturnButton();
    // The publish button appears only on the viewer's own list.
    if ((StringUtils.isEmpty(this.account)) || (UserManager.getInstance().isCurrentAccount(this.account))) {
      setRightButton(new BasicActivity.ButtonConfig(R.drawable.btn_back, true, new MicunPubClick(this)));
    }
  }
  
  /**
   * Failure path: stops both spinners and turns load-more off, so a failed page cannot be pulled
   * again until a refresh succeeds.
   */
  public void resetListLoading()
  {
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    this.listView.setPullLoadEnable(false);
  }
  
  public void finishRefresh()
  {
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    this.listView.setRefreshTime(FormatUtils.formatMillis("MM-dd HH:mm", System.currentTimeMillis()));
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // The share SDK gets every result first, before the early returns below, so share callbacks
    // still complete.
    UMShareAPI.get(this).onActivityResult(paramInt1, paramInt2, paramIntent);
    if (paramInt2 != RESULT_OK)
    {
      // This list needs a login, so a cancelled login closes the screen.
      if (20002 == paramInt1) {
        finish();
      }
      if ((20003 == paramInt1) || (20004 == paramInt1)) {
        this.pendingCallback = null;
      }
      return;
    }
    switch (paramInt1)
    {
    case 3: 
    case 4: 
    default: 
      return;
    case 1: 
      // Code 1 crops the file PhotoPicker wrote to; code 2 crops the Uri returned in the result.
      // Both crop to 640x240.
      PhotoPicker.getInstance().cropImage(this, Uri.fromFile(PhotoPicker.getInstance().getOutputFile()), 640, 240);
      return;
    case 2: 
      PhotoPicker.getInstance().cropImage(this, paramIntent.getData(), 640, 240);
      return;
    case 20000: 
      this.pageIndex = 1;
      loadList(this.pageIndex, true);
      return;
    case 20002: 
      refreshList(true);
      return;
    case 20001: 
      // indexOf relies on TalkItem equality. The returned copy replaces the old one at the same
      // position, or is only removed when the detail screen flags a delete.
      TalkItem localTalkItem = (TalkItem)paramIntent.getSerializableExtra("request_micun_item_model");
      int i1 = this.items.indexOf(localTalkItem);
      if (i1 >= 0)
      {
        this.items.remove(i1);
        if (!paramIntent.getBooleanExtra("request_micun_item_model_del", false)) {
          this.items.add(i1, localTalkItem);
        }
        // Filters run again because the detail screen may have hidden the talk or blocked its
        // author.
        filterItems(0);
        this.adapter.notifyDataSetChanged();
        return;
      }
      filterItems(0);
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      return;
    case 20003: 
      filterItems(0);
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      // When profile info is still needed, the info-update screen opens next and keeps
      // pendingCallback for its own result.
      if (UserManager.getInstance().needsUserInfo(this, false))
      {
        onCommentDelete(this.pendingCallback);
        return;
      }
      if (this.pendingCallback != null) {
        this.pendingCallback.execute();
      }
      this.pendingCallback = null;
      return;
    case 20004: 
    case 20005: 
      filterItems(0);
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      if (this.pendingCallback != null) {
        this.pendingCallback.execute();
      }
      this.pendingCallback = null;
      return;
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.service_micun_activity);
    // A missing extra leaves account null, which selects the own-list mode.
    this.account = getIntent().getExtras() != null ? getIntent().getExtras().getString("account") : null;
    this.currentUser = UserManager.getInstance().loadUser(this);
    initTitleBar();
    initView();
    if (UserManager.getInstance().isLoggedIn(this)) {
      // Without a login, onResume opens the login screen and the list loads on its OK result. A
      // recreated activity (non-null bundle) does not reload.
      refreshList(paramBundle == null);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.items != null) {
      this.items.clear();
    }
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    // Restored before super so a pending crop can still find the camera output after the activity
    // is recreated.
    if (paramBundle.containsKey("bg_path")) {
      this.backgroundPath = paramBundle.getString("bg_path");
    }
    try
    {
      if (paramBundle.containsKey("uri")) {
        PhotoPicker.getInstance().setOutputUri(Uri.parse(paramBundle.getString("uri")));
      }
      if (paramBundle.containsKey("path"))
      {
        PhotoPicker.getInstance().setOutputPath(paramBundle.getString("path"));
        if (paramBundle.getString("path") != null) {
          PhotoPicker.getInstance().setOutputFile(new File(paramBundle.getString("path")));
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    super.onRestoreInstanceState(paramBundle);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (!UserManager.getInstance().isLoggedIn(this)) {
      openActivityForResult(LoginActivity.class, null, 20002);
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    // The path is saved only together with the Uri; onRestoreInstanceState restores each when
    // present.
    if (PhotoPicker.getInstance().getOutputUri() != null)
    {
      paramBundle.putString("uri", PhotoPicker.getInstance().getOutputUri().toString());
      paramBundle.putString("path", PhotoPicker.getInstance().getOutputPath());
    }
    if (!StringUtils.isEmpty(this.backgroundPath)) {
      paramBundle.putString("bg_path", this.backgroundPath);
    }
    super.onSaveInstanceState(paramBundle);
  }
  
  /**
   * Package-level access for the helper listener classes.
   */
  static void callFilterItems(MicunTalkActivity paramMicunTalkActivity, int paramInt)
  {
    paramMicunTalkActivity.filterItems(paramInt);
  }
  
  @Override
  public void onTalkReport(TalkItem paramTalkItem)
  {
    Bundle localBundle;
    // Types 1 to 3 open a detail screen whose result (20001) updates or removes the item. Type 4
    // is an advert, routed by advert type.
    switch (paramTalkItem.getType())
    {
    default: 
      return;
    case 1: 
      localBundle = new Bundle();
      localBundle.putSerializable("micun_item_model", paramTalkItem);
      openActivityForResult(MicunTalkDetailActivity.class, localBundle, 20001);
      return;
    case 2: 
      localBundle = new Bundle();
      localBundle.putSerializable("micun_item_model", paramTalkItem);
      openActivityForResult(QADetailActivity.class, localBundle, 20001);
      return;
    case 3: 
      localBundle = new Bundle();
      localBundle.putSerializable("micun_item_model", paramTalkItem);
      openActivityForResult(LongArticleDetailActivity.class, localBundle, 20001);
      return;
    case 4: 
      switch (paramTalkItem.getAdvert_type())
      {
      default: 
        return;
      case 1: 
      case 2: 
        localBundle = new Bundle();
        localBundle.putString("title", paramTalkItem.getTitle());
        localBundle.putString("url", paramTalkItem.getClick_url());
        // Share is turned off ("0") for advert web pages.
        localBundle.putString("share", "0");
        openActivityWithBundle(WebViewActivity.class, localBundle);
        return;
      case 3: 
        localBundle = new Bundle();
        localBundle.putSerializable("micun_item_model", paramTalkItem);
        openActivityForResult(LongArticleDetailActivity.class, localBundle, 20001);
        return;
      case 4: 
        TopicItem localTopicItem = new TopicItem();
        localTopicItem.setTitle(paramTalkItem.getTitle());
        localTopicItem.setPic_url(paramTalkItem.getPic_url());
        localTopicItem.setTopic_id(paramTalkItem.getTopic_id());
        localBundle = new Bundle();
        localBundle.putSerializable("topic_model", localTopicItem);
        openActivityWithBundle(TopicsDetailActivity.class, localBundle);
        return;
      }
    }
  }
  
  /**
   * Package-level access for the helper listener classes.
   */
  static void callLoadList(MicunTalkActivity paramMicunTalkActivity, int paramInt, boolean paramBoolean)
  {
    paramMicunTalkActivity.loadList(paramInt, paramBoolean);
  }
  
  private void refreshList(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.pageIndex = 1;
      loadList(this.pageIndex, true);
    }
  }
  
  void loadList(int paramInt, boolean paramBoolean)
  {
    // pageIndex is -1 after the last page, so further pull-ups do nothing.
    if (paramInt < 0) {
      return;
    }
    if (paramBoolean) {
      this.listView.showRefreshProgress();
    }
    TalkListRequest2 localTalkListRequest2 = new TalkListRequest2();
    Bundle localBundle = new Bundle();
    // An empty account falls back to the signed-in user's account for this request only.
    String str = StringUtils.isEmpty(this.account) ? UserManager.getInstance().loadUser(this).getAccount() : this.account;
    if (!StringUtils.isEmpty(str)) {
      localBundle.putString("account", str);
    }
    // later pages continue after the last loaded talk
    if ((paramInt > 1) && (this.items.size() > 0)) {
      localBundle.putString("talk_id", this.items.get(this.items.size() - 1).getTalk_id());
    }
    localTalkListRequest2.send(this, localBundle, new TalkCallback(this, localTalkListRequest2));
  }
  
  @Override
  public void onCommentDelete(MicunListAdapter.CommentAction paramCommentAction)
  {
    // Despite its name, this opens the first-time info screen (type 1, prefilled with the current
    // nick and avatar). The kept action runs when that screen returns OK.
    this.pendingCallback = paramCommentAction;
    Bundle localBundle = new Bundle();
    UserProfile localUserProfile = UserManager.getInstance().loadUser(this);
    localBundle.putInt("type", 1);
    localBundle.putString("nick", localUserProfile.getNickName());
    localBundle.putString("avatar", localUserProfile.getAvatar());
    openActivityForResult(FirstUpdateInfoActivity.class, localBundle, 20004);
  }
  
  @Override
  public void onTextClick(String paramString)
  {
    try
    {
      Bundle localBundle = new Bundle();
      JSONObject localJSONObject = new JSONObject(paramString);
      // A topic link needs both topic_id and topic_title. Anything else opens the company page,
      // passing nick_name as company_name. JSON that cannot be parsed is ignored.
      if ((localJSONObject.has("topic_id")) && (localJSONObject.has("topic_title")))
      {
        TopicItem localTopicItem = new TopicItem();
        localTopicItem.setTopic_id(localJSONObject.optString("topic_id"));
        localTopicItem.setTitle(localJSONObject.optString("topic_title"));
        localBundle.putSerializable("topic_model", localTopicItem);
        openActivityWithBundle(TopicsDetailActivity.class, localBundle);
        return;
      }
      if (localJSONObject.has("type")) {
        localBundle.putSerializable("type", localJSONObject.optString("type"));
      }
      if (localJSONObject.has("id")) {
        localBundle.putSerializable("id", localJSONObject.optString("id"));
      }
      if (localJSONObject.has("nick_name")) {
        localBundle.putSerializable("company_name", localJSONObject.optString("nick_name"));
      }
      openActivityAndFinish(MicunAssociateCompanyActivity.class, localBundle, false);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 10000: 
      TalkListRequest2 localTalkListRequest2 = (TalkListRequest2)paramMessage.obj;
      // On failure the current list is kept and only the loading state resets.
      if (!localTalkListRequest2.handleResult(getApplicationContext()))
      {
        resetListLoading();
        return;
      }
      if (this.items == null) {
        this.items = new ArrayList();
      }
      // The first page replaces the list. For the own list the raw, unfiltered page is cached.
      if (this.pageIndex == 1)
      {
        this.items.clear();
        if (this.account == null) {
          FileManager.getInstance().writeObject(this, "cache_micun_" + this.currentUser.getAccount(), localTalkListRequest2.getTalks());
        }
      }
      this.items.addAll(localTalkListRequest2.getTalks());
      // Filters run after appending so new rows are also hidden.
      filterItems(0);
      this.adapter.notifyDataSetChanged();
      finishRefresh();
      // A positive next page advances the index; otherwise -1 stops paging.
      if (localTalkListRequest2.getNextPage() > 0)
      {
        this.pageIndex += 1;
        this.listView.setPullLoadEnable(true);
        return;
      }
      this.pageIndex = -1;
      this.listView.setPullLoadEnable(false);
      return;
    case 10001: 
      // The send control is re-enabled whatever the outcome, so a failed comment can be resent.
      this.commentView.setEnabled();
      BaseOperate localBaseOperate = (BaseOperate)paramMessage.obj;
      if (!localBaseOperate.handleResult(this)) {
        return;
      }
      this.adapter.notifyDataSetChanged();
      if (this.commentView != null) {
        this.commentView.closeComment();
      }
      // 1 is Toast.LENGTH_LONG.
      Toast.makeText(this, getString(R.string.v4_micun_comment_success), 1).show();
      return;
    }
  }
  
  @Override
  public void onTalkDelete(TalkItem paramTalkItem)
  {
    // The options, in order, are not interested, report and block this user, each handled by the
    // matching listener.
    com.pelvano.common.util.DialogHelper.showThreeItemDialog(this, true, "不感兴趣", "举报", "拉黑该用户", new TalkUninterestedClickListener(this, paramTalkItem), new TalkReportClickListener(this, paramTalkItem), new MicunBlockClick(this, paramTalkItem), null);
  }
  
  @Override
  public void refresh() {}
  
  @Override
  public void onCommentReport(MicunListAdapter.CommentAction paramCommentAction)
  {
    // A login is required first; on OK, code 20003 runs the kept action or routes to the info
    // update.
    this.pendingCallback = paramCommentAction;
    openActivityForResult(LoginActivity.class, null, 20003);
  }
  
  // 0 applies both filters, 1 hides talks marked uninterested, 2 hides talks of blocked users
   void filterItems(int paramInt)
  {
    try
    {
      if (UserManager.getInstance().isLoggedIn(this))
      {
        String str = UserManager.getInstance().loadUser(this).getAccount();
        int i1 = 0;
        if ((paramInt == 1) || (paramInt == 0))
        {
          // The preference holds comma-separated talk IDs per account. Each ID removes only the
          // first matching talk, then stops scanning.
          String[] arrayOfString = PrefsHelper.getInstance(this).getString("talk_uninterested" + str, "").split(",");
          if ((arrayOfString != null) && (arrayOfString.length > 0))
          {
            for (int i2 = 0; i2 < arrayOfString.length; i2++)
            {
              if (!StringUtils.isEmpty(arrayOfString[i2]))
              {
                for (int i3 = 0; i3 < this.items.size(); i3++)
                {
                  if ((!StringUtils.isEmpty(this.items.get(i3).getTalk_id())) && (arrayOfString[i2].equals(this.items.get(i3).getTalk_id())))
                  {
                    this.items.remove(i3);
                    break;
                  }
                }
              }
            }
          }
        }
        if ((paramInt == 2) || (paramInt == 0))
        {
          // The preference holds a JSON array of objects with an "account" field per blocked user.
          // The list is walked backwards so removals don't skip the next item.
          String str2 = PrefsHelper.getInstance(this).getString("blackmail_users" + str, "");
          if (!StringUtils.isEmpty(str2))
          {
            JSONArray localJSONArray = new JSONArray(str2);
            if (localJSONArray.length() > 0)
            {
              for (; i1 < localJSONArray.length(); i1++)
              {
                if (!StringUtils.isEmpty(localJSONArray.optJSONObject(i1).optString("account")))
                {
                  for (int i2 = this.items.size() - 1; i2 >= 0; i2--)
                  {
                    if ((!StringUtils.isEmpty(this.items.get(i2).getAccount())) && (localJSONArray.optJSONObject(i1).optString("account").equals(this.items.get(i2).getAccount()))) {
                      this.items.remove(i2);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      // A parse error stops filtering; talks already removed stay removed. A signed-out user sees
      // no filtering.
      localException.printStackTrace();
    }
  }
  
  public void showPopupMenu(View paramView, String[] paramArrayOfString)
  {
    ArrayList localArrayList = new ArrayList();
    int i2 = paramArrayOfString.length;
    for (int i1 = 0; i1 < i2; i1++)
    {
      PopupMenu.ItemBean localItemBean = new PopupMenu.ItemBean();
      localItemBean.setValue(paramArrayOfString[i1]);
      // Item IDs are the positions in the given array.
      localItemBean.setId(i1);
      localArrayList.add(localItemBean);
    }
    if ((this.popupMenu != null) && (this.popupMenu.isShowing())) {
      this.popupMenu.dismiss();
    }
    this.popupMenu = new PopupMenu(this);
    this.popupMenu.setData(paramView, localArrayList);
    this.popupMenu.setIOnClickListener(new TalkPopupMenuListener(this));
  }
  
  @Override
  public void onTagClick(String paramString1, String paramString2)
  {
    Intent localIntent = new Intent(this, UserCenterActivity.class);
    localIntent.putExtra("account", paramString1);
    startActivity(localIntent);
  }
  
  @Override
  public void onTalkAction(TalkItem paramTalkItem)
  {
    showShareDialog(paramTalkItem);
  }
  
  @Override
  public void onContentClick(TextView paramTextView, TalkItem paramTalkItem, TalkComment paramTalkComment, int paramInt1, int paramInt2)
  {
    // A fresh comment box on each click; handleMessage re-enables and closes it after sending.
    this.commentView = new CommentSend(this);
    this.commentView.setHintType(paramInt2);
    this.commentView.showCommentEdit(paramTextView, paramTalkItem, paramTalkComment, paramInt1);
    this.commentView.setCallBack(new TalkCommentCallback(this));
  }
  
  @Override
  public void onCommentAction(MicunListAdapter.CommentAction paramCommentAction)
  {
    // Kept until the bind prompt's flow returns.
    this.pendingCallback = paramCommentAction;
    if (UserManager.getInstance().loadUser(this) != null) {
      DialogUtils.showOneButtonDialog(this, 0, false, getResources().getString(R.string.prompt), getString(R.string.prompt_identity_renzhen), getResources().getString(R.string.bind), new TalkVerifyMobileClickListener(this), null);
    }
  }
  
  @Override
  public void onUrlClick(String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("video.url", paramString);
    // false keeps this screen open beneath the video.
    openActivityAndFinish(VideoShowActivity.class, localBundle, false);
  }
}
