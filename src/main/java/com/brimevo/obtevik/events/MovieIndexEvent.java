package com.brimevo.obtevik.events;

/**
 * Posted by a card grid when a card is selected: the index of that card among the grid's cards
 * (-1 for one it does not hold).
 */
public class MovieIndexEvent {

    public final int index;

    public MovieIndexEvent(int index) {
        this.index = index;
    }
}
