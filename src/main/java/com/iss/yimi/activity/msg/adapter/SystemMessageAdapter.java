/*
 * Renders system messages, each a JSON object, into recycled rows whose layout depends on the list
 * type and on each item's push_type. In work-notice mode the content gets an orange,
 * underline-free clickable span over the company or job name. Invitations there also offer agree
 * and refuse buttons, or show the reply already made. In the other mode plain text is shown, with
 * a profile shortcut row for push_type 3. Taps go through small helper classes that read this
 * adapter's context and listener fields.
 */
package com.iss.yimi.activity.msg.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.utils.NoUnderlineSpan;

import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息(系统通知)
 * 
 */
public class SystemMessageAdapter extends ArrayAdapter<JSONObject> {
	/** 上下文 */
	Context context;

	/** 监听 */
	MessageActionListener listener = null;

	/**
	 * Caches a row's views so a recycled row skips findViewById. Every view whose visibility
	 * varies is set on every path through getView, because a recycled row keeps the previous
	 * item's state.
	 */
	private class SystemMessageViewHolder {
		/** 消息内容 */
		private TextView content;
		/** 时间戳 */
		private TextView time;
		/** 标题 */
		private TextView title;
		/** 同意按钮 */
		private TextView agreeButton;

		private TextView refuseButton;

		/**
		 * Shown and hidden together with operateLayout.
		 */
		private TextView operateLine;

		/**
		 * Shows the reply already made to an invitation, and takes the place of resumeLayout when
		 * is_able is not 0.
		 */
		private TextView resumeResult;

		/**
		 * Profile shortcut row, visible only outside work-notice mode and only for push_type 3.
		 */
		private LinearLayout operateLayout;

		/**
		 * Shown only for an invitation with is_able 0, which is the only case where the agree and
		 * refuse listeners are attached.
		 */
		private LinearLayout resumeLayout;
	}

	// 1 为工作通知列表
	private int listType = 0;

