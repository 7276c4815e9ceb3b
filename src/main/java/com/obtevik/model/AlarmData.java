package com.obtevik.model;

import java.io.Serializable;

/**
 * A reminder set for a program.
 */
public class AlarmData implements Serializable {
    public String title;
}
