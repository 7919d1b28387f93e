/*
 * Builds and shows styled Android dialogs from inflated layouts: centred prompts with one or two
 * buttons, variants with a second text view, bottom sheets of up to three items, and a few
 * fixed-purpose dialogs. Each show method follows the same order: create a Dialog with the
 * dialog_prompt style, set cancel behaviour, inflate a layout, fill texts, attach click wrappers
 * that are built from the dialog plus the caller's listener, let an optional ViewDecorator adjust
 * the views, add the view and call show(). Most of the short helpers delegate to
 * showPromptWithCallbacks. The only shared state is one static click listener returned by
 * getDismissListener.
 */
package com.pelvano.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

public class DialogHelper {

	/**
	 * Callback the prompt builders run after texts and click wrappers are set but before the view
	 * is added and shown, so anything it changes overrides those settings; cancelButton is passed
	 * even when its row has been hidden.
	 */
	public static interface ViewDecorator {
		public abstract void decorate(TextView contentView, Button okButton,
				Button cancelButton);
	}

	/**
	 * Created once when the class loads; getDismissListener hands out this same object to every
	 * caller.
	 */
	private static OnClickListener dismissListener = new NoOpClickListener();

	/**
	 * Two-button prompt that passes type 0 and no dismiss listener to showPromptWithCallbacks;
	 * cancelable here only decides whether a touch outside the window cancels.
	 */
	public static Dialog showConfirmDialog(Context context, boolean cancelable,
			String content, String ok, String cancel,
			OnClickListener okListener, OnClickListener cancelListener,
			ViewDecorator decorator) {
		return showPromptWithCallbacks(context, 0, cancelable, content, ok,
				cancel, okListener, cancelListener, null, decorator);
	}

	/**
	 * Same steps as showPromptWithCallbacks but inflates dialog_prompt3, whose second text view is
	 * filled from content2; the decorator still receives only the first text view.
	 */
	public static Dialog showDualTextConfirmDialog(Context context, int type,
			boolean cancelable, String content, String content2, String ok,
			String cancel, OnClickListener okListener,
			OnClickListener cancelListener,
			OnDismissListener onDismissListener, ViewDecorator decorator) {
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		// The back key can always cancel; the cancelable argument only controls cancelling by a
		// touch outside the window.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		// With a null argument no dismiss listener is registered on the new dialog.
		if (onDismissListener != null) {
			dialog.setOnDismissListener(onDismissListener);
		}

		// Inflated with a null parent, so the XML root's own layout params are not applied;
		// addContentView below supplies full width and wrapped height instead.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_prompt3, null);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		TextView contentView2 = (TextView) view
				.findViewById(R.id.dialog_content2);
		Button okButton = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancelButton = (Button) view.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);

