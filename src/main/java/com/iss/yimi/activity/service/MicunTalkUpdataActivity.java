/*
 * Shows talk update notices saved in the local database for the signed-in user, ordered by id
 * descending. onCreate sets up the list and, when logged in, loadUpdates reads the MicunUpdate
 * rows under the user's name, parses each row's content as JSON, shows the results, deletes those
 * rows and sends a broadcast with a fixed action. onResume opens login when no user is signed in;
 * an OK login loads the notices and a cancelled one closes the screen. handleUpdateClick opens the
 * detail screen that matches each notice's type.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.UpdateListAdapter;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.db.model.MicunUpdate;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;
import java.util.Iterator;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class MicunTalkUpdataActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Login request code; an OK result triggers loadUpdates.
   */
  private final int REQUEST_CODE_LOGIN = 20000;
  private ListView listView = null;
  /**
   * Parsed notices drawn by the adapter, filled in place.
   */
  private ArrayList<JSONObject> updates = null;
  UpdateListAdapter adapter = null;
  
  private void initViews()
  {
    setTitleText(getString(R.string.micun_talk_update));
    setLeftTitleButton(R.drawable.btn_back, this);
    this.updates = new ArrayList();
    this.listView = ((ListView)findViewById(R.id.list));
    this.adapter = new UpdateListAdapter(this, this.updates);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new TalkUpdateItemClickListener(this));
  }
  
  private void loadUpdates()
  {
    FinalDb db = DatabaseManager.getInstance().createDatabase(this);
    StringBuffer sql = new StringBuffer();
    sql.append("user_name");
    sql.append(" = '");
    // Single quotes are doubled so a user name can't end the SQL literal, e.g. a'b becomes 'a''b'.
    // The rows are kept under the user name the push receiver saved them with; a null name becomes "null".
    sql.append(String.valueOf(UserManager.getInstance().loadUser(getApplicationContext()).getUserName()).replace("'", "''"));
    sql.append("'");
    String where = sql.toString();
    sql.setLength(0);
    // Rows are sorted by id, descending.
    sql.append("id").append(" DESC ");
    Iterator iterator = db.findAllByWhere(MicunUpdate.class, where, sql.toString()).iterator();
    while (iterator.hasNext())
    {
      String content = ((MicunUpdate)iterator.next()).getContent();
      JSONObject json = null;
      // Rows whose content isn't valid JSON are skipped here but are still deleted below.
      try
      {
        json = new JSONObject(content);
      }
      catch (JSONException e) {}
      if (json != null)
      {
        this.updates.add(json);
        Log.i("test", "test MicunTalkUpdataActivity json:" + json);
      }
    }
    this.adapter.notifyDataSetChanged();
    // The same condition deletes every row of this user after reading, so each notice is listed on
    // one visit only.
    db.deleteByWhere(MicunUpdate.class, where);
    // The broadcast is sent after the rows have been deleted.
    Intent intent = new Intent();
    intent.setAction("com.iss.yimi.MainActivity.NumNotification.Service");
    sendBroadcast(intent);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A cancelled login closes the screen because the notices need an account.
    if (resultCode != RESULT_OK)
    {
      if (REQUEST_CODE_LOGIN == requestCode) {
        finish();
      }
      return;
    }
    if (requestCode == REQUEST_CODE_LOGIN) {
      loadUpdates();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.include_title_btn_left) {
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.micun_talk_update_activity);
    initViews();
    if (UserManager.getInstance().isLoggedIn(this)) {
      loadUpdates();
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.updates != null) {
      this.updates.clear();
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (!UserManager.getInstance().isLoggedIn(this)) {
      openActivityForResult(LoginActivity.class, null, REQUEST_CODE_LOGIN);
    }
  }
  
  public void handleUpdateClick(JSONObject update)
  {
    Bundle bundle;
    switch (update.optInt("type"))
    {
    case 1: 
    default: 
      bundle = new Bundle();
      bundle.putString("micun_item_id", update.optString("talk_id"));
      bundle.putBoolean("full_down", true);
      openActivityWithBundleAndFinish(MicunTalkDetailActivity.class, bundle, false);
      setResult(RESULT_OK);
      return;
    case 3: 
      bundle = new Bundle();
      TalkItem article = new TalkItem();
      article.setTalk_id(update.optString("talk_id"));
      article.setClick_url(update.optString("click_url"));
      article.setTitle(update.optString("content"));
      bundle.putSerializable("micun_item_model", article);
      openActivityWithBundleAndFinish(LongArticleDetailActivity.class, bundle, false);
      return;
    case 2: 
      bundle = new Bundle();
      bundle.putSerializable("micun_item_id", update.optString("talk_id"));
      openActivityWithBundleAndFinish(QADetailActivity.class, bundle, false);
      return;
    }
  }
}
