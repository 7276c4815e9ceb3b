package com.obtevik.model;

public class TVSubscriptionResponseData {
    public String subscriptionUrl;

    /**
     * The package-private constructor keeps direct construction within com.obtevik.model.
     */
    TVSubscriptionResponseData() {}
}
