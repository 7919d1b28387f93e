/*
 * Marks fields for CallbackInjectUtil; runtime retention lets its reflection find the mark on
 * fields.
 */
package com.pelvano.android.core.ui.callback.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CallbackInject {

}
