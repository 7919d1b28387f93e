/*
 * Renders Mission items as task rows in one of two modes fixed at construction: mode 2 shows name,
 * time and reward with no action button, while any other mode shows reward, a progress count and a
 * button whose state depends on completion. Active buttons get an ItemClickListener built from
 * this adapter and the row's mission, and taskListener is set through setTaskListener. Rows reuse
 * views through a holder kept as the view tag.
 */
package com.iss.yimi.activity.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.model.Mission;

import java.util.List;

public class MineTaskAdapter extends ArrayAdapter<Mission>{

	private static final String TAG = "MineTaskAdapter";
	public void setTaskListener(OnTaskClickListener taskListener) {
		this.taskListener = taskListener;
	}
	public OnTaskClickListener taskListener = null;
	
	/**
	 * Any value other than 2 selects the task-list layout in getView.
	 */
	private int mode = 0;
	public MineTaskAdapter(Context context,List<Mission> data,int mode) {
		super(context, 0, data);
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView position：" + position);
		TaskViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.v7_mine_task_item, null);
			viewHolder = new TaskViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.firstValueView = (TextView) convertView.findViewById(R.id.txt1);
			viewHolder.secondValueView = (TextView) convertView.findViewById(R.id.txt2);
			viewHolder.actionView = (TextView) convertView.findViewById(R.id.do_button);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (TaskViewHolder) convertView.getTag();
		}
		Mission item = getItem(position);
		if (mode == 2) {
			viewHolder.actionView.setVisibility(View.GONE);
			viewHolder.nameView.setText(item.getName());
			viewHolder.firstValueView.setText(item.getTime());
			viewHolder.secondValueView.setText(item.getReward());
		}else{
			viewHolder.actionView.setVisibility(View.VISIBLE);
			viewHolder.nameView.setText(item.getName());
			viewHolder.firstValueView.setText(item.getReward());
			viewHolder.actionView.setText("去完成");
			// Progress shows only for a positive total, e.g. completed 3 and total 5 gives "3 /
			// 5"; a null or zero total hides it with INVISIBLE, which keeps its space in the row.
			if (item.getTotal() != null && item.getTotal() > 0) {
				viewHolder.secondValueView.setVisibility(View.VISIBLE);
				viewHolder.secondValueView.setText(item.getCompleted() + " / " + item.getTotal());
			}else{
				viewHolder.secondValueView.setVisibility(View.INVISIBLE);
			}
			// A row counts as done when total is 0 or completed reaches total, e.g. 5 of 5, while
			// a null total falls to the active branch. Both branches set text, background and
			// listener, since a recycled view may still carry the other state.
			if (item.getTotal() != null && (item.getTotal() == 0 || item.getCompleted() >= item.getTotal())) {
				viewHolder.firstValueView.setVisibility(View.GONE);
				viewHolder.actionView.setText("已完成");
				viewHolder.actionView.setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle_a);
				viewHolder.actionView.setOnClickListener(null);
			}else{
				viewHolder.firstValueView.setVisibility(View.VISIBLE);
				viewHolder.actionView.setText("去完成");
				viewHolder.actionView.setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle);
				viewHolder.actionView.setOnClickListener(new ItemClickListener(this, item));
			}
		}
		
		return convertView;
	}
	
	private class TaskViewHolder{
		TextView nameView;
		TextView firstValueView;
		TextView secondValueView;
		TextView actionView;
	}
	
	public interface OnTaskClickListener{
		void onTaskClick(Mission mission);
	}
}
