/*
 * Runs one shared contract check against both PropertiesModel implementations. The check covers
 * plain keys with defaults, class-qualified keys with subKey fallback and errors for missing
 * values, and listener events with their values. It then covers merging and replacing values from
 * another model. The bundle-backed model is also built from a bundle and from parallel arrays.
 */
package com.daltevex.resources.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltevex.resources.SimpleResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PropertiesModelTest {

    @Test
    public void hashtableModel() {
        check(new HashtablePropertiesModel());
    }

    @Test
    public void resourceBundleModel() {
        check(new ResourceBundlePropertiesModel());
        assertEquals(1000, new ResourceBundlePropertiesModel(new SimpleResource()).getValue("mainFrame.width"));
        // Keys and values pair by index, so "b", which has no value, is not available.
        PropertiesModel fromArrays = new ResourceBundlePropertiesModel(new String[] {"a", "b"}, new Object[] {1});
        assertEquals(1, fromArrays.getValue("a"));
        assertFalse(fromArrays.isAvailable("b"));
    }

    private void check(PropertiesModel pm) {
        pm.setValue("plain", "p");
        assertEquals("p", pm.getValue("plain"));
        assertEquals("p", pm.getValue("plain", "default"));
        assertEquals("default", pm.getValue("missing", "default"));

        pm.setValue(String.class, "key", "k");
        pm.setValue(String.class, "key", "sub", "specific");
        pm.setValue(String.class, "sub", "general");
        // The stored key is the full class name, a dot and the key.
        assertEquals("k", pm.getMap().get("java.lang.String.key"));
        assertEquals("k", pm.getValue(String.class, "key"));
        assertEquals("specific", pm.getValue(String.class, "key", "sub"));
        // Class.other.sub is absent, so the lookup falls back to Class.sub.
        assertEquals("general", pm.getValue(String.class, "other", "sub"));
        assertTrue(pm.isAvailable(String.class, null, "sub"));
        // The cast selects the overload with a default value, not the one with a subKey.
        assertEquals("k", pm.getValue(String.class, "key", (Object) "default"));
        assertEquals("default", pm.getValue(String.class, "missing", (Object) "default"));
        // With a default given, a missing subKey gives the default rather than Class.key's value.
        assertEquals("default", pm.getValue(String.class, "key", "missing", "default"));
        // With no default, a missing key throws a RuntimeException whose message names the full
        // qualified key.
        try {
            pm.getValue(String.class, "missing");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Cannot find value for java.lang.String.missing", e.getMessage());
        }
        try {
            pm.getValue(String.class, "key", "missing");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Cannot find value for java.lang.String.key.missing", e.getMessage());
        }

        final List events = new ArrayList();
        pm.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                events.add(e);
            }
        });
        // One change produces two events: first the change with its key, new value and previous
        // value, then one whose key is null.
        pm.setValue("plain", "q");
        PropertiesEvent e = (PropertiesEvent) events.get(0);
        assertEquals("plain", e.getKey());
        assertEquals("q", e.getValue());
        assertEquals("p", e.getPreviousValue());
        assertEquals(2, events.size());
        assertNull(((PropertiesEvent) events.get(1)).getKey());
        pm.setValue(String.class, "key", "k");
        assertEquals("an unchanged value sends no event", 2, events.size());

        PropertiesModel other = new ResourceBundlePropertiesModel(new String[] {"added"}, new Object[] {"a"});
        pm.setValues(other);
        assertEquals("q", pm.getValue("plain"));
        assertEquals("a", pm.getValue("added"));
        pm.resetValues(other);
        assertNull(pm.getValue("plain"));
        assertEquals("a", pm.getValue("added"));
        // The merge and the replace together add two more events.
        assertEquals(4, events.size());
    }
}
