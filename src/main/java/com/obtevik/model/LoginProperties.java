/*
 * Holds the server's list of supported login methods.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginProperties {
    public List<String> loginSupported;

    /**
     * Labels the list and uses List's own toString, so an absent list prints "loginSupported-
     * null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("loginSupported- ");
        sb.append(loginSupported);
        return sb.toString();
    }
}
