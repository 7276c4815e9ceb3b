package com.brimevo.obtevik.mapper;

import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.MovieImagesHolder;
import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content API's cards into the Movie items the TV grids and details rows show. A card's
 * numeric content id becomes the movie id (0 when the id is not a number); null cards are skipped.
 */
public class CardToMovieMapper {

    public List<Movie> mapToMovies(List<CardData> cards) {
        List<Movie> movies = new ArrayList<>();
        if (cards == null) {
            return movies;
        }
        for (CardData card : cards) {
            if (card != null) {
                movies.add(toMovie(card));
            }
        }
        return movies;
    }

    private static Movie toMovie(CardData card) {
        Movie movie = new Movie();
        movie.setId(parseId(card._id));
        movie.setTitle(card.getTitle());
        movie.setType(card.generalInfo != null ? card.generalInfo.type : null);
        movie.setGlobalServiceId(card.globalServiceId);
        movie.setGenre(card.getGenre());
        movie.setLanguage(card.getLanguage());
        movie.setFreeType(card.getFreeType());
        movie.setCarouselName(card.getCarouselName());
        movie.setSource(card.getSource());
        movie.setSourceDetails(card.getSourceDetails());
        movie.setElapsedTime(card.elapsedTime);
        movie.setVideoUrl(card.getVideoUrl());
        movie.setMovieImagesHolder(new MovieImagesHolder(card.getImageLink("coverposter", true),
                card.getImageLink("preview", true), card.getImageLink("thumbnail", true)));
        return movie;
    }

    private static long parseId(String id) {
        if (id == null) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
