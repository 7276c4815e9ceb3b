package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A subscription package (pack or offer) of a card, of the offers list or of the user's own
 * subscriptions, with its prices per payment partner and, for the user's packs, its validity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataPackages implements Serializable {
    public String packageId;
    public String displayName;
    public String packageType;
    public String packType;
    public String duration;
    public String bbDescription;
    public String cpDescripton;
    public String cpDescriptionV2;
    public String actionButtonText;
    public String actionButtonTextV2;
    public String sku;
    public boolean subscribed;
    public List<CardDataPackagePriceDetailsItem> priceDetails;
    public String status;
    public String startDate;
    public String validityEndDate;
    public String validityDuration;
    public boolean renewalConsent;
    public String paytmRenewalMessage;

    public String getPackageId() {
        return packageId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public String getValidityDuration() {
        return validityDuration;
    }

    public boolean getRenewalConsent() {
        return renewalConsent;
    }

    public String getPaytmRenewalMessage() {
        return paytmRenewalMessage;
    }
}
