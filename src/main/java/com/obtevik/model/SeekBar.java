package com.obtevik.model;

import java.io.Serializable;

/**
 * Seek settings of the TV player: how far one skip jumps.
 */
public class SeekBar implements Serializable {
    public int playerSkipDuration;
}
