/*
 * Groups six SearchData buckets, created eagerly so none starts null; each begins at startIndex 1
 * and position 0 with load-more off, while results stays null until assigned.
 */
package com.obtevik.model;

import java.util.List;

public class SearchResults {

    public SearchData personSearchData = new SearchData();
    public SearchData moviesSearchData = new SearchData();
    public SearchData tvShowsSearchData = new SearchData();
    public SearchData livetvSearchData = new SearchData();
    public SearchData musicVideosSearchData = new SearchData();
    public SearchData comedySearchData = new SearchData();

    public static class SearchData {
        public String type;
        /**
         * Starts null, not empty.
         */
        public List<CardData> results;
        public int startIndex = 1;
        public boolean isLoadMoreAvailable = false;
        public boolean isLoadMoreRequest;
        public int position = 0;
    }


}
