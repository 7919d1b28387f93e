// Stand-in for RongCloud's IM SDK: customer-service session modes.
package io.rong.imlib.model;

public enum CustomServiceMode {
    CUSTOM_SERVICE_MODE_NO_SERVICE, CUSTOM_SERVICE_MODE_HUMAN, CUSTOM_SERVICE_MODE_HUMAN_FIRST
}
