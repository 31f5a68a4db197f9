/*
 * Receives the events a resources model sends when its locale, reload or classes change.
 */
package com.daltevex.resources;

public interface ResourcesListener {
	void resourcesLocaleChanged(ResourcesEvent e);
}
