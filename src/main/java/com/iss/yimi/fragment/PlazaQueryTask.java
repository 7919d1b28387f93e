/*
 * Reads up to 30 cached plaza rows from the local database, highest talk_id first, and posts them
 * in a PlazaLoadRunnable to the fragment's handler, where the list is updated. The thread that
 * runs this task is chosen by its caller.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.db.model.MicunPlaza;

import java.util.List;

import net.tsz.afinal.FinalDb;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DatabaseManager;

class PlazaQueryTask implements Runnable {
    final PlazaFragmentV4 fragment;
    final int startIndex;
    final boolean refreshing;

    PlazaQueryTask(PlazaFragmentV4 fragment, int start, boolean refresh) {
        this.fragment = fragment;
        this.startIndex = start;
        this.refreshing = refresh;
    }

    @Override
    public void run() {
        String talk_id = null;
        // Beyond the first page, rows are paged by key: only talk_id values below the last loaded
        // item's id are read. A last id of 1500 gives talk_id < 1500. On the first page, or with
        // an empty list, where stays null.
        if (this.startIndex > 1 && this.fragment.lookItems.size() > 0) {
            talk_id = this.fragment.lookItems.get(this.fragment.lookItems.size() - 1).getTalk_id();
        }
        FinalDb plazaDb = DatabaseManager.getInstance().createDatabase(this.fragment.getActivity());
        StringBuffer strb = new StringBuffer();
        String where = null;
        if (talk_id != null) {
            strb.append("talk_id");
            strb.append(" < ");
            strb.append(talk_id);
            where = strb.toString();
        }
        // The same buffer is reused for the order clause, which becomes "talk_id DESC  LIMIT 30".
        strb.setLength(0);
        strb.append("talk_id");
        strb.append(" DESC ");
        strb.append(" LIMIT 30");
        List<MicunPlaza> plazaList = plazaDb.findAllByWhere(MicunPlaza.class, where, strb.toString());
        this.fragment.getHandler().post(new PlazaLoadRunnable(this, plazaList));
    }
}
