/*
 * Save button handler for MineModifyMultiTextActivity. The hobbies type goes to the activity's
 * onSubmit with the field "my_strength". Every other type returns the entered text under "content"
 * with RESULT_OK and closes the screen.
 */
package com.pelvano.common.mine;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.BasicActivity;

class MultiTextSaveListener implements View.OnClickListener {
    final MineModifyMultiTextActivity activity;

    MultiTextSaveListener(MineModifyMultiTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.type.equals(MineModifyMultiTextActivity.typeHobbies)){
            activity.onSubmit("my_strength");
        }else{
            Intent intent = new Intent();
            intent.putExtra("content", activity.editText.getText().toString());
            activity.setResult(BasicActivity.RESULT_OK, intent);
            activity.finish(); 
        }
    }
}
