/*
 * Lets the user pick expected job categories from a list fetched from the server; the description
 * states a limit of five. initViews adds a save button handled by ExpectedJobConfirmListener and
 * reads an optional preselected id from the intent. It then binds an adapter to the shared items
 * list and starts the request, whose response goes to ExpectedJobCategoryCallback. Each item is a
 * string map: its "description" is shown, and a "selected" value of "1" shows the check mark. Taps
 * are routed to ExpectedJobItemClickListener.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.widget.xlistview.XListView;
import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpectedJobCategoryActivity extends BasicActivity implements View.OnClickListener {

    XListView listView;
    JobCategoryAdapter adapter;
    /**
     * The same instance backs the adapter. Each entry needs "description" and "selected" keys for
     * getView.
     */
    ArrayList<HashMap<String,String>> items;
    Context context;
    private TextView description;

    int selectedIndex = 0;
    /**
     * Set only when the launching intent carries a "selectedId" extra, otherwise null.
     */
    String selectedId;

    private void loadCategories() {
        HashMap<String, String> params = new HashMap<String, String>();
        this.requestWithParams(ApiUrls.JOB_TYPE_LIST_URL,
                ApiHelper.createJsonListener(new ExpectedJobCategoryCallback(this)),
                params);
    }

    private void initViews() {
        this.setBarTitle("期望职位类别");
        this.showReturnButton();
        // Tapping save goes to ExpectedJobConfirmListener, which receives this activity.
        this.setRightButton(new ButtonConfig(R.string.save,false,new ExpectedJobConfirmListener(this)));

        if (getIntent() != null && getIntent().hasExtra("selectedId")) {
            selectedId = getIntent().getStringExtra("selectedId");
        }

        description = (TextView) findViewById(R.id.des);
        description.setText("选择期望职位类别（最多5个）");

        listView = (XListView) findViewById(R.id.list);
        // Pull-to-refresh and load-more are both off, so rows come only from loadCategories.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        items = new ArrayList<HashMap<String,String>>();
        adapter = new JobCategoryAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExpectedJobItemClickListener(this));
        // The request starts only after the adapter and item click listener are in place.
        this.loadCategories();
    }

    @Override
    public void onClick(View v) {
        // The view is disabled while the click is handled and re-enabled afterwards. Only the back
        // button has an action, which finishes the activity.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;
            default:
                break;
        }
        v.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected_job_category);
        context = this;
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (items != null) {
            items.clear();
        }
    }

    class JobCategoryAdapter extends ArrayAdapter<HashMap<String,String>> {
        /**
         * Kept by the adapter separately from the activity's selectedId field. getView does not
         * read it.
         */
        private String selectedId = null;
        public JobCategoryAdapter(Context context, List<HashMap<String,String>> objects) {
            super(context, 0, objects);
        }

        public String getSelectedId() {
            return selectedId;
        }

        public void setSelectedId(String selectedId) {
            this.selectedId = selectedId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses a recycled row and its ViewHolder when one is given, so the findViewById
            // lookups run once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_expected_job_category, null);
                holder.title = (TextView)convertView.findViewById(R.id.text);
                holder.check = (ImageView) convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String,String> item = getItem(position);
            holder.title.setText(item.get("description"));
            // equals is called on the map value, so every item must have a "selected" entry. Any
            // value other than "1" hides the check mark.
            if (item.get("selected").equals("1")){
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder{
            private TextView title;
            private ImageView check;
        }
    }
}
