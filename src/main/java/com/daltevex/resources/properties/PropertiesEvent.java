/*
 * Immutable record of one properties change, or, when the key is null, of a change that may touch
 * any key.
 */
package com.daltevex.resources.properties;

public class PropertiesEvent {

    private final PropertiesModel model;
    private final String key;
    private final Object value;
    private final Object previousValue;

    public PropertiesEvent(PropertiesModel model) {
        this(model, null, null, null);
    }

    public PropertiesEvent(PropertiesModel model, String key, Object value, Object previousValue) {
        this.model = model;
        this.key = key;
        this.value = value;
        this.previousValue = previousValue;
    }

    public PropertiesModel getPropertiesModel() {
        return model;
    }

    public boolean isKeyModified(String key) {
        // A null key marks a bulk change, so it matches every key asked about; otherwise only an
        // exact match counts.
        return (this.key == null || this.key.equals(key));
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Object getPreviousValue() {
        return previousValue;
    }
}
