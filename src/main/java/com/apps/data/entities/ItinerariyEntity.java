/*
 * Holds three strings (id, label, itinerary) that are readable through getters only; no code in
 * this class assigns them.
 */
package com.apps.data.entities;

public class ItinerariyEntity {

    private String id;
    private String label;
    private String itinerary;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getItinerary() {
        return itinerary;
    }
}
