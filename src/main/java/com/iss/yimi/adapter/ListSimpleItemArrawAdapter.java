/*
 * Shows JSON objects as rows with their "value" text. An arrow image appears on rows that have a
 * non-blank "key", and a select image on the row whose "key" equals the current select id. Rows
 * are inflated only when no recycled view is given, and their children are cached in an ItemView
 * holder kept in the view's tag. The select id can be changed at any time through setSelectId. It
 * is read only when getView binds a row, so visible rows keep their old marks until the list
 * rebinds them.
 */
package com.iss.yimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ListSimpleItemArrawAdapter extends ArrayAdapter<JSONObject> {
    /**
     * Key of the marked row; null until setSelectId is called, and then no row is marked.
     */
    private String mSelectId = null;

    public ListSimpleItemArrawAdapter(Context context, List<JSONObject> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_simple_arrow, null);
            itemView.text = (TextView) convertView.findViewById(R.id.text);
            itemView.select = (ImageView) convertView.findViewById(R.id.select);
            itemView.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        JSONObject wse = getItem(position);
        // optString returns an empty string for a missing "value", so such a row shows blank text
        // instead of failing.
        itemView.text.setText(wse.optString("value"));

        // A missing "key" also reads as an empty string through optString, which hides the arrow.
        // Both branches set visibility because a recycled row may carry the arrow from another
        // item.
        if (!StringUtils.isBlank(wse.optString("key"))) {
            itemView.arrow.setVisibility(View.VISIBLE);
        } else {
            itemView.arrow.setVisibility(View.GONE);
        }

        // Marks only on an exact string match, e.g. select id "12" marks the row with key "12". A
        // null or blank select id marks none, even rows whose key is also empty.
        if (!StringUtils.isBlank(mSelectId) && mSelectId.equals(wse.optString("key"))) {
            itemView.select.setVisibility(View.VISIBLE);
        } else {
            itemView.select.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ItemView {
        private TextView text;
        private ImageView select;
        private ImageView arrow;
    }

    public String getSelectId() {
        return mSelectId;
    }

    /**
     * Only stores the id; no refresh is triggered here, so the new mark appears when rows are next
     * bound.
     */
    public void setSelectId(String mSelectId) {
        this.mSelectId = mSelectId;
    }
}
