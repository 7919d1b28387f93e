/*
 * Builds the request addresses the app calls, each by appending a fixed path to a shared base
 * address. Every method builds a new string on each call and keeps no state, so the methods can be
 * called in any order. Methods that take arguments insert them into query strings unchanged,
 * through plain string concatenation. Two integer constants sit among the builders, and a separate
 * base is used only by qrcodeUrl.
 */
package com.iss.yimi.config;

public class ApiConfig {
	/**
	 * Prefix for every builder except qrcodeUrl. It ends with a slash, so the paths below start
	 * without one, e.g. userInfo yields this value followed by "user/info.json".
	 */
	public final static String BASE_URL = "https://api.jobapp.example:443/";
	public static final String  SHARE_URL = "http://m.jobshare.example/";
	/**
	 * Returns the base plus a fixed ".json" path; the same shape repeats in each no-argument
	 * builder below.
	 */
	public static String userAvatar() {
		return BASE_URL + "user/avatar.json";
	}

	public static String userInfo() {
		return BASE_URL + "user/info.json";
	}

	public static String userPushFeedbackSubmit() {
		return BASE_URL + "user/pushfeedback_submit.json";
	}

	public static String workConfigInfo() {
		return BASE_URL + "document/document_info.json";
	}

	public static final int ERROR_NOT_LOGIN = 2001;
	public static String delMicun() {
		return BASE_URL + "micun/del_micun.json";
	}
	
	public static String delComments() {
		return BASE_URL + "micun/del_comments.json";
	}

	public static String picMicun() {
		return BASE_URL + "micun/get_miyou_pic.json";
	}
	
	public static String newPubComments() {
		return BASE_URL + "micun/new_pub_comments.json";
	}
	
	public static String publish() {
		return BASE_URL + "micun/publish.json";
	}	
	
	public static String updBase() {
		return BASE_URL + "work/upd_base.json";
	}
	
	public static String micunNewAddLike() {
		return BASE_URL + "micun/new_add_like.json";
	}
	
	public static String serviceForceUpdate() {
		return BASE_URL + "service/force_update.json";
	}

	public static String prizeInitLottery() {
		return BASE_URL + "prize/init_lottery.json";
	}
	
	public static String prizeExchangeLottery() {
		return BASE_URL + "prize/exchange_lottery.json";
	}
	
	/**
	 * The int is appended in decimal, e.g. category 3 gives the base plus
	 * "prize/get_instruction.json?category=3".
	 */
	public static String prizeGetInstruction(int category){
		return BASE_URL + "prize/get_instruction.json?category=" + category;
	}
	
	public static String prizeMyLottery(){
		return BASE_URL + "prize/my_lottery.json";
	}
	
	public static String prizeInitRotate(){
		return BASE_URL + "prize/init_rotate_new.json";
	}
	
	public static String prizePeriodLottery(){
		return BASE_URL + "prize/period_lottery.json";
	}
	
	public static String prizeLotteryShare(){
		return BASE_URL + "prize/lottery_share.json";
	}
	
	public static String prizeGetCertCode(){
		return BASE_URL + "prize/get_certcode.json";
	}
	
	public static String prizeGetLottery(){
		return BASE_URL + "prize/get_lottery.json";
	}
	
	public static String micunMoreComment(){
		return BASE_URL + "talk/more_comment.json";
	}
	
	/**
	 * Page number appended as is, e.g. page 2 gives "company/qiyeList.json?page=2" after the base;
	 * no lower bound is checked, so 0 or negatives pass through.
	 */
	public static String patchQiye(int page){
		return BASE_URL + "company/qiyeList.json?page=" + page;
	}
	
	public static String infoFrompatch(){
		return BASE_URL + "info/find_info_by_keywords.json";
	}
	
	public static String talkFrompatch(){
		return BASE_URL + "info/find_talk_by_keywords.json";
	}
	
	public static String jobFrompatch(){
		return BASE_URL + "info/find_job_by_keywords.json";
	}
	
	/**
	 * Ends with "&time=" and no value, so the caller must append the time value itself;
	 * yimihuodong_share below fills it in instead.
	 */
	public static String yimihuodongFixedPortion(){
		return BASE_URL + "activityShowViewServlet?html_name=activity.html" + "&time=";
	}
	
	/**
	 * Reads System.currentTimeMillis() at call time, so the returned string differs between calls
	 * made in different milliseconds.
	 */
	public static String yimihuodong_share(){
		return BASE_URL + "activityShowViewServlet?html_name=huodong.html&time="+System.currentTimeMillis();
	}

