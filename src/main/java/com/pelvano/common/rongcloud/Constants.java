/*
 * Empty package-private class with no fields or methods declared.
 */
package com.pelvano.common.rongcloud;

class Constants {
}
