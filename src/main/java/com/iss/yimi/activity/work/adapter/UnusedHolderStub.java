/*
 * Declares an empty package-private class without any fields or methods.
 */
package com.iss.yimi.activity.work.adapter;

class UnusedHolderStub {

}
