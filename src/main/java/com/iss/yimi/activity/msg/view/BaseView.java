/*
 * Builds a paged picker of numbered drawables. init splits mTotal images into pages of
 * mOnePageSize, and each page is a grid whose ids are found by reflection on R.drawable from the
 * prefix plus a three-digit index. Taps report the drawable name through mCallBack, and a row of
 * dots tracks the current page. Subclasses must set prefix, columns, rows and total, in that
 * order, before calling init, because setTotal allocates the id array that init sizes its pages
 * from.
 */
package com.iss.yimi.activity.msg.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.iss.yimi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义表情视图
 * <p/>
 * 使用：构建对象，并实现回调接口将当前key返回
 */
public class BaseView {
    /**
     * 接口定义，用来接收表情或功能点击时的id
     *
     */
    public interface IOnFaceClickCallBack {
        /**
         * Receives the tapped drawable name, such as emote_007, or the prefix followed by del.
         */
        void update(String key);
    }

    /**
     * Image and delete taps call this directly, so set it before the picker can be tapped.
     */
    IOnFaceClickCallBack mCallBack = null;
    // 唯一文件名前缀
    private String mPrefixImgId;
    // 每行多少张图片
    private int mColume = 6;
    // 一共多少行
    private int mRow = 3;// 三行
    // 每页多少个
    private int mOnePageSize = mColume * mRow;

    /**
     * Number of images. getListByIndex stops at this index even when a page has room left.
     */
    private int mTotal;

    Context mContext = null;
    ViewPager mViewPager = null;
    LinearLayout mPosition = null;
    /**
     * One position dot per page. init sizes the array, and showPosition creates the dots on first
     * use.
     */
    ImageView[] mImageViews = null;
    /**
     * Resource ids indexed by image number. Its length serves as the total in init, and
     * getListByIndex fills it page by page.
     */
    int[] mImageIds = null;

    // 要展示的所有集合
    ArrayList<View> mList = new ArrayList<View>();

    /**
     * Root view from face_view, which holds the pager and the dot row. setView places it in a host
     * layout.
     */
    private View mView = null;

