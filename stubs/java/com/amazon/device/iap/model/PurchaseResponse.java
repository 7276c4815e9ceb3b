package com.amazon.device.iap.model;

/** Stand-in for the Amazon Appstore SDK's answer to purchase. */
public final class PurchaseResponse {
    /**
     * The Amazon SDK also has INVALID_SKU, ALREADY_PURCHASED and NOT_SUPPORTED.
     */
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestStatus status;
    private final UserData userData;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus status, UserData userData, Receipt receipt) {
        this.status = status;
        this.userData = userData;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public UserData getUserData() {
        return userData;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
