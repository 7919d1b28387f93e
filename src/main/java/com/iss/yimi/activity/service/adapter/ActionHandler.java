/*
 * Applies the results of background work to the list adapter, picking the step by the code in
 * msg.what; most codes end with notifyDataSetChanged so the rows are redrawn.
 */
package com.iss.yimi.activity.service.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;

class ActionHandler extends Handler {
	final MicunListAdapter owner;
	ActionHandler(MicunListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10000:
				Bundle bundle = (Bundle) msg.obj;
				if (bundle.containsKey("error")) {
					DialogUtils.showToast(owner.getContext(),
							bundle.getString("error"));
				} else {
					TalkItem out = (TalkItem) bundle
							.getSerializable("MiCunItemModel");
					PraiseUser my = (PraiseUser) bundle
							.getSerializable("Praise");
					// When the bundle carries a Praise user, it becomes the talk's own praise and
					// is put first in the praise list, and the count string goes up by one: "7"
					// becomes "8", while a count that cannot be parsed stays 0 and becomes "1".
					if (my != null) {
						out.setPraise(my);
						out.getPraise_list().add(0, my);

						int count = 0;
						try {
							count = Integer
									.parseInt(out.getPraise_count());
						} catch (Exception e) {
							e.printStackTrace();
						}
						count++;
						out.setPraise_count(String.valueOf(count));

					}

					owner.notifyDataSetChanged();
				}

				break;
			case 10001:
				AckRequest ack1 = (AckRequest) msg.obj;
				// If handleResult returns false, the handler returns before the redraw, so the
				// list stays as it was.
				if (!ack1.handleResult(owner.getContext())) {
					return;
				}

				owner.notifyDataSetChanged();
				break;
			case 10003:
			case 10005:
				BaseOperate out4 = (BaseOperate) msg.obj;
				out4.handleResult(owner.context);
				break;
			case 10004:
				TalkItem out3 = (TalkItem) msg.obj;
				owner.remove(out3);
				owner.notifyDataSetChanged();
				if (owner.listener != null) {
					owner.listener.refresh();
				}
				break;
			case 10006:
				owner.notifyDataSetChanged();
				break;
			default:

				break;
		}
	}

}
