/*
 * Shows a paged list of talk posts, either for the account passed in the "account" extra or, when
 * none is given, for the signed-in user, whose first page is also cached to a file. onCreate reads
 * the account, builds the title bar and list in initView, and when logged in calls refreshList,
 * which calls loadList; handleMessage takes the finished TalkListRequest2 under MSG_LOAD_LIST,
 * fills the shared items list and advances pageIndex. filterItems runs after each list change to
 * drop talks the user marked uninterested and talks by blocked users. Actions that need login,
 * profile info or a bound mobile are stored in pendingCallback, and onActivityResult runs them
 * when the matching screen returns OK.
 */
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

public class MicunTalkActivity
  extends BasicActivity
  implements View.OnClickListener, MicunListAdapter.ActionListener
{
  /**
   * Same key that onCreate reads; with no value the list shows the signed-in user's own talks and
   * uses the file cache.
   */
  public static final String EXTRA_ACCOUNT = "account";
  /**
   * Request codes for onActivityResult, kept apart from codes 1 and 2, which it treats as photo
   * picker results.
   */
  public static final int REQUEST_CODE_REFRESH = 20000;
  public static final int REQUEST_CODE_DETAIL = 20001;
  public static final int REQUEST_CODE_LOGIN = 20002;
  public static final int REQUEST_CODE_LOGIN_ACTION = 20003;
  public static final int REQUEST_CODE_UPDATE_INFO = 20004;
  public static final int REQUEST_CODE_BIND = 20005;
  private final String CACHE_KEY = "cache_micun";
  /**
   * Message codes handled in handleMessage: a finished list page and a finished comment send.
   */
  private final int MSG_LOAD_LIST = 10000;
  private final int MSG_COMMENT = 10001;
  /**
   * Action held until login, profile info or mobile binding completes; onActivityResult runs it
   * and then clears it.
   */
  private MicunListAdapter.CommentAction pendingCallback;
  private PopupShare shareDialog;
  private CommentSend commentView;
  ProgressDialog progressDialog = null;
  XListView listView;
  private UserProfile currentUser = null;
  /**
   * Only saved and restored through instance state under "bg_path".
   */
  private String backgroundPath = null;
  /**
   * Same list object the adapter draws, changed in place, so each change needs
   * notifyDataSetChanged.
   */
  private ArrayList<TalkItem> items;
  /**
   * 1 means the next result replaces the list; it goes up after each page that reports a next
   * page, and -1 means no pages remain, which loadList ignores.
   */
  int pageIndex = 1;
  /**
   * Null or empty means the signed-in user's own list.
   */
  private String account = null;
  MicunListAdapter adapter;
  private PopupMenu popupMenu = null;
  
  /**
   * The share URL goes into the remark field: type 1 with a topic id uses the topic talk URL, type
   * 2 the Q&A URL, and every other case, including type 1 without a topic, the plain talk URL.
   */
  private void showShareDialog(TalkItem item)
  {
    MessageInfo shareInfo = new MessageInfo();
    shareInfo.setName("3");
    shareInfo.setUrl(getString(R.string.share_title_shuoshuo));
    shareInfo.loadEmojiText(this, item.getContent());
    shareInfo.setTitle(item.getTalk_id());
    int type = item.getType();
    switch (type)
    {
    case 1: 
      if (!StringUtils.isEmpty(item.getTopic_id())) {
        shareInfo.setRemark(ApiUrls.getTopicTalkShareUrl(item.getTalk_id()));
      } else {
        shareInfo.setRemark(ApiUrls.getTalkShareUrl(item.getTalk_id()));
      }
      break;
    case 2: 
      shareInfo.setRemark(ApiUrls.getQaShareUrl(item.getTalk_id()));
      break;
    default: 
      shareInfo.setRemark(ApiUrls.getTalkShareUrl(item.getTalk_id()));
    }
    // Only one share dialog is kept; an earlier one is dismissed before it is replaced.
    if (this.shareDialog != null) {
      this.shareDialog.dismiss();
    }
    this.shareDialog = new PopupShare(this);
    this.shareDialog.setShareItem(shareInfo);
    this.shareDialog.setUmShareListener(new TalkShareListener(this, item, shareInfo));
    this.shareDialog.show(getWindow().getDecorView());
  }
  
  private void initView()
  {
    try
    {
      this.listView = ((XListView)findViewById(R.id.refresh_view));
      // Load-more stays off until a page result reports a next page.
      this.listView.setPullLoadEnable(false);
      // Only the own-list view preloads the cached page, read from the cache_micun_ prefix plus
      // the user's account, or the bare prefix when that account is null; handleMessage writes
      // page 1 under the prefix plus the account.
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
      // A missing cache, or a view of another account, starts from an empty list.
      if (this.items == null) {
        this.items = new ArrayList();
      }
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      this.adapter = new MicunListAdapter(this, this.items, metrics, MicunListAdapter.TYPE_NONE);
      this.adapter.setShowOperate(true);
      this.adapter.setShowDateLabel(false);
      // Delete actions appear only on the own list, meaning no account was given or it is the
      // signed-in user's account; initTitleBar uses the same test for the publish button.
      if ((StringUtils.isEmpty(this.account)) || (UserManager.getInstance().isCurrentAccount(this.account))) {
        this.adapter.setShowDeleteAction(true);
      }
      this.adapter.setListener(this);
      this.listView.setAdapter(this.adapter);
      this.listView.setXListViewListener(new MicunLoadListener(this));
      this.listView.setOnItemClickListener(new MicunItemClick(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void initTitleBar()
  {
    setBarTitle(getResources().getString(R.string.life_title_micun));
    showReturnButton();
    if ((StringUtils.isEmpty(this.account)) || (UserManager.getInstance().isCurrentAccount(this.account))) {
      setRightButton(new BasicActivity.ButtonConfig(R.drawable.btn_back, true, new MicunPubClick(this)));
    }
  }
  
  /**
   * Used after a failed page request: it stops both indicators and turns load-more off until a
   * later successful page turns it back on.
   */
  public void resetListLoading()
  {
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    this.listView.setPullLoadEnable(false);
  }
  
  /**
   * Stops both indicators and labels the refresh time with the pattern MM-dd HH:mm.
   */
  public void finishRefresh()
  {
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    this.listView.setRefreshTime(FormatUtils.formatMillis("MM-dd HH:mm", System.currentTimeMillis()));
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed on to the share SDK before the OK check, so share flows receive their
    // results.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    // A cancelled login from onResume closes the screen. A cancelled action login or info update
    // drops the pending action so it can't run later.
    if (resultCode != RESULT_OK)
    {
      if (REQUEST_CODE_LOGIN == requestCode) {
        finish();
      }
      if ((REQUEST_CODE_LOGIN_ACTION == requestCode) || (REQUEST_CODE_UPDATE_INFO == requestCode)) {
        this.pendingCallback = null;
      }
      return;
    }
    switch (requestCode)
    {
    // Codes 3, 4 and any unknown code are ignored.
    case 3: 
    case 4: 
    default: 
      return;
    // Crops the picker's output file to 640 by 240.
    case 1: 
      PhotoPicker.getInstance().cropImage(this, Uri.fromFile(PhotoPicker.getInstance().getOutputFile()), 640, 240);
      return;
    case 2: 
      // Crops the URI returned by the picker to the same 640 by 240.
      PhotoPicker.getInstance().cropImage(this, data.getData(), 640, 240);
      return;
    case REQUEST_CODE_REFRESH: 
      this.pageIndex = 1;
      loadList(this.pageIndex, true);
      return;
    // The login that onResume opened has returned OK, so page 1 loads.
    case REQUEST_CODE_LOGIN: 
      refreshList(true);
      return;
    // The detail screen returns its item and indexOf finds it by TalkItem equality. The old entry
    // is removed and, unless the delete flag is set, the returned one goes back at the same index,
    // so an item at index 3 stays at index 3.
    case REQUEST_CODE_DETAIL: 
      TalkItem returnedItem = (TalkItem)data.getSerializableExtra("request_micun_item_model");
      int index = this.items.indexOf(returnedItem);
      if (index >= 0)
      {
        this.items.remove(index);
        if (!data.getBooleanExtra("request_micun_item_model_del", false)) {
          this.items.add(index, returnedItem);
        }
        filterItems(0);
        this.adapter.notifyDataSetChanged();
        return;
      }
      // When the item isn't found, the list is still re-filtered and redrawn.
      filterItems(0);
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      return;
    // After the action login, the list is re-filtered with the new user's settings. If the user
    // still lacks profile info, the pending action goes on to onNeedUserInfo instead of running.
    case REQUEST_CODE_LOGIN_ACTION: 
      filterItems(0);
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      if (UserManager.getInstance().needsUserInfo(this, false))
      {
        onNeedUserInfo(this.pendingCallback);
        return;
      }
      if (this.pendingCallback != null) {
        this.pendingCallback.execute();
      }
      this.pendingCallback = null;
      return;
    // Info update or mobile binding returned OK, so the pending action runs once and is cleared.
    case REQUEST_CODE_UPDATE_INFO: 
    case REQUEST_CODE_BIND: 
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
  public void onClick(View view)
  {
    switch (view.getId())
    {
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.service_micun_activity);
    // Reads the same key as EXTRA_ACCOUNT; with no extras at all the own list is shown.
    this.account = getIntent().getExtras() != null ? getIntent().getExtras().getString("account") : null;
    this.currentUser = UserManager.getInstance().loadUser(this);
    initTitleBar();
    initView();
    // When not logged in nothing loads here; onResume opens login, and its OK result loads page 1.
    if (UserManager.getInstance().isLoggedIn(this)) {
      // Only a fresh start reloads; a recreated activity keeps whatever initView loaded from the
      // cache.
      refreshList(savedInstanceState == null);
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
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState.containsKey("bg_path")) {
      this.backgroundPath = savedInstanceState.getString("bg_path");
    }
    try
    {
      if (savedInstanceState.containsKey("uri")) {
        PhotoPicker.getInstance().setOutputUri(Uri.parse(savedInstanceState.getString("uri")));
      }
      if (savedInstanceState.containsKey("path"))
      {
        PhotoPicker.getInstance().setOutputPath(savedInstanceState.getString("path"));
        // The output file is rebuilt only from a non-null path.
        if (savedInstanceState.getString("path") != null) {
          PhotoPicker.getInstance().setOutputFile(new File(savedInstanceState.getString("path")));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // The check runs on every resume, not only at creation; a cancelled login finishes this
    // screen.
    if (!UserManager.getInstance().isLoggedIn(this)) {
      openActivityForResult(LoginActivity.class, null, REQUEST_CODE_LOGIN);
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // The path is saved only together with a URI, and bg_path only when it is non-empty.
    if (PhotoPicker.getInstance().getOutputUri() != null)
    {
      outState.putString("uri", PhotoPicker.getInstance().getOutputUri().toString());
      outState.putString("path", PhotoPicker.getInstance().getOutputPath());
    }
    if (!StringUtils.isEmpty(this.backgroundPath)) {
      outState.putString("bg_path", this.backgroundPath);
    }
    super.onSaveInstanceState(outState);
  }
  
  /**
   * Static pass-through to filterItems on the given activity.
   */
  static void callFilterItems(MicunTalkActivity activity, int mode)
  {
    activity.filterItems(mode);
  }
  
  @Override
  public void onTalkOpen(TalkItem item)
  {
    Bundle bundle;
    // Types 1 to 3 open a detail screen whose result (REQUEST_CODE_DETAIL) updates or removes the
    // item. Type 4 is an advert, routed by advert type.
    switch (item.getType())
    {
    default: 
      return;
    case 1: 
      bundle = new Bundle();
      bundle.putSerializable("micun_item_model", item);
      openActivityForResult(MicunTalkDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
      return;
    case 2: 
      bundle = new Bundle();
      bundle.putSerializable("micun_item_model", item);
      openActivityForResult(QADetailActivity.class, bundle, REQUEST_CODE_DETAIL);
      return;
    case 3: 
      bundle = new Bundle();
      bundle.putSerializable("micun_item_model", item);
      openActivityForResult(LongArticleDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
      return;
    case 4: 
      // Advert types 1 and 2 open the click URL in a web view with share set to "0"; type 3 opens
      // the long-article screen with a detail result; type 4 builds a TopicItem from the talk's
      // title, picture and topic id for the topic screen; any other type does nothing.
      switch (item.getAdvert_type())
      {
      default: 
        return;
      case 1: 
      case 2: 
        bundle = new Bundle();
        bundle.putString("title", item.getTitle());
        bundle.putString("url", item.getClick_url());
        bundle.putString("share", "0");
        openActivityWithBundle(WebViewActivity.class, bundle);
        return;
      case 3: 
        bundle = new Bundle();
        bundle.putSerializable("micun_item_model", item);
        openActivityForResult(LongArticleDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
        return;
      case 4: 
        TopicItem topic = new TopicItem();
        topic.setTitle(item.getTitle());
        topic.setPic_url(item.getPic_url());
        topic.setTopic_id(item.getTopic_id());
        bundle = new Bundle();
        bundle.putSerializable("topic_model", topic);
        openActivityWithBundle(TopicsDetailActivity.class, bundle);
        return;
      }
    }
  }
  
  /**
   * Static pass-through to loadList on the given activity.
   */
  static void callLoadList(MicunTalkActivity activity, int page, boolean showProgress)
  {
    activity.loadList(page, showProgress);
  }
  
  private void refreshList(boolean reload)
  {
    // A false argument does nothing; true restarts from page 1 with the progress indicator.
    if (reload)
    {
      this.pageIndex = 1;
      loadList(this.pageIndex, true);
    }
  }
  
  void loadList(int page, boolean showProgress)
  {
    // pageIndex is -1 after the last page, so load-more calls past the end stop here.
    if (page < 0) {
      return;
    }
    if (showProgress) {
      this.listView.showRefreshProgress();
    }
    TalkListRequest2 request = new TalkListRequest2();
    Bundle bundle = new Bundle();
    // An empty account falls back to the signed-in user's account for this request only.
    String requestAccount = StringUtils.isEmpty(this.account) ? UserManager.getInstance().loadUser(this).getAccount() : this.account;
    if (!StringUtils.isEmpty(requestAccount)) {
      bundle.putString("account", requestAccount);
    }
    // later pages continue after the last loaded talk
    if ((page > 1) && (this.items.size() > 0)) {
      // Only this talk_id cursor is sent, and the page number only decides whether to send it; for
      // example, page 2 with 20 loaded items sends the id of the item at index 19.
      bundle.putString("talk_id", this.items.get(this.items.size() - 1).getTalk_id());
    }
    request.send(this, bundle, new TalkCallback(this, request));
  }
  
  @Override
  public void onNeedUserInfo(MicunListAdapter.CommentAction action)
  {
    // Opens the first-time info screen (type 1, prefilled with the current
    // nick and avatar). The kept action runs when that screen returns OK.
    this.pendingCallback = action;
    Bundle bundle = new Bundle();
    UserProfile user = UserManager.getInstance().loadUser(this);
    bundle.putInt("type", 1);
    bundle.putString("nick", user.getNickName());
    bundle.putString("avatar", user.getAvatar());
    openActivityForResult(FirstUpdateInfoActivity.class, bundle, REQUEST_CODE_UPDATE_INFO);
  }
  
  @Override
  public void onTextClick(String text)
  {
    try
    {
      Bundle bundle = new Bundle();
      JSONObject json = new JSONObject(text);
      if ((json.has("topic_id")) && (json.has("topic_title")))
      {
        TopicItem topic = new TopicItem();
        topic.setTopic_id(json.optString("topic_id"));
        topic.setTitle(json.optString("topic_title"));
        bundle.putSerializable("topic_model", topic);
        openActivityWithBundle(TopicsDetailActivity.class, bundle);
        return;
      }
      if (json.has("type")) {
        bundle.putSerializable("type", json.optString("type"));
      }
      if (json.has("id")) {
        bundle.putSerializable("id", json.optString("id"));
      }
      if (json.has("nick_name")) {
        bundle.putSerializable("company_name", json.optString("nick_name"));
      }
      openActivityAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case MSG_LOAD_LIST: 
      TalkListRequest2 request = (TalkListRequest2)msg.obj;
      // On failure the indicators stop and load-more turns off, while items stays as it was.
      if (!request.handleResult(getApplicationContext()))
      {
        resetListLoading();
        return;
      }
      if (this.items == null) {
        this.items = new ArrayList();
      }
      // Page 1 replaces the list; only the own-list view writes the raw, unfiltered page to the
      // cache.
      if (this.pageIndex == 1)
      {
        this.items.clear();
        if (this.account == null) {
          FileManager.getInstance().writeObject(this, "cache_micun_" + this.currentUser.getAccount(), request.getTalks());
        }
      }
      this.items.addAll(request.getTalks());
      // Filtering runs over the whole list after appending, so settings changed since earlier
      // pages apply too.
      filterItems(0);
      this.adapter.notifyDataSetChanged();
      finishRefresh();
      // A positive next page keeps load-more on and moves pageIndex from 1 to 2, for example;
      // otherwise pageIndex becomes -1 and loadList ignores later calls.
      if (request.getNextPage() > 0)
      {
        this.pageIndex += 1;
        this.listView.setPullLoadEnable(true);
        return;
      }
      this.pageIndex = -1;
      this.listView.setPullLoadEnable(false);
      return;
    case MSG_COMMENT: 
      // The send control is enabled again before the result is checked, so after a failed send the
      // user can try again.
      this.commentView.setEnabled();
      BaseOperate result = (BaseOperate)msg.obj;
      if (!result.handleResult(this)) {
        return;
      }
      // On success the rows are redrawn, the editor closes and a toast confirms the comment.
      this.adapter.notifyDataSetChanged();
      if (this.commentView != null) {
        this.commentView.closeComment();
      }
      Toast.makeText(this, getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG).show();
      return;
    }
  }
  
  @Override
  public void onTalkMore(TalkItem item)
  {
    // Three-option dialog whose option listeners are each bound to this activity and talk; the
    // last listener argument is null.
    com.pelvano.common.util.DialogHelper.showThreeItemDialog(this, true, "不感兴趣", "举报", "拉黑该用户", new TalkUninterestedClickListener(this, item), new TalkReportClickListener(this, item), new MicunBlockClick(this, item), null);
  }
  
  @Override
  public void refresh() {}
  
  @Override
  public void onNeedLogin(MicunListAdapter.CommentAction action)
  {
    // A login is required first; on OK, REQUEST_CODE_LOGIN_ACTION runs the kept action or routes
    // to the info update.
    this.pendingCallback = action;
    openActivityForResult(LoginActivity.class, null, REQUEST_CODE_LOGIN_ACTION);
  }
  
  // 0 applies both filters, 1 hides talks marked uninterested, 2 hides talks of blocked users
   void filterItems(int mode)
  {
    try
    {
      if (UserManager.getInstance().isLoggedIn(this))
      {
        String currentAccount = UserManager.getInstance().loadUser(this).getAccount();
        // Index into the blocked-user array, used only by the second filter.
        int userIndex = 0;
        if ((mode == 1) || (mode == 0))
        {
          // The uninterested list is a comma-separated string of talk ids stored per account, so
          // "a,b" gives two ids; an empty setting splits into one empty entry, which the check
          // below skips.
          String[] uninterestedIds = PrefsHelper.getInstance(this).getString("talk_uninterested" + currentAccount, "").split(",");
          if ((uninterestedIds != null) && (uninterestedIds.length > 0))
          {
            for (int idIndex = 0; idIndex < uninterestedIds.length; idIndex++)
            {
              if (!StringUtils.isEmpty(uninterestedIds[idIndex]))
              {
                // Each id removes at most the first matching talk, because the loop breaks after
                // one removal.
                for (int itemIndex = 0; itemIndex < this.items.size(); itemIndex++)
                {
                  if ((!StringUtils.isEmpty(this.items.get(itemIndex).getTalk_id())) && (uninterestedIds[idIndex].equals(this.items.get(itemIndex).getTalk_id())))
                  {
                    this.items.remove(itemIndex);
                    break;
                  }
                }
              }
            }
          }
        }
        if ((mode == 2) || (mode == 0))
        {
          // Blocked users are stored per signed-in account as a JSON array of objects with an
          // account field.
          String blockedUsers = PrefsHelper.getInstance(this).getString("blackmail_users" + currentAccount, "");
          if (!StringUtils.isEmpty(blockedUsers))
          {
            JSONArray blockedArray = new JSONArray(blockedUsers);
            if (blockedArray.length() > 0)
            {
              for (; userIndex < blockedArray.length(); userIndex++)
              {
                if (!StringUtils.isEmpty(blockedArray.optJSONObject(userIndex).optString("account")))
                {
                  // Walking backwards lets remove drop every talk by that account without skipping
                  // the next element.
                  for (int itemIndex = this.items.size() - 1; itemIndex >= 0; itemIndex--)
                  {
                    if ((!StringUtils.isEmpty(this.items.get(itemIndex).getAccount())) && (blockedArray.optJSONObject(userIndex).optString("account").equals(this.items.get(itemIndex).getAccount()))) {
                      this.items.remove(itemIndex);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Malformed JSON for blocked users stops filtering at that point; talks already removed stay
      // removed.
      e.printStackTrace();
    }
  }
  
  public void showPopupMenu(View anchor, String[] labels)
  {
    // Each label becomes an item whose id is its index, so labels {a, b} give ids 0 and 1; a menu
    // that is still showing is dismissed first.
    ArrayList menuItems = new ArrayList();
    int count = labels.length;
    for (int i = 0; i < count; i++)
    {
      PopupMenu.ItemBean itemBean = new PopupMenu.ItemBean();
      itemBean.setValue(labels[i]);
      itemBean.setId(i);
      menuItems.add(itemBean);
    }
    if ((this.popupMenu != null) && (this.popupMenu.isShowing())) {
      this.popupMenu.dismiss();
    }
    this.popupMenu = new PopupMenu(this);
    this.popupMenu.setData(anchor, menuItems);
    this.popupMenu.setIOnClickListener(new TalkPopupMenuListener(this));
  }
  
  @Override
  public void onAccountClick(String account, String name)
  {
    Intent intent = new Intent(this, UserCenterActivity.class);
    intent.putExtra("account", account);
    startActivity(intent);
  }
  
  @Override
  public void onTalkShare(TalkItem item)
  {
    showShareDialog(item);
  }
  
  @Override
  public void onContentClick(TextView view, TalkItem item, TalkComment comment, int position, int type)
  {
    // A new CommentSend is created for each click and kept in commentView, which the MSG_COMMENT
    // branch of handleMessage enables again and closes.
    this.commentView = new CommentSend(this);
    this.commentView.setHintType(type);
    this.commentView.showCommentEdit(view, item, comment, position);
    this.commentView.setCallBack(new TalkCommentCallback(this));
  }
  
  @Override
  public void onNeedVerifiedMobile(MicunListAdapter.CommentAction action)
  {
    // Stores the action for the REQUEST_CODE_BIND result, then shows a one-button bind prompt when
    // a user profile loads.
    this.pendingCallback = action;
    if (UserManager.getInstance().loadUser(this) != null) {
      DialogUtils.showOneButtonDialog(this, 0, false, getResources().getString(R.string.prompt), getString(R.string.prompt_identity_renzhen), getResources().getString(R.string.bind), new TalkVerifyMobileClickListener(this), null);
    }
  }
  
  @Override
  public void onVideoClick(String url)
  {
    Bundle bundle = new Bundle();
    // The video screen receives the URL under the key video.url.
    bundle.putString("video.url", url);
    openActivityAndFinish(VideoShowActivity.class, bundle, false);
  }
}
