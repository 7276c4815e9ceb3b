/*
 * Collects the shared string attributes of an event through setters and renders them as a
 * JSONObject on demand. The setters only store values, so they may be called in any order and
 * repeatedly, with the last value winning. toJson reads the fields at call time and writes one key
 * per non-null field, using key names from Constant, so an unset field is absent from the output
 * rather than written as null.
 */
package com.ellavik.obtevik.eventlogger.model;

import com.ellavik.obtevik.eventlogger.core.Constant;

import org.json.JSONObject;

public class Base {
	
	private String service;
	private String name;
	private String category;
	private String timestamp;
	private String distinctId;
	private String network;
	private String platform;
	private String app_version;
	private String userAgent;
	private String type;
	private String sdkVersion;

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setDistinctId(String distinctId) {
		this.distinctId = distinctId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	public void setService(String service) {
		this.service = service;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	
	/**
	 * Builds a new object on every call; with only service and name set, for example, the result
	 * has exactly those two keys.
	 */
	public JSONObject toJson(){
		JSONObject jsonObj = new JSONObject();
		// If a put throws, the keys already added stay in place and the partial object is still
		// returned.
		try {
			if (service != null) {
				jsonObj.put(Constant.JSON_TEXT_SERVICE, service);
			}
			if (name != null) {
				jsonObj.put(Constant.JSON_TEXT_NAME, name);
			}
			if (category != null) {
				jsonObj.put(Constant.JSON_TEXT_CATEGORY, category);
			}
			if (timestamp != null) {
				jsonObj.put(Constant.JSON_TEXT_TS, timestamp);
			}
			if (distinctId != null) {
				jsonObj.put(Constant.JSON_TEXT_DISTINCT_ID, distinctId);
			}
			if (network != null) {
				jsonObj.put(Constant.JSON_TEXT_NETWORK, network);
			}
			if (platform != null) {
				jsonObj.put(Constant.JSON_TEXT_PLATFORM, platform);
			}
			if (app_version != null) {
				jsonObj.put(Constant.JSON_TEXT_APP_VERSION, app_version);
			}
			if (userAgent != null) {
				jsonObj.put(Constant.JSON_TEXT_USER_AGENT, userAgent);
			}
			if (type != null) {
				jsonObj.put(Constant.JSON_TEXT_TYPE, type);
			}
			if (sdkVersion != null) {
				jsonObj.put(Constant.JSON_TEXT_SDK_VERSION, sdkVersion);
			}
		}catch(Exception e)	{
			
		}
		// With every field null this is an empty object.
		return jsonObj;
	}

}
