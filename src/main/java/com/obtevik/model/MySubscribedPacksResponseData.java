package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MySubscribedPacksResponseData extends BaseResponseData {
    public String isExpired;
    /**
     * Absent results leave this list empty rather than null.
     */
    public List<CardDataPackages> results = new ArrayList<>();
    /** The features the user's packs give (ads on or off), and the user's type. */
    public Features features;
    public String userType;
    /** A partner's message for the user's packs. */
    public String third_party_msg;

 }
