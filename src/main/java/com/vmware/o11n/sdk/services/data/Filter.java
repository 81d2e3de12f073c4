/*
 * Holds the filter text that the services match names against.
 */
package com.vmware.o11n.sdk.services.data;

/**
 * Narrows a listing by name, made from the text of the form field "filter".
 */
public class Filter {

	private final String text;

	public Filter(String text) {
		this.text = text;
	}

	/**
	 * Ends with filter: a name passes when it ends with the filter text; no filter passes all.
	 */
	public static boolean accepts(Filter filter, String name) {
		// Example: filter "vm" passes "prod-vm" but not "vm-1"; a null name fails whenever a
		// filter is set.
		return filter == null || name != null && name.endsWith(filter.text);
	}
}
