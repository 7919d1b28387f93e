/*
 * Handles taps in the album grid. In direct mode it returns the tapped item at once. Otherwise it
 * toggles the item in the activity's shared resultImages list under count and type rules, then
 * refreshes the done button's label and the grid.
 */
package com.pelvano.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvano.common.util.ToastUtil;
import com.pelvano.common.utils.photoalbum.ImageItem;

class AlbumImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final AlbumImageActivity activity;

	AlbumImageItemClickListener(final AlbumImageActivity albumimageactivity) {
        activity = albumimageactivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ImageItem item = activity.adapter.getItem(position);
		if(activity.directComplete) // 只选择一个图
		{
			// The item goes back under the RESULT_DATA extra with RESULT_OK, and its selected flag
			// is left unchanged.
			activity.resultImages.add(item);
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("RESULT_DATA", activity.resultImages);
			activity.setResult(BasicActivity.RESULT_OK, intent);
			activity.finish();
		}
		else if(item.getSelected() == 0) //未选择
		{
			// With maxSelect below 6, a type 1 item is refused even when nothing is selected yet;
			// for example, maxSelect 3 always refuses it.
			if(activity.maxSelect < 6 && item.getType() == 1)
			{
				ToastUtil.show(activity, "已经选择图片，不能在选择视频文件");
				return;
			}
			if(activity.resultImages.size() == activity.maxSelect)
			{
				ToastUtil.show(activity, "最多只能选择 " + activity.maxSelect + " 张图片");
				return;
			}
			// The first selected item fixes the kind. After a type 1 item nothing more can be
			// added, and after a type 0 item a type 1 item is refused.
			if(activity.resultImages.size() > 0)
			{
				if(activity.resultImages.get(0).getType() == 1)
				{
					ToastUtil.show(activity, "最多只能选择 1 个视频文件");
					return;
				}
				if(activity.resultImages.get(0).getType() == 0 && item.getType() == 1)
				{
					ToastUtil.show(activity, "已经选择图片，不能在选择视频文件");
					return;
				}
			}
			item.setSelected(1);
			activity.resultImages.add(item);
		} else
		{
			item.setSelected(0);
			activity.resultImages.remove(item);
		}
		// For example, three selected items give 完成(3), and none gives plain 完成.
		activity.submitButton.setText(activity.resultImages.size() > 0 ? (new StringBuilder("完成")).append("(").append(activity.resultImages.size()).append(")").toString() : "完成");
		activity.adapter.notifyDataSetChanged();
	}
}
