/*
 * Click handler that calls toggle on the expandable content text held in one row's ViewHolder, so
 * a tap flips that row between its expanded and collapsed text.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
        final MicunListAdapter adapter;
        final MicunListAdapter.ViewHolder holder;

        ExpandToggleListener(MicunListAdapter adapter, MicunListAdapter.ViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.contentText.toggle();
        }
    }
