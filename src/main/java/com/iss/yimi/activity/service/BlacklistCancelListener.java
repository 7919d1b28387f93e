/*
 * Cancel handler for the blacklist confirm dialog: its click does nothing, and it only keeps a
 * reference to the listener that opened the dialog.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class BlacklistCancelListener implements View.OnClickListener
{
    final PlazaBlacklistClickListener blacklistHolder;

    BlacklistCancelListener(PlazaBlacklistClickListener clickListener)
    {
        blacklistHolder = clickListener;
    }

    public void onClick(View view)
    {
    }
}
