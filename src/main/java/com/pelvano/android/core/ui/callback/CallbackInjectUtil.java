/*
 * Creates a callback object for each field of the target that is marked with CallbackInject. It
 * builds the object with the field type's one-Activity constructor, stores it in the field and
 * adds it to the caller's list.
 */
package com.pelvano.android.core.ui.callback;

import android.app.Activity;

import com.pelvano.android.core.ui.callback.annotation.CallbackInject;

import java.lang.reflect.Field;
import java.util.List;

public class CallbackInjectUtil {
    public static void inject(Object target, List<IActivityCallback> callbacks) {
        // Only fields declared on the target's own class are scanned, not inherited ones, so
        // marked fields in a superclass are never filled.
        Field[] fields = target.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                CallbackInject callbackInject = field
                        .getAnnotation(CallbackInject.class);
                if (callbackInject != null) {
                    try {
                        // The field type needs a public constructor that takes an Activity, and
                        // the target must be an Activity; otherwise the exception is printed and
                        // the field is skipped.
                        field.set(target, field.getType()
                                .getConstructor(Activity.class)
                                .newInstance(target));
                        // If the new object is not an IActivityCallback, the cast fails after the
                        // field is already set, so the field is filled but not added to the list.
                        callbacks.add((IActivityCallback) field.get(target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