	/**
	 * The path starts with a "4.0/" segment, unlike most builders here; the "4.1/" builders
	 * further down follow the same pattern.
	 */
	public static String appShare() {
		return BASE_URL + "4.0/work/app_share.json";
	}

	/**
	 * talk_id goes in unchanged; by Java string concatenation a null id produces "talk_id=null"
	 * instead of an error.
	 */
	public static String shareTalk(String talk_id) {
		return BASE_URL + "pages/shuoshuo.html?talk_id=" + talk_id;
	}

	public static String functionShare() {
		return BASE_URL + "function/share.json";
	}
	
	public static String micunJubao(){
		return BASE_URL +"micun/micun_jubao.json";
	}
	
	public static String micunJubaoAccount(){
		return BASE_URL +"user/report_user.json";
	}
	
	public static String applyFanxian(){
		return BASE_URL +"user/cashback_apply_submit.json";
	}

	public static String applyFanxianInput(){
		return BASE_URL +"user/cashback_apply.json";
	}

	public static String myWallet(){
		return BASE_URL +"user/my_wallet.json";
	}
	
	public static String myWalletDetail(){
		return BASE_URL +"user/wallet_detail.json";
	}

	public static String myRed(){
		return BASE_URL +"user/red_packet_detail.json";
	}

	/**
	 * The int id is appended in decimal, e.g. 7 gives "work/hot_word_explain.json?hot_word_id=7"
	 * after the base.
	 */
	public static String fanxianGetInstruction(int hot_word_id){
		return BASE_URL + "work/hot_word_explain.json?hot_word_id=" + hot_word_id;
	}

	public static String showFanxianFlow() {
		return BASE_URL + "user/cashback_flow.json";
	}

	public static String applyTuijianSubmit() {
		return BASE_URL + "user/recommend_submit.json";
	}

	public static final int ERROR_USER_DISABLE = 2052;
	public static String userTuijianlist() {
		return BASE_URL + "work/user_recommend.json";
	}

	public static String applyWalletSubmit(){
		return BASE_URL + "user/wallet_cash_submit.json";
	}
	public static String applyWallet(){
		return BASE_URL + "user/wallet_cash_apply.json";
	}
	public static String showcashdetail(){
		return BASE_URL + "user/wallet_cash_detail.json";
	}
	/**
	 * Shares the "4.1/work/" prefix with workListApplyV4 below, while workGetFavJobV4 uses "4.0/".
	 */
	public static String applyDetail() {
		return BASE_URL + "4.1/work/list_apply_detail.json";
	}

	public static String workListApplyV4() {
		return BASE_URL + "4.1/work/list_apply.json";
	}

	public static String workGetFavJobV4() {
		return BASE_URL + "4.0/work/get_favjob.json";
	}

	public static String workMyFanxian() {
		return BASE_URL + "user/my_cashback.json";
	}

	/**
	 * Builds the same result as concatenation. For example, type "1" and ts_id "9" give the base
	 * plus "work/get_tuisong.json?type=1&ts_id=9". Both values are inserted unchanged, and null
	 * ones appear as "null".
	 */
	public static String formatNotificationClickUrl(String type, String ts_id) {
		return new StringBuffer().append(BASE_URL)
								 .append("work/get_tuisong.json")
								 .append("?")
								 .append("type=")
								 .append(type)
								 .append("&")
								 .append("ts_id=")
								 .append(ts_id)
								 .toString();
	}

	public static String loginOtherError() {
		return BASE_URL + "appLog/question.json";
	}
	public static String plazaIndexInfo() {
		return BASE_URL + "plaza/index_info.json";
	}
	public static String plazaIndexList() {
		return BASE_URL + "plaza/index_list.json";
	}

	public static String plazaIndexLook() {
		return BASE_URL + "plaza/index_look.json";
	}

	public static String plazaAskList() {
		return BASE_URL + "plaza/ask_list.json";
	}

	public static String plazaWorkExperience() {
		return BASE_URL + "plaza/work_experience.json";
	}

	public static String plazaHotTalk() {
		return BASE_URL + "plaza/hot_talk.json";
	}

	public static String plazaTopicList() {
		return BASE_URL + "plaza/topic_list.json";
	}
	
	public static String plazaAskDetail() {
		return BASE_URL + "plaza/ask_detail.json";
	}

	public static String plazaCommentPraise() {
		return BASE_URL + "plaza/comment_praise.json";
	}
	public static String plazaCommentDelPraise() {
		return BASE_URL + "plaza/comment_del_praise.json";
	}

