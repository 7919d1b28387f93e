package com.iss.yimi.view.roundcornerprogressbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.iss.yimi.R;

/** Horizontal progress bar (0 to 100) drawn as a rounded track with a rounded fill. */
public class RoundCornerProgressBar extends ProgressBar {

    private final GradientDrawable background = new GradientDrawable();
    private final GradientDrawable progress = new GradientDrawable();

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        int height = getResources().getDimensionPixelSize(R.dimen.round_corner_progress_height);
        background.setCornerRadius(height / 2f);
        progress.setCornerRadius(height / 2f);
        background.setColor(getResources().getColor(R.color.round_corner_progress_bg));
        progress.setColor(getResources().getColor(R.color.round_corner_progress_fg));
        LayerDrawable layers = new LayerDrawable(new Drawable[] {background,
                new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setIndeterminate(false);
        setProgressDrawable(layers);
        setMinimumHeight(height);
        setMax(100);
    }

    public void setProgressColor(int color) {
        progress.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
