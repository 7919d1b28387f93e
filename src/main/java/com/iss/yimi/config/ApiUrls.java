/*
 * Builds, as strings, the server addresses the app requests. Most methods create a fresh
 * StringBuffer, append SECURE_BASE_URL and one fixed relative path, and return the text. A few
 * take arguments and append them as query parameters or page ids, and gateQrcodeUrl starts from
 * PLAIN_BASE_URL instead. A block of methods near the end only returns another method's result, so
 * one endpoint can sit behind two names, and editing the inner builder moves both. No state is
 * kept between calls and call order never matters. Only huodongPageUrl and getHuodongUrl can
 * return different text for the same input, because they append the current time.
 */
package com.iss.yimi.config;

/**
 * 接口地址类
 */
public class ApiUrls {

	/** https接口主地址 */
	public static final String SECURE_BASE_URL = "https://api.service.example:443/";

	/** 移动端主地址 */
	public static final String MOBILE_BASE_URL = "http://m.portal.example/";

	/** 不带端口的接口地址 */
	public static final String PLAIN_BASE_URL = "https://api.service.example/";

	public static final int REQUEST_CODE_START = 2001;
	public static final int REQUEST_CODE_END = 2052;

	/** 查询奖励金额 */
	public static String queryRewardMoneyUrl() {
		// The buffer is local to the call and discarded after toString, so nothing is retained
		// between calls and concurrent callers never share a buffer.
		StringBuffer buffer = new StringBuffer();
		// The relative path has no leading slash because SECURE_BASE_URL already ends with one, so
		// the result is SECURE_BASE_URL immediately followed by "member/query_reward_money.json".
		buffer.append(SECURE_BASE_URL).append("member/query_reward_money.json");
		return buffer.toString();
	}

	/** 绑定微信 */
	public static String bindWechatUrl() {
		StringBuffer buffer = new StringBuffer();
		// Same single-append pattern as the other SECURE-based builders, so editing
		// SECURE_BASE_URL changes this address and all of those at once.
		buffer.append(SECURE_BASE_URL).append("wallet/bind_wechat.json");
		return buffer.toString();
	}

