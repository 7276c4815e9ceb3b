/*
 * The menu answer that MenuDataModel.fetchMenuList caches and hands to its callbacks.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The carousels of a menu.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselInfoResponseData extends BaseResponseData implements Serializable {
    /**
     * A null list makes fetchMenuList report an error with code -200.
     */
    public List<CarouselInfoData> results;
}
