/*
 * Reads and writes values under plain keys and under class-qualified keys, and notifies listeners
 * of changes. The implementations tested here form a qualified key from the full class name, a dot
 * and the key.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * Values under plain keys and under class-qualified keys (<code>Class.key</code>, <code>Class.key.subKey</code>),
 * with listeners told of their changes.
 */
public interface PropertiesModel {

    void reload();

    boolean isAvailable(String key);

    boolean isAvailable(Class aClass, String key, String subKey);

    Object getValue(String key);

    Object getValue(String key, Object defaultValue);

    Color getColor(String key);

    /**
     * In the tested implementations a missing Class.key.subKey falls back to Class.subKey, and a
     * value found under neither throws a RuntimeException that names the key.
     */
    Object getValue(Class aClass, String key, String subKey);

    Object getValue(Class aClass, String key);

    Object getValue(Class aClass, String key, String subKey, Object defaultValue);

    Object getValue(Class aClass, String key, Object defaultValue);

    void setValue(Class aClass, String key, String subKey, Object value);

    void setValue(Class aClass, String key, Object value);

    void setValue(String key, Object value);

    /**
     * Merges the other model's values into this one and keeps existing keys.
     */
    void setValues(PropertiesModel propertiesModel);

    void setValues(Hashtable hashtable);

    /**
     * Replaces all values with the other model's values, so keys found only here are dropped.
     */
    void resetValues(PropertiesModel propertiesModel);

    Map getMap();

    void addPropertiesListener(PropertiesListener propertiesListener);

    void removePropertiesListener(PropertiesListener propertiesListener);
}
