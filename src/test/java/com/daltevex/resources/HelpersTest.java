/*
 * Checks three helpers. PreferencesHelper stores an object under a child node in chunks and reads
 * it back whole. LocaleHelper orders locale suffixes from the most specific one to the base name
 * and then to the default locale's own suffixes. SimpleResource holds the main frame's default
 * size.
 */
package com.daltevex.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void objectPreferencesComeBackInChunks() throws Exception {
		// The node belongs to this test alone and is removed at the end, so runs don't see each
		// other's data.
		Preferences preferences = Preferences.userNodeForPackage(HelpersTest.class).node("helpersTest");
		byte[] large = new byte[20000];
		Arrays.fill(large, (byte) 7);
		PreferencesHelper.putObject(preferences, "object", large);
		assertArrayEquals(large, (byte[]) PreferencesHelper.getObject(preferences, "object"));

		PreferencesHelper.putObject(preferences, "object", "small");
		assertEquals("small", PreferencesHelper.getObject(preferences, "object"));
		// The object's child node holds one key per chunk, so after the small write only one key
		// must remain and no chunk of the larger array.
		assertEquals("no stale chunk", 1, preferences.node("object").keys().length);

		assertNull(PreferencesHelper.getObject(preferences, "never written"));
		preferences.removeNode();
	}

	@Test
	public void candidatesGoFromMostSpecificToDefaultLocale() {
		// The candidates depend on the default locale, so it is fixed here.
		Locale.setDefault(Locale.US);
		// For fr_CA the order is _fr_CA, _fr, the base name, then US English's _en_US and _en. For
		// US itself the default locale's suffixes already appear and are not repeated.
		assertEquals(Arrays.asList("_fr_CA", "_fr", "", "_en_US", "_en"),
				Collections.list(LocaleHelper.getCandidates(Locale.CANADA_FRENCH)));
		assertEquals(Arrays.asList("_en_US", "_en", ""), Collections.list(LocaleHelper.getCandidates(Locale.US)));
	}

	@Test
	public void simpleResourceHoldsMainFrameDefaults() {
		SimpleResource resource = new SimpleResource();
		// With no arguments SimpleResource holds a 1000 by 720 size.
		assertEquals(1000, resource.getObject("mainFrame.width"));
		assertEquals(720, resource.getMainFrameHeightDefaultValue().intValue());
		SimpleResource sized = new SimpleResource(800, 600);
		assertEquals(600, sized.getObject("mainFrame.height"));
		assertEquals(800, sized.getMainFrameWidthDefaultValue().intValue());
	}
}
