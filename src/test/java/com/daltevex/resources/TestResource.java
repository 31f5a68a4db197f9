/*
 * Base bundle for the tests, with one value of each type the preference round trips cover.
 */
package com.daltevex.resources;

import java.awt.Color;
import java.util.ListResourceBundle;

public class TestResource extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return new Object[][] {
				{"greeting", "Hello"},
				{"flag", Boolean.FALSE},
				{"ratio", 1.5d},
				{"scale", 2.5f},
				{"count", 3},
				{"big", 10L},
				{"color", Color.RED}
		};
	}
}
