/*
 * Holds a user's email address and msisdn in public fields that can also be set directly, and
 * serialises whichever of the two are non-null into a JSONObject.
 */
package com.ellavik.obtevik.eventlogger.model;

import com.ellavik.obtevik.eventlogger.core.Constant;

import org.json.JSONObject;

public class ProfileData {

	public String emailID;
	public String msisdn;
	
	public ProfileData(String emailID, String msisdn) {
		super();
		this.emailID = emailID;
		this.msisdn = msisdn;
	}
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {			
			if (emailID != null) {
				jsonObj.put(Constant.JSON_TEXT_EMAIL, emailID);
			}
			if (msisdn != null) {
				jsonObj.put(Constant.JSON_TEXT_MSISDN, msisdn);
			}
		}catch(Exception e){
			
		}
		return jsonObj;
	}
	/**
	 * Leaves both fields null, so toJson returns an empty object until one is set.
	 */
	public ProfileData() {
		super();
	}
}
