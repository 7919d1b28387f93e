/*
 * Shows a full-screen popup for writing a comment or a reply on a talk item, and posts it to the
 * server. A caller runs showCommentEdit. That method inflates the popup views in initComment, then
 * wires input filtering, hint handling, emote parsing and send validation in showComment, and
 * finally opens the PopupWindow over the given parent. The hint is kept as real gray text in the
 * editor. The public fields hint, hasHint, addString and isChangeListener are state shared by the
 * text watchers that swap the hint in and out. A valid send click goes through addComment, which
 * disables the send button, merges the returned comments into the TalkItem and hands the request
 * to the registered ICommentSendCallBack; setEnabled() turns the button back on.
 */
package com.iss.yimi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.msg.view.BaseFaceView;
import com.iss.yimi.activity.msg.view.EmoteFaceView;
import com.iss.yimi.activity.service.request.CommentListRequest;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.TextValidatedView;

import java.util.ArrayList;
import java.util.List;

public class CommentSend extends LinearLayout {

	private PopupWindow mPopup = null;
	private LinearLayout mComment = null;
	private KeyboardLinearLayout mTransparentBg = null;
	private ImageView mFaceText = null;
	private EditText mCommentEdt = null;
	private CircularButton mCommentSend = null;
	private LinearLayout mFaceInfo = null;
	private EmoteFaceView mFaceView = null;
	private View mPopupView = null;
	/**
	 * Size argument passed to EmoteManager.parseEmotes whenever the editor text is re-rendered
	 * with emotes.
	 */
	private int mSize = 60;
	/**
	 * Text the user inserted while the hint was showing; afterTextChanged replaces the whole
	 * editor content with it, which drops the hint.
	 */
	public String addString = null;
	public boolean isChangeListener = true;// 判断是否进行文本变化监听
	public String hint = null;// 评论输入框默认内容
	public boolean hasHint = false;// 评论输入框的内容是否是默认内容

	public static final int HINT_TYPE_COMMENT_DEFALUT = 1;
	public static final int HINT_TYPE_COMMENT_ASK = 2;

	/** 评论输入框还是提问输入框 **/
	public int hintType = HINT_TYPE_COMMENT_DEFALUT;

