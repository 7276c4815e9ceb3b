package com.obtevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the cast section: its layout and cast members.
 */
public class RelatedCastList implements Serializable {
    public String mLayoutType;
    public List<CardDataRelatedCastItem> values;
}
