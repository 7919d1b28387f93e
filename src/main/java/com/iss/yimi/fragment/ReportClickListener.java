/*
 * Opens the report screen for one talk item when the user is logged in, passing the item's talk_id
 * in a bundle. Otherwise it starts the login screen for a result on the fragment.
 */
package com.iss.yimi.fragment;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class ReportClickListener implements View.OnClickListener
{
	final TalkItem item;

	final PlazaFragmentV4 plazaFragment;
	
	ReportClickListener(PlazaFragmentV4 plazaFragment, TalkItem item)
	{
		this.plazaFragment=plazaFragment;
	    this.item = item;
    }

	@Override
    public void onClick(View v)
    {
	   try
	   {
	   		if(UserManager.getInstance().isLoggedIn(plazaFragment.getActivity()))
	        {
				// A null item, or one without a talk_id, leaves the click with no effect and no
				// message.
				if(item!=null&&item.getTalk_id()!=null)
				{
					Bundle bundle =new Bundle();
					bundle.putString("talk_id", item.getTalk_id());
					plazaFragment.openActivity(MicunJubaoActivity.class, bundle);
				}
			}
			else
			{
				// REQUEST_LOGIN is the request code that the login result comes back with.
				plazaFragment.startActivityForResultWithBundle(LoginActivity.class, null, PlazaFragmentV4.REQUEST_LOGIN);
			}
	   }
	   catch(Exception e)
	   {
			// Any exception is printed and swallowed, so a failed click never reaches the caller.
			e.printStackTrace();
	   }
    }

}
