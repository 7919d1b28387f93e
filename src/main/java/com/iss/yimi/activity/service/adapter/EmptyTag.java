/*
 * Declares an empty package-private class with no members.
 */
package com.iss.yimi.activity.service.adapter;

class EmptyTag {
}
