/*
 * Holds the status, product map and unavailable SKUs exactly as constructed; unlike the Amazon
 * SDK's class, it carries no request id.
 */
package com.amazon.device.iap.model;

import java.util.Map;
import java.util.Set;

/** Stand-in for the Amazon Appstore SDK's answer to getProductData. */
public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus status;
    private final Map<String, Product> productData;
    private final Set<String> unavailableSkus;

    public ProductDataResponse(RequestStatus status, Map<String, Product> productData, Set<String> unavailableSkus) {
        this.status = status;
        this.productData = productData;
        this.unavailableSkus = unavailableSkus;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }

    public Set<String> getUnavailableSkus() {
        return unavailableSkus;
    }
}
