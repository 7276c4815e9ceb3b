/*
 * Holds playback details of a media item as strings, including whether DRM is enabled, and turns
 * them into a JSONObject. The only constructor takes all four values, so callers supply them up
 * front and pass null for any value to leave out.
 */
package com.ellavik.obtevik.eventlogger.model;

import com.ellavik.obtevik.eventlogger.core.Constant;

import org.json.JSONObject;

public class Media {

	private String format;
	private String drmType;
	private String url;
	private String drmEnable;
	
	public void setDrmEnable(String drmEnable) {
		this.drmEnable = drmEnable;
	}

	public void setDrmType(String drmType) {
		this.drmType = drmType;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Media(String format, String drmType, String url, String drmEnable) {
		super();
		this.format = format;
		this.drmType = drmType;
		this.url = url;
		this.drmEnable = drmEnable;
	}
	
	/**
	 * drmEnable is stored and written as a string, not a boolean, under JSON_TEXT_DRM_ENABLED.
	 */
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			if (format != null) {
				jsonObj.put(Constant.JSON_TEXT_FORMAT, format);
			}
			if (drmType != null) {
				jsonObj.put(Constant.JSON_TEXT_DRM_TYPE, drmType);
			}
			if (url != null) {
				jsonObj.put(Constant.JSON_TEXT_URL, url);
			}
			if (drmEnable != null) {
				jsonObj.put(Constant.JSON_TEXT_DRM_ENABLED, drmEnable);
			}
		}catch (Exception e) {
			
		}
		return jsonObj;
		
	}
}
