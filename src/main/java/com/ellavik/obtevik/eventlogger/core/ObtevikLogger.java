/*
 * Holds one EventCore, built in the constructor, and forwards each public call to it after a null
 * check. Several calls change name on the way: identify becomes setDistinctID, setEmailAddress
 * becomes setEmailID, setMobileNumber becomes setMSISDN, and setSuperProperty becomes
 * saveSuperProperty.
 */
package com.ellavik.obtevik.eventlogger.core;

import android.content.Context;

import com.ellavik.obtevik.eventlogger.model.Media;

import java.util.HashMap;

public class ObtevikLogger {
  private EventCore eventCore;

  public ObtevikLogger(Context _self) {
    eventCore = new EventCore(_self);
  }

  public void identify(String distinctId) {
    if(eventCore != null)
      eventCore.setDistinctID(distinctId);
  }

  public void logError(Constant.ERROR_CATEGORY category, String eventName, Media media, com.ellavik.obtevik.eventlogger.model.Error error, HashMap<String,String> properties) {
    if (eventCore != null) {
      eventCore.logError(category, eventName, media, error, properties);
    }
  }

  public void removeSuperProperty(String key) {
    if(eventCore != null)
      eventCore.removeSuperProperty(key);
  }

  public void setEmailAddress(String emailAddress) {
    if(eventCore != null)
      eventCore.setEmailID(emailAddress);
  }

  public void setHostURL(String URL) {
    if(eventCore != null)
      eventCore.setHostURL(URL);
  }

  public void setMobileNumber(String mobileNumber) {
    if(eventCore != null)
      eventCore.setMSISDN(mobileNumber);
  }

  public void setSuperProperty(String key, String value) {
    if(eventCore != null)
      eventCore.saveSuperProperty(key, value);
  }
}
