package com.obtevik.model;

import java.util.List;

public class TVPropertiesResponseData {
    public String code;
    public String message;
    public String status;
    public List<CommonParams> commonParams;
    public TVPropertiesResultData properties;

    /**
     * The constructor is package-private, so new instances can only be made from within
     * com.obtevik.model.
     */
    TVPropertiesResponseData() {}
}