	/** 积分赚取记录 */
	public static String scoreDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/score_detail.json");
		return buffer.toString();
	}

	/** 初始化提现页面 */
	public static String withdrawInitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("wallet/withdraw_init.json");
		return buffer.toString();
	}

	/** 未完成任务列表 */
	public static String uncompletedMissionUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/uncompleted_mission.json");
		return buffer.toString();
	}

	/** 提现提交 */
	public static String withdrawSubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("wallet/withdraw_submit.json");
		return buffer.toString();
	}

	/** 举报米存 */
	public static String micunReportUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/micun_jubao.json");
		return buffer.toString();
	}

	/** 求职攻略文档信息 */
	public static String documentInfoUrl() {
		StringBuffer buffer = new StringBuffer();
		// Also returned unchanged by getWorkConfigUrl, so changing this path changes that method's
		// address too.
		buffer.append(SECURE_BASE_URL).append("document/document_info.json");
		return buffer.toString();
	}

	/** 举报个人 */
	public static String reportUserUrl() {
		StringBuffer buffer = new StringBuffer();
		// reportUserUrl is what altRequestUrl returns, while defaultRequestUrl returns the micun
		// report address instead.
		buffer.append(SECURE_BASE_URL).append("user/report_user.json");
		return buffer.toString();
	}

	/** 获取收藏职位 */
	public static String getFavJobUrl() {
		StringBuffer buffer = new StringBuffer();
		// Four paths carry a version segment in front of the module name: "4.0/" here and in
		// appShareUrl, and "4.1/" in listApplyUrl and listApplyDetailUrl. All other paths start
		// directly with the module name.
		buffer.append(SECURE_BASE_URL).append("4.0/work/get_favjob.json");
		return buffer.toString();
	}

	/** 更多评论 */
	public static String moreCommentUrl() {
		StringBuffer buffer = new StringBuffer();
		// commentListUrl returns this same address, so both names reach one endpoint.
		buffer.append(SECURE_BASE_URL).append("talk/more_comment.json");
		return buffer.toString();
	}

	/** 申请的职位列表 */
	public static String listApplyUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("4.1/work/list_apply.json");
		return buffer.toString();
	}

	/** 觅村广场消息点赞 */
	public static String newAddLikeUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/new_add_like.json");
		return buffer.toString();
	}

	/** 我的理财 */
	public static String myCashbackUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/my_cashback.json");
		return buffer.toString();
	}

	/** 红包详情 */
	public static String redPacketDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/red_packet_detail.json");
		return buffer.toString();
	}

	/** 活动页面地址，结尾的time参数由调用方补上 */
	public static String activityPageUrl() {
		StringBuffer buffer = new StringBuffer();
		// The result ends in "&time=" with an empty value. getHuodongUrl appends
		// System.currentTimeMillis() to fill it, so a caller using this method directly has to
		// supply the value itself.
		buffer.append(SECURE_BASE_URL).append("activityShowViewServlet?html_name=activity.html").append("&time=");;
		return buffer.toString();
	}

    /** 我的钱包，返回钱包内数据 */
    public static String myWalletUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(SECURE_BASE_URL).append("user/my_wallet.json");
        return buffer.toString();
    }

    /** 活动页面地址，附带当前时间戳 */
    public static String huodongPageUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(SECURE_BASE_URL).append("activityShowViewServlet?html_name=huodong.html").append("&time=");
        // Joining the StringBuffer to a String calls its toString, so the millisecond clock lands
        // right after "&time=". For example, a clock reading of 1000 gives an address ending
        // "huodong.html&time=1000". Calls made in different milliseconds therefore return
        // different text.
        return buffer+String.valueOf(System.currentTimeMillis());
    }

	/** 钱包明细 */
	public static String walletDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/wallet_detail.json");
		return buffer.toString();
	}

	/** 米存广场简洁发帖 */
	public static String newPubCommentsUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/new_pub_comments.json");
		return buffer.toString();
	}

	/** 米友图库 */
	public static String miyouPicUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/get_miyou_pic.json");
		return buffer.toString();
	}

	/** 觅村广场问答详情 */
	public static String askDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		// detailUrl delegates here, so the question-detail address has two entry points.
		buffer.append(SECURE_BASE_URL).append("plaza/ask_detail.json");
		return buffer.toString();
	}

	/** 觅村广场问题列表 */
	public static String askListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/ask_list.json");
		return buffer.toString();
	}

	/** 觅村广场取消评论赞 */
	public static String commentDelPraiseUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/comment_del_praise.json");
		return buffer.toString();
	}

	/** 觅村广场评论点赞 */
	public static String commentPraiseUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/comment_praise.json");
		return buffer.toString();
	}

	/** 觅村广场取消赞 */
	public static String delPraiseUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/del_praise.json");
		return buffer.toString();
	}

	/** 觅村广场 获取文章内容 */
	public static String getArticleUrl() {
		StringBuffer buffer = new StringBuffer();
		// simpleActionUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("plaza/get_article.json");
		return buffer.toString();
	}

	/** 经验驿站-最热点 */
	public static String hotTalkUrl() {
		StringBuffer buffer = new StringBuffer();
		// dataListUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("plaza/hot_talk.json");
		return buffer.toString();
	}

	/** 觅村广场首页信息 */
	public static String plazaIndexInfoUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/index_info.json");
		return buffer.toString();
	}

	/** 觅村广场首页列表 */
	public static String plazaIndexListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/index_list.json");
		return buffer.toString();
	}

	/** 觅村广场首页浏览信息 */
	public static String plazaIndexLookUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/index_look.json");
		return buffer.toString();
	}

	/** 觅村广场获取更多话题 */
	public static String moreTopicTalkUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/more_topic_talk.json");
		return buffer.toString();
	}

	/** 觅村广场 个人主页-我参与的 */
	public static String participateListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/participate_list.json");
		return buffer.toString();
	}

	/** 觅村广场 个人主页-我发表的 */
	public static String publishListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/publish_list.json");
		return buffer.toString();
	}

	/** 悬赏详情 */
	public static String rewardDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/reward_detail.json");
		return buffer.toString();
	}

	/** 分享成功后通知服务器记录 */
	public static String appShareUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("4.0/work/app_share.json");
		return buffer.toString();
	}

	/** 悬赏发布 */
	public static String rewardSubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/reward_submit.json");
		return buffer.toString();
	}

	/** 企业名录列表 */
	public static String qiyeListUrl(int page) {
		// Uses plain String concatenation instead of a buffer, and the int is written in decimal.
		// For example, page 2 gives SECURE_BASE_URL + "company/qiyeList.json?page=2". There is no
		// range check, so 0 or a negative page is sent as written.
		return SECURE_BASE_URL + "company/qiyeList.json?page=" + page;
	}

	/** 设置最佳答案 */
	public static String setBestAnswerUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/set_best_answer.json");
		return buffer.toString();
	}

	/** 获取规则说明 */
	public static String instructionUrl(int category) {
		// getHelpUrl passes its category straight here. Category 6 yields SECURE_BASE_URL +
		// "prize/get_instruction.json?category=6".
		String url = SECURE_BASE_URL + "prize/get_instruction.json?category="
				+ category;
		return url;
	}

	/** 说说详情 */
	public static String talkDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/talk_detail.json");
		return buffer.toString();
	}

	/** 申请理财 */
	public static String cashbackApplyUrl() {
		StringBuffer buffer = new StringBuffer();
		// getApplyDetailUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("user/cashback_apply.json");
		return buffer.toString();
	}

	/** 觅村广场话题详情 */
	public static String topicDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/topic_detail.json");
		return buffer.toString();
	}

	/** 推荐好友提交 */
	public static String recommendSubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/recommend_submit.json");
		return buffer.toString();
	}

	/** 觅村广场话题列表 */
	public static String topicListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/topic_list.json");
		return buffer.toString();
	}

	/** 钱包提现申请 */
	public static String walletCashApplyUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/wallet_cash_apply.json");
		return buffer.toString();
	}

	/** 工作经验 */
	public static String workExperienceUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("plaza/work_experience.json");
		return buffer.toString();
	}

	/** 钱包提现提交 */
	public static String walletCashSubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/wallet_cash_submit.json");
		return buffer.toString();
	}

	/**
	 * 兑换奖品
	 */
	public static String exchangeLotteryUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("prize/exchange_lottery.json");
		return buffer.toString();
	}

	/** 删除觅村广场评论 */
	public static String delCommentsUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/del_comments.json");
		return buffer.toString();
	}

	/** 获取凭证码 */
	public static String certCodeUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("prize/get_certcode.json");
		return buffer.toString();
	}

	/** 删除觅村广场说说 */
	public static String delMicunUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/del_micun.json");
		return buffer.toString();
	}

	/** 获取奖品 */
	public static String getLotteryUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("prize/get_lottery.json");
		return buffer.toString();
	}

	/** 分享记录 */
	public static String shareUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("function/share.json");
		return buffer.toString();
	}

	/** 初始化抽奖 */
	public static String initLotteryUrl() {
		StringBuffer buffer = new StringBuffer();
		// scoreUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("prize/init_lottery.json");
		return buffer.toString();
	}

	/** 资讯搜索 */
	public static String findInfoByKeywordsUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL)
				.append("info/find_info_by_keywords.json");
		return buffer.toString();
	}

	/** 初始化转盘 */
	public static String initRotateUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("prize/init_rotate_new.json");
		return buffer.toString();
	}

	/** 职位搜索 */
	public static String findJobByKeywordsUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("info/find_job_by_keywords.json");
		return buffer.toString();
	}

	/**
	 * 抽奖分享
	 */
	public static String lotteryShareUrl() {
		StringBuffer buffer = new StringBuffer();
		// lotteryUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("prize/lottery_share.json");
		return buffer.toString();
	}

	/** APP问答日志 */
	public static String questionLogUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("appLog/question.json");
		return buffer.toString();
	}

	/** 我的中奖记录 */
	public static String myLotteryUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("prize/my_lottery.json");
		return buffer.toString();
	}

	/** 会员中心 */
	public static String memberCenterUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/member_center.json");
		return buffer.toString();
	}

	/** 获取期号 */
	public static String periodLotteryUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("prize/period_lottery.json");
		return buffer.toString();
	}

	/** 签到 */
	public static String checkInUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/check_in.json");
		return buffer.toString();
	}

	/** 发布米存 */
	public static String micunPublishUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("micun/publish.json");
		return buffer.toString();
	}

	/** 已完成任务列表 */
	public static String completedMissionUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/completed_mission.json");
		return buffer.toString();
	}

	/** 强制更新接口 */
	public static String forceUpdateUrl() {
		StringBuffer buffer = new StringBuffer();
		// getVersionUrl returns this same address, so version checks and forced updates hit one
		// endpoint.
		buffer.append(SECURE_BASE_URL).append("service/force_update.json");
		return buffer.toString();
	}

	/** 每日任务 */
	public static String dailyMissionUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/daily_mission.json");
		return buffer.toString();
	}

	/** 理财流水列表 */
	public static String cashbackFlowUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/cashback_flow.json");
		return buffer.toString();
	}

	/** 兑换明细 */
	public static String exchangeDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/exchange_detail.json");
		return buffer.toString();
	}

	/** 钱包现金明细 */
	public static String walletCashDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL)
				.append("user/wallet_cash_detail.json");
		return buffer.toString();
	}

	/** 兑换列表 */
	public static String exchangeListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/exchange_list.json");
		return buffer.toString();
	}

	/** 说说搜索 */
	public static String findTalkByKeywordsUrl() {
		StringBuffer buffer = new StringBuffer();
		// talkListUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("info/find_talk_by_keywords.json");
		return buffer.toString();
	}

	/** 提交兑换 */
	public static String exchangeSubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/exchange_submit.json");
		return buffer.toString();
	}

	/** 修改简历基本信息 */
	public static String updateBaseUrl() {
		StringBuffer buffer = new StringBuffer();
		// This "work/" path has no version segment, unlike the "4.0/" and "4.1/" work paths above.
		buffer.append(SECURE_BASE_URL).append("work/upd_base.json");
		return buffer.toString();
	}

	/** 任务中心 */
	public static String missionCenterUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/mission_center.json");
		return buffer.toString();
	}

	/** 设置头像 */
	public static String avatarUrl() {
		StringBuffer buffer = new StringBuffer();
		// getUploadAvatarUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("user/avatar.json");
		return buffer.toString();
	}

	/** 红包返现记录 */
	public static String moneyDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/money_detail.json");
		return buffer.toString();
	}

	/** 检查用户状态 */
	public static String checkUserStatusUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/check_user_status.json");
		return buffer.toString();
	}

	/** 更多红包记录 */
	public static String moreMoneyDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/more_money_detail.json");
		return buffer.toString();
	}

	/**
	 * 普通用户信息
	 */
	public static String userInfoUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/info.json");
		return buffer.toString();
	}

	/** 更多积分记录 */
	public static String moreScoreDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/more_score_detail.json");
		return buffer.toString();
	}

	/** '我的'页面信息 */
	public static String myInfoUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/my_info.json");
		return buffer.toString();
	}

	/** 查询可用米遘 */
	public static String queryMoneyUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("member/query_money.json");
		return buffer.toString();
	}

	/** 推送反馈提交 */
	public static String pushFeedbackSubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/pushfeedback_submit.json");
		return buffer.toString();
	}

	/** 查询注册奖励 */
	public static String queryRegisterRewardUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL)
				.append("member/query_register_reward.json");
		return buffer.toString();
	}

	/** 用户推荐 */
	public static String userRecommendUrl() {
		StringBuffer buffer = new StringBuffer();
		// getRecommendListUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("work/user_recommend.json");
		return buffer.toString();
	}

	/** 说说页面地址 */
	public static String shuoshuoPageUrl(String talkId) {
		StringBuffer buffer = new StringBuffer();
		// talkId is appended exactly as given, with no URL encoding, and StringBuffer.append
		// writes "null" for a null String. For example, talkId "15" gives SECURE_BASE_URL +
		// "pages/shuoshuo.html?talk_id=15". Unlike the .json endpoints, this is an .html page.
		buffer.append(SECURE_BASE_URL).append("pages/shuoshuo.html?talk_id=")
				.append(talkId);
		return buffer.toString();
	}

	/** 根据ID获取申请的职位详情 */
	public static String listApplyDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL)
				.append("4.1/work/list_apply_detail.json");
		return buffer.toString();
	}

	/** 申请理财提交 */
	public static String cashbackApplySubmitUrl() {
		StringBuffer buffer = new StringBuffer();
		// getApplySubmitUrl returns this address unchanged.
		buffer.append(SECURE_BASE_URL).append("user/cashback_apply_submit.json");
		return buffer.toString();
	}

	/** 热词解释 */
	public static String hotWordExplainUrl(int hotWordId) {
		StringBuffer buffer = new StringBuffer();
		// The relative part is built first and the base is prefixed in the return, so the result
		// has the same shape as the other builders. For example, hotWordId 7 gives SECURE_BASE_URL
		// + "work/hot_word_explain.json?hot_word_id=7".
		buffer.append("work/hot_word_explain.json?").append("hot_word_id=")
				.append(hotWordId);
		return SECURE_BASE_URL + buffer.toString();
	}

	/** 话题页面地址 */
	public static String huatiPageUrl(String talkId) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("pages/huati.html?talk_id=")
				.append(talkId);
		return buffer.toString();
	}

	/** 问答页面地址 */
	public static String wendaPageUrl(String talkId) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("pages/wenda.html?talk_id=")
				.append(talkId);
		return buffer.toString();
	}

	/** 获取推送消息 */
	public static String tuisongUrl(String type, String tsId) {
		StringBuffer buffer = new StringBuffer();
		// The two parameters are joined in a fixed order, type first and ts_id second, with "?"
		// and "&" added literally and no encoding. For example, type "1" and tsId "9" give
		// "work/get_tuisong.json?type=1&ts_id=9" after the base.
		buffer.append(SECURE_BASE_URL).append("work/get_tuisong.json")
				.append("?").append("type=").append(type).append("&")
				.append("ts_id=").append(tsId);
		return buffer.toString();
	}

	/** 闸机二维码页面地址 */
	public static String gateQrcodeUrl(String mobile, String userInfo) {
		StringBuffer buffer = new StringBuffer();
		// Starts from PLAIN_BASE_URL, which omits the port. Since 443 is the standard HTTPS port,
		// this names the same host and port as SECURE_BASE_URL. The source parameter is always the
		// literal 1. mobile and userInfo are inserted verbatim, so a value containing '&' or '='
		// changes how the query splits into parameters.
		buffer.append(PLAIN_BASE_URL)
				.append("pages/gateQrcode/gate_machine_qrcode.html?")
				.append("mobile=").append(mobile).append("&source=")
				.append(1).append("&").append("user_info=").append(userInfo);
		return buffer.toString();
	}

	/** 版本更新 */
	public static String getVersionUrl() {
		// From here through getHelpUrl, each method returns another builder's result unchanged,
		// except getHuodongUrl, which appends a timestamp. Their addresses therefore follow any
		// edit to the builders they call.
		return forceUpdateUrl();
	}

	/** 求职攻略配置 */
	public static String getWorkConfigUrl() {
		return documentInfoUrl();
	}

	/** 评论列表 */
	public static String commentListUrl() {
		return moreCommentUrl();
	}

	/** 可用于打赏的余额 */
	public static String moneyUrl() {
		return queryRewardMoneyUrl();
	}

	/** 热门说说 */
	public static String dataListUrl() {
		return hotTalkUrl();
	}

	/** 长文章 */
	public static String simpleActionUrl() {
		return getArticleUrl();
	}

	/** 按关键字查找说说 */
	public static String talkListUrl() {
		return findTalkByKeywordsUrl();
	}

	/** 举报说说 */
	public static String defaultRequestUrl() {
		return micunReportUrl();
	}

	/** 举报个人 */
	public static String altRequestUrl() {
		return reportUserUrl();
	}

	/** 问答详情 */
	public static String detailUrl() {
		return askDetailUrl();
	}

	/** 抽奖分享 */
	public static String lotteryUrl() {
		return lotteryShareUrl();
	}

	/** 积分与抽奖次数 */
	public static String scoreUrl() {
		return initLotteryUrl();
	}

	/** 上传头像 */
	public static String getUploadAvatarUrl() {
		return avatarUrl();
	}

	/** 返现申请详情 */
	public static String getApplyDetailUrl() {
		return cashbackApplyUrl();
	}

	/** 返现申请提交 */
	public static String getApplySubmitUrl() {
		return cashbackApplySubmitUrl();
	}

	/** 推荐好友列表 */
	public static String getRecommendListUrl() {
		return userRecommendUrl();
	}

	/** 活动页面，时间已补上 */
	public static String getHuodongUrl() {
		// activityPageUrl ends in "&time=", so appending the long fills that value; a clock
		// reading of 1000 gives an address ending "activity.html&time=1000". This produces the
		// activity.html page, whereas huodongPageUrl produces huodong.html.
		return activityPageUrl() + System.currentTimeMillis();
	}

	/** 说说分享页面 */
	public static String getTalkShareUrl(String talkId) {
		return shuoshuoPageUrl(talkId);
	}

	/** 话题说说分享页面 */
	public static String getTopicTalkShareUrl(String talkId) {
		return huatiPageUrl(talkId);
	}

	/** 问答分享页面 */
	public static String getQaShareUrl(String talkId) {
		return wendaPageUrl(talkId);
	}

	/** 类型为2（问答）的说说分享页面 */
	public static String getTypeTwoShareUrl(String talkId) {
		// Returns exactly what getQaShareUrl returns for the same talkId.
		return wendaPageUrl(talkId);
	}

	/** 说明页面，category 6 周薪、7 工资、8 提前奖励 */
	public static String getHelpUrl(int category) {
		// The category is forwarded untouched, so values other than those listed in the javadoc
		// are sent as written.
		return instructionUrl(category);
	}

	/** 返现打卡明细 */
	public static String getFanxianPunchUrl() {
		StringBuffer buffer = new StringBuffer();
		// From here to the end, the methods build their addresses directly again rather than
		// delegating.
		buffer.append(SECURE_BASE_URL).append("user/fanxian_punch_list.json");
		return buffer.toString();
	}

	/** 工资明细 */
	public static String getSalaryListUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/salary_list.json");
		return buffer.toString();
	}

	/** 周薪钱包信息 */
	public static String getWalletInfoUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/zhouxin_info.json");
		return buffer.toString();
	}

	/** 门店详情 */
	public static String getStoreDetailUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("work/store_detail.json");
		return buffer.toString();
	}

	/** 返现资格检查 */
	public static String getFanxianUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(SECURE_BASE_URL).append("user/fanxian_check.json");
		return buffer.toString();
	}

	/** 周薪资格检查 */
	public static String getZhouxinUrl() {
		StringBuffer buffer = new StringBuffer();
		// Like getFanxianUrl above, this eligibility check is a fixed path with no parameters; any
		// input goes in the request itself, not the address.
		buffer.append(SECURE_BASE_URL).append("user/zhouxin_check.json");
		return buffer.toString();
	}
}
