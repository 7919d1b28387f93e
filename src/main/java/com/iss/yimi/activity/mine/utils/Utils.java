/*
 * Turns numeric action codes into Intents that open screens of the app, and checks that a yyyy-MM
 * start/end range is in order. getActionIntent2 maps the ACTION_TYPE constants and getActionIntent
 * maps a wider set of ids from 1 to 26. Neither method starts the activity; the caller does that
 * with the returned Intent. Several branches read the current user from UserManager and pass the
 * stored value as the screen's starting content.
 */
package com.iss.yimi.activity.mine.utils;

import android.content.Context;
import android.content.Intent;

import com.iss.yimi.DataActivity;
import com.iss.yimi.MainActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.activity.mine.ExpectedJobCategoryActivity;
import com.iss.yimi.activity.mine.MineInfoActionActivityV7;
import com.iss.yimi.activity.mine.MineInfoActivityV4;
import com.iss.yimi.activity.mine.MyCareerObjectiveActivity;
import com.iss.yimi.activity.mine.NickEditActivity;
import com.iss.yimi.activity.mine.QiyeEditActivity;
import com.iss.yimi.activity.mine.ResumeEduExperienceActivity;
import com.iss.yimi.activity.mine.ResumeWorkExperienceActivity;
import com.iss.yimi.activity.service.MicunPubActivity;
import com.iss.yimi.activity.work.HotWordsPrizeActivity;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.FormatDataUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class Utils {
	
	public static final Integer ACTION_TYPE_SIGN_IN = 1;//签到
	public static final Integer ACTION_TYPE_WORK = 2;//找工作(入职推荐)
	public static final Integer ACTION_TYPE_MINE = 3;//我的
	public static final Integer ACTION_TYPE_SERVICE = 4;//服务号
	public static final Integer ACTION_TYPE_ADD_FRIEND = 5;//加好友
	public static final Integer ACTION_TYPE_AGREE_FRIEND = 6;//同意好友
	public static final Integer ACTION_TYPE_WORK_RECOMMENFD = 7;//入职推荐
	
	/**
	 * Only sign-in, work, mine, service and work-recommend codes have a branch. Any other code,
	 * including add-friend (5) and agree-friend (6), returns an Intent with no target class.
	 */
	public static Intent getActionIntent2(Context context ,Integer action_type){
		Intent intent = new Intent();
		if (action_type == ACTION_TYPE_SIGN_IN){
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 3);
		}
		else if (action_type == ACTION_TYPE_WORK){//找工作
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
		}
		else if (action_type == ACTION_TYPE_MINE){//我的
			intent.setClass(context, MineInfoActivityV4.class);
		}
		else if (action_type == ACTION_TYPE_SERVICE){//服务号
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 1);
		}
		else if (action_type == ACTION_TYPE_WORK_RECOMMENFD){//入职推荐
			intent.setClass(context, HotWordsPrizeActivity.class);
			intent.putExtra("title", "入职推荐");
		}
		
		return intent;
	} 

	public static Intent getActionIntent(Context context ,Integer actionid){
		Intent intent = new Intent();
		// The switch unboxes actionid, so a null id throws NullPointerException. Unlisted ids such
		// as 16, 17, 19 or anything above 26 fall to the default, MainActivity tab 0.
		switch (actionid) {
		case 1://签到
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
			break;
			
		case 2://发布工作
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
			break;
			
		case 3://有奖推荐
			intent.setClass(context, HotWordsPrizeActivity.class);
			intent.putExtra("title", "有奖推荐");
			break;
			
		case 4://个人信息-企业 
			{
				// Records that the company entry has been opened, so the flag is written at most
				// once.
				if (!PrefsHelper.getInstance(context).get("v4_qiye_ic_new_is_used",false)) {
					PrefsHelper.getInstance(context).put("v4_qiye_ic_new_is_used",true);
				} 
				
				UserProfile user = UserManager.getInitialize().getUser(context);
				intent.setClass(context, QiyeEditActivity.class);
				intent.putExtra("title", context.getString(R.string.mine_detail_qiye));
				// The stored company name and id are handed to the editor as its current value.
				intent.putExtra("content", user.getCompanyName());
				intent.putExtra("content_id", user.getCompanyId());
			}			
			break;
			
		case 5://个人信息-朋友 	
			intent.setClass(context, FirstVerifyMobileActivity.class);			
			break; 
			
		case 6://个人信息-联系人-状态确认
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "home");			
			break; 
			
		case 7://个人信息-工作-状态确认
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "status");			
			break; 
			
		case 8://个人信息-联系人-性别
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "sex");			
			break; 
			
		case 9://个人信息-工作-学历
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "education");			
			break; 
			
		case 10://个人信息-联系人-居住地 
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "live");			
			break; 
			
		case 11://个人信息-工作-期望工作地区
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "hope");			
			break; 
			
		case 12://个人信息-联系人-生日
			intent.setClass(context, MineInfoActivityV4.class);
			intent.putExtra("type", "birthday");			
			break; 
			
		case 13://个人信息-联系人-姓名 
			{
				UserProfile user = UserManager.getInitialize().getUser(context);
				
				intent.setClass(context, NickEditActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("title", context.getString(R.string.mine_info_name));
				// The stored name is trimmed before it is shown for editing.
				intent.putExtra("content", user.getUserName().trim());
			}
			break;
			
		case 14://服务号
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 1);	
			break;
			
		case 15://发文化--工作--求职信息--刷新
			intent.setClass(context, MicunPubActivity.class);
			break;
			
		case 18://个人信息-联系人-手机号
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 3);				
			break;
			
		case 20://AC-个人信息-联系人-政治面貌
			{
				FinalDb finalDb = DatabaseManager.getInstance().createDatabase(context);
				UserProfile user = UserManager.getInitialize().getUser(context);
				
				// An empty id is sent when there is no user or no stored politics value.
				String current_data_id = "";
				if(user!=null && !StringUtils.isBlank(user.getPolitics())){
					
					// Loads the RESUME_POLITICS categories ordered by sort and passes the list
					// together with the stored value minus one. For example, politics "2" gives 1,
					// which selects the second category, and its "id" field becomes
					// current_data_id. A non-numeric value makes Integer.parseInt throw here.
					current_data_id = FormatDataUtils.hashMapToString(FormatDataUtils.getListHashMap(
							CategoryUtils.toMapList((ArrayList)finalDb.findAllByWhere(Category.class, "father = 'RESUME_POLITICS'" , "sort")),
							Integer.parseInt(user.getPolitics())-1), "id");
				}
				
				intent.setClass(context, DataActivity.class);
				intent.putExtra("title", context.getString(R.string.mine_info_political_status));
				intent.putExtra("type", 5);
				intent.putExtra("current_data_id", current_data_id);
			}
			break;
			
		case 21://AC-个人信息-联系人-退伍军人
			{
				UserProfile user = UserManager.getInitialize().getUser(context);
				
				String current_data_id = "";
				if(user!=null && !StringUtils.isBlank(user.getVeteran())){
					// The stored veteran flag is inverted to get the option position: "1" gives 0
					// and "0" gives 1.
					int current = 1 - Integer.parseInt(user.getVeteran());
					current_data_id = FormatDataUtils.hashMapToString(FormatDataUtils.getListHashMap(CategoryUtils.getVeteranOptions(), current), "id");
				}
				
				intent.setClass(context, DataActivity.class);
				intent.putExtra("title", context.getString(R.string.mine_info_retired_soldier));
				intent.putExtra("type", 6);
				intent.putExtra("current_data_id", current_data_id);
			}
			break;
			
		case 22://AC-个人信息-联系人-最快时间
			intent.setClass(context, MineInfoActivityV4.class);
			intent.putExtra("type", "work_time");			
			break; 
			
		case 23://AC-个人信息-联系人-期望行业
			{
				UserProfile user = UserManager.getInitialize().getUser(context);
				
				intent.setClass(context,ExpectedJobCategoryActivity.class);// 求职意向
				// The user's stored intention job is passed as the preselected category.
				intent.putExtra("selectedId", user.getIntentionJob());
			}
			break; 
			
		case 24://AC-个人信息-联系人-期望工资
			intent.setClass(context, MyCareerObjectiveActivity.class);
			intent.putExtra("type", "salary");			
			break; 
			
		case 25://AC-完善工作经历
			intent.setClass(context, ResumeWorkExperienceActivity.class);
			break; 
			
		case 26://AC-完善教育经历
			intent.setClass(context, ResumeEduExperienceActivity.class);
			break; 
		
		default:
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
			break;
		}
		
		return intent;
	}
	
	/**
	 * 判断时间段是否规范
	 * @param start yyyy-MM
	 * @param end   yyyy-MM
	 * @true-规范、false-不规范、异常-规范
	 */
	public static boolean isStandardized(String start ,String end){
		
		// A blank start or end is treated as valid, so incomplete ranges are never rejected.
		if(StringUtils.isBlank(start) || StringUtils.isBlank(end)){
			return true; //规范
		}else if(end.equals("至今")){
			return true; //规范
		}else{
			
			try {
				String[] start_split = start.split("-");
				String[] end_split = end.split("-");
				//yyyy-MM
				if(Integer.parseInt(start_split[0])>Integer.parseInt(end_split[0])){
					return false;//不规范
				}else if(Integer.parseInt(start_split[0])==Integer.parseInt(end_split[0])){
					if(Integer.parseInt(start_split[1])>Integer.parseInt(end_split[1])){
						return false;//不规范
					}else{
						return true;//规范
					}
				}else{
					return true;//规范
				}
				
			} catch (Exception e) {
				// Bad input lands here and counts as valid. Examples are non-digit text, or "2015"
				// against "2015-03", where the missing month is indexed.
				e.printStackTrace();
				return true;//规范
			}
		}
	}
}
