package com.ellavik.obtevik.eventlogger;

import android.content.Context;

import com.ellavik.obtevik.eventlogger.core.Constant;
import com.ellavik.obtevik.eventlogger.core.ObtevikLogger;
import com.ellavik.obtevik.eventlogger.model.Media;

import java.util.HashMap;

/**
 * Public entry point; every override only forwards to ObtevikLogger, which passes the call on to
 * EventCore.
 */
public class ObtevikEvent extends ObtevikLogger {

    private static ObtevikEvent obtevikEvent;

    public ObtevikEvent(Context _self) {
        super(_self);
    }

    /**
     * Creates one shared instance on first use; the application context of the context given on
     * that first call is kept, and contexts passed later are ignored.
     */
    public static ObtevikEvent getInstance(Context context){
        if (obtevikEvent == null){
            obtevikEvent = new ObtevikEvent(context.getApplicationContext());
        }
        return obtevikEvent;
    }

    @Override
    public void identify(String distinctId) {
        super.identify(distinctId);
    }

    @Override
    public void logError(Constant.ERROR_CATEGORY category, String eventName, Media media, com.ellavik.obtevik.eventlogger.model.Error error, HashMap<String,String>  properties) {
        super.logError(category, eventName, media, error, properties);
    }

    @Override
    public void removeSuperProperty(String key) {
        super.removeSuperProperty(key);
    }

    @Override
    public void setEmailAddress(String emailAddress) {
        super.setEmailAddress(emailAddress);
    }

    @Override
    public void setHostURL(String URL) {
        super.setHostURL(URL);
    }

    @Override
    public void setMobileNumber(String mobileNumber) {
        super.setMobileNumber(mobileNumber);
    }

    @Override
    public void setSuperProperty(String key, String value) {
        super.setSuperProperty(key, value);
    }
}
