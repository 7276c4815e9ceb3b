/*
 * Public-field holder; unset int limits default to 0 and ads to false.
 */
package com.obtevik.model;

import java.util.List;

public class Features {
    public String chromecast;
    public boolean ads;
    public String enableSubscribeAction;
    public List<String> allowedDevices;
    public int maxConcurrentStreams;
    public int deviceLimit;
}
