/*
 * Keeps properties in an in-memory Hashtable, keyed by plain strings or by
 * "ClassName.key[.subKey]" strings, and tells registered listeners after each change. Class-scoped
 * getters throw a RuntimeException when nothing is found, while getValue(String) returns null.
 * Setters compare against the stored value and fire a PropertiesEvent carrying key, new and
 * previous value. Bulk setters fire one event with no key, which listeners read as a change to
 * every key.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class HashtablePropertiesModel extends AbstractPropertiesModel {

    private Hashtable map;
    private Vector listeners;

    public HashtablePropertiesModel() {
        map = new Hashtable();
        listeners = new Vector();
    }

    /**
     * There is no backing source to reread, so reloading leaves the map as it is.
     */
    public void reload() {
    }

    public boolean isAvailable(String key) {
        return (map.get(key) != null);
    }

    public boolean isAvailable(Class aClass, String key, String subKey) {
        // A subKey is found either under the class plus key, or through the class-wide fallback
        // "ClassName.subKey"; a null key skips the first form. E.g. class a.B, key "tree" and
        // subKey "font" try "a.B.tree.font", then "a.B.font".
        return ((key != null && map.get(aClass.getName() + "." + key + "." + subKey) != null) ||
                (map.get(aClass.getName() + "." + subKey) != null));
    }

    public Object getValue(String key) {
        return map.get(key);
    }

    public Object getValue(String key, Object defaultValue) {
        if (map.containsKey(key)) {
            Object value = map.get(key);
            if (value == null) {
                throw new RuntimeException("Cannot find value for " + key);
            } else {
                return value;
            }
        } else {
            return defaultValue;
        }
    }

    public Color getColor(String key) {
        return (Color) getValue(key);
    }

    public Object getValue(Class aClass, String key, String subKey) {
        Object value = null;
        // Uses the same precedence as isAvailable: the key-specific entry wins over the class-wide
        // one, and the exception message shows the key-specific form.
        if (key != null && map.get(aClass.getName() + "." + key + "." + subKey) != null) {
            value = map.get(aClass.getName() + "." + key + "." + subKey);
        } else if (map.get(aClass.getName() + "." + subKey) != null) {
            value = map.get(aClass.getName() + "." + subKey);
        }
        if (value == null) {
            throw new RuntimeException("Cannot find value for " + aClass.getName() + "." + key + "." + subKey);
        } else {
            return value;
        }
    }

    public Object getValue(Class aClass, String key) {
        Object value = map.get(aClass.getName() + "." + key);
        if (value == null) {
            throw new RuntimeException("Cannot find value for " + aClass.getName() + "." + key);
        } else {
            return value;
        }
    }

    public void setValue(Class aClass, String key, String subKey, Object value) {
        key = aClass.getName() + "." + key + "." + subKey;
        if (map.containsKey(key)) {
            Object previousValue = map.get(key);
            // Equal values fire nothing, so listeners only hear of real changes.
            if (!value.equals(previousValue)) {
                map.put(key, value);
                firePropertiesChanged(new PropertiesEvent(this, key, value, previousValue));
            }
        } else {
            map.put(key, value);
            firePropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
    }

    public void setValue(Class aClass, String key, Object value) {
        key = aClass.getName() + "." + key;
        if (map.containsKey(key)) {
            Object previousValue = map.get(key);
            if (!value.equals(previousValue)) {
                map.put(key, value);
                firePropertiesChanged(new PropertiesEvent(this, key, value, previousValue));
            }
        } else {
            map.put(key, value);
            firePropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
    }

    public void setValue(String key, Object value) {
        if (map.containsKey(key)) {
            Object previousValue = map.get(key);
            // A Hashtable holds no null values, so previousValue is non-null here and the change
            // is applied and reported whatever the new value is; a null value removes the entry.
            if (value != null || previousValue != null || !value.equals(previousValue)) {
                if (value == null) {
                    map.remove(key);
                } else {
                    map.put(key, value);
                }
                firePropertiesChanged(new PropertiesEvent(this, key, value, previousValue));
            }
        } else {
            // Hashtable rejects null values, so a null for an absent key only fires the event.
            if (value != null) {
                map.put(key, value);
            }
            firePropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
        // A second, keyless event follows every call, so listeners also see it as a change to all
        // keys.
        firePropertiesChanged(new PropertiesEvent(this));
    }

    public void setValues(PropertiesModel propertiesModel) {
        // Copies entries over the current ones without per-key events; the one keyless event
        // stands for all of them.
        map.putAll(propertiesModel.getMap());
        firePropertiesChanged(new PropertiesEvent(this));
    }

    public void setValues(Hashtable hashtable) {
        map.putAll(hashtable);
        firePropertiesChanged(new PropertiesEvent(this));
    }

    public void resetValues(PropertiesModel propertiesModel) {
        // Copies into a fresh table instead of clearing, so a getMap result handed out earlier
        // keeps the old entries.
        Hashtable newMap = new Hashtable();
        newMap.putAll(propertiesModel.getMap());
        map = newMap;
        firePropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Returns the live table, not a copy; setValues and resetValues of another model read it this
     * way.
     */
    public Map getMap() {
        return map;
    }

    public void addPropertiesListener(PropertiesListener propertiesListener) {
        listeners.addElement(propertiesListener);
    }

    public void removePropertiesListener(PropertiesListener propertiesListener) {
        listeners.removeElement(propertiesListener);
    }

    private void firePropertiesChanged(PropertiesEvent propertiesEvent) {
        // Listeners run in registration order on the caller's thread; one that throws stops the
        // rest.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PropertiesListener listener = (PropertiesListener) iterator.next();
            listener.propertiesChanged(propertiesEvent);
        }
    }

    public String toString() {
        return getClass().getName() + "[" + "hashtable=" + map + "]";
    }

}
