/*
 * Lets the user choose report reasons and submit a report against a talk, a user or a job posting.
 * parseIntentAndInit reads whichever of the three ids are present, sets up a non-paging reason
 * list and loads the reasons. submitReport picks a path from those ids: with neither a talk id nor
 * a reported id it joins every flagged reason into a comma list and reports the job, otherwise it
 * sends the adapter's single selected value for the talk and/or the user. Replies reach
 * handleMessage, which turns the submit button back on and shows a success dialog; ReasonAdapter
 * draws check marks by the same rule.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.request.AltRequest;
import com.iss.yimi.activity.service.request.DefaultRequest;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：举报界面 <br/>
 */

public class MicunJubaoActivity extends BasicActivity implements View.OnClickListener {
  /**参数：按条举报**/
  public static final String EXTRA_TALK_ID = "talk_id";
  /**参数：按人举报**/
  public static final String EXTRA_REPORTED_ID = "reported_id";
  /**参数：职位id。对招聘举报**/
  public static final String EXTRA_JOB_ID = "job_id";
  /**全局上下文**/
  Context context;
  /**某条动态id**/
  private String talkId;
  /**某个人id**/
  private String reportedId;
  /**工作id**/
  private String jobId;
  /**提交按钮**/
  TextView submitButton;
  /**列表**/
  XListView listView;
  /**
   * Holds the reasons list and, in talk or user mode, the single selected reason value.
   */
  ReasonAdapter reasonAdapter;
  /**举报原因**/
  ArrayList<HashMap<String, String>> reasons;
  /**举报动态的结果**/
  private final int MSG_LOAD = 10000;
  /**举报用户的结果**/
  private final int MSG_SUBMIT = 10001;

  
  @Override
  public void onClick(View v) {
    // The clicked view is disabled while the switch runs and enabled again afterwards.
    v.setEnabled(false);
    switch (v.getId()) {
    case R.id.include_title_btn_left:
      finish();
      break;
      case R.id.submit:
        submitReport();
        break;
    default:
      break;
    }
    v.setEnabled(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.micun_jubao_activity);
    context = this;
    parseIntentAndInit();
  }

 
  /**
   * 功能描述：获取传入参数，并进行初始化
   */
  private void parseIntentAndInit() {
    // Any exception while reading extras shows a missing-parameter toast and finishes; absent
    // extras just leave the matching id null.
    try {
      if (getIntent().hasExtra(EXTRA_TALK_ID)) {
        talkId = getIntent().getExtras().getString(EXTRA_TALK_ID);
      }
      if (getIntent().hasExtra(EXTRA_REPORTED_ID)) {
        reportedId = getIntent().getExtras().getString(EXTRA_REPORTED_ID);
      }
      if (getIntent().hasExtra(EXTRA_JOB_ID)) {
        jobId = getIntent().getExtras().getString(EXTRA_JOB_ID);
      }
    } catch (Exception e) {
      DialogUtils.showToast(this, getString(R.string.error_missing_parameter));
      finish();
      return;
    }
    setBarTitle(getString(R.string.service_micun_jubao));
    showReturnButton();
    submitButton =(TextView)findViewById(R.id.submit);
    listView=(XListView)findViewById(R.id.list);
    //关闭上拉加载和下拉刷新
    listView.setPullRefreshEnable(false);
    listView.setPullLoadEnable(false);
    //初始化
    reasons = new ArrayList<HashMap<String, String>>();
    // The adapter wraps this same reasons list, so whatever fills it is what the list shows.
    reasonAdapter = new ReasonAdapter(this, reasons);
    listView.setAdapter(reasonAdapter);
    listView.setOnItemClickListener(new JubaoItemClickListener(this));
    submitButton.setOnClickListener(this);
    loadReasons();
  }

  /**
   * 功能描述：提交举报
   */
  private void submitReport() {
    // Job mode. Each reason map must hold a "selected" key, as equals is called on its value; e.g.
    // reasons with values "2" and "5" flagged "1" produce "2,5".
    if (StringUtils.isEmpty(talkId) && StringUtils.isEmpty(reportedId)) {
      HashMap<String, String> item;
      String reasonsValue = "";
      for (int i = 0; i < reasons.size(); ++i) {
        item = reasons.get(i);
        if (item.get("selected").equals("1")) {
          if (StringUtils.isEmpty(reasonsValue)) {
            reasonsValue = item.get("value");
          } else {
            reasonsValue += "," + item.get("value");
          }
        }
      }
      if (StringUtils.isEmpty(reasonsValue)) {
        DialogUtils.showOneButtonDialog(this,0, true,
            getString(R.string.prompt), "请选择举报原因", getString(R.string.good),
            new MicunJubaoClickListener(this), null);
        return;
      }

      Map<String, String> params = new HashMap<String, String>();
      params.put("report_reason", reasonsValue);
      // The job id is sent under the reported_id key, together with the joined reasons.
      params.put("reported_id", jobId);
      this.requestWithParams(ApiUrls.REPORT_JOB_URL,
          ApiHelper.createJsonListener(new ReportResponseHandler(this)), params);
    } else {
      // Talk or user mode needs the single value chosen in the adapter; without one a prompt is
      // shown and nothing is sent.
      if (StringUtils.isEmpty(reasonAdapter.getSelectedValue())) {
        DialogUtils.showOneButtonDialog(this,0, true,
            getString(R.string.prompt), "请选择举报原因", getString(R.string.good),
            new JubaoClickListener(this), null);
        return;
      }

      // The submit button stays disabled until a reply reaches handleMessage, which calls this
      // with true.
      this.setProgressVisible(false);
      Bundle params = new Bundle();
      // If both a talk id and a reported id are set, both requests are sent, and because they
      // share one Bundle the second also carries type and talk_id.
      if (talkId != null && talkId.length() > 0) {
        DefaultRequest defaultRequest = new DefaultRequest();
        params.putString("type", reasonAdapter.getSelectedValue());// 举报原因
        params.putString("talk_id", talkId);
        defaultRequest.send(MicunJubaoActivity.this, params, new JubaoCallback(this,defaultRequest));
      }

      if (reportedId != null && reportedId.length() > 0) {
        AltRequest altRequest=new AltRequest();
        params.putString("report_reason", reasonAdapter.getSelectedValue());// 举报原因
        params.putString("reported_id", reportedId);
        altRequest.send(MicunJubaoActivity.this, params, new JubaoResultCallback(this,altRequest));
      }
    }
  }

