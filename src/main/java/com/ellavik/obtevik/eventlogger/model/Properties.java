package com.ellavik.obtevik.eventlogger.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The caller's extra key/value pairs of one event.
 */
public class Properties {

	private final Map<String, String> properties;

	public Properties(HashMap<String, String> properties) {
		this.properties = new HashMap<>(properties);
	}

	public JSONObject toJson() {
		return new JSONObject(properties);
	}
}
