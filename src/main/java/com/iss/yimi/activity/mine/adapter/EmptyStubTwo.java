/*
 * Declares a second empty package-private class, with nothing inside its body.
 */
package com.iss.yimi.activity.mine.adapter;

class EmptyStubTwo {
}
