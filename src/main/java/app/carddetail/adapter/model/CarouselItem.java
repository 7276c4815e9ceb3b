package app.carddetail.adapter.model;

import com.obtevik.model.CardData;

import java.util.List;

/**
 * One row of a card's detail list. viewType picks the row's layout and holder in CardDetailAdapter
 * (0 the brief, 1 a section title, 3/4/17 card carousels, 5 seasons, 6 and 8 headers, 9 an
 * episode, 10 the footer, 14 trailers, 15 the season/episode tabs, 18 the comment section); the
 * other fields are what that row shows.
 */
public class CarouselItem {
    public int viewType;
    /** The row's title (a section title, a header, a plain text row). */
    public String title;
    /** The title in the other language, shown under the title when that is enabled. */
    public String otherLanguageTitle;
    /** The card the row is about (the detail's card, an episode). */
    public CardData cardData;
    /** The cards of a row that holds several (the tabs' seasons). */
    public List<CardData> cards;
    /** The row's background colour ("#RRGGBB"), or none for the app's. */
    public String backgroundColor;
    /** The carousel's layout, which picks its card adapter. */
    public String layoutType;
    /** Marked while an action on the row's card waits for the user's undo. */
    public boolean selected;

    public CarouselItem(int viewType, String title, CardData cardData) {
        this.viewType = viewType;
        this.title = title;
        this.cardData = cardData;
    }
}
