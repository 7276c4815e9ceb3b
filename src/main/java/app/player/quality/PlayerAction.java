/*
 * Names seven player actions as enum constants, written in lower case.
 */
package app.player.quality;

public enum PlayerAction {
    play,
    pause,
    resume,
    stop,
    seek,
    finish,
    buffering
}
