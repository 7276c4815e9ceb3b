package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The price of a package at one payment partner.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataPackagePriceDetailsItem implements Serializable {
    public String name;
    public double price;
    public double promotionalPrice;
    /** The channel a subscription at this price is billed through. */
    public String paymentChannel;
}
