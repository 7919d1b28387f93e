/*
 * Hosts HotWordPrizeFragment for one hot keyword, with the bar titled from the intent. The
 * fragment gets the intent extras, with title renamed to hotName. It also gets
 * HotWordsPrizeCallback, which can add an explanation button to this activity's bar.
 */
package com.iss.yimi.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.HotWordPrizeFragment;
import com.iss.yimi.activity.work.explain.ResultCallback;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.BasicActivity;

public class HotWordsPrizeActivity extends BasicActivity implements View.OnClickListener {
    private HotWordPrizeFragment prizeFragment;

    private Bundle extras;
    String title="";
    private String hotId = "";

    /**
     * Created together with the instance, so it already exists when loadPrizeFragment passes it to
     * the fragment.
     */
    public ResultCallback callback = new HotWordsPrizeCallback(this);

    private void loadPrizeFragment() {
        extras = getIntent().getExtras();
        title = extras.getString("title");

        hotId = extras.getString("hot_id");

        setBarTitle(title);
        showReturnButton();
        // The title is renamed to hotName before the extras are handed to newInstance.
        extras.remove("title");
        extras.putString("hotName", title);
        // When the activity is recreated, the framework restores a fragment already held in
        // R.id.content. That fragment is reused and only gets the callback again, so a second
        // fragment is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof HotWordPrizeFragment) {
            prizeFragment = (HotWordPrizeFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            prizeFragment.setCallback(this.callback);
            return;
        }
        prizeFragment = HotWordPrizeFragment.newInstance(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        prizeFragment.setUserVisibleHint(true);
        prizeFragment.setCallback(this.callback);
        transaction.add(R.id.content, prizeFragment);
        // commitAllowingStateLoss does not throw if state was already saved.
        // executePendingTransactions adds the fragment now instead of on a later pass.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the share API first, then to the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hot_words_activity);
        loadPrizeFragment();
    }
}