	public static String plazaSetBestAnswer() {
		return BASE_URL + "plaza/set_best_answer.json";
	}

	public static String plazaTopicDetail() {
		return BASE_URL + "plaza/topic_detail.json";
	}
	
	public static String plazaMoreTopicTalk() {
		return BASE_URL + "plaza/more_topic_talk.json";
	}

	public static String plazaTalkDetail() {
		return BASE_URL + "plaza/talk_detail.json";
	}

	public static String plazaDelPraise(){
		return BASE_URL + "plaza/del_praise.json";
	}
	
	public static String plazaParticipateList() {
		return BASE_URL + "plaza/participate_list.json";
	}
	
	public static String plazaPublishList() {
		return BASE_URL + "plaza/publish_list.json";
	}
	public static String plazaGetArticle() {
		return BASE_URL + "plaza/get_article.json";
	}
	
	/**
	 * Same pattern as shareTalk, pointing at a different page, and it likewise inserts talk_id
	 * unchanged.
	 */
	public static String shareTalkWenDa(String talk_id) {
		return BASE_URL + "pages/wenda.html?talk_id=" + talk_id;
	}
	
	/**
	 * Same pattern as shareTalkWenDa with another page name; a null talk_id becomes "null" in the
	 * query.
	 */
	public static String shareTalkHuaTi(String talk_id) {
		return BASE_URL + "pages/huati.html?talk_id=" + talk_id;
	}
	

	public static String memberQueryRewardMoney() {
		return BASE_URL + "member/query_reward_money.json";
	}
	
	public static String plazaRewardDetail() {
		return BASE_URL + "plaza/reward_detail.json";
	}
	
	public static String plazaRewardSubmit() {
		return BASE_URL + "plaza/reward_submit.json";
	}
	
	public static String memberCheckIn() {
		return BASE_URL + "member/check_in.json";
	}
	
	public static String memberCenter() {
		return BASE_URL + "member/member_center.json";
	}
	
	public static String memberScoreDetail() {
		return BASE_URL + "member/score_detail.json";
	}
	
	public static String memberMoreScoreDetail() {
		return BASE_URL + "member/more_score_detail.json";
	}
	
	public static String memberMoneyDetail() {
		return BASE_URL + "member/money_detail.json";
	}
	
	public static String memberMoreMoneyDetail() {
		return BASE_URL + "member/more_money_detail.json";
	}
	
	public static String memberMissionCenter() {
		return BASE_URL + "member/mission_center.json";
	}
	
	public static String memberDailyMission() {
		return BASE_URL + "member/daily_mission.json";
	}
	
	public static String memberUncompletedMission() {
		return BASE_URL + "member/uncompleted_mission.json";
	}
	
	public static String memberCompletedMission() {
		return BASE_URL + "member/completed_mission.json";
	}
	
	public static String memberExchangeList() {
		return BASE_URL + "member/exchange_list.json";
	}
	
	public static String memberExchangeSubmit() {
		return BASE_URL + "member/exchange_submit.json";
	}
	
	public static String memberExchangeDetail() {
		return BASE_URL + "member/exchange_detail.json";
	}
	
	public static String userMyInfo() {
		return BASE_URL + "user/my_info.json";
	}

	public static String memberQueryMoney() {
		return BASE_URL + "member/query_money.json";
	}
	
	public static String memberQueryRegisterReward() {
		return BASE_URL + "member/query_register_reward.json";
	}
	
	public static String walletWithdrawInit() {
		return BASE_URL + "wallet/withdraw_init.json";
	}
	
	public static String walletWithdrawSubmit() {
		return BASE_URL + "wallet/withdraw_submit.json";
	}
	
	public static String walletBindWechat() {
		return BASE_URL + "wallet/bind_wechat.json";
	}

	public static String userCheckUserStatus() {
		return BASE_URL + "user/check_user_status.json";
	}

	/**
	 * Differs from BASE_URL only by lacking the explicit port; 443 is the default for https, so
	 * both resolve to the same port.
	 */
	public static final String QRCODE_URL = "https://api.jobapp.example/";

	/**
	 * Joins phone and user_info into the query unchanged, with source fixed at 1. For example,
	 * phone "123" and user_info "x" give
	 * "...gate_machine_qrcode.html?mobile=123&source=1&user_info=x". Any "&" or "=" inside either
	 * value would split it into further query parameters.
	 */
	public static String qrcodeUrl(String phone, String user_info) {
		return QRCODE_URL + "pages/gateQrcode/gate_machine_qrcode.html?mobile=" + phone + "&source=1&user_info=" + user_info;
	}
}
