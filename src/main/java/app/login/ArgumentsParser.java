package app.login;

import android.os.Bundle;

import com.obtevik.model.CardData;

/**
 * Reads what a page's arguments were opened for: the card (related_card_data, the key the card
 * lists put a card under).
 */
public class ArgumentsParser {

    /** The card of the arguments, or null without arguments or card. */
    public static CardData parseArguments(Bundle args) {
        return args == null ? null : (CardData) args.getSerializable("related_card_data");
    }
}
