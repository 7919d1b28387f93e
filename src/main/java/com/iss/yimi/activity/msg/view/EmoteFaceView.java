/*
 * Face picker for 22 emote_ drawables on 6-by-2 grids, where each page's last cell is a delete
 * button. Pages are built in code through createGridView. EmoteItemClickListener sends a tap on
 * the delete cell to EmoteClearListener and a tap on a face to BaseFaceView's listener.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.iss.yimi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 
 * @ClassName: EmoteFaceView
 * @Description: 小黄脸的表情控件
 */
public class EmoteFaceView extends BaseFaceView {

    private final String resourcePrefix = "emote_";

    private final int columns3 = 6;

    private final int rows3 = 2;

    private final int total3 = 22;

    EmoteClearListener clearListener = null; // 删除图标监听

    public EmoteFaceView(Context context) {
        super(context);
        setPrefix(resourcePrefix);
        setColumns(columns3);
        setRows(rows3);
        // 连删除按钮一起占用一个位置。所以需要 -1
        setPageSize(getPageSize() - 1);
        setTotal(total3);
        initPages();
    }

    /**
     * Overloads rather than overrides BaseFaceView.setListener and sets only clearListener, so
     * face taps still need the FaceSelectListener version.
     */
    public void setListener(EmoteClearListener listener) {
        this.clearListener = listener;
    }

    @Override
	public GridView createPage(int index) {
		List<HashMap<String, Object>> items = this.loadPageItems(index);
		// 添加删除键
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("image", R.drawable.msg_btn_del);
		items.add(item);
		// Uses the same pageSize as loadPageItems, so click positions line up with face numbers.
		int offset = index * getPageSize();
		
		SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.face_view_item,
				new String[] { "image" }, new int[] { R.id.image_expression });
		GridView grid = createGridView();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new EmoteItemClickListener(
				EmoteFaceView.this, adapter, offset));
		return grid;
	}

    public static interface EmoteClearListener {
        /**
         * 点击删除按键回调
         */
        void clear();
    }
}