	/**
	 * The context is also kept in a field because the click helper classes reach it through this
	 * adapter.
	 */
	public SystemMessageAdapter(Context context, List<JSONObject> list) {
		super(context, 0, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 持有者模式刷新Item
		SystemMessageViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is given; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			viewHolder = new SystemMessageViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_message_system_information, null);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.show_item_time);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.message_title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.message_content);
			viewHolder.operateLine = (TextView) convertView
					.findViewById(R.id.message_operate_line);
			viewHolder.operateLayout = (LinearLayout) convertView
					.findViewById(R.id.message_operate_layout);
			viewHolder.resumeResult = (TextView) convertView
					.findViewById(R.id.apply_view_resume_result);
			viewHolder.resumeLayout = (LinearLayout) convertView
					.findViewById(R.id.apply_view_resume_layout);
			viewHolder.agreeButton = (TextView) convertView
					.findViewById(R.id.agree);
			viewHolder.refuseButton = (TextView) convertView
					.findViewById(R.id.refuse);
			// 设置持有者
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SystemMessageViewHolder) convertView.getTag();
		}
		JSONObject jsonObject = getItem(position);
		// Work-notice mode shows a fixed title and then splits on push_type, with 4 being an
		// invitation card.
		if (listType == 1) {
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.title.setText("工作通知");
			if (jsonObject.optInt("push_type", 0) == 4) {
				viewHolder.operateLine.setVisibility(View.GONE);
				viewHolder.operateLayout.setVisibility(View.GONE);
				int isAble = jsonObject.optInt("is_able", 0);
				String companyName = jsonObject.optString("company_name");
				String content = jsonObject.optString("content");
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
						content);
				CompanyClickSpan clickSpan = new CompanyClickSpan(this,
						jsonObject);
				// Only the first occurrence of the company name is linked. For example, content
				// "Acme invites you" with the name "Acme" gives idx 0 and spans over 0..4. If the
				// name is not found, the text shows with no link.
				int idx = content.indexOf(companyName);
				if (idx != -1) {
					// Three spans cover the same range: the click target, an underline remover and
					// the orange colour.
					spannableStringBuilder.setSpan(clickSpan, idx,
							idx + companyName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 去除下划线
					spannableStringBuilder.setSpan(new NoUnderlineSpan(), idx,
							idx + companyName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.setSpan(
							new ForegroundColorSpan(getContext().getResources()
									.getColor(R.color.app_orange)),
							idx,
							idx + companyName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// LinkMovementMethod is needed for a ClickableSpan in a TextView to receive taps.
				viewHolder.content.setMovementMethod(LinkMovementMethod
						.getInstance());
				viewHolder.content.setText(spannableStringBuilder);
				LogUtil.warn("test", "is_able:" + isAble);
				// is_able 0 means not yet answered. The buttons are rebound to this item on every
				// bind, so a recycled row replies with the right down_id.
				if (isAble == 0) {
					viewHolder.resumeLayout.setVisibility(View.VISIBLE);
					viewHolder.resumeResult.setVisibility(View.GONE);
					viewHolder.agreeButton
							.setOnClickListener(new AgreeClickListener(this,
									jsonObject));
					viewHolder.refuseButton
							.setOnClickListener(new RefuseClickListener(this,
									jsonObject));
				} else {
					viewHolder.resumeLayout.setVisibility(View.GONE);
					viewHolder.resumeResult.setVisibility(View.VISIBLE);
					// The values 1 and 2 match the agree and refuse action codes that the buttons
					// send.
					if (isAble == 1) {
						viewHolder.resumeResult.setText("您已操作同意。");
					} else if (isAble == 2) {
						viewHolder.resumeResult.setText("您已操作拒绝。");
					}
				}
			} else {
				// Other work notices link the job name instead, using the same first-occurrence
				// rule, and hide every invitation and profile control.
				viewHolder.operateLine.setVisibility(View.GONE);
				viewHolder.operateLayout.setVisibility(View.GONE);
				viewHolder.resumeResult.setVisibility(View.GONE);
				viewHolder.resumeLayout.setVisibility(View.GONE);
				String content = jsonObject.optString("content");
				String jobName = jsonObject.optString("job_name");
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
						content);
				JobClickSpan clickSpan = new JobClickSpan(this, jsonObject);
				int idx = content.indexOf(jobName);
				if (idx != -1) {
					spannableStringBuilder.setSpan(clickSpan, idx, idx
							+ jobName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 去除下划线
					spannableStringBuilder.setSpan(new NoUnderlineSpan(), idx,
							idx + jobName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.setSpan(
							new ForegroundColorSpan(getContext().getResources()
									.getColor(R.color.app_orange)),
							idx,
							idx + jobName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				viewHolder.content.setMovementMethod(LinkMovementMethod
						.getInstance());
				viewHolder.content.setText(spannableStringBuilder);
			}
		} else {
			// Non-work mode shows the content as plain text. Only push_type 3 shows the profile
			// row.
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.resumeResult.setVisibility(View.GONE);
			viewHolder.resumeLayout.setVisibility(View.GONE);
			viewHolder.content.setText(jsonObject.optString("content"));
			if (jsonObject.optInt("push_type", 0) == 3) {
				viewHolder.operateLine.setVisibility(View.VISIBLE);
				viewHolder.operateLayout.setVisibility(View.VISIBLE);
				viewHolder.operateLayout
						.setOnClickListener(new OpenProfileListener(this));
			} else {
				viewHolder.operateLine.setVisibility(View.GONE);
				viewHolder.operateLayout.setVisibility(View.GONE);
			}
		}
		// msg_time is displayed as received, with no formatting.
		viewHolder.time.setText(jsonObject.optString("msg_time"));
		return convertView;
	}

	/**
	 * Chooses the rendering mode: 1 gives work notices, and any other value gives plain system
	 * messages. Rows already on screen keep their old layout until they are bound again.
	 */
	public void setListType(int listType) {
		this.listType = listType;
	}

	/**
	 * Receives the span and button callbacks. Until it is set, company and job spans ignore taps.
	 */
	public void setListener(MessageActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks implemented by the host screen. replyInvitation receives the item's down_id
	 * together with "1" for agree or "2" for refuse.
	 */
	public interface MessageActionListener {
		/**
		 * 点击邀请卡片中的公司名称，查看详情
		 */
		void showCompany(String companyId, String companyName);

		/**
		 * 点击通知卡片中的岗位名称，查看岗位详情
		 */
		void showJobDetail(String jobId);

		/**
		 * 点击同意/拒绝邀请
		 */
		void replyInvitation(String jobId, String action);

		void showMyInfo();

	}

}
