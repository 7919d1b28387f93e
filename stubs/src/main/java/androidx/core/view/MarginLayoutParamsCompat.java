// Stand-in for AndroidX Core's MarginLayoutParamsCompat (not on Maven Central): the members FlexboxLayout calls.
package androidx.core.view;

import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {
    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
