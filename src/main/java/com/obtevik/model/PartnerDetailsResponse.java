/*
 * Wraps the list of partner items. toString calls the list directly, so partnerDetails must be set
 * first.
 */
package com.obtevik.model;

import java.io.Serializable;
import java.util.List;

public class PartnerDetailsResponse implements Serializable{
    public List<PartnerDetailItem> partnerDetails;

    @Override
    public String toString(){
        return partnerDetails.toString();
    }
}
