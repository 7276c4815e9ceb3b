package com.obtevik.model;

import java.io.Serializable;

/**
 * The cached search configuration of the phone app.
 */
public class SearchConfigResponse implements Serializable {
}
