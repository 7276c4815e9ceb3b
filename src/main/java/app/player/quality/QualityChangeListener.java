package app.player.quality;

import app.content.cards.CardItem;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface QualityChangeListener {
    void onChange(CardItem content);
}
