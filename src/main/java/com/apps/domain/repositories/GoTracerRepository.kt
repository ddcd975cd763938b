/*
 * Loads itineraries and locations for an itinerary id, reporting results through the callback.
 */
package com.apps.domain.repositories

import com.apps.domain.base.RepositoryRestCallback

interface GoTracerRepository {

    fun loadItineraries(idItinerarie:String,repositoryRestCallback: RepositoryRestCallback)

    fun loadLocations(idItinerarie:String,repositoryRestCallback: RepositoryRestCallback)
}
