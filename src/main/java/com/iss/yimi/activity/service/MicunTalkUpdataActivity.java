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

/**
 * Lists stored update notices for the signed-in user. Opening the list deletes them.
 */
public class MicunTalkUpdataActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private final int REQUEST_CODE_LOGIN = 20000;
  private ListView listView = null;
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
    FinalDb localFinalDb = DatabaseManager.getInstance().createDatabase(this);
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("user_name");
    localStringBuffer.append(" = '");
    // Single quotes are doubled so a user name can't end the SQL literal, e.g. a'b becomes 'a''b'.
    // The rows are kept under the user name the push receiver saved them with; a null name becomes "null".
    localStringBuffer.append(String.valueOf(UserManager.getInstance().loadUser(getApplicationContext()).getUserName()).replace("'", "''"));
    localStringBuffer.append("'");
    String str = localStringBuffer.toString();
    localStringBuffer.setLength(0);
    // Newest first.
    localStringBuffer.append("id").append(" DESC ");
    Iterator localIterator = localFinalDb.findAllByWhere(MicunUpdate.class, str, localStringBuffer.toString()).iterator();
    while (localIterator.hasNext())
    {
      String content = ((MicunUpdate)localIterator.next()).getContent();
      JSONObject localJSONObject = null;
      try
      {
        localJSONObject = new JSONObject(content);
      }
      catch (JSONException localJSONException) {}
      if (localJSONObject != null)
      {
        this.updates.add(localJSONObject);
        Log.i("test", "test MicunTalkUpdataActivity json:" + localJSONObject);
      }
    }
    this.adapter.notifyDataSetChanged();
    // Deleting after display makes every notice show once.
    localFinalDb.deleteByWhere(MicunUpdate.class, str);
    Intent localIntent = new Intent();
    // Tells receivers of this action that the stored update count changed.
    localIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Service");
    sendBroadcast(localIntent);
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // -1 is RESULT_OK. A cancelled login closes the screen because the notices need an account.
    if (paramInt2 != -1)
    {
      if (20000 == paramInt1) {
        finish();
      }
      return;
    }
    if (paramInt1 == 20000) {
      loadUpdates();
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == R.id.include_title_btn_left) {
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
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
      openActivityForResult(LoginActivity.class, null, 20000);
    }
  }
  
  public void handleUpdateClick(JSONObject paramJSONObject)
  {
    Bundle localBundle;
    // Type 1 and unknown types open the talk detail by ID. Only this path sets an OK result.
    switch (paramJSONObject.optInt("type"))
    {
    case 1: 
    default: 
      localBundle = new Bundle();
      localBundle.putString("micun_item_id", paramJSONObject.optString("talk_id"));
      localBundle.putBoolean("full_down", true);
      openActivityWithBundleAndFinish(MicunTalkDetailActivity.class, localBundle, false);
      setResult(-1);
      return;
    case 3: 
      localBundle = new Bundle();
      TalkItem localTalkItem = new TalkItem();
      localTalkItem.setTalk_id(paramJSONObject.optString("talk_id"));
      localTalkItem.setClick_url(paramJSONObject.optString("click_url"));
      // The notice content becomes the article title.
      localTalkItem.setTitle(paramJSONObject.optString("content"));
      localBundle.putSerializable("micun_item_model", localTalkItem);
      openActivityWithBundleAndFinish(LongArticleDetailActivity.class, localBundle, false);
      return;
    case 2: 
      localBundle = new Bundle();
      localBundle.putSerializable("micun_item_id", paramJSONObject.optString("talk_id"));
      openActivityWithBundleAndFinish(QADetailActivity.class, localBundle, false);
      return;
    }
  }
}
