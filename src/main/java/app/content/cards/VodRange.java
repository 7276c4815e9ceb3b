/*
 * Serializable integer min and max bounds for the VOD range.
 */
package app.content.cards;

import java.io.Serializable;

public class VodRange implements Serializable {
    public int min;
    public int max;
}
