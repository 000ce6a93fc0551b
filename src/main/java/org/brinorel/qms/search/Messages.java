package org.brinorel.qms.search;

import java.util.ResourceBundle;

/**
 * Localized strings of the search packages, read from the messages bundle beside this class.
 */
public class Messages {
	/**
	 * Loaded once when the class loads; a missing bundle makes that load fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("org.brinorel.qms.search.messages");

	private Messages() {}

	/**
	 * The localized string stored under the given key.
	 */
	public static String getString(String key) {
		// A missing key throws MissingResourceException.
		return RESOURCE_BUNDLE.getString(key);
	}
}
