/*
 * Jackson fills these public, mutable fields by their exact names from the answer and skips any
 * field not listed here.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile implements Serializable {
    public int _id;
    public String first;
    public String last;
    public String gender;
    public String dob;
    /**
     * Age and date of birth arrive as text rather than numbers, so any arithmetic on them needs
     * parsing first.
     */
    public String age;
    public String mobile_no;
    public List<EmailData> emails;
    public List<String> locations;
    public String city;
    public String state;
    public String country;
    public String pincode;
    public String address;
    public List<String> languages;
    public String serviceName;
    public String subscriptionStatus;
    public String acquisitoinPartner;
    public boolean optOut;
    public String roaming;
    public boolean showForm;
    public boolean showPrivacy;
}
