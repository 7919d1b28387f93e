/*
 * Shows a list of string-keyed maps as rows, each with its "name" value as text, and marks with
 * the select image the one row whose "id" equals a chosen id. getView inflates the row layout only
 * when no recycled view is passed in. It caches the text and image children in an ItemView holder
 * stored as the view's tag, so later binds skip findViewById. The chosen id is set once by the
 * three-argument constructor; with the two-argument one it stays null and no row is marked.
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

import java.util.HashMap;
import java.util.List;

public class ListSimpleItemAdapter extends ArrayAdapter<HashMap<String, Object>> {
    /**
     * Id of the row to mark, matched with equals against each item's "id" value, so that value
     * must be a String: an Integer 5 in the map never matches "5".
     */
    private String current_id;

    public ListSimpleItemAdapter(Context context, List<HashMap<String, Object>> objects) {
        super(context, 0, objects);
    }

    public ListSimpleItemAdapter(Context context, List<HashMap<String, Object>> objects, String current_id) {
        super(context, 0, objects);
        this.current_id = current_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            itemView = new ItemView();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_simple_item, null);
            itemView.text = (TextView) convertView.findViewById(R.id.text);
            itemView.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        HashMap<String, Object> wse = getItem(position);
        itemView.text.setText((String) wse.get("name"));
        // A null or blank id marks nothing. Both branches set visibility because a recycled row
        // may still show the marker from the position it held before.
        if (!StringUtils.isBlank(current_id) && current_id.equals(wse.get("id"))) {
            itemView.select.setVisibility(View.VISIBLE);
        } else {
            itemView.select.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holder kept in the row's tag so a recycled row reuses its looked-up children.
     */
    private class ItemView {
        private TextView text;
        private ImageView select;
    }
}
