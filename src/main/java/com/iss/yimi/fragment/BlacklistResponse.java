/*
 * Handles the server's reply to the blacklist request and shows a success toast only when the code
 * is "200"; any other code is ignored without feedback.
 */
package com.iss.yimi.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class BlacklistResponse extends AbstractJsonResponseListener
{

	final BlacklistClickListener parent;
	
	BlacklistResponse(BlacklistClickListener parent)
	{
		this.parent=parent;
	}
	
	@Override
	public void onResponse(JSONObject json, String code, int errorType)
	{
		if ("200".equals(code))
		{
			ToastUtil.show(parent.holder.fragment.context, "拉黑成功");
		}
	}

	@Override
	public Context getContext()
	{
	    // Resolved through the click listener's fragment at call time.
	    return parent.holder.fragment.getContext();
	}
}