	public CommentSend(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CommentSend(Context context) {
		super(context);
	}

	/**
	 * 添加评论
	 * 
	 * @param talk
	 *            谈论对象
	 * @param comment
	 *            对评论进行回复的评论对象
	 * @param content
	 *            评论内容
	 */
	private void addComment(final TalkItem talk, final TalkComment comment,
			String content) {
		// The button stays disabled until the caller invokes setEnabled(), so further taps are
		// ignored while the request runs.
		mCommentSend.setEnabled(false);
		final CommentListRequest request = new CommentListRequest();
		Bundle params = new Bundle();
		params.putString("content", content);
		params.putString("talk_id", talk.getTalk_id());
		// A reply to the talk itself targets the talk's author. A reply to a comment targets that
		// comment's author and also sends comment_id.
		params.putString("reply_user",
				comment == null ? talk.getAccount() : comment.getAccount());
		if (comment != null) {
			params.putString("comment_id", comment.getComment_id());
		}
		request.send(this.getContext().getApplicationContext(), params,
				new BaseOperate.OperateCallback() {

					@Override
					public void doingCallBack() {
						LogUtil.debug("CommentSend", "doingCallBack");
						if (request != null) {// 请求数据结束

							// On failure nothing is merged, but the callback below still receives
							// the request so the caller can inspect the result.
							if (request.isSuccess()) {
								// Any exception while merging is caught below, so mCallBack still
								// fires afterwards.
								try {
									if (request.getComments() != null
											&& request.getComments().size() > 0) {

										List<TalkComment> tcList = talk
												.getComment_list();
										tcList.addAll(request.getComments());
										talk.setComment_list(tcList);
										// The stored count is a string. An unparsable value counts
										// as 0, then the number of returned comments is added and
										// the result is floored at 0. For example, "5" with 1
										// returned comment gives "6", and "abc" with 1 gives "1".
										int i = 0;
										try {
											i = Integer.parseInt(talk
													.getComment_count());
										} catch (Exception ex) {
											ex.printStackTrace();
										}
										try {
											i += request.getComments().size();
										} catch (Exception ex) {
											ex.printStackTrace();
										}
										if (i < 0) {
											i = 0;
										}

										talk.setComment_count(String.valueOf(i));

									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							}
							if (mCallBack != null) {
								// 获取activity通过此接口获取所需的网络或数据库对象
								mCallBack.doBack(request);
							}
						}
					}

				});
	}

	/**
	 * 给表情框添加表情项
	 * */
	private void addEmoteToFaceInfo() {
		// 表情视图
		mFaceView = new EmoteFaceView(this.getContext());
		// Each call builds a new EmoteFaceView and attaches it to mFaceInfo; showFaceText(false)
		// calls this on every switch to the emote panel.
		mFaceView.attachTo(mFaceInfo);
		// 设置表情视图中表情选择的监听器
		// 响应注册
		mFaceView.setListener(new BaseFaceView.FaceSelectListener() {

			@Override
			public void update(String value) {
				int start = mCommentEdt.getSelectionStart();// 获取编辑框当前光标的位置
				String text = EmoteManager.getInstance().getEmoteMap()
						.get(value);
				// After the insert, the whole text is rebuilt into spans (emoji first, then emotes
				// at mSize). That rebuild moves the cursor, hence the explicit setSelection to
				// start plus the inserted length.
				mCommentEdt.getEditableText().insert(start, text);// 在当前光标位置给编辑框添加相应的表情文字

				// 设置编辑框当前为表情的图文显示
				mCommentEdt.setText(EmoteManager.getInstance().parseEmotes(
						CommentSend.this.getContext().getApplicationContext(),
						EmojiSpanHelper.buildEmojiText(
								CommentSend.this.getContext()
										.getApplicationContext(),
								mCommentEdt.getText().toString()), mSize));

				// 重新设置光标到插入的表情之后
				mCommentEdt.setSelection(start + text.length());
			}
		});

		// 设置表情视图中删除表情的监听器
		mFaceView.setListener(new EmoteFaceView.EmoteClearListener() {

			// Deletion is delegated to the editor as a simulated DEL key press, so it removes
			// whatever a keyboard backspace would remove at the cursor.
			@Override
			public void clear() {
				// 删除功能
				mCommentEdt.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}
		});
	}

	/**
	 * Inflates a fresh popup layout on every call, so each showCommentEdit gets new editor and
	 * button views and the listeners from showComment never pile up on an old editor. This must
	 * run before showComment, which reads these fields.
	 */
	private void initComment() {
		mPopupView = LayoutInflater.from(
				this.getContext().getApplicationContext()).inflate(
				R.layout.service_micun_popup, null);
		mComment = (LinearLayout) mPopupView.findViewById(R.id.comment);
		mFaceText = (ImageView) mPopupView.findViewById(R.id.comment_face_text);
		mFaceText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换 表情 与 键盘
				if (mFaceInfo.getVisibility() == View.GONE) {
					// 显示表情
					mFaceInfo.setVisibility(View.VISIBLE);
				} else {
					// 关闭表情
					mFaceInfo.setVisibility(View.GONE);
				}

				// Visibility is flipped first and then read back. A hidden panel becomes visible
				// and showFaceText(false) switches to emotes; a visible panel is hidden and
				// showFaceText(true) brings the keyboard back.
				showFaceText(mFaceInfo.getVisibility() == View.GONE);
			}
		});
		mCommentEdt = (EditText) mPopupView.findViewById(R.id.comment_edt);
		mCommentSend = (CircularButton) mPopupView
				.findViewById(R.id.comment_send);
		mFaceInfo = (LinearLayout) mPopupView
				.findViewById(R.id.comment_face_info);
		// Focusing or pressing the editor always returns to keyboard mode and hides the emote
		// panel.
		mCommentEdt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showFaceText(true);
				}
			}
		});
		mCommentEdt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					showFaceText(true);
				// Returning false lets the editor still handle the touch itself, such as placing
				// the cursor.
				return false;
			}
		});
		mTransparentBg = (KeyboardLinearLayout) mPopupView
				.findViewById(R.id.transparent_bg);
		// Tapping the transparent area around the input bar dismisses the popup.
		mTransparentBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeComment();
			}
		});
		mTransparentBg
				.setOnKeyBoardChangeListener(new KeyboardLinearLayout.OnKeyBoardChangeListener() {
					@Override
					public void onKeyBoardStateChange(int state) {
						// Only the hide state closes the popup; every other state is ignored.
						switch (state) {
						case KeyboardLinearLayout.KEYBOARD_STATE_HIDE:// 键盘收起
							closeComment();
							break;
						}
					}
				});
	}

	/**
	 * 加入评论编辑框中输入的过滤
	 */
	private void showComment(final TalkItem talk, final TalkComment comment) {

		mCommentEdt.requestFocus();
		mCommentEdt.setSelection(mCommentEdt.getText().toString().length());
		// setFilters installs this single filter in place of whatever filters the editor had.
		mCommentEdt.setFilters(new InputFilter[] { new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				// Line breaks anywhere in the inserted text are removed, including in pasted text.
				String text = source.subSequence(start, end).toString();
				if (text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
					return text.replace("\r", "").replace("\n", "");
				} else {
					// Returning the source unchanged accepts the insertion as typed.
					return source;
				}
			}
		} });

		mCommentEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Skipped while showComment puts the hint in with the flag cleared;
				// afterTextChanged then sets the flag again.
				if (!isChangeListener)
					return;
				if (hasHint && count > 0) {// 输入了粘贴的内容
					// While the hint shows, the cursor is kept at 0, so typed text lands before
					// the hint. For example, typing "a" in front of the hint gives start 0, count
					// 1 and addString "a".
					addString = s.toString().substring(start, count + start);

				} else {
					try {
						// Otherwise only the inserted slice is run through EmojiParser. If parsing
						// changed it, the whole text is rebuilt into emoji and emote spans with
						// the slice replaced by its parsed form.
						String addedText = s.toString().substring(start, start + count);
						// 只用表情需要处理，其他符号等其他情况不处理
						String parsedAddstring = EmojiParser.getInstance(
								CommentSend.this.getContext()).parse(
								addedText);
						if (!addedText.equals(parsedAddstring)) {
							int selectPosition = mCommentEdt
									.getSelectionStart();
							mCommentEdt.setText(EmoteManager.getInstance()
									.parseEmotes(
											CommentSend.this
													.getContext()
													.getApplicationContext(),
											EmojiSpanHelper.buildEmojiText(
													CommentSend.this
															.getContext()
															.getApplicationContext(),
													s.toString().replace(
															addedText,
															parsedAddstring)),
											mSize));
							// The cursor shifts by the change in the slice's length. For example,
							// a 2-character insertion parsed into 6 characters moves the cursor 4
							// further on.
							mCommentEdt.setSelection(selectPosition
									+ parsedAddstring.length() - count);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!isChangeListener) {// 由showComment设置提示文字时，不触发监听
					isChangeListener = true;
					return;
				}
				// With no hint configured, the text is simply kept black and no hint swapping
				// happens.
				if (hint == null || hint.length() <= 0) {
					mCommentEdt.setTextColor(Color.BLACK);
					return;
				}
				// Text equal to the hint while hasHint is set is left alone. This branch also
				// absorbs the nested callback caused by setText(hint) below.
				if (hasHint && mCommentEdt.getText().toString().equals(hint)) {// 粘贴上去的hintString
				} else if (mCommentEdt.getText().toString().length() == 0) {// 删除到没有
					// Deleting everything brings the gray hint back as real text.
					hasHint = true;
					mCommentEdt.setText(hint);
					mCommentEdt.setTextColor(Color.GRAY);
				} else if (hasHint) {
					// First real input while the hint shows: the content becomes only what was
					// inserted, and the cursor moves to its end. The nested setText passes through
					// the watchers again with hasHint already false, so no branch here fires.
					hasHint = false;
					mCommentEdt.setText(addString);
					mCommentEdt.setTextColor(Color.BLACK);
					mCommentEdt.setSelection(mCommentEdt.getText().toString()
							.length());
				}
			}
		});
		mCommentEdt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 设置光标位置
				if (hint != null && hint.length() > 0)
					if (hasHint
							&& mCommentEdt.getText().toString().equals(hint))// 有hint，并且有hint就定位
						mCommentEdt.setSelection(0);
			}
		});
		OnClickListener mySubmit = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same toast is shown in two cases: the editor still holds only the hint, or
				// the trimmed content is empty.
				String content = mCommentEdt.getText().toString().trim();
				if (hint != null && hint.length() > 0)
					if (hasHint
							&& mCommentEdt.getText().toString().equals(hint))// 内容仍是hint，视为空
					{
						DialogUtils.showToast(CommentSend.this.getContext()
								.getApplicationContext(), "评论内容不能为空");
						return;
					}
				if (StringUtils.isEmpty(content)) {
					DialogUtils.showToast(CommentSend.this.getContext()
							.getApplicationContext(), "评论内容不能为空");
					return;
				}
				addComment(talk, comment, content);
			}
		};
		// The watcher receives both the editor's text changes and the send button's clicks, with
		// mySubmit handed to it. Its single rule passes only for non-empty text that differs from
		// the hint, and a null view passes.
		ValidationWatcher validWatcher = new ValidationWatcher(mCommentSend,
				mySubmit, ValidationRules.addRule(new ArrayList(),
						mCommentEdt, new TextValidatedView.TextValidationRule() {

							@Override
							public boolean check(TextView view) {
								if (view == null) {
									return true;
								}
								CharSequence content = view.getText();
								if (!StringUtils.isEmpty(content)
										&& !content.toString().equals(hint)) {
									return true;
								}
								return false;
							}

							@Override
							public boolean check(View view) {
								return check((TextView) view);
							}

						}));
		mCommentEdt.addTextChangedListener(validWatcher);
		mCommentSend.setOnClickListener(validWatcher);

		// In both branches the flags are set before setText, so the watchers registered above skip
		// this insertion and afterTextChanged re-arms isChangeListener. A reply hint reads "回复"
		// plus the comment author plus "：". Otherwise the hint string depends on hintType.
		if (comment != null) {
			hasHint = true;
			isChangeListener = false;
			hint = "回复"
					+ (comment == null ? talk.getUsername() : comment
							.getComment_user()) + "：";
			mCommentEdt.setText(hint);
			mCommentEdt.setTextColor(Color.GRAY);
		} else {
			hasHint = true;
			isChangeListener = false;
			if (hintType == HINT_TYPE_COMMENT_ASK) {
				hint = this.getContext().getResources()
						.getString(R.string.v7_service_ask_content_hint);
			} else {
				hint = this.getContext().getResources()
						.getString(R.string.micun_talk_content_hint);
			}
			mCommentEdt.setText(hint);
			mCommentEdt.setTextColor(Color.GRAY);
		}
	}

	/**
	 * 切换 表情 与 键盘，参数isText true 键盘, false 表情
	 * */
	private void showFaceText(boolean isText) {
		if (isText) {
			mFaceText.setImageResource(R.drawable.im_face_tools);
			mFaceInfo.setVisibility(View.GONE);
			mCommentEdt.requestFocus();
			// This is the same cursor rule as the editor's click listener, so typed text lands in
			// front of the hint.
			if (hint != null && hint.length() > 0)
				if (hasHint
						&& mCommentEdt.getText().toString().equals(hint))// 有hint，并且有hint就定位
					mCommentEdt.setSelection(0);
			InputMethodManager imm = (InputMethodManager) mCommentEdt
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Requests the keyboard for the editor; a keyboard that is already up stays up. Before
			// the popup is shown the editor is not served yet, so the keyboard is toggled up then.
			if (!imm.showSoftInput(mCommentEdt, 0)) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} else {
			// Emote mode: the keyboard is hidden first, then a new emote view is built and the
			// panel is shown.
			mFaceText.setImageResource(R.drawable.im_txt);
			InputMethodManager imm = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mCommentEdt.getWindowToken(), 0);
			addEmoteToFaceInfo();
			mFaceInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when no popup exists or when it is not showing.
	 */
	public void closeComment() {
		try {
			if (mPopup != null && mPopup.isShowing()) {
				mPopup.dismiss();
			}
		} catch (NullPointerException e) {
		}
	}

	private ICommentSendCallBack mCallBack = null;

	public ICommentSendCallBack getCallBack() {
		return mCallBack;
	}

	public void setCallBack(ICommentSendCallBack callBack) {
		this.mCallBack = callBack;
	}

	public interface ICommentSendCallBack {
		public void doBack(BaseOperate request);
	}

	/** 提交成功后改变按钮状态 */
	public void setEnabled() {
		if (mCommentSend != null) {
			mCommentSend.setEnabled(true);
			mCommentSend.requestFocus();
		}
	}

	public void setHintType(int hintType) {
		this.hintType = hintType;
	}

	public void showCommentEdit(View parent, TalkItem talk,
			TalkComment comment, int isOpenFacePanel) {
		// Every call re-inflates the views and rebuilds the popup. The order matters because
		// showComment reads the fields that initComment sets.
		initComment();
		showComment(talk, comment);
		// A popup still open from an earlier call is closed before its reference is replaced.
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
		}
		// The popup is full-screen and focusable so the editor can receive keyboard input.
		mPopup = new PopupWindow(mPopupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setFocusable(true);

		mPopup.setTouchable(true);
		mPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// The mode in effect is the one set last, adjust-resize, so the popup content is resized
		// when the keyboard opens.
		mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		mPopup.update();
		mPopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}
}
