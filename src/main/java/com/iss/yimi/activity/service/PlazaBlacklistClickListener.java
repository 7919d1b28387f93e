/*
 * Click handler for blocking a plaza post's author. It either asks a signed-in user to confirm, or
 * sends a signed-out user to log in. The confirm and cancel listeners it creates read the activity
 * and the post back through its fields.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class PlazaBlacklistClickListener implements View.OnClickListener
{
    /**
     * Shared with both dialog listeners as their context, adapter and request source.
     */
    final PlazaActivityV6 plazaActivity;
    /**
     * The post whose author would be blocked; its account, avatar and name go into the stored
     * entry.
     */
    final TalkItem item;

    PlazaBlacklistClickListener(PlazaActivityV6 plazaactivityv6, TalkItem talkitem)
    {
        plazaActivity = plazaactivityv6;
        item = talkitem;
    }

    /**
     * A logged-in user sees a confirm dialog whose buttons run BlacklistConfirmListener or
     * BlacklistCancelListener. Anyone else is sent to LoginActivity with REQUEST_LOGIN.
     */
    public void onClick(View view)
    {
        try
        {
            if(UserManager.getInstance().isLoggedIn(plazaActivity))
            {
                // Passes the dialog's title and message strings, a gray color resource, two button
                // labels, and the two listeners built around this instance.
                DialogUtils.showPublicityDialog(plazaActivity, "\u786e\u5b9a\u62c9\u9ed1\u8be5\u7528\u6237\u5417\uff1f", "\u62c9\u9ed1\u540e\u4f60\u5c06\u770b\u4e0d\u5230\u8be5\u7528\u6237\u7684\u6240\u6709\u53d1\u5e16\u3002\u4f60\u53ef\u4ee5\u5728\u6211-\u8bbe\u7f6e-\u9ed1\u540d\u5355\u4e2d\u89e3\u9664\u3002", plazaActivity.getResources().getColor(R.color.v6_gray_666), "\u786e\u5b9a", "\u53d6\u6d88", new BlacklistConfirmListener(this), new BlacklistCancelListener(this));
            } else
            {
                plazaActivity.openActivityForResult(LoginActivity.class, null, PlazaActivityV6.REQUEST_LOGIN);
            }
        }
        catch(Exception exception)
        {
            // Any failure in the login check or dialog setup is printed, and the click then does
            // nothing.
            exception.printStackTrace();
        }
    }
}
