/*
 * Finds a message text by trying, in order, a shared list of resource bundles. The default bundle
 * is loaded at class initialization.
 */
package com.braletia.ao.interfaceframework.exception;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public abstract class RcUtil {
	public static void addResourceBundle(String bundleName) {
		ResourceBundle rb = ResourceBundle.getBundle(bundleName);

		// Inserting at the front makes later-added bundles take priority over earlier ones for the
		// same key.
		resourceBundleList.add(0, rb);
	}

	public static String getValue(String key) {
		Iterator<ResourceBundle> iterator = resourceBundleList.iterator();
		while (iterator.hasNext()) {
			ResourceBundle rb = iterator.next();
			try {
				// getString throws when the key is absent, and the catch moves on to the next
				// bundle.
				String value = rb.getString(key);

				if (value != null) {
					return value;
				}
			} catch (Exception e) {
				// this bundle lacks the key: try the next one
			}
		}

		// Returned when no bundle has the key.
		return "";
	}

	/**
	 * Declared before the static block, so the list exists when that block runs.
	 */
	protected static List<ResourceBundle> resourceBundleList = new LinkedList<ResourceBundle>();

	static {
		// If this bundle cannot be found, class initialization fails.
		addResourceBundle("com.braletia.ao.interfaceframework.exception.RcResource");
	}
}
