package com.pelvano.common.util;

import org.json.JSONObject;

/**
 * Used to validate the Json response 
 *
 */
public class JsonValidator {

    /**
     * Currently accepts every response.
     */
    public static boolean isValid(JSONObject data) {
        // Returns true even for null, so callers always proceed.
        return true;
    }
}
