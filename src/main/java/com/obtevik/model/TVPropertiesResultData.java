/*
 * Flat Jackson-bound configuration record of public fields. No field carries a rename annotation,
 * so Jackson's default detection binds each one by its exact spelling, underscores and capitals
 * included, and that spelling is the JSON key it reads. Most values arrive as strings even when
 * they look boolean or numeric, leaving parsing to whoever reads them.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown, properties in the JSON that have no matching field are dropped silently
 * instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class TVPropertiesResultData implements Serializable {
    /**
     * Primitive fields such as this float, maturityRatingTimer and the booleans keep 0 or false
     * when the key is absent, so absence cannot be told apart from an explicit zero or false.
     */
    public float contentCompletePercentage;
    public String faq_url;
    public String contact_us_page_url;
    public String tnc_url;
    public String app_icon_url_mmtv;
    public String aboutapp_url;
    public String faq_url_mmtv;
    public String privacy_policy_url;
    public String mmtv_signin_url;
    public String signInSignUpBgImage;
    public String mmtv_mi_subscription_url;
    public String mmtv_subscription_url;
    public String searchConfigV2AndroidTV;
    public String AuthCodeTerminateCount;
    public boolean is_device_code_enabled;
    public String smartTVDeviceCodeMsg;
    public String smartTVQRCodeMsg;
    public String smartTVQRCodeAlertMsg;
    public String smartTVWelcomeMessage;
    public String smartTVLoginMessage;
    public String smartTvSubscriptionMessage;
    public String ooyalaMidRollAdTrigger;
    public String sdAzureTracks;
    public String sdLiveTracks;
    public String share_url;
    public String contentRatingConfig;
    public int maturityRatingTimer;

    public String adsEnabled;
    public String amazonIAPV2Config;

    // ftv promo messages
    public String ftvPromotionStartDays;
    public String ftvPromotionEndDays;
    public String ftvSignUpSuccessPromoMessage;
    public String ftvInAppPromotionalMessage;
    public String enabledCleverTap;
    public String epgAmazonLiveDomainConfig;
    public String dolbyLogoDetailScreen;
    public String dolbyLogoThumbnail;
    public String dolbyTvUrl;
    public String fireTvForceUpgradeVersion;
    public String fireTvForceUpgradeVersionV2;
    public String fireTvTrialOfferDays;
    public String fireTvPreExpMessage;
    public String fireTvPostExpMessage;
    public String forceUpgradeText;
    public String forceUpgradePropertiesAndroidTV;
    public String detailsGroupName;
    public String playAzureAndroidTV;
    public String uhdresolutions;
    public String dfpAdPartnerConfig;
    public boolean isDfpEnabledAndroidTV;
    public String dfpAdTagAndroid;
    public boolean enableDescription4kImage;
    public boolean enableMaxDeviceDialogAndroidTV;
    public String seekConfigAndroidTv;
    public String stbConsent;
    public String enablePastEpg;
    public String akamaiAnalyticsEnabled;
    public String artistConfigAndroidTV;
    /**
     * Kept as a raw string here; nothing in this class converts it into a structured object.
     */
    public String tvBitrateCapLive;
    public String tvBitrateCapVod;
    public String subtitleLogoBannerBlack;
    public String subtitleLogoBannerWhite;
}
