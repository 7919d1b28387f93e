/*
 * Static helpers that open the app's Android dialogs: prompts with one to three buttons, progress
 * and list dialogs, and special-purpose screens for rewards, exchanges, binding, login, updates,
 * top-ups and the privacy licence. Most builders follow the same order: create a Dialog with a
 * style, keep the back key able to close it, let the cancelable argument decide only whether an
 * outside touch closes it, inflate a layout, fill or hide its rows, and wire each button to
 * dismiss and then call its listener. The dialog is added with addContentView and shown inside a
 * catch for BadTokenException. Many convenience methods only forward to showTripleButtonDialog and
 * from there to showTripleButtonDialogEx, so button mapping and visibility rules live in that one
 * method. The reward and award dialogs leave the chosen mode, amount and copies in the public
 * static fields, which callers read once the confirm listener runs.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;

/**
 * Every member is static, so the three int fields are one copy shared by all dialogs this class
 * opens; an award dialog and a reward dialog both write rewardCount, and the later write wins.
 */
public class DialogUtils {
	public static int rewardMode = 1;// 1 最佳答案, 其他为回答奖励
	/**
	 * Amount chosen in the reward or award dialog. It is reset when either dialog opens, rewritten
	 * on each non-empty edit of the amount field and once more on confirm. The confirm listener
	 * receives only the clicked view, so the chosen amount is available only here.
	 */
	public static int rewardCount = 0;
	/**
	 * Number of reward copies. showAwardDialog sets it when it opens and again from the copies
	 * field when its confirm button is tapped.
	 */
	public static int rewardNumber = 0;

