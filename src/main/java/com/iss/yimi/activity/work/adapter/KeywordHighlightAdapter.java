/*
 * Shows search suggestion rows from the search_text of each JSONObject. Every character of the
 * text that also occurs in the current keyword is painted orange. setKeyword only stores the
 * keyword, so rows change only when getView redraws them.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class KeywordHighlightAdapter extends ArrayAdapter<JSONObject>{
	private String keyword;
	private Context context;
	
	public KeywordHighlightAdapter(Context context, List<JSONObject> data) {
		super(context, 0, data);
		this.context = context;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder holder =null;
		
		if (convertView==null) {
			holder = new KeywordViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_search_keyword , null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else {
			holder = (KeywordViewHolder) convertView.getTag();
		}
		
		JSONObject item = getItem(position);
		String content = item.optString("search_text");
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// Highlighting is per character, not per substring: keyword "ab" on text "abcab" colors
		// positions 0, 1, 3 and 4 one by one. Matching is case-sensitive.
		if (!StringUtils.isEmptyOrNull(keyword)) {
			for (int i = 0; i < keyword.length(); i++) {
				char c = keyword.charAt(i);
				// The search restarts at 0 for each keyword character, so every character scans
				// the whole text.
				int index = 0;
				while (index != -1) {
					index = content.indexOf(c, index); // 查找povit字符,从index开始
					if (index != -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)); // 设置指定位置字体颜色											
						// ++index makes the span cover exactly one character and moves the search
						// past it; the loop ends when indexOf returns -1.
						style.setSpan(span, index, ++index,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		holder.textView.setText(style);
		
		return convertView;
	}
	
	private class KeywordViewHolder{
		private TextView textView;
	}

}
