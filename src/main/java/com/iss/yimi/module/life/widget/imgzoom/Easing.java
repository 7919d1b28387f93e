package com.iss.yimi.module.life.widget.imgzoom;

/** An easing curve: the value at {@code time} of a change of {@code end} from {@code start} over {@code duration}. */
public interface Easing {

    double easeIn(double time, double start, double end, double duration);

    double easeOut(double time, double start, double end, double duration);

    double easeInOut(double time, double start, double end, double duration);
}
