/*
 * Handles touches on TextViews that contain URL spans. On ACTION_UP over a span, it strips "<br
 * />" and non-breaking spaces from the span's URL and passes the result to the list listener if
 * one is set, otherwise to the talk callback. Key and direction handlers report every event as
 * consumed. onTakeFocus marks backward focus with a FROM_BELOW span, which action reads when there
 * is no selection. getInstance lazily returns one shared instance, so listeners set on it apply to
 * every widget that uses that instance.
 */
package com.android.text.method;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.adapter.MicunTalkAdapter;
import com.iss.yimi.util.LogUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyLinkMovementMethod extends ScrollingMovementMethod
{
	private static final int CLICK = 1;
	private static final int UP = 2;
	private static final int DOWN = 3;

	/**
	 * Used only when mListener is null; a tap on a link needs one of the two to be set.
	 */
	private MicunTalkAdapter.ITalkOperate mTalkOperate = null;
	
	public void setITalkOperate(MicunTalkAdapter.ITalkOperate operate)
	{
		mTalkOperate = operate;
	}

	private MicunListAdapter.ActionListener mListener = null;

	/** Screens built on MicunListAdapter get tapped links through onTextClick instead. */
	public void setListener(MicunListAdapter.ActionListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Enter or D-pad center with no modifiers runs action(CLICK) on the first key-down only; true
	 * is returned in every case, so no movement key reaches the base class.
	 */
	protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (KeyEvent.metaStateHasNoModifiers(movementMetaState))
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && action(CLICK, widget, buffer))
				{
					return true;
				}
			}
			break;
		default:
		}

		return true;
	}

	/**
	 * Maps the scroll position to the first and last visible character offsets, then clamps the
	 * current selection against that window.
	 */
	private boolean action(int what, TextView widget, Spannable buffer)
	{
		Layout layout = widget.getLayout();

		int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
		int areaTop = widget.getScrollY();
		int areaBot = areaTop + widget.getHeight() - padding;

		int lineTop = layout.getLineForVertical(areaTop);
		int lineBot = layout.getLineForVertical(areaBot);

		int first = layout.getLineStart(lineTop);
		int last = layout.getLineEnd(lineBot);

		ClickableSpan[] candidates = buffer.getSpans(first, last, ClickableSpan.class);

		int a = Selection.getSelectionStart(buffer);
		int b = Selection.getSelectionEnd(buffer);

		int selStart = Math.min(a, b);
		int selEnd = Math.max(a, b);

		// With no selection, a FROM_BELOW span (set when focus arrived backward) places the
		// selection at the end of the text.
		if (selStart < 0)
		{
			if (buffer.getSpanStart(FROM_BELOW) >= 0)
			{
				selEnd = selStart = buffer.length();
			}
		}

		// A selection lying wholly after or before the visible window is pushed to MAX_VALUE or
		// -1.
		if (selStart > last)
		{
			selEnd = selStart = Integer.MAX_VALUE;
		}
		if (selEnd < first)
		{
			selEnd = selStart = -1;
		}

		switch (what)
		{
		case CLICK:
			if (selStart == selEnd)
			{
				return false;
			}

			ClickableSpan[] link = buffer.getSpans(selStart, selEnd, URLSpan.class);

			if (link.length != 1)
			{
				break;
			}

			break;

		case UP:
		case DOWN:
			return true;
		}

		return false;
	}

	/**
	 * Both ACTION_DOWN and ACTION_UP are located, but only ACTION_UP over a URL span dispatches;
	 * every touch returns true, so the base class never handles touches.
	 */
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
		{

			int x = (int) event.getX();
			int y = (int) event.getY();

			// Moves the touch into layout space: remove padding, add scroll. Example: y=50 with
			// top padding 10 and scrollY 200 gives layout y 240.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			URLSpan[] urlSpans = buffer.getSpans(off, off, URLSpan.class);

			if (urlSpans.length != 0)
			{
				if (action == MotionEvent.ACTION_UP)
				{
					// The static flag is raised before dispatch, so adapter code can tell that the
					// tap came from a link.
					MicunTalkAdapter.isTextViewHtmlClick = true;
					LogUtil.e("MyLinkMovementMethod", "getURL:" + urlSpans[0].getURL());
					String input = urlSpans[0].getURL();
					input = input.replace("<br />", "");
					input = input.replace("\u00A0", "");
					LogUtil.e("MyLinkMovementMethod", "input:" + input);
					if (mListener != null)
					{
						mListener.onTextClick(input);
					} else
					{
						mTalkOperate.goInfoFromPatch(input);
					}
				}
			}
		}

		return true;

	}

	public void initialize(TextView widget, Spannable text)
	{
		Selection.removeSelection(text);
		text.removeSpan(FROM_BELOW);
	}

	/**
	 * Backward focus leaves a zero-width FROM_BELOW marker at offset 0; forward focus removes it.
	 */
	public void onTakeFocus(TextView view, Spannable text, int dir)
	{
		Selection.removeSelection(text);
		if ((dir & View.FOCUS_BACKWARD) != 0)
		{
			text.setSpan(FROM_BELOW, 0, 0, Spannable.SPAN_POINT_POINT);
		} else
		{
			text.removeSpan(FROM_BELOW);
		}
	}

	public static MyLinkMovementMethod getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new MyLinkMovementMethod();
		}

		return sInstance;
	}

	public boolean canSelectArbitrarily()
	{
		return true;
	}

	/**
	 * Direction handlers report success without moving the selection or scrolling.
	 */
	protected boolean up(TextView widget, Spannable buffer)
	{
		return true;
	}

	protected boolean down(TextView widget, Spannable buffer)
	{
		return true;
	}

	protected boolean left(TextView widget, Spannable buffer)
	{
		return true;
	}

	protected boolean right(TextView widget, Spannable buffer)
	{
		return true;
	}

	/**
	 * A NoCopySpan, so the marker is not carried into copies of the text.
	 */
	private static Object FROM_BELOW = new NoCopySpan.Concrete();
	private static MyLinkMovementMethod sInstance;
}
