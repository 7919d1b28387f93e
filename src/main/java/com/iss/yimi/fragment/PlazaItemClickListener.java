/*
 * Click handler for the plaza list: it maps the clicked row to a talk item and opens it according
 * to the list mode.
 */
package com.iss.yimi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkItem;

class PlazaItemClickListener implements AdapterView.OnItemClickListener {
    final PlazaFragmentV4 fragment;

    PlazaItemClickListener(PlazaFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // List positions include the header views, so these are subtracted to index the
            // adapter; with 2 headers, position 5 is adapter item 3. Any exception from the lookup
            // or from opening the item is printed and ignored.
            TalkItem item = this.fragment.adapter.getItem(position - this.fragment.listView.getHeaderViewsCount());
            // In look mode the item opens as a web page with share set to "0"; in other modes it
            // goes to onTalkOpen.
            if (this.fragment.listMode == MicunListAdapter.TYPE_LOOK) {
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getTitle());
                bundle.putString("url", item.getClick_url());
                bundle.putString("share", "0");
                this.fragment.openActivity(WebViewActivity.class, bundle);
                return;
            }
            this.fragment.onTalkOpen(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
