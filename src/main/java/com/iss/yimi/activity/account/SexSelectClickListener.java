/*
 * Confirm handler for the sex wheel dialog. It dismisses the dialog, then puts the wheel's label
 * on sexText and the matching category map in its tag.
 */
package com.iss.yimi.activity.account;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

class SexSelectClickListener implements View.OnClickListener {
    final FirstUpdateBaseInfoActivity activity;
    final Dialog dialog;
    final WheelView wheelView;

    SexSelectClickListener(FirstUpdateBaseInfoActivity activity, Dialog dialog, WheelView wheelView) {
        this.activity = activity;
        this.dialog = dialog;
        this.wheelView = wheelView;
    }

    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        String text = this.wheelView.getSeletedItem();
        // Categories under JOB_SEX_TYPE, ordered by sort, become maps through the one-argument
        // toMapList. The entry is looked up by the integer value of sexList at sexIndex, as set by
        // SexWheelListener.
        ArrayList<Category> alist = (ArrayList) this.activity.finalDb.findAllByWhere(Category.class,
                "father = 'JOB_SEX_TYPE'", "sort");
        ArrayList<HashMap<String, Object>> list = CategoryUtils.toMapList(alist);
        HashMap<String, Object> item = FormatUtils.getListItem(list,
                Integer.parseInt(this.activity.sexList.get(this.activity.sexIndex).getValue()));
        this.activity.sexText.setTag(item);
        this.activity.sexText.setText(text);
        Log.d("test", "mSexText.getTag: " + this.activity.sexText.getTag()
                + ", mSexText.getText: " + this.activity.sexText.getText());
    }
}
