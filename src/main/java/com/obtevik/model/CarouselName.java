/*
 * Names carousels and converts between some constants and their display titles; the two lookups
 * cover different sets of constants.
 */
package com.obtevik.model;

public enum CarouselName {
    LIVE_IN,
    TAMIL_CHANNELS,
    TELUGU_CHANNELS,
    KANNADA_CHANNELS,
    MALAYALAM_CHANNELS,
    BENGALI_CHANNELS,
    LIVE_IN_TAMIL,
    LIVE_IN_TELUGU,
    LIVE_IN_KANNADA,
    LIVE_IN_MALAYALAM,
    CATCH_UP,
    LIVE_IN_BENGALI,
    DEEPLINK;

    public static CarouselName findValue(String carouselName) {
        // Matches exact, case-sensitive titles, such as "Live in Malayalam" with lowercase in; any
        // other title, including "Catch Up", gives null, and a null argument throws
        // NullPointerException from the string switch.
        switch (carouselName) {

            //LIVE IN
            case "Live In Kannada":
                return LIVE_IN_KANNADA;

            case "Live In Telugu":
                return LIVE_IN_TELUGU;

            case "Live In Tamil":
                return LIVE_IN_TAMIL;

            case "Live in Malayalam":
                return LIVE_IN_MALAYALAM;

            default:
                return null;
        }
    }

    public static String findLiveInCarouselName(CarouselName carouselName) {
        // Also maps CATCH_UP and LIVE_IN_BENGALI, which findValue does not map back; other
        // constants give null, and null throws NullPointerException.
        switch (carouselName) {

            //LIVE IN
            case LIVE_IN_KANNADA:
                return "Live In Kannada";

            case LIVE_IN_TELUGU:
                return "Live In Telugu";

            case LIVE_IN_TAMIL:
                return "Live In Tamil";

            case LIVE_IN_MALAYALAM:
                return "Live in Malayalam";

            case CATCH_UP:
                return "Catch Up";

            case LIVE_IN_BENGALI:
                return "Live in Bengali";

            default:
                return null;
        }
    }
}
