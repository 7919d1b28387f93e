/*
 * Screen for adding or editing one work-experience entry of a resume. onCreate parses the optional
 * "data" JSON extra into resumeData, then fills the text fields from it. A null resumeData means a
 * new entry; otherwise the entry's pid drives the update and delete requests. Company, job and
 * description are edited in separate text screens whose results come back through onActivityResult
 * by request code, while start and end months are picked in a bottom wheel dialog. Saving and
 * deleting post form maps to the API with callbacks that take this activity.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.mine.MineModifyMultiTextActivity;
import com.pelvano.common.mine.MineModifyTextActivity;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeWorkExperienceActivity extends BasicActivity implements View.OnClickListener{
	Context context;
	/**
	 * Entry being edited, parsed from the intent; stays null when adding a new entry or when the
	 * extra is missing or not valid JSON.
	 */
	private JSONObject resumeData;
	static final int REQUEST_BASE = 1000;
	
	/**
	 * Request codes 1001 to 1003 tie each text-editor result back to its field in
	 * onActivityResult.
	 */
	private final int REQUEST_COMPANY=REQUEST_BASE+1;
	private final int REQUEST_JOB=REQUEST_BASE+2;
	private final int REQUEST_CONTENT=REQUEST_BASE+3;

	
	private TextView  workContentTxt ;
	TextView  companyNameTxt ;
	TextView beginTimeTxt;
	TextView endTimeTxt;
	TextView  jobNameTxt ;
	
	private TextView  deleteBtn ;//删除按钮

	private void initView() {
		this.companyNameTxt= (TextView)this.findViewById(R.id.company_name_txt);
		this.beginTimeTxt= (TextView)this.findViewById(R.id.work_time_begin);
		this.endTimeTxt= (TextView)this.findViewById(R.id.work_time_end);
		this.jobNameTxt = (TextView)this.findViewById(R.id.job_name_txt);
		this.workContentTxt= (TextView)this.findViewById(R.id.work_content_txt);
		this.deleteBtn=(TextView)this.findViewById(R.id.delete_info);
		
		beginTimeTxt.setOnClickListener(this);
		endTimeTxt.setOnClickListener(this);
		this.findViewById(R.id.company_name_layout).setOnClickListener(this);
		this.findViewById(R.id.job_name_layout).setOnClickListener(this);
		this.findViewById(R.id.work_content_layout).setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		
		try {
			// Fields left empty in the JSON keep their layout defaults; a begin_time such as
			// "2014.03" is shown as "2014-03", the form that the save and wheel dialog code split
			// and extend.
			if (resumeData != null) {
				if (!StringUtils.isEmptyOrNull(resumeData
						.optString("company_name"))) {
					companyNameTxt.setText(resumeData
							.optString("company_name"));
				}
				if (!StringUtils.isEmptyOrNull(resumeData
						.optString("begin_time"))) {
					beginTimeTxt.setText(resumeData
							.optString("begin_time").replace(".", "-"));
				}
				 // is_now equal to "1" shows "至今" and takes precedence over any end_time.
				 if (!StringUtils.isEmptyOrNull(resumeData
						.optString("is_now")) && resumeData
						.optString("is_now").equals("1")) {
					 endTimeTxt.setText("至今");
				 }else if (!StringUtils.isEmptyOrNull(resumeData
						 .optString("end_time"))) {
					 endTimeTxt.setText(resumeData.optString(
							 "end_time").replace(".", "-"));
				 }
				 
				if (!StringUtils.isEmptyOrNull(resumeData
						.optString("job_name"))) {
					jobNameTxt.setText(resumeData.optString("job_name"));
				}
				if (!StringUtils.isEmptyOrNull(resumeData
						.optString("work_desc"))) {
					workContentTxt.setText(resumeData
							.optString("work_desc"));
				}
				
				// Delete is offered only for an existing entry, since a new one has no pid to
				// delete.
				deleteBtn.setVisibility(View.VISIBLE);
			}else{
				deleteBtn.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts a delete request with the entry's pid; with no resumeData there is no pid to send, so
	 * the screen just closes.
	 */
	final void loadWorkExperience(){
		Map<String,String> param= new HashMap<String,String>();

		if(resumeData!=null){
			param.put("pid", resumeData.optString("pid"));
		}else{
			finish();
			return;
		}
		ApiHelper.sendRequestWithMap(context, ApiUrls.DELETE_WORK_EXPERIENCE, ApiHelper.wrapCallback(new WorkExperienceSaveCallback(this)), DefaultErrorListener.getInstance(),
				param);
	}
	/**
	 * Parses the "data" extra into resumeData and sets up the title bar with a back button and a
	 * save button; it must run before initView, which reads resumeData, as onCreate arranges.
	 */
	private void initData() {
		if (this.getIntent() != null && getIntent().hasExtra("data")) {
			try {
				resumeData = new JSONObject(getIntent()
						.getStringExtra("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		showReturnButton();
		this.setBarTitle("工作经历");
		this.setRightButton(new ButtonConfig(R.string.save,false,new ResumeWorkSubmitListener(this)));
	}
	
	final void saveWorkExperience(){
		Map<String,String> param= new HashMap<String,String>();
		
		param.put("company_name", companyNameTxt.getText().toString());
		param.put("job_name", jobNameTxt.getText().toString());
		// Month fields hold "yyyy-MM", so "-01" makes a full date, e.g. "2014-03" becomes
		// "2014-03-01".
		param.put("begin_time", beginTimeTxt.getText().toString()+"-01");
		// An end of "至今" sends is_now=1 and omits end_time; any other end text is sent as a date.
		if (!StringUtils.isEmptyOrNull(endTimeTxt.getText().toString())&&
				endTimeTxt.getText().toString().equals("至今")){
			param.put("is_now", "1");
		}else{
			param.put("end_time", endTimeTxt.getText().toString()+"-01");
		}
		
		param.put("work_desc", workContentTxt.getText().toString());
		String url;
		// An existing entry is updated by its pid; without one the same fields are posted as a new
		// entry.
		if(resumeData!=null){
			param.put("pid", resumeData.optString("pid"));
			url=ApiUrls.UPDATE_WORK_EXPERIENCE;
		}else{
			url=ApiUrls.ADD_WORK_EXPERIENCE;
		}
		

		ApiHelper.sendRequestWithMap(context, url, ApiHelper.wrapCallback(new ResumeWorkExperienceCallback(this)), DefaultErrorListener.getInstance(),
				param);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
		try {
				
				// Only accepted results update fields; a cancelled editor, or a result without an
				// Intent, leaves the current text unchanged.
				if(resultCode==RESULT_OK||resultCode==-1){
					String content;
					switch (requestCode) {

					case REQUEST_COMPANY:
						if(data!=null){
							 content = data
									.getStringExtra("content");
							 companyNameTxt.setText(content);
						}
						break;
					case REQUEST_JOB:
						if(data!=null){
							content = data
									.getStringExtra("content");
							jobNameTxt.setText(content);
						}
						break;
					case REQUEST_CONTENT:
						if(data!=null){
							content = data
									.getStringExtra("content");
							workContentTxt.setText(content);
						}
						break;
					
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Text rows open an editor seeded with the field's current text and return through
	 * onActivityResult; time rows open the month wheel; delete first asks for confirmation in a
	 * two-button dialog.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.company_name_layout:
			bundle = new Bundle();
			bundle.putString(MineModifyTextActivity.extraType,MineModifyTextActivity.typeCompanyName);
			bundle.putString(MineModifyTextActivity.extraTitle, "公司名称");
			bundle.putString(MineModifyTextActivity.extraInitContent, companyNameTxt
					.getText().toString());
			openActivityForResult(MineModifyTextActivity.class, bundle,
					REQUEST_COMPANY);
			break;
		case R.id.job_name_layout:
			bundle = new Bundle();
			bundle.putString(MineModifyTextActivity.extraType,
					MineModifyTextActivity.typeJobName);
                    bundle.putString(MineModifyTextActivity.extraTitle, "职位名称");
                    bundle.putString(MineModifyTextActivity.extraInitContent, jobNameTxt.getText()
                            .toString());
                    openActivityForResult(MineModifyTextActivity.class, bundle,
                            REQUEST_JOB);
				break;
			case R.id.work_content_layout:
				bundle = new Bundle();
				bundle.putString(MineModifyMultiTextActivity.extraType,
						MineModifyMultiTextActivity.typeWorkContent);
				bundle.putString(MineModifyMultiTextActivity.extraTitle, "工作内容");
				bundle.putString(MineModifyMultiTextActivity.extraInitContent, workContentTxt
						.getText().toString());
				openActivityForResult(MineModifyMultiTextActivity.class, bundle,
						REQUEST_CONTENT);
			break;
			
		case R.id.work_time_begin:
			showYearMonthDialog("begin", beginTimeTxt.getText().toString());
			break;
		case R.id.work_time_end:
			showYearMonthDialog("end", endTimeTxt.getText().toString());
			break;
		case R.id.delete_info:
			DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt), "确认删除该条工作经历吗？", getString(R.string.confirm), getString(R.string.cancel), new ResumeExperienceClickListener(this), new ResumeExperienceEmptyClickListener(this));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is assigned before anything else, since requests and the wheel dialog are built
		// with it.
		context=this;
		setContentView(R.layout.activity_resume_work_experience);
		initData();
		initView();
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Shows a bottom dialog with year and month wheels preset from date in "yyyy-MM" form; when
	 * the text cannot be parsed, such as "至今", the preset stays January 2015.
	 */
	private void showYearMonthDialog(String type, String date) {
		try {
			int year = 2015;
			int month = 1;
			try {
				if(!StringUtils.isEmptyOrNull(date)){
					String[] ym = date.split("-");
					year = Integer.parseInt(ym[0]);
					month = Integer.parseInt(ym[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The dialog sits at the bottom and closes on back or on a touch outside it.
			final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_select_ym, null);
			
			WheelView wvStart = (WheelView) view.findViewById(R.id.wheel_view_year);
			WheelView wvEnd = (WheelView) view.findViewById(R.id.wheel_view_month);
			
			List<String> startList = new ArrayList<String>();
			List<String> endList = new ArrayList<String>();
			
			// Years run from 1970 to the current year and the preset index is the year minus 1970,
			// e.g. 2014 selects index 44; a year outside that range leaves index 0.
			int startYear=1970;
			int currentYear=Calendar.getInstance().get(Calendar.YEAR);
			int startYearSeletion=0;
			for(int i=startYear;i<=currentYear; i++){
				startList.add(i+"");
				if(year==i){
					startYearSeletion=i-startYear;
				}
			}
			// Only the end dialog appends "至今" to both wheels as their last entry.
			if(type.equals("end")) {
				startList.add("至今");
			}
			
			int endYearSeletion=0;
			// Months 1 to 12 map to indexes 0 to 11; a month outside that range leaves index 0.
			for(int i=1;i<=12; i++){
				endList.add(i+"");
				if(month==i){
					endYearSeletion=i-1;
				}
			}
			if(type.equals("end")) {
				endList.add("至今");
			}
			
			if(startYearSeletion==-1&&endYearSeletion==0){// 时间错乱或至今
				startYearSeletion=startList.size()-1;
				endYearSeletion=endList.size()-1;
			}else if (startYearSeletion==-1){
				startYearSeletion=0;
			}
			
            wvStart.setOffset(2);
            wvStart.setItems(startList);
            wvStart.setSeletion(startYearSeletion);
            wvStart.setOnWheelViewListener(new ResumeStartWheelListener(this));
			
			
            wvEnd.setOffset(2);
            wvEnd.setItems(endList);
            wvEnd.setSeletion(endYearSeletion);
            wvEnd.setOnWheelViewListener(new ResumeEndWheelListener(this));
            
			Button ibOk = (Button) view.findViewById(R.id.dialog_id_ok);
			Button ibCancel = (Button) view.findViewById(R.id.dialog_id_cancel);

			ibOk.setOnClickListener(new WorkPeriodConfirmListener(this,dialog,wvStart,wvEnd,type));

			ibCancel.setOnClickListener(new DialogDismissListener(this, dialog));

			dialog.addContentView(view,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

			// show can throw BadTokenException when the activity's window is no longer valid; it
			// is caught so the click does not crash the screen.
			try {
				dialog.show();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Zero-pads the month to two digits, e.g. (2014, 3) gives "2014-03" and (2014, 11) gives
	 * "2014-11", matching the format showYearMonthDialog parses.
	 */
	String formatYearMonth(int year,int month){
		if(month<10){
			return year+"-0"+month;
		}else{
			return year+"-"+month;
		}
	}
	

	
	

	
}
