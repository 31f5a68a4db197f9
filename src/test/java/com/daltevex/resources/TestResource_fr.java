/*
 * French variant of TestResource that changes only greeting, to Bonjour.
 */
package com.daltevex.resources;

import java.util.ListResourceBundle;

public class TestResource_fr extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return new Object[][] {{"greeting", "Bonjour"}};
	}
}
