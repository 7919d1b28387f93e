/*
 * Confirm handler for the education wheel dialog. It dismisses the dialog, then stores the chosen
 * education on educationText, with the wheel's label as the text and the matching category map as
 * the tag.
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

class EducationSelectClickListener implements View.OnClickListener {
    final FirstUpdateBaseInfoActivity activity;
    final Dialog dialog;
    final WheelView wheelView;

    EducationSelectClickListener(FirstUpdateBaseInfoActivity activity, Dialog dialog, WheelView wheelView) {
        this.activity = activity;
        this.dialog = dialog;
        this.wheelView = wheelView;
    }

    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        String text = this.wheelView.getSeletedItem();
        // Categories under USER_EDU_TYPE, ordered by sort, are converted to maps. The entry is
        // found by the integer value of educationList at educationIndex, which
        // EducationWheelListener keeps up to date.
        ArrayList<Category> alist = (ArrayList) this.activity.finalDb.findAllByWhere(Category.class,
                "father = 'USER_EDU_TYPE'", "sort");
        ArrayList<HashMap<String, Object>> list = CategoryUtils.toMapList(1, alist);
        HashMap<String, Object> item =
                FormatUtils.getListItem(list,
                        Integer.parseInt(this.activity.educationList.get(this.activity.educationIndex).getValue()));
        this.activity.educationText.setTag(item);
        this.activity.educationText.setText(text);
        Log.d("test", "mEducationText.getTag: " + this.activity.educationText.getTag()
                + ", mEducationText.getText: " + this.activity.educationText.getText());
    }
}
