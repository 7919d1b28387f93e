/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.iss.yimi.activity.mine.adapter;

class RedItemAdapterAccessor {
}
