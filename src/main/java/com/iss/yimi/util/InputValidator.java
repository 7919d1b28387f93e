package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;

/**
 * Checks of what the user types.
 */
public class InputValidator {

    /** An 11-digit mobile number starting with 1; null is not. */
    public static boolean isValid(String mobile) {
        return mobile != null && StringUtils.isPhoneNumber(mobile);
    }

    public static boolean isMobileNumber(String mobile) {
        return isValid(mobile);
    }
}
