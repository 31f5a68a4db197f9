package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;
import java.util.Locale;

/**
 * The resources of an application for a locale: its properties, its localized files and its user preferences.
 *
 */
public interface ResourcesModel {
	URL getUrl(String name);

	URL getUrl(Class aClass, String name);

	/**
	 * Tries locale suffixes from the most specific one down to none, and returns null when no file
	 * matches.
	 */
	URL getLocalizedUrl(String path, String suffix);

	PropertiesModel getPropertiesModel();

	void setLocale(Locale locale);

	Locale getLocale();

	void reload();

	void retrievePreferences();

	void savePreferences();

	/**
	 * After a reset, new models read the bundle values again.
	 */
	void resetPreferences();

	void addResourcesListener(ResourcesListener l);

	void removesResourcesListener(ResourcesListener l);

	void removeAllResourcesListener();
}
