/*
 * Holds a user's account, personal details and job-seeking preferences, filled through setters or
 * by merging a JSONObject in updateFromJson. The merge is partial: a JSON key overwrites its field
 * only when its string form passes the StringUtils.isBlank test. Absent or blank keys therefore
 * leave earlier values in place, so a profile can be built up from several responses in turn. Int
 * fields start at sentinels (-1 for sex and education, SOURCE_DEFAULT for source, 0 for jobStatus
 * and both flags) until a value arrives.
 */
package com.iss.yimi.model;

import com.iss.yimi.util.InputValidator;
import com.pelvano.common.util.StringUtils;

import org.json.JSONObject;

/**
 * 用户资料 用于个人资料页面及注册流程页
 * 
 */
public class UserProfile {

	// 资料来源
	public static final int SOURCE_APP = 1;
	/**
	 * Source codes run from 1 to 4, with SOURCE_NONE as 0. updateFromJson stores whatever int the
	 * JSON carries without checking it against these.
	 */
	public static final int SOURCE_WEB = 2;
	public static final int SOURCE_THIRD_PARTY = 3;
	public static final int SOURCE_OTHER = 4;
	
	public static final int SOURCE_NONE = 0;

	// 资料来源：默认APP
	public static final int SOURCE_DEFAULT = SOURCE_APP;

	/**
	 * Kept as the raw string from the JSON; no date parsing happens in this class.
	 */
	private String birthday; // 生日

	/** 个人 */
	private String homeProvince;// 家乡省份
	private String homeCity;// 家乡城市
	private String liveProvince;// 生活地省份
	private String liveCity;// 生活地城市
	private String avatar; // 头像
	/**
	 * Unlike the other string fields, this one starts empty rather than null.
	 */
	private String avatarStatus = "";// 头像状态
	private String nickName; // 昵称
	private String signature; // 个性签名
	private String weibo; // 微博
	private String qq; // QQ
	/**
	 * -1 marks an unset education level. updateFromJson also stores -1 when an education value is
	 * present but not an integer.
	 */
	private int education = -1; // 学历
	private int source = SOURCE_DEFAULT; // 资料来源 1 app 2web

	/** 登录账号 */
	private String account;

	/** 账号信息 */
	private String userToken;// 登录令牌

	private String mobile;// 手机号
	/** 用户信息 */
	private String userName;// 用户姓名
	private String sessionKey;
	/**
	 * -1 means unset, since it matches neither getMaleCode (1) nor getFemaleCode (2).
	 */
	private int sex = -1;// 性别

	/** 常用的工作经历 */
	private String companyName;// 公司名称
	private String companyId;// 公司ID
	/** 求职者特征：政治面貌 */
	private String politics;// 政治面貌
	/**
	 * Both flags default to 0. A present but non-numeric JSON value also becomes 0 through optInt.
	 */
	private int prefanxianFlag;// 是否接受返现的意愿
	private int presalaryFlag;// 是否接受预付工资的意愿
	/** 服务中心ZCServiceId */
	private String zcServiceId;
	/** 退伍人员证编号 */
	private String veteran;
	/** 工作时间 */
	private String workTime;
	/** 用户是否有工作经验： */
	private String hasWork;
	/** 求职者信息：意向工作 */
	private String intentionJob;
	/** 求职者信息：意向工作名称 */
	private String intentionJobName;
	/** 求职者薪资：最低薪资 */
	private String salaryMin;
	/** 求职者薪资：最高薪资 */
	private String salaryMax;
	/** 求职者薪资：实际薪资 */
	private String salaryFace;
	/** 求职者薪资：薪资字符串 */
	private String salaryStr;
	/** 求职状态 */
	private int jobStatus;
	/**求职者：cityId */
	private String intentionCity;

	public void setVeteran(String veteran) {
		this.veteran = veteran;
	}

