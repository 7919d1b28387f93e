package com.iss.yimi.module.life.widget.imgzoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view (the base matrix) and lays a zoom and pan on top of it
 * (the supplementary matrix), keeping the image over the view while zoomed and centred where it is
 * smaller; zooms and pans may be animated.
 */
public class ImageViewTouchBase extends ImageView {

    private static final float DEFAULT_MAX_ZOOM = 3f;
    private static final long FRAME_DELAY = 16;

    protected final Easing easing = new Cubic();
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected final RectF bounds = new RectF();
    private final Handler handler = new Handler();
    private float maxZoom = DEFAULT_MAX_ZOOM;

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (suppMatrix == null) {
            // Called from the base constructor before this class's fields are set; onLayout fits it later.
            super.setImageDrawable(drawable);
            return;
        }
        applyImageDrawable(drawable, true, null, -1);
    }

    /**
     * Shows {@code drawable}; with {@code reset} the zoom and pan start over, or take
     * {@code suppMatrix} when given. A {@code maxZoom} below 1 keeps the default of 3.
     */
    protected void applyImageDrawable(Drawable drawable, boolean reset, Matrix suppMatrix, float maxZoom) {
        super.setImageDrawable(drawable);
        this.maxZoom = maxZoom >= 1 ? maxZoom : DEFAULT_MAX_ZOOM;
        if (reset) {
            this.suppMatrix.reset();
            if (suppMatrix != null) {
                this.suppMatrix.set(suppMatrix);
            }
        }
        fitBaseMatrix();
        setImageMatrix(getImageViewMatrix());
        onDrawableChanged(drawable);
    }

    /** Called once a new image is shown and the base matrix fits it. */
    protected void onDrawableChanged(Drawable drawable) {
    }

    /** Called on every step of a zoom. */
    protected void onZoom(float scale) {
    }

    /** Called when an animated zoom ends. */
    protected void onZoomFinished(float scale) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && getDrawable() != null) {
            fitBaseMatrix();
            center(true, true);
            setImageMatrix(getImageViewMatrix());
        }
    }

    private void fitBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0
                || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float w = d.getIntrinsicWidth();
        float h = d.getIntrinsicHeight();
        float scale = Math.min(viewWidth / w, viewHeight / h);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return 1f;
    }

    /** The zoom laid over the fitted image; 1 is fitted. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** The image's rectangle on the view, or null without an image. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Fills {@code out} with where the image's edges may go: the view's edges, or for a side where
     * the image is smaller, the centred position.
     */
    protected void computeBounds(RectF bitmapRect, RectF out) {
        float width = getWidth();
        float height = getHeight();
        out.set(0, 0, width, height);
        if (bitmapRect.width() < width) {
            out.left = (width - bitmapRect.width()) / 2f;
            out.right = out.left + bitmapRect.width();
        }
        if (bitmapRect.height() < height) {
            out.top = (height - bitmapRect.height()) / 2f;
            out.bottom = out.top + bitmapRect.height();
        }
    }

    /** Moves the image back within its bounds. */
    protected void center(boolean horizontal, boolean vertical) {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        computeBounds(rect, bounds);
        float dx = 0;
        float dy = 0;
        if (horizontal) {
            if (rect.width() < getWidth()) {
                dx = bounds.left - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
        }
        if (vertical) {
            if (rect.height() < getHeight()) {
                dy = bounds.top - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
        }
        if (dx != 0 || dy != 0) {
            suppMatrix.postTranslate(dx, dy);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** Zooms to {@code scale} about the point (centerX, centerY) of the view. */
    protected void zoomAt(float scale, float centerX, float centerY) {
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        onZoom(getScale());
        center(true, true);
    }

    public void zoomTo(float scale) {
        zoomAt(Math.min(maxZoom, scale), getWidth() / 2f, getHeight() / 2f);
    }

    protected void animateZoomTo(float scale, long durationMs) {
        animateZoomAt(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    protected void animateZoomAt(final float scale, final float centerX, final float centerY, final long durationMs) {
        final long startTime = SystemClock.uptimeMillis();
        final float oldScale = getScale();
        final float deltaScale = scale - oldScale;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                float currentMs = Math.min(durationMs, now - startTime);
                float target = (float) easing.easeOut(currentMs, oldScale, deltaScale, durationMs);
                zoomAt(target, centerX, centerY);
                if (currentMs < durationMs) {
                    handler.postDelayed(this, FRAME_DELAY);
                } else {
                    onZoomFinished(getScale());
                    center(true, true);
                }
            }
        });
    }

    /** Moves the image by (dx, dy), kept within its bounds. */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void animatePanBy(final float distanceX, final float distanceY, final long durationMs) {
        final long startTime = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            float doneX = 0;
            float doneY = 0;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                float currentMs = Math.min(durationMs, now - startTime);
                float x = (float) easing.easeOut(currentMs, 0, distanceX, durationMs);
                float y = (float) easing.easeOut(currentMs, 0, distanceY, durationMs);
                panBy(x - doneX, y - doneY);
                doneX = x;
                doneY = y;
                if (currentMs < durationMs) {
                    handler.postDelayed(this, FRAME_DELAY);
                }
            }
        });
    }
}
