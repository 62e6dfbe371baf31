/*
 * Immutable record of one suggestion, with every field kept as a string, including rank and
 * distance. SuggestionAdapter reads words, nearestPlace and country to build a row.
 */
package uc;

/**
 * A what3words suggestion as the route preview lists it.
 */
public class SuggestionItem {

    public final String country, nearestPlace, words, rank, distanceToFocusKm, language;

    public SuggestionItem(String country, String nearestPlace, String words, String rank, String distanceToFocusKm, String language) {
        this.country = country;
        this.nearestPlace = nearestPlace;
        this.words = words;
        this.rank = rank;
        this.distanceToFocusKm = distanceToFocusKm;
        this.language = language;
    }
}
