package com.amazon.device.iap.model;

/** Stand-in for the Amazon Appstore SDK's fulfilment answer. */
public enum FulfillmentResult {
    FULFILLED
}
