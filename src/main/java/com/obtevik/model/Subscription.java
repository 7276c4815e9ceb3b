/*
 * Gson-bound record in which each @SerializedName ties a camelCase or snake_case JSON key to a
 * private field, and the getters and setters pass values through unchanged. Prices, durations and
 * end dates stay as strings, so any arithmetic or date handling happens in callers after their own
 * parsing. Renaming a Java field does not affect deserialization, but editing an annotation value
 * changes which JSON key fills the field.
 */
package com.obtevik.model;

import com.google.gson.annotations.SerializedName;

public class Subscription {

    @SerializedName("currencyCode")
    private String mCurrencyCode;
    @SerializedName("displayName")
    private String mDisplayName;
    @SerializedName("packageId")
    private String mPackageId;
    @SerializedName("packagePrice")
    private String mPackagePrice;
    @SerializedName("paytmRenewalMessage")
    private String mPaytmRenewalMessage;
    @SerializedName("priceCharged")
    private String mPriceCharged;
    /**
     * Declared as boxed Boolean so a missing renewalConsent key leaves null rather than false; a
     * caller that unboxes getRenewalConsent() directly, for example in an if condition, throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("renewalConsent")
    private Boolean mRenewalConsent;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("sub_partner")
    private String mSubPartner;
    @SerializedName("validityDuration")
    private String mValidityDuration;
    @SerializedName("validityEndDate")
    private String mValidityEndDate;
    /**
     * Unlike the other fields, this one keeps the JSON key as its own name, which is why its
     * accessors are getPlan_type and setPlan_type.
     */
    @SerializedName("plan_type")
    private String plan_type;

    public String getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.mDisplayName = DisplayName;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public void setPackageId(String PackageId) {
        this.mPackageId = PackageId;
    }

    public String getPackagePrice() {
        return mPackagePrice;
    }

    public void setPackagePrice(String PackagePrice) {
        this.mPackagePrice = PackagePrice;
    }

    public String getPaytmRenewalMessage() {
        return mPaytmRenewalMessage;
    }

    public void setPaytmRenewalMessage(String PaytmRenewalMessage) {
        this.mPaytmRenewalMessage = PaytmRenewalMessage;
    }

    public String getPriceCharged() {
        return mPriceCharged;
    }

    public void setPriceCharged(String PriceCharged) {
        this.mPriceCharged = PriceCharged;
    }

    public Boolean getRenewalConsent() {
        return mRenewalConsent;
    }

    public void setRenewalConsent(Boolean RenewalConsent) {
        this.mRenewalConsent = RenewalConsent;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String Status) {
        this.mStatus = Status;
    }

    public String getSubPartner() {
        return mSubPartner;
    }

    public void setSubPartner(String SubPartner) {
        this.mSubPartner = SubPartner;
    }

    public String getValidityDuration() {
        return mValidityDuration;
    }

    public void setValidityDuration(String ValidityDuration) {
        this.mValidityDuration = ValidityDuration;
    }

    public String getValidityEndDate() {
        return mValidityEndDate;
    }

    public void setValidityEndDate(String ValidityEndDate) {
        this.mValidityEndDate = ValidityEndDate;
    }
}
