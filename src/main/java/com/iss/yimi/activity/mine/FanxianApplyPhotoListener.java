/*
 * Handles the photo-source menu for the image slots of FanxianApplyActivity. Item 0 opens the
 * album and item 1 the camera, each through PhotoPicker. The request code depends on which slot
 * the menu was anchored to, so onActivityResult can tell both the slot and the source apart.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class FanxianApplyPhotoListener implements PopupMenu.IOnClickListener {
    @Override
    public void onClick(View v, PopupMenu.ItemBean itemBean) {
        // Slots are matched by view id and the first match wins; an anchor that matches no slot,
        // or an item id other than 0 or 1, does nothing.
        if (itemBean.getId() == 0) {
            if (anchorView.getId() == activity.cardBackView.getId()) {
                // Each album code differs from the same slot's camera code only in its last digit,
                // for example 10002 here and 10001 for the card back below, so the codes must be
                // changed in pairs.
                PhotoPicker.getInstance().openAlbumForResult(activity, 10002);
            } else if (anchorView.getId() == activity.cardFrontView.getId()) {
                PhotoPicker.getInstance().openAlbumForResult(activity, 20002);
            } else if (anchorView.getId() == activity.badgeView.getId()) {
                PhotoPicker.getInstance().openAlbumForResult(activity, 40002);
            } else if (anchorView.getId() == activity.payrollView.getId()) {
                PhotoPicker.getInstance().openAlbumForResult(activity, 100002);
            } else if (anchorView.getId() == activity.payroll2View.getId()) {
                PhotoPicker.getInstance().openAlbumForResult(activity, 200002);
            } else if (anchorView.getId() == activity.payroll3View.getId()) {
                PhotoPicker.getInstance().openAlbumForResult(activity, 400002);
            } else if (anchorView.getId() == activity.payroll4View.getId()) {
                PhotoPicker.getInstance().openAlbumForResult(activity, 800002);
            }
        } else if (itemBean.getId() == 1) {
            if (anchorView.getId() == activity.cardBackView.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 10001);
            } else if (anchorView.getId() == activity.cardFrontView.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 20001);
            } else if (anchorView.getId() == activity.badgeView.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 40001);
            } else if (anchorView.getId() == activity.payrollView.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 100001);
            } else if (anchorView.getId() == activity.payroll2View.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 200001);
            } else if (anchorView.getId() == activity.payroll3View.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 400001);
            } else if (anchorView.getId() == activity.payroll4View.getId()) {
                PhotoPicker.getInstance().openCameraForResult(activity, 800001);
            }
        }
    }

    final FanxianApplyActivity activity;
    /**
     * The view the popup menu was shown for; only its id is compared against the activity's slot
     * views.
     */
    final View anchorView;

    FanxianApplyPhotoListener(FanxianApplyActivity activity, View view){
        this.activity = activity;
        this.anchorView = view;
    }

}
