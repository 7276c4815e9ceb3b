package com.obtevik.model;

/**
 * Receives the player's state changes as text, e.g. "State:Preparing".
 */
public interface PlayerStatusUpdate {
    void playerStatusUpdate(String status);
}
