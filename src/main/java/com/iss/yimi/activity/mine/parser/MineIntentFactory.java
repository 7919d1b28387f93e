/*
 * Builds navigation Intents for the personal pages. createIntentForType maps numeric codes to a
 * target activity and its extras. createIntentForTarget maps the TARGET constants to a smaller set
 * of screens. isNotAfter compares two year-month strings. Some cases load the current user from
 * UserManager, and one also reads the local category database, so the opened screen starts with
 * the current value filled in.
 */
package com.iss.yimi.activity.mine.parser;

import android.content.Context;
import android.content.Intent;

import com.pelvano.common.util.PrefsHelper;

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
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class MineIntentFactory {

	/**
	 * These constants are used only by createIntentForTarget. createIntentForType switches on
	 * plain numbers, and the same number can open a different screen there. For example, 3 opens
	 * HotWordsPrizeActivity there but MineInfoActivityV4 here.
	 */
	public final static Integer TYPE_MAIN_TAB_MINE = 1;
	public final static Integer TARGET_MAIN_TAB_HOME = 2;
	public final static Integer TARGET_MINE_INFO = 3;
	public final static Integer TARGET_MAIN_TAB_FEED = 4;
	public final static Integer TARGET_VERIFY_MOBILE = 5;
	public final static Integer TARGET_INFO_ACTION_HOME = 6;
	public final static Integer TARGET_JOB_RECOMMEND = 7;

	/**
	 * 创建Intent--跳转,直接在"我"界面跳转
	 */
	public static Intent createIntentForType(Context context, Integer type) {
		Intent intent = new Intent();
		// Switching on an Integer unboxes it, so a null type throws a NullPointerException. Codes
		// with no case, such as 16, 17, 19 or anything above 26, fall through to the home tab.
		switch (type) {
		case 1:
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
			break;

		case 2: {
			// 跳转到首页
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
		}
			break;
		case 3: {
			// 跳转到有奖推荐
			intent.setClass(context, HotWordsPrizeActivity.class);
			intent.putExtra("title", "有奖推荐");
		}
			break;
		case 4: {
			// A one-time preference flag, set to true the first time this case runs and left as it
			// is after that.
			if (!PrefsHelper.getInstance(context).getBoolean("v4_qiye_ic_new_is_used", false)) {
				PrefsHelper.getInstance(context).putBoolean("v4_qiye_ic_new_is_used", true);
			}

			UserProfile user = UserManager.getInstance().loadUser(context);
			intent.setClass(context, QiyeEditActivity.class);
			intent.putExtra("title", context.getString(R.string.mine_detail_qiye));
			intent.putExtra("content", user.getCompanyName());
			intent.putExtra("content_id", user.getCompanyId());
		}

			break;
		case 5: {
			intent.setClass(context, FirstVerifyMobileActivity.class);
		}

			break;
		case 6: {
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "home");
		}
			break;
		case 7: {
			// 求职状态
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "status");
		}
			break;

		case 8: {
			// 跳转到性别
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "sex");
		}
			break;
		case 9: {
			// 跳转到学历
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "education");
		}
			break;
		case 10: {
			// 跳转到居住地
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "live");
		}
			break;
		case 11: {
			// 跳转到期望目的地
			intent.setClass(context, MineInfoActionActivityV7.class);
			intent.putExtra("type", "hope");
		}
			break;
		case 12: {
			// 跳转到个人信息，生日
			intent.setClass(context, MineInfoActivityV4.class);
			intent.putExtra("type", "birthday");
		}
			break;

		case 13: {
			// 跳转到个人信息，姓名
			UserProfile user = UserManager.getInstance().loadUser(context);
			intent.setClass(context, NickEditActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("title", context.getString(R.string.mine_info_name));
			// The user name is trimmed before it is prefilled for editing.
			intent.putExtra("content", user.getUserName().trim());
		}
			break;
		case 14: {
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 1);
		}
			break;
		case 15: {
			intent.setClass(context, MicunPubActivity.class);
		}
			break;

		case 18: {
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 3);
		}
			break;
		case 20: {
			// 跳转到政治面貌
			String value_id = "";
			FinalDb db = DatabaseManager.getInstance().createDatabase(context);
			UserProfile user = UserManager.getInstance().loadUser(context);

			if (user != null) {
				if (!StringUtils.isEmpty(user.getPolitics())) {
					ArrayList<Category> items = (ArrayList<Category>) db.findAllByWhere(Category.class, "father = 'RESUME_POLITICS'", "sort");
					ArrayList<HashMap<String, Object>> data = CategoryUtils.toMapList(items);
					// The stored politics value is a 1-based position in the RESUME_POLITICS
					// categories, ordered by sort. For example, "2" picks index 1, the second
					// category, and its id becomes current_data_id. An empty value leaves the id
					// as "".
					HashMap<String, Object> rmap = FormatUtils.getListItem(data, Integer.parseInt(user.getPolitics()) - 1);
					value_id = FormatUtils.getMapString(rmap, "id");
				}
			}

			intent.setClass(context, DataActivity.class);
			intent.putExtra("title", context.getString(R.string.mine_info_political_status));
			intent.putExtra("type", 5);
			intent.putExtra("current_data_id", value_id);

		}
			break;
		case 21: {
			// 跳转到是否是退伍军人
			String value_id = "";
			UserProfile user = UserManager.getInstance().loadUser(context);

			if (user != null) {
				if (!StringUtils.isEmpty(user.getVeteran())) {
					ArrayList<HashMap<String, Object>> data = CategoryUtils.getVeteranOptions();
					// The veteran flag maps in reverse order: "1" picks index 0 of the veteran
					// options and "0" picks index 1.
					HashMap<String, Object> rmap = FormatUtils.getListItem(data, 1 - Integer.parseInt(user.getVeteran()));
					value_id = FormatUtils.getMapString(rmap, "id");
				}
			}

			intent.setClass(context, DataActivity.class);
			intent.putExtra("title", context.getString(R.string.mine_info_retired_soldier));
			intent.putExtra("type", 6);
			intent.putExtra("current_data_id", value_id);

		}
			break;
		case 22: {
			intent.setClass(context, MineInfoActivityV4.class);
			intent.putExtra("type", "work_time");
		}
			break;
		case 23: {
			UserProfile user = UserManager.getInstance().loadUser(context);
			intent.setClass(context, ExpectedJobCategoryActivity.class);
			intent.putExtra("selectedId", user.getIntentionJob());

		}
			break;
		case 24: {
			intent.setClass(context, MyCareerObjectiveActivity.class);
			intent.putExtra("type", "salary");
		}
			break;
		case 25: {
			intent.setClass(context, ResumeWorkExperienceActivity.class);
		}
			break;
		case 26: {
			intent.setClass(context, ResumeEduExperienceActivity.class);
		}
			break;
		default: {
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
		}
			break;

		}
		return intent;
	}

	/**
	 * Compares Integer objects with ==, so target must come from autoboxing or Integer.valueOf to
	 * match these small cached constants. Values with no branch return an Intent with no class
	 * set.
	 */
	public static Intent createIntentForTarget(Context context, Integer target) {// 跳转,target
		Intent intent = new Intent();
		if (target == TYPE_MAIN_TAB_MINE) {
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 3);// 第几个tab
		} else if (target == TARGET_MAIN_TAB_HOME) {
			// 跳转到首页
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 0);
		}

		else if (target == TARGET_MINE_INFO) {
			intent.setClass(context, MineInfoActivityV4.class);// 跳转到我的界面
		} else if (target == TARGET_MAIN_TAB_FEED) {
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tab", 1);
		} else if (target == TARGET_JOB_RECOMMEND) {
			// 跳转到入职推荐
			intent.setClass(context, HotWordsPrizeActivity.class);
			intent.putExtra("title", "入职推荐");
		}
		return intent;
	}

	/**
	 * Returns true when either date is empty or the end is "至今". Otherwise it splits both on "-"
	 * and compares the year, then the month; any day part is ignored.
	 */
	public static boolean isNotAfter(String dateBegin, String dateEnd) {// 判断开始时间不能大于结束时间

		if (StringUtils.isEmpty(dateBegin) || StringUtils.isEmpty(dateEnd))
			return true;

		if (dateEnd.equals("至今"))
			return true;
		try {
			// Example: begin "2019-05" and end "2019-03" have equal years and 5 > 3, so the result
			// is false. A part that cannot be parsed or is missing falls into the catch and gives
			// true.
			String[] dateBeginSplit = dateBegin.split("-");
			String[] dateEndSplit = dateEnd.split("-");
			// 判断开始年份是不是大于结束年份
			if (Integer.parseInt(dateBeginSplit[0]) > Integer.parseInt(dateEndSplit[0]))
				return false;
			// 判断开始年份等于结束年份 和判断开始月份是不是大于结束月份
			if (Integer.parseInt(dateBeginSplit[0]) == Integer.parseInt(dateEndSplit[0]) && Integer.parseInt(dateBeginSplit[1]) > Integer.parseInt(dateEndSplit[1]))
				return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;

	}

}
