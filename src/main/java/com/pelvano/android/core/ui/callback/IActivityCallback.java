/*
 * Activity-style lifecycle methods; CallbackInjectUtil collects objects of this type for a target
 * activity.
 */
package com.pelvano.android.core.ui.callback;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityCallback {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
