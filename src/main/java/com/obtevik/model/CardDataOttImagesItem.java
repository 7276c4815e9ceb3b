/*
 * One image entry with its type and link, plus sibling order and content ids, all read as strings.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataOttImagesItem implements Serializable {
    public String type;
    public String link;
    public String siblingOrder;
    public String contentId;
    public String partnerContentId;
}
