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

 }