		contentView.setText(content);
		contentView2.setText(content2);
		okButton.setText(ok);
		okButton.setOnClickListener(new DismissDialogPressListener(dialog,
				okListener));
		// The divider line, the cancel row and its button are shown only when
		// StringUtils.isNotBlank(cancel) holds; otherwise the whole row is GONE and cancelListener
		// is never attached, leaving a single-button dialog.
		if (StringUtils.isNotBlank(cancel)) {
			view.findViewById(R.id.line).setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(cancel);
			cancelButton.setOnClickListener(new DismissDialogActionListener(
					dialog, cancelListener));
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
		// Runs after every text and listener above, so a decorator can replace any of them.
		if (decorator != null) {
			decorator.decorate(contentView, okButton, cancelButton);
		}
		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// show() throws BadTokenException when the window token is no longer valid, for example
		// after the owning activity has finished; the exception is only printed and the dialog
		// object is still returned although it is not on screen.
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * Passes a null cancel text, so only the ok button appears, and false for cancelable, so
	 * outside touches do not close the dialog.
	 */
	public static Dialog showMessageDialogWithTitle(Context context,
			String title, String message, String okText,
			OnClickListener okListener, OnClickListener cancelListener,
			ViewDecorator decorator) {
		return showPromptWithCallbacks(context, 0, false, message, okText,
				null, okListener, cancelListener, null, decorator);
	}


	/**
	 * Fixed "好" ok label, no listeners, and outside touches may cancel.
	 */
	public static Dialog showMessageDialog(Context context, String message) {
		return showPromptWithCallbacks(context, 0, true, message, "好", null,
				null, null, null, null);
	}

	/**
	 * 弹出只有“好”按钮的信息框，点击该按钮时回调监听器
	 */
	public static Dialog showMessageDialogWithAction(Context context,
			String message, OnClickListener cancelListener) {

		// cancelListener is passed in the okListener position, so it is the listener the ok
		// button's wrapper receives.
		return showPromptWithCallbacks(context, 0, true, message, "好", null,
				cancelListener, null, null, null);
	}

	public static Dialog showTitledMessageDialog(Context context, String title,
			String message, OnClickListener okListener) {

		return showPromptWithCallbacks(context, 0, true, message, "好", null,
				okListener, null, null, null);
	}

	/**
	 * Like showMessageDialog but with a caller-supplied ok label and listener.
	 */
	public static Dialog showOkDialog(Context context, String title,
			String message, String okText, OnClickListener okListener) {

		return showPromptWithCallbacks(context, 0, true, message, okText, null,
				okListener, null, null, null);
	}

	/**
	 * The dismissListener parameter shadows the static field of the same name, so the caller's
	 * listener is what gets registered; it fires however the dialog closes, including back key and
	 * outside touch, since cancelling also dismisses.
	 */
	public static Dialog showOkDialogWithDismiss(Context context, String title,
			String message, String okText, OnClickListener okListener,
			OnDismissListener dismissListener) {

		return showPromptWithCallbacks(context, 0, true, message, okText, null,
				okListener, null, dismissListener, null);
	}

	/**
	 * Central builder for the single-text prompt layout dialog_prompt: one content view, an ok
	 * button and an optional cancel row. The returned Dialog lets callers dismiss it later.
	 */
	public static Dialog showPromptWithCallbacks(Context context, int type,
			boolean cancelable, String content, String ok,
			String cancel, OnClickListener okListener,
			OnClickListener cancelListener,
			OnDismissListener onDismissListener, ViewDecorator decorator) {
		// Every click wrapper built below takes this dialog, so it has to exist before any
		// listener is bound.
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (onDismissListener != null) {
			dialog.setOnDismissListener(onDismissListener);
		}

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt,
				null);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button okButton = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancelButton = (Button) view.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);

