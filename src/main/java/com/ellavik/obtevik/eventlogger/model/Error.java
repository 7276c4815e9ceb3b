/*
 * Carries an error's message, code, source and stack trace text, set together by the constructor
 * and changeable through setters. toJson writes only the non-null fields, under key names from
 * Constant.
 */
package com.ellavik.obtevik.eventlogger.model;

import com.ellavik.obtevik.eventlogger.core.Constant;

import org.json.JSONObject;

public class Error {

	private String message;
	private String code;
	private String source;
	private String stacktace;

	
	public Error(String message, String code, String source, String stacktace) {
		super();
		this.message = message;
		this.code = code;
		this.source = source;
		this.stacktace = stacktace;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStacktace(String stacktace) {
		this.stacktace = stacktace;
	}
	
	/**
	 * The stacktace field is written under the JSON_TEXT_STACKTRACE key; with all four fields null
	 * the result is an empty object.
	 */
	public JSONObject toJson(){
		JSONObject jsonObj = new JSONObject();
		try {			
			if (message != null) {
				jsonObj.put(Constant.JSON_TEXT_MESSAGE, message);
			}
			if (code != null) {
				jsonObj.put(Constant.JSON_TEXT_CODE, code);
			}
			if (source != null) {
				jsonObj.put(Constant.JSON_TEXT_SOURCE, source);
			}
			if (stacktace != null) {
				jsonObj.put(Constant.JSON_TEXT_STACKTRACE, stacktace);
			}
		}catch(Exception e){
			
		}
		return jsonObj;
	}
}
