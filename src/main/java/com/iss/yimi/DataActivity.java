/*
 * Shows a single-choice list of options for the picker type passed in the launching Intent.
 * setupList reads the title, type and current id from the extras. It then either loads Category
 * rows whose father column matches the type and turns them into maps through CategoryUtils, or,
 * for TYPE_ALL, takes the veteran option list. DataAdapter shows each map's name and puts a check
 * mark on the row whose id equals the current id. Item taps go to DataItemClickListener.
 */
package com.iss.yimi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 数据选择列表
 */
public class DataActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared with the screens that launch this one.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String TYPE_EXTRA = "type";
    public static final String CURRENT_DATA_ID_EXTRA = "current_data_id";
    public static final String DATA_EXTRA = "data";
    private Context context;
    ListView listView = null;
    /**
     * Rows behind the adapter. getView expects each map to hold a String under "name" and an id
     * under "id" that it compares with currentDataId.
     */
    private ArrayList<HashMap<String, Object>> categories = null;

    DataAdapter adapter = null;
    /**
     * Id of the option the caller had already chosen. Null or empty means no row is checked.
     */
    private String currentDataId = null;
    public static final int REQUEST_SELECT_DATA = 12306;

    /**
     * Values for TYPE_EXTRA that pick which option set setupList loads. A value matched by no case
     * leaves categories unassigned.
     */
    public static final int TYPE_USER_EDU = 0;
    public static final int TYPE_JOB_EDU = 1;
    public static final int TYPE_JOB_SEX = 2;
    public static final int TYPE_USER_SEX = 3;
    public static final int TYPE_JOB_STATUS = 4;
    public static final int TYPE_RESUME_POLITICS = 5;
    public static final int TYPE_ALL = 6;
    /**
     * Request codes for callers, one per option type. Each equals 12300 plus the matching TYPE
     * value, so REQUEST_USER_EDU 12300 goes with TYPE_USER_EDU 0, up to 12305 with
     * TYPE_RESUME_POLITICS 5.
     */
    public static final int REQUEST_USER_EDU = 12300;

    public static final int REQUEST_JOB_EDU = 12301;
    public static final int REQUEST_JOB_SEX = 12302;

    public static final int REQUEST_USER_SEX = 12303;
    public static final int REQUEST_JOB_STATUS = 12304;

    public static final int REQUEST_RESUME_POLITICS = 12305;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the location_activity layout, which must contain the R.id.list ListView that
        // setupList looks up.
        setContentView(R.layout.location_activity);
        context = this;

        setupList(getIntent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    private void setupList(Intent intent) {
        // Without extras there is no type to load, so a toast is shown and the screen closes. The
        // return keeps setupList from reading the missing bundle.
        if (intent.getExtras() == null) {
            DialogUtils.showToast(this, "没有传递必要参数");
            finish();
            return;
        }

        // Title and current id are read through getIntent(), which is the same intent onCreate
        // passes in.
        String title = getIntent().getExtras().getString(TITLE_EXTRA);
        currentDataId = getIntent().getExtras().getString(CURRENT_DATA_ID_EXTRA);
        if (!StringUtils.isEmpty(title)) {
            setBarTitle(title);
        }
        showReturnButton();

        FinalDb fd = DatabaseManager.getInstance().createDatabase(context);

        // Bundle.getInt returns 0 when TYPE_EXTRA is absent, so a missing type loads the
        // TYPE_USER_EDU list.
        switch (intent.getExtras().getInt(TYPE_EXTRA)) {

            case TYPE_USER_EDU:
                // Each query selects rows by their father key and orders them by the sort column.
                // Only this branch passes -1 as the first argument to toMapList.
                categories = CategoryUtils
                        .toMapList(-1, (ArrayList<Category>) fd.findAllByWhere(Category.class, "father = 'USER_EDU_TYPE'", "sort"));
                break;
            case TYPE_JOB_EDU:
                categories = CategoryUtils
                        .toMapList((ArrayList<Category>) fd.findAllByWhere(Category.class, "father = 'JOB_EDU_TYPE'", "sort"));
                break;
            case TYPE_JOB_SEX:
                categories = CategoryUtils
                        .toMapList((ArrayList<Category>) fd.findAllByWhere(Category.class, "father = 'JOB_SEX_TYPE'", "sort"));
                break;
            case TYPE_USER_SEX:
                categories = CategoryUtils
                        .toMapList((ArrayList<Category>) fd.findAllByWhere(Category.class, "father = 'USER_SEX_TYPE'", "sort"));
                break;
            case TYPE_JOB_STATUS:
                categories = CategoryUtils
                        .toMapList((ArrayList<Category>) fd.findAllByWhere(Category.class, "father = 'JOB_STATUS'", "sort"));
                break;
            case TYPE_RESUME_POLITICS:
                categories = CategoryUtils
                        .toMapList((ArrayList<Category>) fd.findAllByWhere(Category.class, "father = 'RESUME_POLITICS'", "sort"));
                break;

            case TYPE_ALL:
                categories = CategoryUtils.getVeteranOptions();
                break;
        }
        // The adapter gets a copy of currentDataId once, so later changes to the field don't move
        // the check mark.
        adapter = new DataAdapter(this, categories, currentDataId);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DataItemClickListener(this));

    }

    /**
     * Array adapter over the option maps. Resource id 0 is passed because getView inflates its own
     * row layout.
     */
    class DataAdapter extends ArrayAdapter<HashMap<String, Object>> {
        private String selectedId = null;

        public DataAdapter(Context context, List<HashMap<String, Object>> categories, String selectedId) {
            super(context, 0, categories);
            this.selectedId = selectedId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;

            // Rows are recycled. A row is inflated and its two child views are cached in a
            // ViewHolder tag only when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_expected_job_category, null);
                holder.textView = (TextView) view.findViewById(R.id.text);

                holder.checkImage = (ImageView) view.findViewById(R.id.select);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            HashMap<String, Object> data = getItem(position);
            holder.textView.setText((String) data.get("name"));
            // equals compares against the map's id object, so the check shows only if that id is a
            // String equal to selectedId. For example, selectedId "3" matches id "3" but not
            // Integer 3.
            if (!StringUtils.isEmpty(selectedId) && selectedId.equals(data.get("id"))) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }

            return view;
        }

        private class ViewHolder {
            private TextView textView;
            private ImageView checkImage;
        }

    }
}
