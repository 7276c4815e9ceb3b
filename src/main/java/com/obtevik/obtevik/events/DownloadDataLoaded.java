package com.obtevik.obtevik.events;

/** A downloads tab of the given type finished loading; isEmpty tells whether it found nothing. */
public class DownloadDataLoaded {
    public final int type;
    public final boolean isEmpty;

    public DownloadDataLoaded(int type, boolean isEmpty) {
        this.type = type;
        this.isEmpty = isEmpty;
    }
}
