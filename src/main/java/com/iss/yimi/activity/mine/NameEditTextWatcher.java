/*
 * Text watcher for the name edit screen. After each change it shows the clear button only when the
 * edit field has text. It enables the title save action unless the text is empty and editType is 1
 * or 2. For any other editType, an empty value leaves the save action enabled.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

	// 添加文本监听，监听文本框是否为空，为空则清除按钮影藏，否则显示
	class NameEditTextWatcher implements TextWatcher {

		final NameEditActivity activity;
		
		NameEditTextWatcher(NameEditActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			//清空输入内容按钮
			if (activity.contentEdit.getText().toString().length() == 0)
				activity.clearButton.setVisibility(View.INVISIBLE);
			else
				activity.clearButton.setVisibility(View.VISIBLE);
			
			//内容不能为空，更新保存按钮状态
			if (StringUtils.isEmpty(s.toString())
					&& (activity.editType == 1 || activity.editType == 2)) {
				// 不可用
				((TextView) activity.findViewById(R.id.include_title_operate_txt)).setTextColor(
						activity.getResources().getColor(R.color.v3_prompt));
				// The label colour and the enabled state change together in both branches, so a
				// grey label always means the tap target is disabled.
				activity.findViewById(R.id.include_title_txt_right).setEnabled(false);
			} else {
				// 可用
				((TextView) activity.findViewById(R.id.include_title_operate_txt)).setTextColor(
						activity.getResources().getColor(R.color.app_orange));
				activity.findViewById(R.id.include_title_txt_right).setEnabled(true);
			}
			
		}

	}
