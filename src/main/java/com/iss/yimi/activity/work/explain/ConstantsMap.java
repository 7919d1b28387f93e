/*
 * Builds a name-to-value map of a class's public static final fields by reflection, once per
 * class, and serves it from a static cache. Lookups upper-case the requested name with the English
 * locale, the same way names were stored, so case does not matter. getInt and getString read from
 * that map but fall back differently for missing names.
 */
package com.iss.yimi.activity.work.explain;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConstantsMap {

	/**
	 * Filled lazily by forClass; entries are never removed.
	 */
	private static Map<Class, ConstantsMap> cache = new HashMap<Class, ConstantsMap>();
	
	private final Map<String, Object> values = new HashMap<String, Object>();

	private final String className;
	
	public ConstantsMap(Class forClass) {
		className = forClass.getName();
		// getFields returns only public fields, inherited ones included, and the modifier check
		// then keeps only the static final ones.
		Field[] fields = forClass.getFields();
		for (Field field : fields) {
			if (isPublicStaticFinal(field)) {
				String name = field.getName();
				try {
					// A null receiver works here because only static fields reach this line.
					Object value = field.get(null);
					values.put(name.toUpperCase(Locale.ENGLISH), value);
				} catch (IllegalAccessException e) {
                }
			}
		}
	}

	public static ConstantsMap forClass(Class clazz){
		if(!cache.containsKey(clazz)){
			cache.put(clazz, new ConstantsMap(clazz));
		}
		return cache.get(clazz);
	}
	
	public final Map<String, Object> getValues(){
		return this.values;
	}
	
	public final int size() {
		return values.size();
	}

	public Object getValue(String key) throws IllegalArgumentException {
		String constantName = key.toUpperCase(Locale.ENGLISH);
		return values.get(constantName);
	}

	public String getString(String name) throws IllegalArgumentException {
		Object val = getValue(name);
		// A missing constant returns the requested name itself rather than null.
		return val != null ? val.toString() : name;
	}

	public int getInt(String name) throws IllegalArgumentException {
		Object val = getValue(name);
		if (val instanceof Number) {
			return (Integer) val;
		}
		// Both missing names and non-numeric values end here, because null is not an instance of
		// Number.
		throw new IllegalArgumentException(className + name + "not a Number");
	}

	/**
	 * Check for being public, static and final.
	 * @param field the field to check
	 * @return whether the field denotes a constant
	 */
	public static boolean isPublicStaticFinal(Field field) {
		int modifiers = field.getModifiers();
		return (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers));
	}
	
	public final String getClassName() {
		return className;
	}
}
