package com.obtevik.obtevik.events;

import com.obtevik.model.CardData;

/** A download asked for: the item, the season it belongs to and the show card it came from. */
public class ContentDownloadEvent {
    public final CardData cardData;
    public final String seasonName;
    public final CardData relatedCard;

    public ContentDownloadEvent(CardData cardData, String seasonName, CardData relatedCard) {
        this.cardData = cardData;
        this.seasonName = seasonName;
        this.relatedCard = relatedCard;
    }
}