	/**
	 * Builds a short toast from the toast_view layout rather than Toast.makeText, so the message
	 * is centred in that layout's message TextView.
	 */
	public static void showToast(Context context, String msg) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_view, null);
		TextView tv = (TextView) view.findViewById(R.id.message);
		tv.setGravity(Gravity.CENTER);
		tv.setText(msg);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Two-button prompt on the v7_prompt_dialog layout with a top close icon. The ok button is
	 * always shown; the cancel row appears only when cancelString has text.
	 */
	public static void showPromptDialog(Context context, int iconId,
			boolean cancelable, String title, String content, String okString,
			String cancelString, View.OnClickListener listener,
			View.OnClickListener cancelListener,
			DialogInterface.OnDismissListener dismissListener,
			DialogInterface.OnKeyListener keyListener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		// Back always closes the dialog because setCancelable is fixed to true. The cancelable
		// argument controls only outside taps: false keeps the dialog open on a tap outside it,
		// but back still dismisses it.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		// The dismiss listener hears every way the dialog closes: either button, the close icon,
		// back, or an outside tap when allowed.
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}
		if (null != keyListener) {
			dialog.setOnKeyListener(keyListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog, null);
		ImageView close = (ImageView) view.findViewById(R.id.dialog_close_icon);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);
		// Only a positive resource id is applied, so passing 0 leaves the icon view as the layout
		// defines it.
		if (iconId > 0) {
			icon.setImageResource(iconId);
			icon.setVisibility(View.VISIBLE);
		}
		// An empty title removes the title row with GONE, so it takes no space and the content
		// moves up.
		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		// The close icon dismisses without calling listener or cancelListener; only a dismiss
		// listener, if given, learns of it.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setText(okString);
		// Each button dismisses first and then calls its listener with the button as the view, so
		// the listener runs once this dialog has been asked to close.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		// The cancel click handler is attached even when the row stays hidden, so callers may pass
		// cancelListener with an empty cancelString and it simply never fires.
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		// FILL_PARENT is the older name for MATCH_PARENT, so the content spans the dialog window's
		// width and wraps its height.
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// show() throws BadTokenException when the context no longer has a valid window token, as
		// with a finishing activity. The exception is caught and printed, so the method returns
		// without a visible dialog.
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a spinner ProgressDialog and returns it, because it has no buttons and the caller must
	 * dismiss it when the work ends.
	 */
	public static ProgressDialog showProgressDialog(Context context,
			boolean cancelable, String title, String message,
			DialogInterface.OnDismissListener dismissListener) {
		ProgressDialog dialog = new ProgressDialog(context,
				R.style.progress_dialog);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Only outside-touch cancelling is set from the argument; setCancelable is not called, so
		// the back key follows ProgressDialog's own setting.
		dialog.setCanceledOnTouchOutside(cancelable);
		// Title and message are applied only when non-empty, so passing an empty title leaves the
		// title area unset.
		if (!StringUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		if (!StringUtils.isEmpty(message)) {
			dialog.setMessage(message);
		}
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		// This show() call is not wrapped like the others, so a BadTokenException here reaches the
		// caller.
		dialog.show();
		return dialog;
	}

	/**
	 * Full-screen list dialog that closes on any item tap or outside touch; the caller supplies
	 * both the rows (adapter) and what a tap means (listener).
	 */
	public static void showListDialog(Context context, String title,
			ListAdapter adapter, OnItemClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_listview, null);
		ListView list = (ListView) view.findViewById(R.id.list);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		if (StringUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Here the caller's listener runs before dismiss(), the reverse of the button
				// dialogs, so the listener sees the dialog still showing.
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				dialog.dismiss();
			}
		});
		// setContentView replaces the dialog's content, unlike the addContentView used by the
		// other builders.
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * One-button prompt with no icon, no title, outside touches ignored, and the button label
	 * taken from the good string resource.
	 */
	public static void showGoodDialog(Context context, String content,
			final View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {

		showOneButtonDialog(context, 0, false, null, content,
				context.getResources().getString(R.string.good), listener,
				dismissListener);
	}

	/**
	 * The title argument is passed as the body text and contentStr as the button label; the title
	 * slot receives null, so no title row is shown.
	 */
	public static void showCustomConfirmDialog(Context context, String title,
			String contentStr, final View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {

		showOneButtonDialog(context, 0, false, null, title, contentStr,
				listener, dismissListener);
	}

	/**
	 * Same flow as showPromptDialog but on v7_prompt_dialog_2, with no close icon and a styled
	 * CharSequence as the body.
	 */
	public static void showSpannablePromptDialog(Context context, int iconId,
			boolean cancelable, String title, SpannableStringBuilder content,
			String okString, String cancelString,
			View.OnClickListener listener, View.OnClickListener cancelListener,
			DialogInterface.OnDismissListener dismissListener,
			DialogInterface.OnKeyListener keyListener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}
		if (null != keyListener) {
			dialog.setOnKeyListener(keyListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_2, null);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);
		if (iconId > 0) {
			icon.setImageResource(iconId);
			icon.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		// Spans in content style the text. No movement method is set, unlike
		// showPrivacyLicenseDialog, so clickable spans here do not react to taps.
		contentView.setText(content);
		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		// Showing the cancel row also reveals the separator line between the buttons; with one
		// button the separator stays as the layout defines it.
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
			View line = view.findViewById(R.id.line);
			line.setVisibility(View.VISIBLE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards with cancelable fixed to true, so an outside touch closes the dialog.
	 */
	public static void showTripleButtonDialogDefault(Context context,
			int iconId, String title, String content,
			String leftString, String midString, String rightString,
			View.OnClickListener leftListener,
			View.OnClickListener midListener,
			View.OnClickListener rightListener,
			DialogInterface.OnDismissListener dismissListener) {

		showTripleButtonDialog(context, iconId, true, title, content,
				leftString, midString, rightString, leftListener, midListener,
				rightListener, dismissListener);
	}

	/**
	 * Same as showTripleButtonDialogDefault but with no dismiss listener.
	 */
	public static void showTripleButtonDialogShort(Context context,
			int iconId, String title, String content, String leftString,
			String midString, String rightString,
			View.OnClickListener leftListener,
			View.OnClickListener midListener,
			View.OnClickListener rightListener) {

		showTripleButtonDialog(context, iconId, true, title, content,
				leftString, midString, rightString, leftListener, midListener,
				rightListener, null);
	}

	/**
	 * Forwards with no ViewUpdater, so the default texts are final.
	 */
	public static void showTripleButtonDialog(Context context, int iconId,
			boolean cancelable, String title, String content,
			String leftString, String midString, String rightString,
			View.OnClickListener leftListener,
			View.OnClickListener midListener,
			View.OnClickListener rightListener,
			DialogInterface.OnDismissListener dismissListener) {
		showTripleButtonDialogEx(context, iconId, cancelable, title, content,
				leftString, midString, rightString, leftListener, midListener,
				rightListener, dismissListener, null);
	}

	/**
	 * Central prompt builder on v3_prompt_dialog that the one-, two- and three-button helpers
	 * reach. A button is shown only when its label has text, except the first, which is always
	 * shown.
	 */
	public static void showTripleButtonDialogEx(Context context, int iconId,
			boolean cancelable, String title, String content,
			String leftString, String midString, String rightString,
			View.OnClickListener leftListener,
			View.OnClickListener midListener,
			View.OnClickListener rightListener,
			DialogInterface.OnDismissListener dismissListener,
			ViewUpdater viewUpdater) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v3_prompt_dialog, null);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);// 标题
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);// 内容
		Button bt_right = (Button) view.findViewById(R.id.dialog_id_ok); // 右按鈕
		Button bt_mid = (Button) view.findViewById(R.id.dialog_id_cancel); // 中按鈕
		Button bt_left = (Button) view.findViewById(R.id.dialog_id_ignore); // 左按鈕
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_); // 中按鈕布局
		LinearLayout ignoreLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_ignore_); // 左按鈕布局
		if (iconId > 0) {
			icon.setImageResource(iconId);
			icon.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		// The button found as dialog_id_ok receives leftString and leftListener, and the one found
		// as dialog_id_ignore receives rightString and rightListener. Callers mapping labels to
		// screen positions should follow these assignments rather than the variable names.
		bt_right.setText(leftString);
		bt_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (leftListener != null) {
					leftListener.onClick(v);
				}
			}
		});
		// The middle row becomes visible only with a non-empty midString. For example,
		// showDoubleButtonDialog passes its rightString here and null for the third, giving two
		// buttons.
		if (!StringUtils.isEmpty(midString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			bt_mid.setText(midString);
		}
		bt_mid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (midListener != null) {
					midListener.onClick(v);
				}
			}
		});
		// Passing null or an empty third label keeps the dialog_id_ignore row as the layout
		// defines it, while its click handler is still attached.
		if (!StringUtils.isEmpty(rightString)) {
			ignoreLayout.setVisibility(View.VISIBLE);
			bt_left.setText(rightString);
		}
		bt_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (rightListener != null) {
					rightListener.onClick(v);
				}
			}
		});
		// The updater runs after all default texts and listeners are set and before the view is
		// added, so it can restyle or replace any of the five views it receives. It does not
		// receive the icon view.
		if (null != viewUpdater) {
			viewUpdater.update(contentTipView, contentView, bt_right, bt_mid,
					bt_left);
		}
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	public static void showWechatBindDialog(Context context,
			SpannableStringBuilder content, View.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_bind_wechat, null);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);

		contentView.setText(content);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Three-button prompt like showTripleButtonDialogEx, on v7_prompt_dialog_del_ask, with a
	 * second content line and the same mapping of labels to buttons.
	 */
	public static void showDeleteAskDialog(Context context, int iconId,
			boolean cancelable, String title, String content, String content2,
			String leftString, String midString, String rightString,
			View.OnClickListener leftListener,
			View.OnClickListener midListener,
			View.OnClickListener rightListener,
			DialogInterface.OnDismissListener dismissListener,
			ViewUpdater viewUpdater) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_del_ask, null);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);// 标题
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);// 内容
		TextView content2View = (TextView) view
				.findViewById(R.id.dialog_content_2);// 内容
		Button bt_right = (Button) view.findViewById(R.id.dialog_id_ok); // 右按鈕
		Button bt_mid = (Button) view.findViewById(R.id.dialog_id_cancel); // 中按鈕
		Button bt_left = (Button) view.findViewById(R.id.dialog_id_ignore); // 左按鈕
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_); // 中按鈕布局
		LinearLayout ignoreLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_ignore_); // 左按鈕布局
		if (iconId > 0) {
			icon.setImageResource(iconId);
			icon.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		// The second content line is removed with GONE when content2 is empty, so a one-line
		// message takes no extra space.
		if (StringUtils.isEmpty(content2)) {
			content2View.setVisibility(View.GONE);
		} else {
			content2View.setText(content2);
		}
		bt_right.setText(leftString);
		bt_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (leftListener != null) {
					leftListener.onClick(v);
				}
			}
		});
		if (!StringUtils.isEmpty(midString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			bt_mid.setText(midString);
		}
		bt_mid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (midListener != null) {
					midListener.onClick(v);
				}
			}
		});
		if (!StringUtils.isEmpty(rightString)) {
			ignoreLayout.setVisibility(View.VISIBLE);
			bt_left.setText(rightString);
		}
		bt_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (rightListener != null) {
					rightListener.onClick(v);
				}
			}
		});
		// The updater receives the same five views as in showTripleButtonDialogEx; content2View is
		// not passed, so it keeps only the text set above.
		if (null != viewUpdater) {
			viewUpdater.update(contentTipView, contentView, bt_right, bt_mid,
					bt_left);
		}
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	// 兑换提示
	public static void showExchangeDialog(Context context,
			boolean cancelable, int iconType, String title, String content,
			String phone, String okString, View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {
		// Exchange notice with a close icon and one button. iconType is used as a drawable
		// resource id, and the phone line shows only when phone has text.
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_exchange, null);
		ImageView close = (ImageView) view.findViewById(R.id.dialog_close_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		TextView phoneTxt = (TextView) view
				.findViewById(R.id.dialog_content_phone);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);

		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		// A positive iconType is set as the image; zero or less hides the icon with GONE instead
		// of leaving the layout default.
		if (iconType > 0) {
			icon.setImageResource(iconType);
		} else {
			icon.setVisibility(View.GONE);
		}

		contentView.setText(content);

		if (StringUtils.isEmpty(phone)) {
			phoneTxt.setVisibility(View.GONE);
		} else {
			phoneTxt.setText(phone);
		}
		// Closing with the icon dismisses without calling listener, so only the dismiss listener
		// learns of it.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	// 打赏金额
	public static void showRewardDialog(Context context,
			boolean cancelable, int maxRewardCount, String okString,
			View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {
		// Reward-amount picker: an EditText with minus and plus icons, a hint line giving
		// maxRewardCount, and a confirm button that stays open while the amount exceeds the limit.
		// The amount field, the two icons and the confirm handler all read and write the static
		// rewardCount.
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_reward, null);
		ImageView close = (ImageView) view.findViewById(R.id.dialog_close_icon);
		ImageView less = (ImageView) view.findViewById(R.id.less);
		ImageView add = (ImageView) view.findViewById(R.id.plus);
		EditText editText = (EditText) view.findViewById(R.id.edittext);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);

		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		// Writing "0" and parsing it back resets the shared rewardCount to 0 every time this
		// dialog opens, replacing any value an earlier dialog left.
		editText.setText("0");
		rewardCount = Integer.parseInt(editText.getText().toString());
		// With the starting count of 0, minus shows disabled; plus shows enabled unless
		// maxRewardCount is negative.
		if (rewardCount > 0) {
			less.setImageResource(R.drawable.v7_less_enable);
		} else {
			less.setImageResource(R.drawable.v7_less_disable);
		}
		if (rewardCount > maxRewardCount) {
			add.setImageResource(R.drawable.v7_plus_disable);
		} else {
			add.setImageResource(R.drawable.v7_plus_enable);
		}

		// The limit hint starts visible in gray; the watcher and the buttons later switch it to
		// orange when the amount is too high, or hide it.
		contentView.setText(context.getString(R.string.v7_wages_count_txt, ""
				+ maxRewardCount));
		contentView.setTextColor(context.getResources().getColor(
				R.color.v6_gray_666));

		// 限制输入
		editText.setSelection(editText.getText().toString().length());
		// Runs after every change to the amount, including the setText calls made by the minus and
		// plus handlers, so its icon and hint choices are the ones finally shown.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is parsed with Integer.parseInt, so it must be a decimal integer within
				// int range. Example with max 10: typing 12 stores 12, disables plus and shows the
				// orange hint; typing 7 makes the hint gray, enables both icons and leaves the
				// hint visible.
				if (!StringUtils.isEmpty(s.toString())) {
					rewardCount = Integer.parseInt(s.toString());
					if (rewardCount > maxRewardCount) {
						add.setImageResource(R.drawable.v7_plus_disable);
						contentView.setVisibility(View.VISIBLE);
						contentView
								.setText(context
										.getString(R.string.v7_wages_count_txt,
												"" + maxRewardCount));
						contentView.setTextColor(context.getResources()
								.getColor(R.color.tab_orange));
					} else {
						contentView.setTextColor(context.getResources()
								.getColor(R.color.v6_gray_666));
						if (rewardCount > 0) {
							less.setImageResource(R.drawable.v7_less_enable);
							add.setImageResource(R.drawable.v7_plus_enable);
						} else {
							less.setImageResource(R.drawable.v7_less_disable);
							add.setImageResource(R.drawable.v7_plus_enable);
						}
					}
				} else {
					// Cleared text leaves rewardCount at its last parsed value, disables minus,
					// shows plus enabled only when the limit is positive, and hides the hint.
					if (maxRewardCount > 0) {
						add.setImageResource(R.drawable.v7_plus_enable);
						less.setImageResource(R.drawable.v7_less_disable);
					} else {
						add.setImageResource(R.drawable.v7_plus_disable);
						less.setImageResource(R.drawable.v7_less_disable);
					}
					contentView.setVisibility(View.GONE);
				}
			}
		});
		// Minus first computes the text minus one, or 0 when the field is empty, then picks one of
		// three cases.
		less.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();
				int count = 0;
				if (!StringUtils.isEmpty(s)) {
					count = Integer.parseInt(s) - 1;
				}
				// Example with max 10: 5 becomes 4; 1 becomes 0 through the next case; an empty
				// field is also written as "0".
				if (count > 0 && count <= maxRewardCount) {
					editText.setText(String.valueOf(count));
					editText.setSelection(editText.getText().toString()
							.length());
					less.setImageResource(R.drawable.v7_less_enable);
					add.setImageResource(R.drawable.v7_plus_enable);
				} else if (count <= 0) {
					editText.setText("0");
					editText.setSelection(editText.getText().toString()
							.length());
					less.setImageResource(R.drawable.v7_less_disable);
					add.setImageResource(R.drawable.v7_plus_enable);
					contentView.setVisibility(View.GONE);
				} else {
					// Reached only when the decreased value is still above the limit. Example with
					// max 10: 15 gives 14, the text stays 15, and the orange hint appears.
					if (count > maxRewardCount) {
						contentView.setVisibility(View.VISIBLE);
						contentView.setText(context.getString(
								R.string.v7_wages_count_txt, ""
										+ maxRewardCount));
						contentView.setTextColor(context.getResources()
								.getColor(R.color.tab_orange));
						less.setImageResource(R.drawable.v7_less_enable);
						add.setImageResource(R.drawable.v7_plus_disable);
					}
				}
			}
		});
		// Plus adds one to the parsed text but leaves 0 for an empty field, so on an empty field
		// the first tap writes "0".
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();
				int count = 0;
				if (!StringUtils.isEmpty(s)) {
					count = Integer.parseInt(s) + 1;
				}
				// Values past the limit are clamped. Example with max 10: 10 gives 11, which is
				// written back as 10 with plus disabled and the orange hint.
				if (count > maxRewardCount) {
					count = maxRewardCount;
					add.setImageResource(R.drawable.v7_plus_disable);
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(context.getString(
							R.string.v7_wages_count_txt, ""
									+ maxRewardCount));
					contentView.setTextColor(context.getResources().getColor(
							R.color.tab_orange));
				} else {
					if (count > 0) {
						less.setImageResource(R.drawable.v7_less_enable);
					} else {
						less.setImageResource(R.drawable.v7_less_disable);
					}
				}
				// setText triggers the watcher, which reparses the value into rewardCount and
				// redraws the icons and hint colour from it. In the clamped case it sees 10, which
				// is not above 10, and shows plus enabled again.
				editText.setText(String.valueOf(count));
				editText.setSelection(editText.getText().toString().length());
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setText(okString);
		// Confirm rereads the field instead of trusting rewardCount, treats empty as 0, and only
		// when the value is within the limit dismisses and calls listener. An amount over the
		// limit keeps the dialog open with the orange hint.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();
				rewardCount = StringUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
				if (rewardCount > maxRewardCount) {
					add.setImageResource(R.drawable.v7_plus_disable);
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(context.getString(
							R.string.v7_wages_count_txt, ""
									+ maxRewardCount));
					contentView.setTextColor(context.getResources().getColor(
							R.color.tab_orange));
				} else {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	// 发布悬赏
	public static void showAwardDialog(Context context,
			boolean cancelable, int maxRewardCount, int rewardMode0,
			int rewardCount0, int rewardNumber0, String okString,
			View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {
		// Award-publishing dialog that combines a per-answer amount, a mode toggle and, outside
		// mode 1, a copies field. In mode 1 the amount is checked against maxRewardCount; in the
		// other mode the amount times the copies is checked. Mode, amount and copies are kept in
		// the static fields for the confirm listener to read.
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_award, null);
		ImageView close = (ImageView) view.findViewById(R.id.dialog_close_icon);
		TextView awardSwitch = (TextView) view.findViewById(R.id.award_switch); // 奖金切换
		TextView titleTxt = (TextView) view.findViewById(R.id.dialog_prompt_title); // 标题
		TextView rewardTxt = (TextView) view.findViewById(R.id.reward_money_txt); // 奖金
		ImageView less = (ImageView) view.findViewById(R.id.less);
		ImageView plus = (ImageView) view.findViewById(R.id.plus);
		EditText editText = (EditText) view.findViewById(R.id.edittext);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);

		LinearLayout awardNumberLayout = (LinearLayout) view.findViewById(R.id.award_number_layout);
		EditText editText_number = (EditText) view.findViewById(R.id.edittext_number);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);

		if(rewardMode0 == 0){//默认是最佳答案
			rewardMode0 = 1;
		}

		// Only the upper bound is enforced on the starting amount; a negative rewardCount0 or any
		// rewardNumber0 is used as given.
		if(rewardCount0 > maxRewardCount){//不超过最大打赏值
			rewardCount0 = maxRewardCount;
		}

		// The arguments replace whatever the static fields held, including values left by
		// showRewardDialog.
		rewardMode = rewardMode0;
		rewardCount = rewardCount0;
		rewardNumber = rewardNumber0;

		//单个打赏值
		editText.setText(rewardCount+"");
		editText_number.setText(rewardNumber+"");//打赏份数

		//最佳答案
		if(rewardMode == 1){
			// The toggle label names the mode the user can switch to, while the title names the
			// current mode; the copies row appears only outside mode 1.
			awardSwitch.setText(context.getString(R.string.v7_reward_answer_prize_txt));
			titleTxt.setText(context.getString(R.string.v7_reward_best_answer_txt));
			rewardTxt.setText(context.getString(R.string.v7_reward_money2_txt));
			awardNumberLayout.setVisibility(View.GONE);
		}else{//回答奖励
			awardSwitch.setText(context.getString(R.string.v7_reward_best_answer_txt));
			titleTxt.setText(context.getString(R.string.v7_reward_answer_prize_txt));
			// Outside mode 1 the money label gets a suffix to show the amount is counted per
			// answer.
			rewardTxt.setText(context.getString(R.string.v7_reward_money2_txt)+"(每人)");
			awardNumberLayout.setVisibility(View.VISIBLE);
		}

		if (rewardCount > 0) {
			less.setImageResource(R.drawable.v7_less_enable);
		} else {
			less.setImageResource(R.drawable.v7_less_disable);
		}
		if (rewardCount > maxRewardCount) {
			plus.setImageResource(R.drawable.v7_plus_disable);
		} else {
			plus.setImageResource(R.drawable.v7_plus_enable);
		}

		// INVISIBLE hides the hint but keeps its space, so the layout does not shift when it first
		// appears; the handlers below later use GONE, which frees that space.
		contentView.setVisibility(View.INVISIBLE);

		// 限制输入
		editText.setSelection(editText.getText().toString().length());
		awardSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to the other mode needs both the label to match and the mode to be 1;
				// if either differs, the dialog goes to mode 1. The other mode's number comes from
				// Constants.PUBLISH_AWARD_MODE_REWARD_CASH.
				String switchText = awardSwitch.getText().toString();
				if(switchText.equals(context.getString(R.string.v7_reward_answer_prize_txt))//最佳答案 切换到 回答奖励
						&& rewardMode == 1){
					rewardMode = Constants.PUBLISH_AWARD_MODE_REWARD_CASH;
					awardSwitch.setText(context.getString(R.string.v7_reward_best_answer_txt));
					titleTxt.setText(context.getString(R.string.v7_reward_answer_prize_txt));
					rewardTxt.setText(context.getString(R.string.v7_reward_money2_txt)+"(每人)");
					awardNumberLayout.setVisibility(View.VISIBLE);
				}else{//回答奖励 切换到 最佳答案
					rewardMode = 1;
					awardSwitch.setText(context.getString(R.string.v7_reward_answer_prize_txt));
					titleTxt.setText(context.getString(R.string.v7_reward_best_answer_txt));
					rewardTxt.setText(context.getString(R.string.v7_reward_money2_txt));
					awardNumberLayout.setVisibility(View.GONE);
				}
			}
		});

		// Unlike the reward dialog, this watcher checks only the per-answer amount against the
		// limit and ignores the copies, so the total check happens in the copies watcher and on
		// confirm.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtils.isEmpty(s.toString())) {
					rewardCount = Integer.parseInt(s.toString());
					if (rewardCount > maxRewardCount) {
						plus.setImageResource(R.drawable.v7_plus_disable);
						contentView.setVisibility(View.VISIBLE);
						contentView
								.setText(context
										.getString(R.string.v7_wages_count_txt,
												"" + maxRewardCount));
						contentView.setTextColor(context.getResources()
								.getColor(R.color.tab_orange));
					} else {
						contentView.setTextColor(context.getResources()
								.getColor(R.color.v6_gray_666));
						// A value within the limit also hides the hint here, where the reward
						// dialog only turns it gray.
						contentView.setVisibility(View.GONE);
						if (rewardCount > 0) {
							less.setImageResource(R.drawable.v7_less_enable);
							plus.setImageResource(R.drawable.v7_plus_enable);
						} else {
							less.setImageResource(R.drawable.v7_less_disable);
							plus.setImageResource(R.drawable.v7_plus_enable);
						}
					}
				} else {
					if (maxRewardCount > 0) {
						plus.setImageResource(R.drawable.v7_plus_enable);
						less.setImageResource(R.drawable.v7_less_disable);
					} else {
						plus.setImageResource(R.drawable.v7_plus_disable);
						less.setImageResource(R.drawable.v7_less_disable);
					}
					contentView.setVisibility(View.GONE);
				}
			}
		});

		// 回答奖励的份数
		editText_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Checks the total as the last stored rewardCount times the typed copies; in mode
				// 1 the copies are ignored. Example with max 10: amount 4 and copies 3 give 12, so
				// the orange hint shows. This watcher does not store the copies into rewardNumber,
				// and an empty copies field leaves the hint as it was.
				if (!StringUtils.isEmpty(s.toString())) {//回答奖励的份数不为空

					int totalLimit_value = (rewardMode == 1) ?
													rewardCount :
													(rewardCount)*Integer.parseInt(s.toString());
					if (totalLimit_value > maxRewardCount) {
						contentView.setVisibility(View.VISIBLE);
						contentView
								.setText(context
										.getString(R.string.v7_wages_count_txt,
												"" + maxRewardCount));
						contentView.setTextColor(context.getResources()
								.getColor(R.color.tab_orange));
					} else {
						contentView.setTextColor(context.getResources()
								.getColor(R.color.v6_gray_666));
						contentView.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same three-case minus logic as in showRewardDialog: it bounds the per-answer amount
		// between 0 and the limit and does not consider the copies.
		less.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();
				int count = 0;
				if (!StringUtils.isEmpty(s)) {
					count = Integer.parseInt(s) - 1;
				}
				if (count > 0 && count <= maxRewardCount) {
					editText.setText(String.valueOf(count));
					editText.setSelection(editText.getText().toString()
							.length());
					less.setImageResource(R.drawable.v7_less_enable);
					plus.setImageResource(R.drawable.v7_plus_enable);
				} else if (count <= 0) {
					editText.setText("0");
					editText.setSelection(editText.getText().toString()
							.length());
					less.setImageResource(R.drawable.v7_less_disable);
					plus.setImageResource(R.drawable.v7_plus_enable);
					contentView.setVisibility(View.GONE);
				} else {
					if (count > maxRewardCount) {
						contentView.setVisibility(View.VISIBLE);
						contentView.setText(context.getString(
								R.string.v7_wages_count_txt, ""
										+ maxRewardCount));
						contentView.setTextColor(context.getResources()
								.getColor(R.color.tab_orange));
						less.setImageResource(R.drawable.v7_less_enable);
						plus.setImageResource(R.drawable.v7_plus_disable);
					}
				}
			}
		});

		// Plus clamps the per-answer amount to maxRewardCount, not the total, so in the copies
		// mode an amount at the limit can still fail the total check on confirm.
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();
				int count = 0;
				if (!StringUtils.isEmpty(s)) {
					count = Integer.parseInt(s) + 1;
				}
				if (count > maxRewardCount) {
					count = maxRewardCount;
					plus.setImageResource(R.drawable.v7_plus_disable);
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(context.getString(
							R.string.v7_wages_count_txt, ""
									+ maxRewardCount));
					contentView.setTextColor(context.getResources().getColor(
							R.color.tab_orange));
				} else {
					if (count > 0) {
						less.setImageResource(R.drawable.v7_less_enable);
					} else {
						less.setImageResource(R.drawable.v7_less_disable);
					}
				}
				editText.setText(String.valueOf(count));
				editText.setSelection(editText.getText().toString().length());
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setText(okString);
		// Confirm parses both fields, treating empty as 0, and stores them into rewardCount and
		// rewardNumber before checking, so the statics hold the last attempt even when the dialog
		// stays open.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = editText.getText().toString();//单个打赏或平分总额
				String s_number = editText_number.getText().toString();//打赏份数
				//打赏总额不能超出最大限额
				rewardCount = StringUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
				rewardNumber = StringUtils.isEmpty(s_number) ? 0 : Integer.parseInt(s_number);
				// Example with max 10: mode 1 with amount 8 totals 8 and passes. The other mode
				// with amount 4 and 3 copies totals 12, so the dialog stays open with the orange
				// hint. With copies empty the total is 0 and it passes.
				int totalAmount = (rewardMode == 1) ?
						rewardCount : rewardCount * rewardNumber;

				if (totalAmount > maxRewardCount) {
					plus.setImageResource(R.drawable.v7_plus_disable);
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(context.getString(
							R.string.v7_wages_count_txt, ""
									+ maxRewardCount));
					contentView.setTextColor(context.getResources().getColor(
							R.color.tab_orange));
				} else {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-button form of showTripleButtonDialogEx: leftString goes to the dialog_id_ok button and
	 * rightString to the middle button, the third label is null, and back or an outside touch
	 * closes the dialog.
	 */
	public static void showDoubleButtonDialogEx(Context context, int iconId,
			String title, String content, String leftString, String rightString,
			View.OnClickListener leftListener,
			View.OnClickListener rightListener,
			ViewUpdater viewUpdater) {
		showTripleButtonDialogEx(context, iconId, true, title, content,
				leftString, rightString, null, leftListener,
				rightListener, null, null, viewUpdater);
	}

	/**
	 * Single button labelled ok on dialog_id_ok; the other labels are null, so their rows stay as
	 * the layout defines them.
	 */
	public static void showSingleButtonDialog(Context context, int iconId,
			String title, String content, String ok,
			final View.OnClickListener listener) {
		showTripleButtonDialog(context, iconId, true, title, content,
				ok, null, null, listener,
				null, null, null);
	}

	/**
	 * Same mapping as showDoubleButtonDialogEx without an updater.
	 */
	public static void showDoubleButtonDialog(Context context, int iconId,
			String title, String content, String leftString,
			String rightString, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		showTripleButtonDialog(context, iconId, true, title, content,
				leftString, rightString, null, leftListener,
				rightListener, null, null);
	}

	/**
	 * okString becomes the dialog_id_ok button and cancelString the middle one; cancelable and the
	 * dismiss listener pass through unchanged.
	 */
	public static void showDoubleButtonDialogWithDismiss(Context context,
			int iconId, boolean cancelable, String title, String content,
			String okString, String cancelString,
			View.OnClickListener listener, View.OnClickListener cancelListener,
			DialogInterface.OnDismissListener dismissListener) {
		showTripleButtonDialog(context, iconId, cancelable, title, content,
				okString, cancelString, null, listener,
				cancelListener, null, dismissListener);
	}

	/**
	 * The single button shows okString and runs listener; cancelable still controls only outside
	 * touches.
	 */
	public static void showOneButtonDialog(final Context context, int iconId,
			boolean cancelable, String title, String content, String okString,
			final View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {

		showTripleButtonDialog(context, iconId, cancelable, title, content,
				okString, null, null, listener, null,
				null, dismissListener);
	}

	/**
	 * Adds the prompt string resource as title and the good string as the button, with outside
	 * touches ignored.
	 */
	public static void showPromptGoodDialog(Context context, String content,
			View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {

		showOneButtonDialog(context, 0, false, context.getResources()
				.getString(R.string.prompt), content, context.getResources()
				.getString(R.string.good), listener, dismissListener);
	}

	/**
	 * The "good" prompt, telling cancelListener when it is closed by back or an outside touch
	 * rather than by its button.
	 */
	public static void showMessageDialog(Context context, String content,
			final View.OnClickListener listener,
			final DialogInterface.OnCancelListener cancelListener) {
		// A one-element array lets the anonymous click listener set a flag the dismiss listener
		// can read, since captured locals must be final.
		final boolean[] clicked = { false };
		// showPromptGoodDialog passes cancelable false, so an outside touch does not close this
		// dialog; the back key still does, because setCancelable is always true.
		showPromptGoodDialog(context, content, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0] = true;
				if (listener != null) {
					listener.onClick(v);
				}
			}
		}, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The button handler calls dismiss() before this listener's onClick sets the flag.
				// The flag is still set before onDismiss runs because Dialog delivers its dismiss
				// callback through a posted message. cancelListener is told only when the button
				// was not pressed.
				if (!clicked[0] && cancelListener != null) {
					cancelListener.onCancel(dialog);
				}
			}
		});
	}

	/**
	 * Like showPromptGoodDialog but with a caller-chosen button label.
	 */
	public static void showPromptConfirmDialog(Context context,
			String content, String okString, View.OnClickListener listener,
			DialogInterface.OnDismissListener dismissListener) {

		showOneButtonDialog(context, 0, false, context.getResources()
				.getString(R.string.prompt), content, okString, listener,
				dismissListener);
	}

	/**
	 * Two-button styled-text prompt on the v3_prompt_dialog layout. Unlike
	 * showSpannablePromptDialog it has no separator handling, and unlike showTripleButtonDialogEx
	 * ok gets okString and listener directly.
	 */
	public static void showSpannablePromptDialogV3(Context context, int iconId,
			boolean cancelable, String title, SpannableStringBuilder content,
			String okString, String cancelString,
			View.OnClickListener listener, View.OnClickListener cancelListener,
			DialogInterface.OnDismissListener dismissListener,
			DialogInterface.OnKeyListener keyListener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}
		if (null != keyListener) {
			dialog.setOnKeyListener(keyListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v3_prompt_dialog, null);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);
		if (iconId > 0) {
			icon.setImageResource(iconId);
			icon.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-button notice on the v8_resume_publicitydialog layout whose body colour the caller may
	 * set. It has no icon and no dismiss or key listener.
	 */
	public static void showPublicityDialog(Context context, String title,
			String content, int color, String okString, String cancelString,
			View.OnClickListener listener, View.OnClickListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		// Outside touches never close this dialog; only a button or the back key does.
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.v8_resume_publicitydialog, null);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);// 标题
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);// 内容
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);

		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setVisibility(View.VISIBLE);
			contentTipView.setText(title);
		}
		// -1 means keep the layout's colour. Since -1 is also the ARGB int for opaque white, white
		// cannot be requested through this parameter.
		if (color != -1) {
			contentView.setTextColor(color);
		}
		contentView.setText(content);
		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the two-button prompt on v3_prompt_dialog, with a key listener, and the cancel label
	 * tinted app_orange whenever it is shown.
	 */
	public static void showPromptDialogWithKey(Context context, int iconId,
			boolean cancelable, String title, final String content,
			String okString, String cancelString,
			final View.OnClickListener listener,
			final View.OnClickListener cancelListener,
			DialogInterface.OnDismissListener dismissListener,
			DialogInterface.OnKeyListener keyListener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (null != dismissListener) {
			dialog.setOnDismissListener(dismissListener);
		}
		if (null != keyListener) {
			dialog.setOnKeyListener(keyListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.v3_prompt_dialog, null);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_prompt_icon);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);
		if (iconId > 0) {
			icon.setImageResource(iconId);
			icon.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
			cancel.setTextColor(context.getResources().getColor(
					R.color.app_orange));
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});

		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	// 顾问登陆
	public static void showAgentLoginDialog(Context context, String okString,
			String cancelString, View.OnClickListener listener,
			View.OnClickListener cancelListener) {
		// Login choice dialog on its own layout. Both buttons are labelled from the arguments, and
		// both always receive a handler that dismisses and then calls its listener.
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_agent_login, null);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);

		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		cancel.setText(cancelString);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	// 入职奖励
	public static void showWorkRewardDialog(Context context, String cashInfo,
			String extraPrize) {
		// Work-reward details: each of the two lines shows only when its text is given, prefixed
		// with a label drawn in the colour from the hex string.
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.v7_prompt_dialog_apply_work_reward, null);
		TextView cashInfoDes = (TextView) view.findViewById(R.id.cash_info_des);
		TextView extraPrizeDes = (TextView) view
				.findViewById(R.id.extra_prize_des);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);

		if (!StringUtils.isEmpty(cashInfo)) {
			cashInfoDes.setVisibility(View.VISIBLE);
			String content = "入职奖励明细: " + cashInfo;
			SpannableString ss = new SpannableString(content);
			// The span covers characters 0 to 7 of the content, which are the six-character label
			// and its colon; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#28A000")), 0,
					7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			cashInfoDes.setText(ss);
		} else {
			cashInfoDes.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(extraPrize)) {
			extraPrizeDes.setVisibility(View.VISIBLE);
			String content = "经纪人额外奖励条件: " + extraPrize;
			SpannableString ss = new SpannableString(content);
			// Here the span covers characters 0 to 10, the nine-character label and its colon.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#28A000")), 0,
					10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			extraPrizeDes.setText(ss);
		} else {
			extraPrizeDes.setVisibility(View.GONE);
		}

		// The only button has a fixed label and just dismisses, so this dialog reports nothing
		// back to the caller.
		ok.setText("知道了");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two-button prompt on the v4_prompt_of_update_dialog layout; the cancel row appears only with
	 * a non-empty cancelString, and back or an outside tap also closes it.
	 */
	public static void showUpdateDialog(Context context, String title,
			String content, String okString, String cancelString,
			View.OnClickListener listener, View.OnClickListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(
				R.layout.v4_prompt_of_update_dialog, null);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);// 标题
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);// 内容
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);

		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		ok.setText(okString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示我要充值的提示框
	 * 
	 * @param context
	 */
	public static void showChargeDialog(Context context) {

		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		// 点击屏幕是否可以取消提示对话框
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.v4_prompt_of_charge_dialog, null);
		// The height cap below is written into these layout params of the container view, read
		// from the inflated layout.
		ViewGroup.LayoutParams layoutParams = view.findViewById(
				R.id.v4_prompt_of_charge_dialog).getLayoutParams();

		// A view inflated without a parent can have no params. Then a new object is made here, but
		// it is not set on any view.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// The raw display height in pixels is read through the deprecated Display.getHeight.
		@SuppressWarnings("deprecation")
		int screenHeight = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();

		// Example: a 1920-pixel display gives maxHeight 1344.
		int maxHeight = (int) (screenHeight * 0.7);

		// Width is measured UNSPECIFIED and height AT_MOST a very large bound, so the measure pass
		// reports the content's full natural height, however long the text is.
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec((1 << 29) - 1,
				MeasureSpec.AT_MOST);

		// When BasicConfigCache returns text for this key, it replaces the layout's default body;
		// otherwise the layout's own text stays.
		String appChargeStringValue = BasicConfigCache.getInstruction("5");
		if (!StringUtils.isEmpty(appChargeStringValue)) {
			View contentView = view.findViewById(R.id.dialog_content);
			if (contentView != null && contentView instanceof TextView) {
				TextView textView = (TextView) contentView;
				// Auto-linking is applied by setText, so clearing the mask first shows the
				// configured text without generated links.
				textView.setAutoLinkMask(0);
				textView.setText(appChargeStringValue);
			}
		}

		ImageButton okImageButton = (ImageButton) view
				.findViewById(R.id.dialog_id_ok);
		// The only button's click is handled by DismissOnlyClickListener built around this dialog,
		// so no caller callback is involved.
		okImageButton.setOnClickListener(new DismissOnlyClickListener(dialog));

		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// Measuring happens after the content is added but before show(), so the height is known
		// before the first layout.
		view.measure(width, height);

		int measureHeight = view.getMeasuredHeight();

		// Example with maxHeight 1344: measured content of 2000 is capped at 1344, while content
		// of 800 keeps 800. Changing the existing params object before show() means the first
		// layout uses the new height.
		layoutParams.height = Math.min(maxHeight, measureHeight);

		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	public static void showPrivacyLicenseDialog(Context context, String title,
			SpannableStringBuilder content, String okString,
			String cancelString, View.OnClickListener listener,
			View.OnClickListener cancelListener) {
		// Licence dialog with clickable styled text and two buttons whose clicks are handled by
		// the PrivacyLicense listener classes, each given the dialog and the caller's listener.
		final Dialog dialog = new Dialog(context, R.style.v3_dialog_prompt);
		dialog.setCancelable(true);
		// Outside touches are ignored, so the user must press a button or the back key to leave
		// the dialog.
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.privacy_license_dialog, null);
		TextView contentTipView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);// 标题
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);// 内容
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);

		if (StringUtils.isEmpty(title)) {
			contentTipView.setVisibility(View.GONE);
		} else {
			contentTipView.setText(title);
		}
		contentView.setText(content);
		// LinkMovementMethod makes clickable spans in content respond to taps and lets the text
		// scroll; without it, links in the text would be drawn but inert.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());

		ok.setText(okString);
		ok.setOnClickListener(new PrivacyLicenseOkClickListener(dialog,
				listener));

		// The cancel row is shown only with a non-empty cancelString; its click handler is
		// attached either way.
		if (!StringUtils.isEmpty(cancelString)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancel.setText(cancelString);
		}
		cancel.setOnClickListener(new PrivacyLicenseCancelClickListener(dialog,
				cancelListener));

		dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}
}
