package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

class QiyeSpaceFilter implements InputFilter {
    final QiyeEditActivity activity;

    QiyeSpaceFilter(QiyeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4) {
        // Rejects only an insertion that is exactly one ASCII or full-width space. Longer text
        // containing spaces passes unchanged.
        if (" ".equals(paramCharSequence) || "　".equals(paramCharSequence)) {
            return "";
        }
        return paramCharSequence;
    }
}
