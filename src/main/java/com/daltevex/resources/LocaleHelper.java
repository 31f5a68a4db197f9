package com.daltevex.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class provides static helper methods related to the locale getCandidates behavior of
 * ResourceBundle.
 *
 */
public class LocaleHelper {
	/**
	 * Return an enumeration of the locale suffixes to try for the given locale, from the most specific
	 * to the empty suffix, followed by the suffixes of the default locale if it differs.
	 *
	 * @param locale the locale to build the candidates for
	 * @return the candidate suffixes
	 */
	public synchronized static Enumeration getCandidates(final Locale locale) {
		// The cache key holds the default locale too, because the list also holds the default
		// locale's suffixes. Changing the default gives a new entry instead of reusing a stale
		// one.
		CacheKey key = new CacheKey(locale, Locale.getDefault());
		Vector candidates = (Vector) cache.get(key);
		if (candidates != null)
			return candidates.elements();

		String localeName = locale.toString();
		// Locale "de_CH" starts the buffer as "_de_CH". The loop yields "_de_CH", then "_de", then
		// stops.
		StringBuffer sb = new StringBuffer(NameSuffix).append(localeName);
		if (localeName == null)
			sb.setLength(0);

		candidates = new Vector();
		int last;
		// The leading "_" means lastIndexOf always finds an underscore, so each pass shortens the
		// buffer and the loop ends.
		while (sb.length() != 0) {
			String s = sb.toString();
			candidates.addElement(s);
			if ((last = s.lastIndexOf('_')) != -1) {
				sb.setLength(last);
			}
		}
		candidates.addElement(""); // add the empty suffix for the base name

		// The default locale's suffixes are added after the empty suffix, so callers try the base
		// name before them.
		if (locale != Locale.getDefault()) {
			localeName = Locale.getDefault().toString();
			sb = new StringBuffer(NameSuffix).append(localeName);
			if (localeName == null)
				sb.setLength(0);

			while (sb.length() != 0) {
				String s = sb.toString();
				candidates.addElement(s);
				if ((last = s.lastIndexOf('_')) != -1) {
					sb.setLength(last);
				}
			}
		}

		// add to cache
		cache.put(key, candidates);
		return candidates.elements();
	}

	private static class CacheKey {
		Locale locale;
		Locale defaultLocale;

		@Override
		public int hashCode() {
			// The sum agrees with equals, since equal keys have equal locales on both fields.
			return locale.hashCode() + defaultLocale.hashCode();
		}

		@Override
		public boolean equals(final Object other) {
			if (other == null || !(other instanceof CacheKey))
				return false;

			CacheKey otherEntry = (CacheKey) other;
			return locale.equals(otherEntry.locale) && defaultLocale.equals(otherEntry.defaultLocale);
		}

		CacheKey(final Locale locale, final Locale defaultLocale) {
			this.locale = locale;
			this.defaultLocale = defaultLocale;
		}
	}

	/**
	 * Prefix prepended to the full locale's string.
	 */
	private static final String NameSuffix = "_";

	/**
	 * A hash map for getCandidates enumerations to increase performance.
	 */
	private static Hashtable cache = new Hashtable();
}
