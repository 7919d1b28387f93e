/*
 * Computes cubic easing values: each method maps time in [0, duration] to start plus a share of
 * end, where end acts as the total change, so time = duration yields start + end.
 */
package com.iss.yimi.module.life.widget.imgzoom;

public class Cubic implements Easing {

	@Override
	public double easeIn(double time, double start, double end, double duration) {
		return end * (time /= duration) * time * time + start;
	}

	@Override
	public double easeInOut(double time, double start, double end,
			double duration) {
		// Halves the duration so the first half eases in and the second eases out; e.g. time 0.5
		// of duration 1 becomes 1, fails the test, and the second branch gives
		// end/2*((-1)^3+2)+start = start+end/2.
		if ((time /= duration / 2) < 1)
			return end / 2 * time * time * time + start;
		return end / 2 * ((time -= 2) * time * time + 2) + start;
	}

	@Override
	public double easeOut(double time, double start, double end, double duration) {
		return end * ((time = time / duration - 1) * time * time + 1) + start;
	}

}