    /**
     * 构造方法
     *
     * @param context
     */
    public BaseView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.face_view, null);
        mViewPager = (ViewPager) mView.findViewById(R.id.face_view_pager);
        mPosition = (LinearLayout) mView.findViewById(R.id.position);
        mView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 将界面填充
     *
     * @param view
     */
    public boolean setView(LinearLayout view) {
        if (mView == null)
            return false;
        // Existing children of the host are removed, so the host shows only this picker.
        view.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.addView(mView, params);
        return true;
    }

    /**
     * 初始化
     */
    public void init() {
        // 遍历表情一共有多少页
        int totalPage = (mImageIds.length + mOnePageSize - 1) / mOnePageSize;

        mImageViews = new ImageView[totalPage];
        for (int i = 0; i < totalPage; i++) {
            // Every page view is built up front and kept in mList. A subclass override of
            // initGridView is used here.
            mList.add(initGridView(i));
        }

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The highlight follows the position reported while scrolling, which is the page
                // at the left edge, so it changes as a drag crosses pages.
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first call also creates and attaches the dot views.
        showPosition(0);
    }

    public View initGridView(int index) {

        List<HashMap<String, Object>> list = getListByIndex(index);
        final int _index = index;
        // A grid position p on this page maps to image base+p. For example, page 1 with 17 per
        // page and p = 3 gives image 20.
        final int base = _index * mOnePageSize;// 页数 * 页面图片总量 ==
        // 当前真正的index
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.face_page_view, null);
        GridView grid = (GridView) view.findViewById(R.id.grid);
        grid.setNumColumns(mColume);// setNumColumn 设置列数
        grid.setVerticalScrollBarEnabled(false);
        grid.setBackgroundColor(Color.TRANSPARENT);
        grid.setCacheColorHint(Color.TRANSPARENT);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new SimpleAdapter(mContext, list,
                R.layout.face_view_item, new String[]{"image"},
                new int[]{R.id.image_expression}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String im = "";
                // Zero-pads to three digits to match the drawable names: 7 becomes 007, 42 becomes
                // 042, and 123 stays 123.
                if (base + position < 10) {
                    im = mPrefixImgId + "00" + (base + position);
                } else if (base + position < 100) {
                    im = mPrefixImgId + "0" + (base + position);
                } else {
                    im = mPrefixImgId + (base + position);
                }

                mCallBack.update(im);
            }
        });

        // The delete icon comes from the inflated face_page_view layout and reports the prefix
        // followed by del.
        ImageView del = (ImageView) view.findViewById(R.id.del);

        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String im = mPrefixImgId + "del";
                mCallBack.update(im);

            }
        });

        return view;
    }

    /**
     * Builds a bare grid in code with 1-pixel spacing and no delete view. EmoteView uses it
     * instead of the inflated page layout.
     */
    public GridView getGridView() {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(mColume);// setNumColumn 设置列数
        grid.setVerticalScrollBarEnabled(false);
        grid.setBackgroundColor(Color.TRANSPARENT);
        grid.setHorizontalSpacing(1);
        grid.setCacheColorHint(Color.TRANSPARENT);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setVerticalSpacing(1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        grid.setLayoutParams(params);
        grid.setGravity(Gravity.CENTER);
        return grid;
    }

    public List<HashMap<String, Object>> getListByIndex(int index) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // Covers images index·size through index·size+size−1. With size 10, page 2 asks for 20 to
        // 29 and stops after 21 when the total is 22.
        for (int i = index * mOnePageSize; i < index * mOnePageSize
                + mOnePageSize; i++) {

            if (i >= mTotal)// 如果当前页面显示不完就停止
                break;
            int imgid = 0;
            try {
                if (i < 10) {
                    imgid = Integer.parseInt(R.drawable.class
                            .getDeclaredField(mPrefixImgId + "00" + i).get(null)
                            .toString());
                    // A failed lookup only prints the exception. The slot keeps its earlier value,
                    // 0 for a fresh array, and is still added to the page.
                    mImageIds[i] = imgid;
                } else if (i < 100) {
                    imgid = Integer.parseInt(R.drawable.class
                            .getDeclaredField(mPrefixImgId + "0" + i).get(null)
                            .toString());
                    mImageIds[i] = imgid;
                } else {
                    imgid = Integer.parseInt(R.drawable.class
                            .getDeclaredField(mPrefixImgId + i).get(null).toString());
                    mImageIds[i] = imgid;
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            HashMap<String, Object> map = new HashMap<String, Object>();
            // The image key matches the from-key of the SimpleAdapter that shows these maps.
            map.put("image", mImageIds[i]);
            list.add(map);
        }
        return list;
    }

    private void showPosition(int index) {

        // The dot count equals the number of built pages, which matches the array length set in
        // init.
        final int count = mList.size();
        final int lefrRigh = mContext.getResources().getDimensionPixelSize(
                R.dimen.four_dp);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All four margins use the four_dp dimension, in pixels.
        params.setMargins(lefrRigh, lefrRigh, lefrRigh, lefrRigh);
        for (int i = 0; i < count; i++) {
            // Dots are created once, at their own index, then only their backgrounds change on
            // later calls.
            if (mImageViews[i] == null) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setAdjustViewBounds(true);
                mPosition.addView(mImageViews[i], i, params);
            }
            if (i == index) {
                mImageViews[i]
                        .setBackgroundResource(R.drawable.v4_2_2_emote_position_select);
            } else {
                mImageViews[i]
                        .setBackgroundResource(R.drawable.v4_2_2_emote_position_unselect);
            }
        }
    }

    /**
     * 为 PageView设置adapter
     */
    public PagerAdapter mPageAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mList.get(position), 0);
            return mList.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            mViewPager.removeView(mList.get(position));
        }
    };

    public void setCallBack(IOnFaceClickCallBack callBack) {
        mCallBack = callBack;
    }

    public String getPrefixImgId() {
        return mPrefixImgId;
    }

    public void setPrefixImgId(String prefixImgId) {
        mPrefixImgId = prefixImgId;
    }

    public int getColume() {
        return mColume;
    }

    /**
     * 修改每行多少个的同时需要修改每页容量
     *
     * @param colum
     */
    public void setColume(int colum) {
        // Page size becomes columns·rows−1. With the default 3 rows, columns 6 give 17.
        mColume = colum;
        mOnePageSize = mColume * mRow - 1;
    }

    public int getRow() {
        return mRow;
    }

    /**
     * 修改行数的同时需要修改每页容量
     *
     * @param row
     */
    public void setRow(int row) {
        mRow = row;
        // Same rule as setColume: 6 columns and 2 rows give 11.
        mOnePageSize = mColume * mRow - 1;
    }

    public int getOnePageSize() {
        return mOnePageSize;
    }

    /**
     * 实现了每页容量的自动计算，慎重修改
     *
     * @param onePageSize
     */
    public void setOnePageSize(int onePageSize) {
        // Replaces the computed size, so it must come after setColume and setRow, which would
        // overwrite it.
        mOnePageSize = onePageSize;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        // A new array replaces any earlier ids, so call this once, before init.
        mTotal = total;
        // 小心 mImageIds 的初始化，需要在构造方法中将其修改
        mImageIds = new int[total];
    }
}