	public int getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public int getSource() {
		return source;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getVeteran() {
		return veteran;
	}

	public String getWeibo() {
		return weibo;
	}

	public String getWorkTime() {
		return workTime;
	}

	public String getZcServiceId() {
		return zcServiceId;
	}

	public String getAccount() {
		return account;
	}

	public void setJobStatus(int jobStatus) {
		this.jobStatus = jobStatus;
	}

	public void setPrefanxianFlag(int prefanxianFlag) {
		this.prefanxianFlag = prefanxianFlag;
	}

	public void setPresalaryFlag(int presalaryFlag) {
		this.presalaryFlag = presalaryFlag;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public void setHomeProvince(String homeProvince) {
		this.homeProvince = homeProvince;
	}

	public String getHomeProvince() {
		return homeProvince;
	}

	public String getIntentionJob() {
		return intentionJob;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public void setLiveProvince(String liveProvince) {
		this.liveProvince = liveProvince;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public String getLiveProvince() {
		return liveProvince;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getPolitics() {
		return politics;
	}

	public int getPrefanxianFlag() {
		return prefanxianFlag;
	}

	public int getPresalaryFlag() {
		return presalaryFlag;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getQq() {
		return qq;
	}

	public String getSalaryFace() {
		return salaryFace;
	}

	public String getSalaryMax() {
		return salaryMax;
	}

	public String getSalaryMin() {
		return salaryMin;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setPolitics(String politics) {
		this.politics = politics;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSalaryFace(String salaryFace) {
		this.salaryFace = salaryFace;
	}

	public void setSalaryMax(String salaryMax) {
		this.salaryMax = salaryMax;
	}

	public void setSalaryMin(String salaryMin) {
		this.salaryMin = salaryMin;
	}

	public void setSalaryStr(String salaryStr) {
		this.salaryStr = salaryStr;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public int getEducation() {
		return education;
	}

	public String getSalaryStr() {
		return salaryStr;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public void setZcServiceId(String zcServiceId) {
		this.zcServiceId = zcServiceId;
	}

	public void setEducation(int education) {
		this.education = education;
	}

	public void setIntentionCity(String intentionCity) {
		this.intentionCity = intentionCity;
	}

	public String getIntentionCity() {
		return intentionCity;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatarStatus(String avatarStatus) {
		this.avatarStatus = avatarStatus;
	}

	public String getAvatarStatus() {
		return avatarStatus;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getJobStatus() {
		return jobStatus;
	}

	public void setHasWork(String hasWork) {
		this.hasWork = hasWork;
	}

	
	public String getHasWork() {
		return hasWork;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setIntentionJob(String intentionJob) {
		this.intentionJob = intentionJob;
	}

	public void setIntentionJobName(String intentionJobName) {
		this.intentionJobName = intentionJobName;
	}
	
	public String getIntentionJobName() {
		return intentionJobName;
	}
	
	/**
	 * 获取男性的性别编码
	 * @return 性别编码
	 */
	public static int getMaleCode(){
		// Fixed code 1, distinct from the -1 that sex holds while unset.
		return 1;
	}
	
	/**
	 * 获取女性的性别编码
	 * @return 性别编码
	 */
	public static int getFemaleCode(){
		// Fixed code 2. Any other value in sex, such as -1, matches neither code.
		return 2;
	}

	/**
	 * 基于JSONObject更新
	 * 
	 * @param profileJSON 用户详情
	 */
	public void updateFromJson(JSONObject profileJSON) {

		// 登录账号
		if (!StringUtils.isBlank(profileJSON
				.optString("account", ""))) {
			// Every key below follows the same pattern: it is read once as a string to test with
			// StringUtils.isBlank, then read again to store it. An absent key gets the ""
			// fallback, so the current field value is kept.
			this.account = profileJSON.optString("account", "");
		}

		// 账号相关
		if (!StringUtils.isBlank(profileJSON.optString(
				"user_token", ""))) {
			// A blank user_token never clears a held token; only setUserToken can do that.
			this.userToken = profileJSON
					.optString("user_token", "");
		}

		// 手机号
		if (!StringUtils
				.isBlank(profileJSON.optString("mobile", ""))) {
			this.mobile = profileJSON.optString("mobile", "");
		}
		// This check runs after the merge on every call, so it judges whichever mobile is held
		// now, new or old. A mobile that InputValidator.isValid rejects is replaced with an empty
		// string, and a null mobile is passed to isValid as it is.
		if (!InputValidator.isValid(this.mobile)) {
			this.mobile = "";
		}

		// 用户姓名
		if (!StringUtils
				.isBlank(profileJSON.optString("user_name", ""))) {
			this.userName = profileJSON.optString("user_name", "");
		}

		// 性别
		if (!StringUtils.isBlank(profileJSON.optString("sex", ""))) {
			// The blank test uses the string form, but the stored value is parsed as an int.
			// {"sex":"2"} stores 2, while a non-numeric value such as "x" resets sex to -1 instead
			// of keeping the old value.
			this.sex = profileJSON.optInt("sex", -1);
		}

		if (!StringUtils.isBlank(profileJSON
				.optString("birthday", ""))) {
			this.birthday = profileJSON.optString("birthday", "");
		}
		// 公司名称
		if (!StringUtils.isBlank(profileJSON.optString(
				"company_name", ""))) {
			this.companyName = profileJSON.optString(
					"company_name", "");
		}
		// 公司id
		if (!StringUtils.isBlank(profileJSON.optString(
				"company_id", ""))) {
			this.companyId = profileJSON.optString("company_id", "");
		}

		// 家乡地省
		if (!StringUtils.isBlank(profileJSON.optString(
				"home_province", ""))) {
			this.homeProvince = profileJSON.optString(
					"home_province", "");
		}

		// 家乡地市
		if (!StringUtils.isBlank(profileJSON.optString(
				"home_city", ""))) {
			this.homeCity = profileJSON.optString("home_city", "");
		}

		// 生活地省
		if (!StringUtils.isBlank(profileJSON.optString(
				"live_province", ""))) {
			this.liveProvince = profileJSON.optString(
					"live_province", "");
		}

		// 生活地市
		if (!StringUtils.isBlank(profileJSON.optString(
				"live_city", ""))) {
			this.liveCity = profileJSON.optString("live_city", "");
		}

		if (!StringUtils.isBlank(profileJSON.optString("avatar",
				""))) {
			// avatar and avatarStatus are merged separately, so a response that carries only one
			// leaves the other unchanged.
			this.avatar = profileJSON.optString("avatar", "");
		}

		if (!StringUtils.isBlank(profileJSON.optString(
				"avatar_status", ""))) {
			this.avatarStatus = profileJSON
					.optString("avatar_status", "");
		}

		// 昵称
		if (!StringUtils.isBlank(profileJSON.optString("nick_name",
				""))) {
			this.nickName = profileJSON.optString("nick_name",
					"");
		}

		// 个性签名
		if (!StringUtils.isBlank(profileJSON.optString(
				"signature", ""))) {
			this.signature = profileJSON.optString("signature",
					"");
		}

		// 微博
		if (!StringUtils.isBlank(profileJSON
				.optString("weibo", ""))) {
			this.weibo = profileJSON.optString("weibo", "");
		}

		// QQ
		if (!StringUtils
				.isBlank(profileJSON.optString("qq", ""))) {
			this.qq = profileJSON.optString("qq", "");
		}

		// 教育程度
		if (!StringUtils.isBlank(profileJSON.optString("education",
				""))) {
			// Same rule as sex: a non-integer education value stores -1.
			this.education = profileJSON.optInt("education", -1);
		}

		// 资料来源
		if (!StringUtils.isBlank(profileJSON.optString("source",
				""))) {
			// A present but non-integer source stores SOURCE_DEFAULT rather than keeping the
			// previous source.
			this.source = profileJSON.optInt("source", SOURCE_DEFAULT);
		}
		// JOB STATUS
		if (!StringUtils.isBlank(profileJSON.optString(
				"job_status", ""))) {
			// optInt without a fallback yields 0 when job_status is not numeric, so any non-blank
			// value overwrites jobStatus.
			this.jobStatus = profileJSON.optInt("job_status");
		}

		// cityId
		if (!StringUtils.isBlank(profileJSON.optString(
				"intention_city", ""))) {
			// The string reads from here on drop the explicit "" fallback. Since the key was just
			// found non-blank, the stored value is the same either way.
			this.intentionCity = profileJSON
					.optString("intention_city");
		}

		// 是否接收预付工资
		if (!StringUtils.isBlank(profileJSON.optString(
				"presalary_flag", ""))) {
			// Like jobStatus, this flag becomes 0 when its value is present but not numeric;
			// prefanxian_flag below works the same way.
			this.presalaryFlag = profileJSON
					.optInt("presalary_flag");
		}

		// 是否接收返现
		if (!StringUtils.isBlank(profileJSON.optString(
				"prefanxian_flag", ""))) {
			this.prefanxianFlag = profileJSON
					.optInt("prefanxian_flag");
		}

		// 服务中心ZCServiceId
		if (!StringUtils.isBlank(profileJSON.optString(
				"zc_service_id", ""))) {
			this.zcServiceId = profileJSON.optString("zc_service_id", "");
		}

		// 求职者特征：政治面貌
		if (!StringUtils.isBlank(profileJSON.optString(
				"politics", ""))) {
			this.politics = profileJSON.optString("politics");
		}

		// 求职者特征：退伍人员证编号
		if (!StringUtils.isBlank(profileJSON.optString(
				"veteran", ""))) {
			this.veteran = profileJSON.optString("veteran");
		}

		// 求职者特征：工作时间
		if (!StringUtils.isBlank(profileJSON.optString(
				"work_time", ""))) {
			this.workTime = profileJSON.optString("work_time");
		}

		// 求职者特征：用户是否有工作经验
		if (!StringUtils.isBlank(profileJSON.optString(
				"has_work", ""))) {
			this.hasWork = profileJSON.optString("has_work");
		}

		// 求职者信息：意向工作
		if (!StringUtils.isBlank(profileJSON.optString(
				"intention_job", ""))) {
			this.intentionJob = profileJSON
					.optString("intention_job");
		}
		// 求职者信息：意向工作名称
		if (!StringUtils.isBlank(profileJSON.optString(
				"intention_job_name", ""))) {
			this.intentionJobName = profileJSON
					.optString("intention_job_name");
		}
		// 求职者薪资：最低薪资
		if (!StringUtils.isBlank(profileJSON.optString(
				"salary_min", ""))) {
			// Salary values stay strings exactly as read, so any numeric use must parse them.
			this.salaryMin = profileJSON.optString("salary_min");
		}

		// 求职者薪资：最高薪资
		if (!StringUtils.isBlank(profileJSON.optString(
				"salary_max", ""))) {
			this.salaryMax = profileJSON.optString("salary_max");
		}

		// 求职者薪资：实际薪资
		if (!StringUtils.isBlank(profileJSON.optString(
				"salary_face", ""))) {
			this.salaryFace = profileJSON.optString("salary_face");
		}

		// 求职者薪资：薪资字符串
		if (!StringUtils.isBlank(profileJSON.optString(
				"salary_str", ""))) {
			// salaryStr is merged on its own; nothing here derives it from the min, max or face
			// values.
			this.salaryStr = profileJSON.optString("salary_str");
		}
	}
}
