package com.iss.yimi.activity.mine;

/**
 * Closes the earned-income popup once its panel has slid out.
 */
class EarnWagesAnimationListener extends PopupCloseListener {

    EarnWagesAnimationListener(EarnWagesAnimationRunnable runnable) {
        super(runnable.activity, runnable.activity.animLayout);
    }
}
