/*
 * Shows JSON objects as rows with their "value" text, and marks with a select image the row whose
 * "key" equals the current select id. getView inflates the row only when no recycled view is
 * passed. It keeps the text and image children in an ItemView holder in the view's tag for reuse.
 * setSelectId changes which row is marked, but the change appears only once rows are bound again.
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

public class ListSimpleItemJsonAdapter extends ArrayAdapter<JSONObject> {
    private String mSelectId = null;

    public ListSimpleItemJsonAdapter(Context context, List<JSONObject> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_simple, null);
            itemView.text = (TextView) convertView.findViewById(R.id.text);
            itemView.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        JSONObject wse = getItem(position);
        // optString gives an empty string when "value" is missing, so the row shows no text.
        itemView.text.setText(wse.optString("value"));

        // A null or blank select id marks no row. A missing "key" reads as an empty string and so
        // never matches a non-blank id. Visibility is set in both branches so recycled rows drop a
        // stale mark.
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
    }

    public String getSelectId() {
        return mSelectId;
    }

    /**
     * Stores the id only; the adapter is not told to redraw.
     */
    public void setSelectId(String mSelectId) {
        this.mSelectId = mSelectId;
    }
}
