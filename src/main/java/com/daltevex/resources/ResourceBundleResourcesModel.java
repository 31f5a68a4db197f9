/*
 * Builds a properties model for the current locale from the resource bundles of a list of classes,
 * lays stored user preferences for chosen keys over it, and notifies listeners after each change.
 * Changing the locale sets the JVM default locale and calls reload. reload reads every registered
 * class in insertion order, passes the result to resetValues on the one model that
 * getPropertiesModel returns, reads preferences over it and fires an event. Preferences live under
 * the package node of the base class. Without a key set, every preference method does nothing.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.resources.properties.ResourceBundlePropertiesModel;

import java.io.IOException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * This class implements the <code>ResourcesModel</code> interface.
 *
 */
public class ResourceBundleResourcesModel implements ResourcesModel {
	private final Class baseClass;
	/**
	 * Serves getUrl(String). It starts as the base class and changes only through
	 * setResourceClass.
	 */
	private Class resourceClass;
	/**
	 * Holds the classes whose bundles reload reads. It does not include the base class unless that
	 * class is passed in or added.
	 */
	private final List<Class> resourceClasses;
	private PropertiesModel propertiesModel;
	private Locale locale;
	private List<ResourcesListener> listeners;
	/**
	 * Only keys in this set are read from or written to preferences. When it is null, preference
	 * handling is off.
	 */
	private Set<String> preferenceKeys;

	public ResourceBundleResourcesModel(final Class baseClass, final Class initialClass, final Locale locale,
			final String[] preferenceKeys) {
		this.baseClass = baseClass;
		this.resourceClass = this.baseClass;
		resourceClasses = new ArrayList<Class>();
		resourceClasses.add(initialClass);
		listeners = new ArrayList<ResourcesListener>();
		this.preferenceKeys = new HashSet<String>();
		if (preferenceKeys != null) {
			for (int i = 0; i < preferenceKeys.length; i++) {
				this.preferenceKeys.add(preferenceKeys[i]);
			}
		}
		// The locale field starts out null, so setLocale reloads, creating the properties model,
		// for any non-null locale. reload already reads preferences, so this call reads them a
		// second time.
		setLocale(locale);
		retrievePreferences();
	}

	public ResourceBundleResourcesModel(final Class baseClass, final Class initialClass, final Locale locale) {
		this.baseClass = baseClass;
		this.resourceClass = this.baseClass;
		resourceClasses = new ArrayList<Class>();
		resourceClasses.add(initialClass);
		listeners = new ArrayList<ResourcesListener>();
		// With no keys, the retrieve, save and reset methods for preferences do nothing.
		preferenceKeys = null;
		setLocale(locale);
		retrievePreferences();
	}

	public void setResourceClass(final Class resourceClass) {
		this.resourceClass = resourceClass;
	}

	@Override
	public URL getUrl(final String name) {
		return resourceClass.getResource(name);
	}

	@Override
	public URL getUrl(final Class aClass, final String name) {
		return aClass.getResource(name);
	}