		contentView.setText(content);
		okButton.setText(ok);
		// The ok button is always bound, even when okListener is null.
		okButton.setOnClickListener(new DismissDialogClickListener(dialog, okListener));
		if (StringUtils.isNotBlank(cancel)) {
			view.findViewById(R.id.line).setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(cancel);
			cancelButton.setOnClickListener(new DismissDialogClickHandler(
					dialog, cancelListener));
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
		if (decorator != null) {
			decorator.decorate(contentView, okButton, cancelButton);
		}
		// Added only after the decorator has run, so its changes are in place before show().
		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * 
	 * @param cancelable
	 *            点击外部是否可以取消
	 * @param item1 第一项 
	 * @param item2 第二项
	 * @param item3 第三项
	 * @param item1Listener  第一项监听器
	 * @param item2Listener  第二项监听器 
	 * @param item3Listener  第三项监听器
	 * @param cancelListener 取消监听器
	 */
	public static Dialog showBottomItemsDialog(Context context,
			boolean cancelable, String item1, String item2, String item3,
			OnClickListener item1Listener, OnClickListener item2Listener,
			OnClickListener item3Listener, OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		android.view.WindowManager.LayoutParams params = null;
		// Turns the window into a bottom sheet: bottom gravity, no decor padding, MATCH_PARENT
		// width and zero horizontal margin, so the content spans the full screen width along the
		// bottom edge.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Window win = dialog.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		params = win.getAttributes();
		params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		params.horizontalMargin = 0f;
		win.setAttributes(params);
		// A transparent decor background leaves only the inflated layout's own backgrounds
		// visible.
		dialog.getWindow().getDecorView()
				.setBackgroundColor(Color.TRANSPARENT);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_select_items_alone, null);

		TextView item1View = (TextView) view.findViewById(R.id.dialog_id_item1);
		TextView item2View = (TextView) view.findViewById(R.id.dialog_id_item2);
		TextView item3View = (TextView) view.findViewById(R.id.dialog_id_item3);

		TextView cancelView = (TextView) view
				.findViewById(R.id.dialog_id_cancel);

		// Each item view is shown only when its text passes !StringUtils.isEmptyOrNull; otherwise
		// the view is GONE and its listener is not attached, e.g. a null item2 gives a sheet with
		// item1, item3 and cancel.
		if (!StringUtils.isEmptyOrNull(item1)) {
			item1View.setVisibility(View.VISIBLE);
			item1View.setText(item1);
			// Item 1 gets a BottomItemDismissClickListener, while items 2 and 3 and the cancel
			// entry get DismissDialogClickListener.
			item1View.setOnClickListener(new BottomItemDismissClickListener(dialog,
					item1Listener));
		} else {
			item1View.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmptyOrNull(item2)) {
			item2View.setVisibility(View.VISIBLE);
			item2View.setText(item2);
			item2View.setOnClickListener(new DismissDialogClickListener(dialog,
					item2Listener));
		} else {
			item2View.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmptyOrNull(item3)) {
			item3View.setVisibility(View.VISIBLE);
			item3View.setText(item3);
			item3View.setOnClickListener(new DismissDialogClickListener(dialog,
					item3Listener));
		} else {
			item3View.setVisibility(View.GONE);
		}

		// The cancel entry is always bound, with a null cancelListener allowed.
		cancelView.setOnClickListener(new DismissDialogClickListener(dialog,
				cancelListener));

		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Two-text prompt built from dialog_prompt2; apart from the layout and the wrapper classes on
	 * its buttons, it takes the same steps as showDualTextConfirmDialog.
	 */
	public static Dialog showDualPromptDialog(Context context, int type,
			boolean cancelable, String content, String content2, String ok,
			String cancel, OnClickListener okListener,
			OnClickListener cancelListener,
			OnDismissListener onDismissListener, ViewDecorator decorator) {
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (onDismissListener != null) {
			dialog.setOnDismissListener(onDismissListener);
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_prompt2, null);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		TextView contentView2 = (TextView) view
				.findViewById(R.id.dialog_content2);
		Button okButton = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancelButton = (Button) view.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);

		contentView.setText(content);
		contentView2.setText(content2);
		okButton.setText(ok);
		okButton.setOnClickListener(new DismissDialogTapListener(dialog,
				okListener));
		if (StringUtils.isNotBlank(cancel)) {
			view.findViewById(R.id.line).setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(cancel);
			cancelButton.setOnClickListener(new DismissDialogSelectListener(
					dialog, cancelListener));
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
		if (decorator != null) {
			decorator.decorate(contentView, okButton, cancelButton);
		}
		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * 
	 * @param cancelable
	 *            点击外部是否可以取消
	 * @param item1 第一项
	 * @param item2 第二项
	 * @param item3 第三项
	 * @param item1Listener 第一项监听器
	 * @param item2Listener 第二项监听器
	 * @param item3Listener 第三项监听器
	 * @param cancelListener 取消监听器
	 */
	public static Dialog showThreeItemDialog(Context context,
			boolean cancelable, String item1, String item2, String item3,
			OnClickListener item1Listener, OnClickListener item2Listener,
			OnClickListener item3Listener, OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(cancelable);
		android.view.WindowManager.LayoutParams params = null;
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Window win = dialog.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		params = win.getAttributes();
		params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		params.horizontalMargin = 0f;
		win.setAttributes(params);
		dialog.getWindow().getDecorView()
				.setBackgroundColor(Color.TRANSPARENT);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_select_items_2_3, null);

		TextView item1View = (TextView) view.findViewById(R.id.dialog_id_item1);
		TextView item2View = (TextView) view.findViewById(R.id.dialog_id_item2);
		TextView item3View = (TextView) view.findViewById(R.id.dialog_id_item3);

		TextView cancelView = (TextView) view
				.findViewById(R.id.dialog_id_cancel);
		View lineView = view.findViewById(R.id.dialog_id_line);

		// A text replaces the layout's default only when it is non-empty; an empty item keeps the
		// layout's text, and the visibility of items 1 and 2 is not touched.
		if (!StringUtils.isEmptyOrNull(item1)) {
			item1View.setText(item1);
		}

		if (!StringUtils.isEmptyOrNull(item2)) {
			item2View.setText(item2);
		}

		if (!StringUtils.isEmptyOrNull(item3)) {
			item3View.setText(item3);
		}

		// Items 1 and 2 always receive click wrappers, even when their listeners are null.
		item1View.setOnClickListener(new DismissDialogConfirmListener(dialog,
				item1Listener));
		item2View.setOnClickListener(new DismissDialogOkListener(dialog,
				item2Listener));

		// Item 3 and its divider follow item3Listener rather than item3's text: a null listener
		// hides both, so item3 text with a null listener still gives a two-item sheet.
		if (item3Listener != null) {
			item3View.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			item3View.setOnClickListener(new DismissDialogSubmitListener(
					dialog, item3Listener));
		} else {
			item3View.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}

		cancelView.setOnClickListener(new DismissClickListener(dialog,
				cancelListener));

		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Full-width, borderless dialog like the bottom sheets, but its gravity is left at the style's
	 * default and outside touches do not close it.
	 */
	public static Dialog showPerfectResumeDialog(Context context,
			OnClickListener okListener) {

		Dialog dialog = new Dialog(context, R.style.dialog_prompt);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		Window win = dialog.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams params = win.getAttributes();
		params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		// 设置水平间距等于0
		params.horizontalMargin = 0f;
		win.setAttributes(params);
		dialog.getWindow().getDecorView()
				.setBackgroundColor(Color.TRANSPARENT);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_perfect_resume, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
		TextView tvOk = (TextView) view.findViewById(R.id.ok);

		// The cancel view gets a wrapper with a null listener; only the ok view passes okListener
		// on.
		tvCancel.setOnClickListener(new DismissDialogClickListener(dialog, null));

		tvOk.setOnClickListener(new DismissDialogClickListener(dialog, okListener));

		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Returns nothing, so callers cannot dismiss this dialog themselves; the content is a
	 * SpannableStringBuilder, so any spans in it are kept by setText.
	 */
	public static void showRebindDialog(Context context, String title,
			SpannableStringBuilder contentBuilder, OnClickListener okListener) {
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_prompt_rebind, null);
		TextView titleView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);

		titleView.setText(title);
		contentView.setText(contentBuilder);

		ok.setOnClickListener(new DismissDialogClickListener(dialog, okListener));
		cancel.setOnClickListener(new DismissDialogClickListener(dialog, null));
		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title view is hidden when title is empty. The cancel row is set VISIBLE only for a
	 * non-empty cancel text, otherwise it keeps the layout's own visibility, while the cancel
	 * button is given its wrapper in both cases.
	 */
	public static void showUpdateDialog(Context context, String title,
			String content, String ok, String cancel, OnClickListener okListener,
			OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.prompt_of_update_dialog, null);
		TextView titleView = (TextView) view
				.findViewById(R.id.dialog_prompt_title);
		TextView contentView = (TextView) view
				.findViewById(R.id.dialog_content);
		Button okButton = (Button) view.findViewById(R.id.dialog_id_ok);
		Button cancelButton = (Button) view.findViewById(R.id.dialog_id_cancel);
		LinearLayout cancelLayout = (LinearLayout) view
				.findViewById(R.id.dialog_id_cancel_);

		if (StringUtils.isEmptyOrNull(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		contentView.setText(content);
		okButton.setText(ok);
		okButton.setOnClickListener(new DismissDialogClickListener(dialog,
				okListener));

		if (!StringUtils.isEmptyOrNull(cancel)) {
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(cancel);
		}
		cancelButton.setOnClickListener(new DismissDialogClickListener(dialog,
				cancelListener));

		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		try {
			dialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the one static instance, so every caller shares the same object.
	 */
	public static OnClickListener getDismissListener() {
		return dismissListener;
	}


}
