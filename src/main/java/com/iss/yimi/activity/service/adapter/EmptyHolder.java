/*
 * Declares no fields or methods, so it carries no state.
 */
package com.iss.yimi.activity.service.adapter;

class EmptyHolder {
}
