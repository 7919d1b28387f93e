package com.iss.yimi.activity.mine;

/**
 * Closes the level-up popup once its panel has slid out.
 */
class LevelUpgradeAnimListener extends PopupCloseListener {

    LevelUpgradeAnimListener(LevelUpgradeAnimRunnable runnable) {
        super(runnable.activity, runnable.activity.animatedLayout);
    }
}