  /**
   * 功能描述：载入举报理由
   */
  private void loadReasons() {
    // Sent with an empty parameter map; MicunJubaoCallback handles the reply.
    HashMap<String, String> params = new HashMap<String, String>();
    requestWithParams(ApiUrls.JUBAO_TYPE_URL,
        ApiHelper.createJsonListener(new MicunJubaoCallback(this)), params);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (reasons != null) {
      reasons.clear();
    }
  }

  @Override
  protected void handleMessage(Message msg) {
    // MSG_LOAD carries the talk report's DefaultRequest and MSG_SUBMIT the user report's
    // AltRequest; the button is turned back on before handleResult, so it is usable again after a
    // failed request too.
    switch (msg.what) {
    case MSG_LOAD:{
      setProgressVisible(true);
      DefaultRequest defaultRequest=(DefaultRequest) msg.obj;
      if(!defaultRequest.handleResult(this)){
        return;
      }
      DialogUtils.showOneButtonDialog(this,0, true, getString(R.string.prompt), "举报成功！\n我们会尽快处理，感谢您的支持。",
          getString(R.string.good),new MicunJubaoNoOpClickListener(this), new MicunJubaoDismissListener(this));
      break;
    }
    case MSG_SUBMIT:{
      setProgressVisible(true);
      AltRequest altRequest=(AltRequest) msg.obj;
      if(!altRequest.handleResult(this)){
        return;
      }
      DialogUtils.showOneButtonDialog(this,0, true, getString(R.string.prompt), "举报成功！\n我们会尽快处理，感谢您的支持。",
          getString(R.string.good),new JubaoNoOpClickListener(this), new JubaoDismissListener(this));
      break;
    }
    
    default:
      break;
    }
  }

  /**
   * true enables the submit button and false disables it; a NullPointerException, as when
   * submitButton was never found, is only printed.
   */
  public void setProgressVisible(boolean enable) {
    try {
			submitButton.setEnabled(enable);
	} catch (NullPointerException e) {
		e.printStackTrace();
	}
  }

  /**
   * Check marks follow the submit mode: in job mode each item's own "selected" flag, otherwise a
   * match against the one selectedValue.
   */
  class ReasonAdapter extends ArrayAdapter<HashMap<String, String>> {
    private String selectedValue = null;

    public ReasonAdapter(Context context, List<HashMap<String, String>> objects) {
      super(context, 0, objects);
    }

    public String getSelectedValue() {
      return selectedValue;
    }

    public void setSelectedValue(String value) {
      selectedValue = value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      View cell = convertView;
      // A recycled row reuses the holder stored in its tag, so the views are looked up only once
      // per row.
      if (cell == null) {
        holder = new ViewHolder();
        cell = LayoutInflater.from(getContext()).inflate(
            R.layout.list_simple_item, null);
        holder.textView = (TextView) cell.findViewById(R.id.text);
        holder.checkIcon = (ImageView) cell.findViewById(R.id.select);
        cell.setTag(holder);
      } else {
        holder = (ViewHolder) cell.getTag();
      }
      HashMap<String, String> item = this.getItem(position);
      holder.textView.setText(item.get("description"));
      // Same mode test as submitReport: no talk id and no reported id means job mode with multiple
      // flagged reasons.
      if (StringUtils.isEmpty(talkId)
          && StringUtils.isEmpty(reportedId)) {
        if (item.get("selected").equals("1")) {
          holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
          holder.checkIcon.setVisibility(View.GONE);
        }
      } else {
        if (!StringUtils.isEmpty(selectedValue)
            && selectedValue.equals(item.get("value"))) {
          holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
          holder.checkIcon.setVisibility(View.GONE);
        }
      }
      return cell;
    }

    private class ViewHolder {
      private TextView textView;
      private ImageView checkIcon;
    }
  }
}
