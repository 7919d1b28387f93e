package com.iss.yimi.util;

/**
 * Shared constants of the publish screens.
 */
public class Constants {

    /** Reward mode of a question: a cash reward for each answer (1 is the best-answer prize). */
    public static final int PUBLISH_AWARD_MODE_REWARD_CASH = 2;
}
