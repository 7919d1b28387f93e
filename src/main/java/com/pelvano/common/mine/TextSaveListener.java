/*
 * Save button handler for MineModifyTextActivity, and empty text does nothing. Nickname, WeChat,
 * real-name, my-name and my-position types are saved to the server through saveField under their
 * server field names. Any other type returns the text directly under "content" with RESULT_OK and
 * finishes.
 */
package com.pelvano.common.mine;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.StringUtils;

 class TextSaveListener implements View.OnClickListener {
    final  MineModifyTextActivity activity;

    TextSaveListener(MineModifyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!StringUtils.isEmptyOrNull(activity.editText.getText().toString())) {
            if (activity.type.equals(MineModifyTextActivity.typeNick)) {
            	activity.saveField("nick_name");
            }else if (activity.type.equals(MineModifyTextActivity.typeWechat)) {
            	// A length from 6 to 20 inclusive passes. A 5-character id, for example, shows the
            	// format message and nothing is saved. The input filter already enforces the upper
            	// bound of 20.
            	if(activity.editText.getText().toString().length() < 6||activity.editText.getText().toString().length() > 20){
            		DialogHelper.showMessageDialog(activity.context, "请输入6-20字母、数字、下划线或减号");
            	}else{
            		activity.saveField("wx_info");
            	}
            }else if (activity.type.equals(MineModifyTextActivity.typeName)) {
            	activity.saveField("name");
            }else if (activity.type.equals(MineModifyTextActivity.typeMyName)) {
            	activity.saveField("job_nick");
            }else if (activity.type.equals(MineModifyTextActivity.typeMyPosition)) {
            	activity.saveField("my_job");
            }else{
                Intent intent = new Intent();
                intent.putExtra("content", activity.editText.getText().toString());
                activity.setResult(BasicActivity.RESULT_OK, intent);
                activity.finish(); 
            }
        }
    }
}
