/*
 * Shows images full screen. onCreate reads the screen size, the image paths, the start index and
 * the save flag before initViews runs, because initViews builds one page per path from them and
 * hands the pages to a PicAdapter sized to the screen. A row of dot indicators is rebuilt on each
 * page change to mark the current page. onDestroy clears the lists.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.module.life.widget.viewpager.PicAdapter;
import com.iss.yimi.module.life.widget.viewpager.PicViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 图片浏览界面
 */
public class PicActivity extends BaseActivity {

    /**
     * Intent extra keys: a string ArrayList of image paths, the start page index, and whether the
     * save button is shown, which defaults to true.
     */
    public final static String EXTRA_PICS = "pics";
    public final static String EXTRA_INDEX = "index";
    public final static String EXTRA_SAVE = "save";

    PicViewPager viewPager;

    private PicAdapter adapter;
    private int currentIndex = 0;

    List<String> pics = new ArrayList<String>();
    private List<View> pageViews = new ArrayList<View>();

    public boolean saveEnabled = true;

    HashSet<String> selectedPaths = new HashSet<String>();

    private int screenWidth = 0;
    private int screenHeight = 0;
    private ImageView[] indicatorImages = null;
    private LinearLayout indicatorLayout = null;

    private void initViews() {
        this.findViewById(R.id.save).setOnClickListener(new PicSaveClickListener(this));
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        viewPager = (PicViewPager) findViewById(R.id.pic_viewpager);
        // With no paths, or a null list when the extra is missing, the pager gets no adapter and
        // the indicator stays empty.
        if (pics != null && pics.size() != 0) {
            for (String path : pics) {
                View item = getLayoutInflater().inflate(R.layout.pic_detail_content, null);
                // Each page is tagged with its path, so code holding only the view can read which
                // image it shows.
                item.setTag(R.id.tag_obj, path);
                pageViews.add(item);
            }
            adapter = new PicAdapter(pageViews, screenWidth, screenHeight);

            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex);
            // The page listener is attached only below, so the dots for the start page must be
            // drawn here.
            updateIndicator(currentIndex);

            adapter.setListener(new PicAddListener(this));
            viewPager.setOnPageChangeListener(new PicViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position);

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_viewpager);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        pics = getIntent().getStringArrayListExtra(EXTRA_PICS);
        // The default of 0 shows the first image; the index is not checked against the list size.
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        saveEnabled = getIntent().getBooleanExtra(EXTRA_SAVE, true);
        if (saveEnabled) {
            this.findViewById(R.id.save).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.save).setVisibility(View.GONE);
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pics != null) {
            pics.clear();
        }
        if (pageViews != null) {
            pageViews.clear();
        }
        if (selectedPaths != null) {
            selectedPaths.clear();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 更新页面指示器
     */
    private void updateIndicator(int position) {
        // A negative position wraps from the end: with 5 images, -1 becomes 4.
        if (position < 0) {
            position += pics.size();
        }
        // The cached dot views are reused while the image count is unchanged; otherwise a new
        // array of that size is started.
        if (indicatorImages == null || indicatorImages.length != pics.size()) {
            indicatorImages = new ImageView[pics.size()];
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_small);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_small);
        if (indicatorLayout == null)
            indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

        indicatorLayout.removeAllViews();
        for (int i = 0, N = pics.size(); i < N; i++) {
            if (indicatorImages[i] == null) {
                indicatorImages[i] = new ImageView(this);
            }
            // Only the dot at the current position gets the selected image; for example, position
            // 2 of 4 shows unselect, unselect, select, unselect.
            if (position == i) {
                indicatorImages[i].setImageResource(R.drawable.v4_2_2_pic_select);
            } else {
                indicatorImages[i].setImageResource(R.drawable.v4_2_2_pic_unselect);
            }
            // A view can have only one parent, so a cached dot is detached before addView to avoid
            // an IllegalStateException.
            if (indicatorImages[i].getParent() != null) {
                ((LinearLayout) indicatorImages[i].getParent()).removeView(indicatorImages[i]);
            }
            indicatorLayout.addView(indicatorImages[i], i, params);
        }
    }
}
