package com.brimevo.obtevik.model;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CarouselInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entries the TV rows add themselves: the "view all" tiles that end a carousel or a
 * search row, and the placeholder movies of the rating screen's similar row.
 */
public final class MovieList {

    /** Number of placeholder movies setupMovies gives. */
    public static final int PLACEHOLDER_COUNT = 5;

    private MovieList() {
    }

    /**
     * PLACEHOLDER_COUNT placeholder movies with ids 1 to 5 and no content.
     */
    public static List<Movie> setupMovies() {
        List<Movie> movies = new ArrayList<>();
        for (int i = 1; i <= PLACEHOLDER_COUNT; i++) {
            Movie movie = new Movie();
            movie.setId(i);
            movies.add(movie);
        }
        return movies;
    }

    /**
     * The view-all tile of a carousel: titled "xyz" (the mark the rows look for), carrying the
     * carousel's name and title for the view-all screen.
     */
    public static CardData buildMockCardData(CarouselInfoData carouselInfoData) {
        CardData card = new CardData();
        card.title = "xyz";
        card._id = carouselInfoData.name;
        card.carouselName = carouselInfoData.name;
        card.carouselTitle = carouselInfoData.title;
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.title = carouselInfoData.title;
        return card;
    }

    /**
     * The view-all tile of a search row: titled title ("xyz"), its id and carousel name the content
     * type searched, its carousel title the query.
     */
    public static CardData searchViewAll(String title, String type, String query) {
        CardData card = new CardData();
        card.title = title;
        card._id = type;
        card.carouselName = type;
        card.carouselTitle = query;
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.type = type;
        card.generalInfo.title = query;
        return card;
    }
}
