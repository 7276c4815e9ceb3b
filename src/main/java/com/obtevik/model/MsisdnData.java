package com.obtevik.model;

import java.io.Serializable;

/**
 * The mobile number known for the SIM (by its IMSI) and its operator.
 */
public class MsisdnData implements Serializable {
    public String msisdn;
    public String imsi;
    public String operator;
}
