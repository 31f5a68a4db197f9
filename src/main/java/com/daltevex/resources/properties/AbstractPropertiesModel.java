/*
 * Adds default-value getters that check availability first, so a missing key yields the default
 * rather than a lookup.
 */
package com.daltevex.resources.properties;

public abstract class AbstractPropertiesModel implements PropertiesModel {

    public Object getValue(Class aClass, String key, String subKey, Object defaultValue) {
        if (isAvailable(aClass, key, subKey)) {
            return getValue(aClass, key, subKey);
        } else {
            return defaultValue;
        }
    }

    public Object getValue(Class aClass, String key, Object defaultValue) {
        // Checks the same "ClassName.key" string that getValue(Class, String) reads.
        if (isAvailable(aClass.getName() + "." + key)) {
            return getValue(aClass, key);
        } else {
            return defaultValue;
        }
    }
}
