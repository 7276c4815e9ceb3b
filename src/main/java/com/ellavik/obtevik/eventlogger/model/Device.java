/*
 * Describes the device an event came from, filled either through the five-argument constructor or
 * through the no-argument one plus setters. toJson turns it into a JSONObject keyed by names from
 * Constant, and fields left null are omitted from the output.
 */
package com.ellavik.obtevik.eventlogger.model;

import com.ellavik.obtevik.eventlogger.core.Constant;

import org.json.JSONObject;

public class Device {

	private String os = null;
	private String version = null;
	private String make = null;
	private String model;
	private String deviceID;

	

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Checks the five fields in a fixed order; a put that throws skips the remaining checks, and
	 * the keys added so far are returned.
	 */
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			if (os != null) {
				jsonObj.put(Constant.JSON_TEXT_OS, os);
			}
			if (version != null) {
				jsonObj.put(Constant.JSON_TEXT_VERSION, version);
			}
			if (make != null) {
				jsonObj.put(Constant.JSON_TEXT_MAKE, make);
			}
			if (model != null) {
				jsonObj.put(Constant.JSON_TEXT_MODEL, model);
			}
			if (deviceID != null) {
				jsonObj.put(Constant.JSON_TEXT_DEVICE_ID, deviceID);
			}
		}catch(Exception e){
			
		}
		return jsonObj;
	}

	public Device(String os, String version, String make, String model,
			String deviceID) {
		super();
		this.os = os;
		this.version = version;
		this.make = make;
		this.model = model;
		this.deviceID = deviceID;
	}

	public Device() {

	}

}
