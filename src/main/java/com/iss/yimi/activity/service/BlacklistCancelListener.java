package com.iss.yimi.activity.service;

import android.view.View;

class BlacklistCancelListener implements View.OnClickListener
{
    final BlacklistClickListener2 blacklistHolder;

    BlacklistCancelListener(BlacklistClickListener2 clickListener)
    {
        blacklistHolder = clickListener;
    }

    /**
     * Cancel changes nothing: there is no local list update and no server request.
     */
    public void onClick(View view)
    {
    }
}
