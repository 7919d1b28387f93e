/*
 * An ArrayAdapter that renders system messages held as JSONObjects. Each row reads content,
 * msg_time and either job fields or push_type. notify_type picks the layout. When it is 1, the
 * adapter shows a job-notification title and makes the job name inside the content tappable,
 * reporting job_id through IMsgOperate. Otherwise the adapter shows plain content, and push_type 3
 * reveals an operate row that opens MineInfoActivityV4. Both setters should be called before rows
 * are drawn, since getView reads the fields on every call.
 */
package com.iss.yimi.activity.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.MineInfoActivityV4;
import com.iss.yimi.activity.service.utils.NoUnderlineSpan;

import java.util.List;

import org.json.JSONObject;

public class MessageSystemInfoListAdapter extends ArrayAdapter<JSONObject> {
	
	/**
	 * 1 selects job-notification rows; any other value renders plain rows.
	 */
	private int notify_type=0;
	/**
	 * While null, tapping a job name does nothing.
	 */
	private IMsgOperate mIMsgOperate=null;
	private Context mContext;
	 
	public MessageSystemInfoListAdapter(Context context, List<JSONObject> objects) {
		super(context, 0, objects);
		this.mContext = context;
	}
	
	
	public void setNotify_type(int notify_type) {
		this.notify_type = notify_type;
	}


	public void setmIMsgOperate(IMsgOperate mIMsgOperate) {
		this.mIMsgOperate = mIMsgOperate;
	}
 

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ItemView itemView = null;
		// Rows are recycled. A new row is inflated and its children are cached in an ItemView tag;
		// a reused row takes its holder back from the tag.
		if(convertView==null){
			itemView = new ItemView();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_system_information, null);
			itemView.show_item_time = (TextView) convertView.findViewById(R.id.show_item_time);
			itemView.message_title = (TextView) convertView.findViewById(R.id.message_title);
			itemView.message_content = (TextView) convertView.findViewById(R.id.message_content);
			itemView.message_operate_line = (TextView) convertView.findViewById(R.id.message_operate_line);
			itemView.message_operate_layout =(LinearLayout) convertView.findViewById(R.id.message_operate_layout);
			itemView.message_operate= (TextView) convertView.findViewById(R.id.message_operate);
			convertView.setTag(itemView);
		}else{
			itemView = (ItemView) convertView.getTag();
		}
		
		final JSONObject bean = getItem(position);
		
		if(notify_type==1){//工作通知
			itemView.message_title.setVisibility(View.VISIBLE);
			itemView.message_title.setText("工作通知");	
			
			// Recycled rows may still show the operate row from plain mode, so it is hidden
			// explicitly.
			itemView.message_operate_line.setVisibility(View.GONE);
			itemView.message_operate_layout.setVisibility(View.GONE);
			
			final String content = bean.optString("content");
			String job_name = bean.optString("job_name");
		    SpannableStringBuilder style = new SpannableStringBuilder(content);      
		    ClickableSpan clickSpan = new ClickableSpan(){
		        @Override
		        public void onClick(View widget) {
		            if (mIMsgOperate != null)
		            	mIMsgOperate.goToJobDetailOperate(bean.optString("job_id"));
		        } 
		    }; 
		    
		    // Only the first occurrence of job_name gets the click, no-underline and orange spans.
		    // An empty job_name gives start 0 and zero-length spans.
		    int start = content.indexOf(job_name); 
		    if(start!=-1){ 
			    style.setSpan(clickSpan, start, start + job_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);       
			    style.setSpan(new NoUnderlineSpan(), start, start + job_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_orange)), start, start + job_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		    } 
		    
			// LinkMovementMethod is what routes taps to the ClickableSpan; without it the span is
			// drawn but not clickable.
			itemView.message_content.setMovementMethod(LinkMovementMethod.getInstance()); 
			itemView.message_content.setText(style);
		}else{
			itemView.message_title.setVisibility(View.GONE);
			itemView.message_content.setText(bean.optString("content"));
			
			// A missing push_type defaults to 0 and shows no operate row.
			if(bean.optInt("push_type", 0)==3){
				itemView.message_operate_line.setVisibility(View.VISIBLE);
				itemView.message_operate_layout.setVisibility(View.VISIBLE);
				itemView.message_operate_layout.setOnClickListener(new View.OnClickListener() {
					
				
					public void onClick(View v) { 
						Intent intent = new Intent();
						// Starts the screen directly with the constructor's context rather than
						// through IMsgOperate.
						intent.setClass(mContext, MineInfoActivityV4.class);
						mContext.startActivity(intent);
					}
				});
			}else{
				// Hiding is needed here too, so a reused push_type 3 row does not keep its operate
				// row.
				itemView.message_operate_line.setVisibility(View.GONE);
				itemView.message_operate_layout.setVisibility(View.GONE);
			}
		}
		
		itemView.show_item_time.setText(bean.optString("msg_time"));

		return convertView; 
	}

	private class ItemView  {
		private TextView show_item_time;
		private TextView message_title; 
		private TextView message_content;
		private TextView message_operate_line;
		private LinearLayout message_operate_layout;
		private TextView message_operate; 
	} 
	
	/**
	 * Implemented by the host screen. getView calls goToJobDetailOperate with the message's job_id
	 * when the highlighted job name is tapped.
	 */
	public interface IMsgOperate {
		public void goToJobDetailOperate(String job_id); 
		public void goToMyInfo(); 
	}
	 

}
