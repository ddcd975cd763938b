package com.apps.domain.model

/**
 * A company route; itinerary is the tracker's itinerary id, empty when the route has none.
 */
data class Itinerary(
    var id: String = "",
    var label: String = "",
    var itinerary: String? = null
) {
    /**
     * The route spinner shows the label.
     */
    override fun toString(): String {
        // Equality still compares all three fields; only the spinner text uses the label.
        return label
    }
}
