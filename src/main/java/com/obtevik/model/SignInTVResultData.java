package com.obtevik.model;

import java.io.Serializable;

public class SignInTVResultData implements Serializable {
    public String device_code;
    public String auth_code;
    public long expires_in;
    public int interval;
    public String confirmation_url;

    /**
     * The constructor is package-private, so code outside com.obtevik.model cannot create this with
     * new.
     */
    SignInTVResultData() {}
}
