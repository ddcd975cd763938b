/*
 * Models a route with nullable label, itinerary, extra, id and Company.
 */
package com.apps.domain.model

data class Route(
    var extra: String? = null,
    var company: Company? = null,
    var id: Int? = null,
    var label: String? = null,
    var itinerary: String? = null
)
