/*
 * Applies the result of a favorite or unfavorite request on the work detail screen. favStatus
 * holds the state requested when the callback was built. On a 200 reply with no auth error it
 * becomes the activity's isStore, and the title favorite icon and the toast then follow it.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class FavoriteResponseCallback extends AbstractJsonResponseListener {
	final WorkDetailActivityV6 activity;
	final String favStatus;

	FavoriteResponseCallback(WorkDetailActivityV6 activity, String favStatus) {
		this.activity = activity;
		this.favStatus = favStatus;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		if (!"200".equals(code) || ApiHelper.handleAuthError(this.activity.context, response))
			return;

		// isStore changes only after the server confirms, so a failed or unauthorised request
		// leaves the previous state and icon.
		this.activity.isStore = this.favStatus;
		// Only the exact string "1" counts as favorited; null or any other value takes the else
		// branch.
		if ((this.activity.isStore != null) && (this.activity.isStore.equals("1"))) {
			((ImageView) this.activity.findViewById(R.id.include_title_btn_favorite))
					.setImageResource(R.drawable.icon_favorited);
			DialogUtils.showToast(this.activity.context,
					this.activity.getString(R.string.prompt_work_fav_success));
		} else {
			// In the unfavorited branch, an isActive of "0" selects the disabled icon, and an
			// empty or any other value selects the normal one.
			if ((!StringUtils.isEmpty(activity.isActive)) && (activity.isActive.equals("0")))
				((ImageView) this.activity.findViewById(R.id.include_title_btn_favorite))
						.setImageResource(R.drawable.icon_favorit_disable);
			else
				((ImageView) this.activity.findViewById(R.id.include_title_btn_favorite))
						.setImageResource(R.drawable.icon_favorit);

			DialogUtils.showToast(this.activity.context,
					this.activity.getString(R.string.prompt_work_del_fav_success));
		}
	}
}
