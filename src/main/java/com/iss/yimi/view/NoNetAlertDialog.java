/*
 * Shows a full-width, non-cancelable dialog built from the v4_no_net layout, with an optional
 * reload button that closes the dialog and then calls a listener supplied by the caller.
 */
package com.iss.yimi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.iss.yimi.R;

public class NoNetAlertDialog extends Dialog {
    private Context context;
    private View.OnClickListener buttonClickListener;

    public NoNetAlertDialog(Context context) {
        super(context, R.style.v3_dialog_prompt);
        this.context = context;
        this.setCancelable(false);
    }
    
    public View.OnClickListener getButtonClickListener() {
		return buttonClickListener;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_no_net);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        // A dimAmount of 0 leaves the screen behind undimmed.
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lParams.dimAmount = 0.0f;
        // Height is the screen height less 160 times one_dp; for example, 1920 pixels with one_dp
        // = 3.0 gives 1920 - 480 = 1440.
        lParams.height = (int) (dm.heightPixels - 160.0f * context.getResources().getDimension(R.dimen.one_dp));
        getWindow().setAttributes(lParams);

        CircularButton btn = (CircularButton)findViewById(R.id.reload_button);
        // onCreate runs when the dialog is first shown, so setButtonClickListener must be called
        // before that; otherwise the button gets no handler.
        if(btn != null && buttonClickListener != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog first, then calls the caller's listener.
                    dismiss();
                    if(buttonClickListener != null) {
                        buttonClickListener.onClick(v);
                    }
                }
            });
        }
    }
    public void setButtonClickListener(View.OnClickListener listener) {
        buttonClickListener = listener;
    }
}
