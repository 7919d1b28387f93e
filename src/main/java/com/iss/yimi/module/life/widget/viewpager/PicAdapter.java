/*
 * Shows a list of prebuilt page views in a ViewPager and loads a picture into each page's
 * ImageViewTouch when the page is created. The picture path comes from a tag on the page view:
 * http paths load asynchronously through AsyncImageLoader and TouchBitmapCallback, and other paths
 * are decoded locally and scaled to screen width. PageListener gets hide on every page creation
 * and onImageLoaded when a picture is set.
 */
package com.iss.yimi.module.life.widget.viewpager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.iss.yimi.R;
import com.iss.yimi.module.life.widget.imgzoom.ImageViewTouch;
import com.iss.yimi.module.life.widget.pageIndicator.PageIndicatorAdapter;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.PhotoPicker;

import java.util.List;

public class PicAdapter extends PagerAdapter implements PageIndicatorAdapter {

    public interface PageListener {
        void onImageLoaded(String path);

        void hide();
    }

    ;

    /**
     * Package-private so TouchBitmapCallback can notify it when a remote picture arrives; may be
     * null.
     */
    PageListener listener;

    private List<View> views;
    private int widthHint = 0;
    private int heightHint = 0;

    public PicAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // If the list shrank, say from 5 to 3 views, destroying position 4 removes the pager's own
        // object instead of indexing past the end.
        if (views.size() <= position) {
            ((ViewPager) container).removeView((View) object);
        } else {
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not recreate pages
        // already shown.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = this.views.get(position);
        int size[] = DeviceInfoUtil.getScreenSize(view.getContext());
        int screenW = size[0];
        ((ViewPager) container).addView(view, 0);
        try {
            //如果picview没有加载图片,不需要继续往下走了,加快运行速度
            String path = (String) view.getTag(R.id.tag_obj);
            if (listener != null) {
                listener.hide();
            }
            ImageViewTouch touch = (ImageViewTouch) view.findViewById(R.id.pic_detail_img);
            // Tagging the image view with its path lets TouchBitmapCallback drop a bitmap that
            // arrives after the page was set up for another path.
            touch.setTag(path);
            // Pages without a path stay attached but get no image and no onImageLoaded call.
            if (TextUtils.isEmpty(path)) {
                return view;
            }
            //网络网络资源
            if (path.startsWith("http")) {
                String absPath = FileManager.getInstance().getCacheImagePath(view.getContext(), path);
                //先加载默认图片
                touch.setImageResource(R.drawable.v4_big_default_pic);
                // The placeholder stays until the loader calls back; the bitmap is requested at
                // screen width, with the cache path from FileManager.
                AsyncImageLoader.getInstance().loadBitmap(view.getContext(), path, absPath, screenW, new TouchBitmapCallback(this, touch));
            } else {
                if (listener != null) {
                    listener.onImageLoaded(path);
                }
                //本地资源
                //压缩显示
                Bitmap src = BitmapFactory.decodeFile(path);
                Bitmap bitmap = PhotoPicker.getInstance().resizeBitmap(src, screenW);
                touch.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            // Any failure is only logged, and the view is still returned, so the pager stays
            // consistent with what was added.
            ex.printStackTrace();
        }
        return view;
    }


    @Override
    public int getIconResId(int index) {
        //不需要icon图标

        return 0;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    public void setListener(PageListener listener) {
        this.listener = listener;
    }


    public List<View> getViews() {
        return views;
    }


    /**
     * Does not notify the pager; callers call notifyDataSetChanged after replacing the list.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (views.size() <= position) {
            ((ViewPager) container).removeView((View) object);
        } else {
            ((ViewPager) container).removeView(views.get(position));
        }


    }


    public PicAdapter(List<View> views, int widthHint, int heightHint) {
        this.views = views;
        this.widthHint = widthHint;
        this.heightHint = heightHint;
    }
}
