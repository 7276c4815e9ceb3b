package com.obtevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * Which API calls of a domain are reported as player events: its scheme and host, the API paths to report and those to ignore.
 */
public class RemoteConfigDomainPlayerEvents implements Serializable {
    public String scheme;
    public String host;
    public List<String> apis;
    public List<String> ignore;
}
