// Stand-in for AndroidX Core's ViewCompat (not on Maven Central): the member FlexboxLayout calls, on the platform API.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
