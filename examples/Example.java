/*
 * Reads the main frame's size from SimpleResource through a resource-bundle resources model,
 * changes the width and saves it as a preference, then builds a second model that reads the saved
 * width back and resets the preferences.
 */
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.SimpleResource;
import com.daltevex.resources.properties.PropertiesModel;

import java.util.Locale;

public class Example {
	public static void main(final String[] args) {
		// Only values under these keys are written by savePreferences and read back when a model
		// is built.
		String[] keys = {"mainFrame.x", "mainFrame.y", "mainFrame.width", "mainFrame.height"};
		ResourceBundleResourcesModel model = new ResourceBundleResourcesModel(SimpleResource.class,
				SimpleResource.class, Locale.ENGLISH, keys);
		PropertiesModel pm = model.getPropertiesModel();
		System.out.println("width " + pm.getValue("mainFrame.width") + ", height " + pm.getValue("mainFrame.height"));

		pm.setValue("mainFrame.width", 1280);
		model.savePreferences();

		ResourceBundleResourcesModel next = new ResourceBundleResourcesModel(SimpleResource.class,
				SimpleResource.class, Locale.ENGLISH, keys);
		System.out.println("saved width, as a new model retrieves it: " + next.getPropertiesModel().getValue("mainFrame.width"));

		next.resetPreferences();
	}
}
