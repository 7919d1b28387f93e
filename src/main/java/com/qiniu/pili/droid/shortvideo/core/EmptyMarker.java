/*
 * Empty package-private class with no fields or methods.
 */
package com.qiniu.pili.droid.shortvideo.core;

class EmptyMarker {
}