	@Override
	public URL getLocalizedUrl(final String path, final String suffix) {
		// For locale de_DE, path "help" and suffix ".html", the candidates give help_de_DE.html,
		// then help_de.html, then help.html, and the first resource found wins.
		Enumeration<String> candidates = LocaleHelper.getCandidates(locale);
		while (candidates.hasMoreElements()) {
			String localeSuffix = candidates.nextElement();
			URL url = getUrl(path + localeSuffix + suffix);
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	@Override
	public PropertiesModel getPropertiesModel() {
		return propertiesModel;
	}

	@Override
	public void setLocale(final Locale locale) {
		// This compares references, so an equal Locale passed as a different instance still
		// reloads.
		if (this.locale != locale) {
			this.locale = locale;
			try {
				Locale.setDefault(this.locale);
			} catch (final AccessControlException e) {
				// if current security settings forbid setting the locale here, simply do nothing
				// in order to do not loose portability of the class
			}
			reload();
		}
	}

	@Override
	public void reload() {
		if (propertiesModel == null) {
			propertiesModel = new ResourceBundlePropertiesModel();
		}

		// The values are built in a fresh model, so the model returned by getPropertiesModel stays
		// the same instance across reloads.
		final ResourceBundlePropertiesModel pm = new ResourceBundlePropertiesModel();
		for (int i = 0; i < resourceClasses.size(); i++) {
			loadBundle(pm, resourceClasses.get(i));
		}
		propertiesModel.resetValues(pm);

		// Runs after resetValues so that stored preferences override bundle values.
		retrievePreferences();

		fireResourcesEvent(new ResourcesEvent(this, this));
	}

	@Override
	public void retrievePreferences() {
		if (preferenceKeys != null) {
			try {
				Preferences preferences = Preferences.userNodeForPackage(baseClass);

				// object values are stored in child nodes named after their keys
				List<String> keys = new ArrayList<String>(Arrays.asList(preferences.keys()));
				keys.addAll(Arrays.asList(preferences.childrenNames()));
				for (int i = 0; i < keys.size(); i++) {
					String key = keys.get(i);
					if (preferenceKeys.contains(key)) {
						Object value = propertiesModel.getValue(key);
						try {
							// The type of the current model value chooses the getter, and that
							// value is the fallback when the stored text does not parse. The
							// result is then written back.
							if (value instanceof String) {
								String s = preferences.get(key, (String) value);
								propertiesModel.setValue(key, s);
								preferences.put(key, s);
							} else if (value instanceof Boolean) {
								Boolean b = new Boolean(preferences.getBoolean(key, ((Boolean) value).booleanValue()));
								propertiesModel.setValue(key, b);
								preferences.putBoolean(key, b);
							} else if (value instanceof Double) {
								Double d = new Double(preferences.getDouble(key, ((Double) value).doubleValue()));
								propertiesModel.setValue(key, d);
								preferences.putDouble(key, d);
							} else if (value instanceof Float) {
								Float f = new Float(preferences.getFloat(key, ((Float) value).floatValue()));
								propertiesModel.setValue(key, f);
								preferences.putFloat(key, f);
							} else if (value instanceof Integer) {
								Integer num = new Integer(preferences.getInt(key, ((Integer) value).intValue()));
								propertiesModel.setValue(key, num);
								preferences.putInt(key, num);
							} else if (value instanceof Long) {
								Long num = new Long(preferences.getLong(key, ((Long) value).longValue()));
								propertiesModel.setValue(key, num);
								preferences.putLong(key, num);
							} else {
								// retrieve serialized object
								try {
									Object obj = PreferencesHelper.getObject(preferences, key);
									if (obj != null) {
										propertiesModel.setValue(key, obj);
									}
								} catch (final IOException e) {
									e.printStackTrace();
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						} catch (BackingStoreException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (final AccessControlException e) {
				// if current security settings forbid reading the preferences here, simply do nothing
				// in order to do not loose portability of the class
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void savePreferences() {
		if (preferenceKeys != null) {
			try {
				Preferences preferences = Preferences.userNodeForPackage(baseClass);

				for (String key : preferenceKeys) {
					if (propertiesModel.isAvailable(key)) {
						Object value = propertiesModel.getValue(key);
						if (value instanceof String) {
							preferences.put(key, (String) value);
						} else if (value instanceof Boolean) {
							preferences.putBoolean(key, (Boolean) value);
						} else if (value instanceof Double) {
							preferences.putDouble(key, (Double) value);
						} else if (value instanceof Float) {
							preferences.putFloat(key, (Float) value);
						} else if (value instanceof Integer) {
							preferences.putInt(key, (Integer) value);
						} else if (value instanceof Long) {
							preferences.putLong(key, (Long) value);
						} else {
							// store serialized object
							try {
								PreferencesHelper.putObject(preferences, key, value);
							} catch (final IOException e) {
								e.printStackTrace();
							} catch (BackingStoreException e) {
								e.printStackTrace();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}

				try {
					preferences.sync();
				} catch (BackingStoreException e) {
					e.printStackTrace();
				}
			} catch (final AccessControlException e) {
				// if current security settings forbid storing the preferences here, simply do nothing
				// in order to do not loose portability of the class
			}
		}
	}

	@Override
	public void resetPreferences() {
		if (preferenceKeys != null) {
			Preferences preferences = Preferences.userNodeForPackage(baseClass);
			try {
				// clear removes the simple values, while object values are child nodes and need
				// removeNode.
				preferences.clear();
				for (String key : preferenceKeys) {
					if (preferences.nodeExists(key)) {
						preferences.node(key).removeNode();
					}
				}
				preferences.sync();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void removeAllResourcesListener() {
		listeners = new ArrayList<ResourcesListener>();
	}

	private void loadBundle(final PropertiesModel pm, final Class aClass) {
		// Uses the class name as the base name and the class's own loader. If no bundle exists,
		// MissingResourceException propagates.
		final ResourceBundle bundle = ResourceBundle.getBundle(aClass.getName(), locale, aClass.getClassLoader());
		if (pm != null) {
			pm.setValues(new ResourceBundlePropertiesModel(bundle));
		} else {
			new ResourceBundlePropertiesModel(bundle);
		}
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	public void addClass(final Class aClass) {
		resourceClasses.add(aClass);
		// Loads only the new class into the live model. The next reload reads it after the earlier
		// classes.
		loadBundle(propertiesModel, aClass);

		fireResourcesEvent(new ResourcesEvent(this, this));
	}

	@Override
	public void addResourcesListener(final ResourcesListener l) {
		listeners.add(l);
	}

	@Override
	public void removesResourcesListener(final ResourcesListener l) {
		listeners.remove(l);
	}

	private void fireResourcesEvent(final ResourcesEvent e) {
		// Listeners get resourcesLocaleChanged both for locale changes and for added classes.
		for (ResourcesListener l : listeners) {
			l.resourcesLocaleChanged(e);
		}
	}

}
