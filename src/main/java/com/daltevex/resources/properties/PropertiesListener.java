/*
 * Receives each property change event, which carries key, new value and previous value.
 */
package com.daltevex.resources.properties;

public interface PropertiesListener {

    void propertiesChanged(PropertiesEvent propertiesEvent);
}
