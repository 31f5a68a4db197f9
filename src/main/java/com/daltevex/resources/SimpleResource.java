/*
 * Supplies default main-frame settings as a key/value table: restore on startup off, position 0,0,
 * and a width and height given to the constructor, or 1000 by 720 by default. The two getters
 * return the same width and height objects placed in the table.
 */
package com.daltevex.resources;

public class SimpleResource extends AbstractResource {
	private final Integer mainFrameWidth;
	private final Integer mainFrameHeight;
	private final Object[][] contents;

	public SimpleResource() {
		this(1000, 720);
	}

	public SimpleResource(final Integer mainFrameWidth, final Integer mainFrameHeight) {
		this.mainFrameWidth = mainFrameWidth;
		this.mainFrameHeight = mainFrameHeight;
		contents = new Object[][] {
				{"mainFrame.restoreOnStartup", Boolean.FALSE},
				{"mainFrame.x", new Integer(0)},
				{"mainFrame.y", new Integer(0)},
				{"mainFrame.width", mainFrameWidth},
				{"mainFrame.height", mainFrameHeight}
		};
	}

	@Override
	public Integer getMainFrameWidthDefaultValue() {
		return mainFrameWidth;
	}

	@Override
	public Integer getMainFrameHeightDefaultValue() {
		return mainFrameHeight;
	}

	@Override
	protected final Object[][] getContents() {
		return contents;
	}
}
