/*
 * Extends PlayerStatusUpdate with callbacks a mini player's host implements. It covers start,
 * completion and close events and an int state that can be set and read back. It also lets the
 * host be asked whether the fragment is visible or being dragged.
 */
package com.obtevik.model;

public interface MiniPlayerStatusUpdate extends PlayerStatusUpdate {
    void onPlayerStarted(boolean appState);

    void onCompleted(boolean completed);

    void changeMiniplayerState(int state);

    void startInLandscape();

    boolean isFragmentVisible();

    void onPlayerBackPressed();

    void onUpdatePlayerData(CardData carditem);

    void onClosePlayer();

    boolean isDragging();

    int getMiniPlayerState();
}
