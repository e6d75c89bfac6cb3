/*
 * Collects key/value pairs into a HashMap by chained calls, so callers can supply logger argument
 * maps.
 */
package org.mule.extension.helpers.logger;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, Object> result;

	public MapBuilder() {
		result = new HashMap<>();
	}
	public MapBuilder withEntry(String key, Object val) {
		result.put(key, val);
		return this;
	}

	/**
	 * Returns the builder's own map rather than a copy, so later withEntry calls still change it.
	 */
	public Map<String, Object> build() {
		return result;
	}

}
