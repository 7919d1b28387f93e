package com.pelvano.android.core.ui.lifecycle;

import android.app.Activity;

import com.pelvano.android.core.ui.lifecycle.annotation.InjectView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 注入字段
 * 
 */
public class FieldInjector {
	/**
	 * Creates each field of the instance annotated with @InjectView through its
	 * Activity constructor and adds it to the listener list.
	 */
	public static void injectFields(Object instance, List<ActivityLifecycleListener> listeners) {
		// Only fields declared on the runtime class itself are seen; annotated fields of
		// superclasses are skipped.
		Field[] fields = instance.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {

			for (Field field : fields) {
				InjectView fieldAnnotation = field.getAnnotation(InjectView.class);
				if (fieldAnnotation != null) {
					try {
						// The field type needs a public constructor taking an Activity; any
						// failure is printed and that field is skipped.
						field.set(instance, field.getType().getConstructor(Activity.class).newInstance(instance));
						listeners.add((ActivityLifecycleListener) field.get(instance));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
