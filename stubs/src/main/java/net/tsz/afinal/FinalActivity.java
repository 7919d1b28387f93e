// Stand-in for afinal's FinalActivity: the view injection hook the app's base activities call.
package net.tsz.afinal;

import android.app.Activity;

public class FinalActivity {

    /**
     * Binds annotated view fields after setContentView. The app declares no injected fields,
     * so there is nothing to bind.
     */
    public static void initInjectedView(Activity activity) {
    }
}
