/*
 * Holds only the text; tapping a row returns this description as the chosen address.
 */
package app.model;

/**
 * A place suggested for the typed text.
 */
public class SearchResult {
    public String description;
}
