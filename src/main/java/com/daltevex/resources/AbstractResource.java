package com.daltevex.resources;

import java.util.ListResourceBundle;

/**
 * A resource class that <code>ResourceBundleResourcesModel</code> loads as a bundle, with the main frame's default
 * size.
 *
 */
public abstract class AbstractResource extends ListResourceBundle {
	/**
	 * Each subclass supplies the main frame's default width and height.
	 */
	public abstract Integer getMainFrameWidthDefaultValue();

	public abstract Integer getMainFrameHeightDefaultValue();
}
