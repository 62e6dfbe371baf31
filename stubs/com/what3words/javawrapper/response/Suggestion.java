// Stand-in for the what3words Java wrapper's suggestion (not served by any registry).
package com.what3words.javawrapper.response;

public class Suggestion {

    private String country, nearestPlace, words, language;
    private int rank;
    private Integer distanceToFocusKm;

    public String getCountry() { return country; }
    public String getNearestPlace() { return nearestPlace; }
    public String getWords() { return words; }
    public int getRank() { return rank; }
    public Integer getDistanceToFocusKm() { return distanceToFocusKm; }
    public String getLanguage() { return language; }
}
