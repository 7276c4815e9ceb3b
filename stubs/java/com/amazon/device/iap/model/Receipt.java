package com.amazon.device.iap.model;

import java.util.Date;

/** Stand-in for the Amazon Appstore SDK's purchase receipt. */
public final class Receipt {
    /**
     * Holds no SKU, unlike the SDK's Receipt.
     */
    private final String receiptId;
    private final Date purchaseDate;

    public Receipt(String receiptId, Date purchaseDate) {
        this.receiptId = receiptId;
        this.purchaseDate = purchaseDate;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }
}
