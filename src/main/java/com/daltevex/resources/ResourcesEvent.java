/*
 * Holds, immutably, the object that raised a resources notification and the ResourcesModel it
 * concerns.
 */
package com.daltevex.resources;

public class ResourcesEvent {
	private final Object source;
	private final ResourcesModel resourcesModel;

	public ResourcesEvent(final Object source, final ResourcesModel resourcesModel) {
		this.source = source;
		this.resourcesModel = resourcesModel;
	}

	public Object getSource() {
		return source;
	}

	public ResourcesModel getResourcesModel() {
		return resourcesModel;
	}
}
