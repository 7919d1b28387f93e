/*
 * Shows 22 emote_ images with its own grid and a delete cell. The setters give 6·2−1 = 11, and the
 * extra −1 makes 10 images per page. init therefore builds (22+9)/10 = 3 pages: images 0–9, 10–19
 * and 20–21, each followed by the delete cell. Tapping the last cell of a page calls the clear
 * listener if one is set, and any other cell reports the padded image name.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.iss.yimi.R;

import java.util.HashMap;
import java.util.List;

public class EmoteView extends BaseView {

    private final String PREFIX_IMG_ID = "emote_";
    // 每行多少张图片
    private final int COLUME = 6;
    // 一共多少行
    private final int ROW = 2;
    // 表情一共多少个
    private final int TOTAL = 22;

    public interface IClearEmoteListener {
        void clear();
    }

    private IClearEmoteListener mClear = null;

    public EmoteView(Context context) {
        super(context);
        setPrefixImgId(PREFIX_IMG_ID);
        setColume(COLUME);
        setRow(ROW);
        // One more cell is reserved because initGridView appends a delete entry to each page.
        setOnePageSize(getOnePageSize() - 1);
        setTotal(TOTAL);
        init();
    }

    @Override
    public GridView initGridView(int index) {
        // getListByIndex returns a new list for each page, so appending the delete entry changes
        // only this page.
        List<HashMap<String, Object>> list = getListByIndex(index);
        // 为图标添加一个删除按钮
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("image", R.drawable.msg_btn_del);
        list.add(map);

        final int _index = index;
        // Uses the reduced size of 10: page 2, position 1 is image 21, reported as emote_021.
        final int base = _index * getOnePageSize();// 页数 * 页面图片总量 ==
        // 当前真正的index
        final SimpleAdapter adapter = new SimpleAdapter(mContext, list,
                R.layout.face_view_item, new String[]{"image"},
                new int[]{R.id.image_expression});

        GridView grid = getGridView();
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The last cell is always the appended delete entry, even on a short page. On page
                // 2 it is position 2.
                if (adapter.getCount() - 1 == position) {// 如果是最后一位
                    // Clearing is skipped when no listener is set, but image taps still require
                    // mCallBack.
                    if (mClear != null)
                        mClear.clear();
                } else {
                    String im = "";
                    if (base + position < 10) {
                        im = getPrefixImgId() + "00" + (base + position);
                    } else if (base + position < 100) {
                        im = getPrefixImgId() + "0" + (base + position);
                    } else {
                        im = getPrefixImgId() + (base + position);
                    }
                    mCallBack.update(im);
                }
            }
        });

        return grid;
    }

    public void setClearEmoteListener(IClearEmoteListener clear) {
        mClear = clear;
    }

}
