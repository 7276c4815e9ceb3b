/*
 * Mutable holder for a single query string, null until it is set.
 */
package app.content.cards;

public class QueryHolder {
  public String query;
}
