package com.obtevik.obtevik.events;

/** A search for a title made on a partner's app; carries the query. */
public class EventSearchMovieDataOnOTTApp {
    public final String searchString;

    public EventSearchMovieDataOnOTTApp(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }
}
