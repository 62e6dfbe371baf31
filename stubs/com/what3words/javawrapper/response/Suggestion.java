// Stand-in for the what3words Java wrapper's suggestion (not served by any registry).
package com.what3words.javawrapper.response;

public class Suggestion {

    private final String country, nearestPlace, words, language;
    private final int rank;
    private final Integer distanceToFocusKm;

    public Suggestion(String words, String country, String nearestPlace, int rank, Integer distanceToFocusKm, String language) {
        this.words = words;
        this.country = country;
        this.nearestPlace = nearestPlace;
        this.rank = rank;
        this.distanceToFocusKm = distanceToFocusKm;
        this.language = language;
    }

    public String getCountry() { return country; }
    public String getNearestPlace() { return nearestPlace; }
    public String getWords() { return words; }
    public int getRank() { return rank; }
    public Integer getDistanceToFocusKm() { return distanceToFocusKm; }
    public String getLanguage() { return language; }
}
