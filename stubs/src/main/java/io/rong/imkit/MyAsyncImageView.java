// Stand-in for RongCloud's IM SDK: the image view of picture messages.
package io.rong.imkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Local pictures are shown; a remote one shows a grey placeholder (nothing is downloaded here).
 */
public class MyAsyncImageView extends ImageView {

    public MyAsyncImageView(Context context) {
        this(context, null);
    }

    public MyAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme)) {
            setImageURI(uri);
        } else {
            setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }
}
