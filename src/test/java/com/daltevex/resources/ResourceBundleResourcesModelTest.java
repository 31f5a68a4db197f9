/*
 * Checks ResourceBundleResourcesModel. Classes are loaded as bundles and merged, and a locale
 * change reloads every class and notifies listeners. Localized file lookup follows locale
 * candidates, and URLs resolve against a resource class. Preferences are saved only for listed
 * keys, come back with their types in a new model and are removed by a reset. One listener appends
 * to a shared list, and assertions count what it received.
 */
package com.daltevex.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class ResourceBundleResourcesModelTest {
	/**
	 * Filled by the listener; the tests assert its size to count the notifications.
	 */
	private final List<ResourcesEvent> events = new ArrayList<ResourcesEvent>();
	private final ResourcesListener listener = new ResourcesListener() {
		@Override
		public void resourcesLocaleChanged(final ResourcesEvent e) {
			events.add(e);
		}
	};

	@Test
	public void loadsInitialClassAndMergesAddedClass() {
		// The second class is loaded as the initial bundle, and the first is the class that plain
		// getUrl resolves against.
		ResourceBundleResourcesModel model = new ResourceBundleResourcesModel(TestResource.class, TestResource.class,
				Locale.ENGLISH);
		PropertiesModel pm = model.getPropertiesModel();
		assertEquals("Hello", pm.getValue("greeting"));
		assertEquals(3, pm.getValue("count"));

		model.addResourcesListener(listener);
		// Adding a class merges its entries, keeps earlier values such as greeting and sends
		// exactly one event whose source is the model.
		model.addClass(SimpleResource.class);
		assertEquals(1000, pm.getValue("mainFrame.width"));
		assertEquals("Hello", pm.getValue("greeting"));
		assertEquals(1, events.size());
		assertSame(model, events.get(0).getResourcesModel());
	}

	@Test
	public void setLocaleReloadsEveryClassAndNotifiesListeners() {
		ResourceBundleResourcesModel model = new ResourceBundleResourcesModel(TestResource.class, SimpleResource.class,
				Locale.ENGLISH);
		model.addClass(TestResource.class);
		model.addResourcesListener(listener);

		// Changing the locale reloads the added TestResource, which now gives Bonjour, and the
		// initial SimpleResource, whose height stays 720.
		model.setLocale(Locale.FRENCH);
		assertEquals(Locale.FRENCH, model.getLocale());
		assertEquals("Bonjour", model.getPropertiesModel().getValue("greeting"));
		assertEquals(720, model.getPropertiesModel().getValue("mainFrame.height"));
		model.reload();
		// One event for setLocale and one for reload.
		assertEquals(2, events.size());

		// After either removal no further events arrive, so the count stays at two through the
		// later locale change and reload.
		model.removesResourcesListener(listener);
		model.setLocale(Locale.ENGLISH);
		assertEquals("Hello", model.getPropertiesModel().getValue("greeting"));
		model.addResourcesListener(listener);
		model.removeAllResourcesListener();
		model.reload();
		assertEquals(2, events.size());
	}

	@Test
	public void findsLocalizedFilesAndResolvesUrls() {
		ResourceBundleResourcesModel model = new ResourceBundleResourcesModel(TestResource.class, TestResource.class,
				Locale.CANADA_FRENCH);
		// For fr_CA the lookup tries candidate suffixes in order and is expected to find
		// hello_fr.txt. German has no such file and falls back to the base name, and a missing
		// file gives null.
		assertTrue(model.getLocalizedUrl("hello", ".txt").getPath().endsWith("/hello_fr.txt"));
		model.setLocale(Locale.GERMAN);
		assertTrue(model.getLocalizedUrl("hello", ".txt").getPath().endsWith("/hello.txt"));
		assertNull(model.getLocalizedUrl("missing", ".txt"));

		URL url = model.getUrl("hello.txt");
		// A plain name resolves against the resource class given to the constructor, so both calls
		// give the same URL until setResourceClass replaces that class.
		assertEquals(url, model.getUrl(TestResource.class, "hello.txt"));
		assertNotNull(url);
		model.setResourceClass(String.class);
		assertNull(model.getUrl("hello.txt"));
	}

	@Test
	public void savesRetrievesAndResetsPreferences() {
		// Each key covers one value type: String, Boolean, Double, Float, Integer and Long, each
		// expected back with the same type. Color is set but not listed, so it is not saved.
		String[] keys = {"greeting", "flag", "ratio", "scale", "count", "big"};
		ResourceBundleResourcesModel model = newModel(keys);
		PropertiesModel pm = model.getPropertiesModel();
		pm.setValue("greeting", "Hi");
		pm.setValue("flag", Boolean.TRUE);
		pm.setValue("ratio", 2.5d);
		pm.setValue("scale", 3.5f);
		pm.setValue("count", 7);
		pm.setValue("big", 20L);
		pm.setValue("color", Color.BLUE);
		model.savePreferences();

		PropertiesModel retrieved = newModel(keys).getPropertiesModel();
		assertEquals("Hi", retrieved.getValue("greeting"));
		assertEquals(Boolean.TRUE, retrieved.getValue("flag"));
		assertEquals(2.5d, retrieved.getValue("ratio"));
		assertEquals(3.5f, retrieved.getValue("scale"));
		assertEquals(7, retrieved.getValue("count"));
		assertEquals(20L, retrieved.getValue("big"));
		assertEquals("not a preference key", Color.RED, retrieved.getValue("color"));

		// After a reset a new model sees the bundle's own value again.
		model.resetPreferences();
		assertEquals("Hello", newModel(keys).getPropertiesModel().getValue("greeting"));
	}

	@Test
	public void savesRetrievesAndResetsObjectPreferences() {
		// A Color listed as a key is saved and read back like the Integer count.
		String[] keys = {"color", "count"};
		ResourceBundleResourcesModel model = newModel(keys);
		model.getPropertiesModel().setValue("color", Color.BLUE);
		model.getPropertiesModel().setValue("count", 7);
		model.savePreferences();

		PropertiesModel retrieved = newModel(keys).getPropertiesModel();
		assertEquals(Color.BLUE, retrieved.getValue("color"));
		assertEquals(7, retrieved.getValue("count"));

		model.resetPreferences();
		PropertiesModel reset = newModel(keys).getPropertiesModel();
		assertEquals(Color.RED, reset.getValue("color"));
		assertEquals(3, reset.getValue("count"));
	}

	/**
	 * Every model here uses the same classes and locale, so a new one reads what an earlier one
	 * saved.
	 */
	private static ResourceBundleResourcesModel newModel(final String[] keys) {
		return new ResourceBundleResourcesModel(TestResource.class, TestResource.class, Locale.ENGLISH, keys);
	}
}
