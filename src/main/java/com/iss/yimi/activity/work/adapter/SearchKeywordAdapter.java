/*
 * Lists search suggestions from JSONObjects and colours in app_orange each character of
 * search_text that appears anywhere in the current search content. The caller sets that content
 * with setSearchContent before the list is drawn. Matching goes character by character rather than
 * by substring.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class SearchKeywordAdapter extends ArrayAdapter<JSONObject> {
    private Context  mContext;
    private String mSearchContent;

    public SearchKeywordAdapter(Context context, List<JSONObject> list) {
        super(context, 0, list);
        mContext = context;
    }

    /**
     * This only stores the value; rows that are already bound change only when getView runs again.
     */
    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView iv = null;

        if (convertView == null) {
            iv = new ItemView();
            View iconView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_keyword, null);
            iv.text = (TextView) iconView.findViewById(R.id.text);
            iconView.setTag(iv);
            convertView = iconView;
        } else {
            iv = (ItemView)convertView.getTag();
        }

        JSONObject item = getItem(position);
        String searchText = item.optString("search_text");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(searchText);

        // Blank content leaves the text uncoloured; otherwise every occurrence of each query
        // character is coloured, e.g. query "ab" on text "abca" colours positions 0 and 3 for a
        // and 1 for b.
        if(!StringUtils.isBlank(mSearchContent)) {
            for (int i = 0, length = mSearchContent.length(); i < length; i++) {
                char t = mSearchContent.charAt(i);
                int start = 0;

                while (start != -1) {
                    start = searchText.indexOf(t, start);

                    if (start == -1) {
                        break;
                    }

                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources()
                            .getColor(R.color.app_orange)), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Moving past the match makes the next indexOf search further on; without it
                    // the loop would find the same position forever.
                    start++;
                }
            }
        }

        iv.text.setText(spannableString);

        return convertView;
    }

    private class ItemView {
        private TextView text;
    }

}
