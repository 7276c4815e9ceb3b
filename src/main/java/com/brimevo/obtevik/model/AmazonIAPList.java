package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * Texts of the Amazon in-app purchase screen.
 */
public class AmazonIAPList implements Serializable {
    public String title;
    public String subtitle;
    public String paymentText;
    public String subscriptionText;
}
