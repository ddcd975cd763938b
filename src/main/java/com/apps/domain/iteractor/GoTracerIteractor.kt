/*
 * Adapts GoTracerRepository's three-way RepositoryRestCallback into a shared MultipleCallback,
 * tagging every outcome with a request index so one listener can serve both lookups. Each method
 * starts one repository call and forwards success, failure or server error unchanged except for
 * that index. Exceptions reach the listener only as their localized message.
 */
package com.apps.domain.iteractor

import com.apps.domain.base.MultipleCallback
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.GoTracerRepository

class GoTracerIteractor(private val goTracerRepository: GoTracerRepository){


    fun loadItineraries(itiId: String, multipleCallback: MultipleCallback){
        goTracerRepository.loadItineraries(itiId, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_ITINERARIES)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_ITINERARIES)
            }

            // The server-error payload is cast to Exception to read its message, so the repository
            // must deliver an Exception here.
            override fun onServerError(response: Any, codeError: Int) {
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, INDEX_ITINERARIES)
            }

        })
    }

    fun loadLocations(idItinerarie: String, multipleCallback: MultipleCallback){
        goTracerRepository.loadLocations(idItinerarie, object : RepositoryRestCallback{
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_BUSES)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_BUSES)
            }

            override fun onServerError(response: Any, codeError: Int) {
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, INDEX_BUSES)
            }
        })
    }

    /**
     * Fixed tags a MultipleCallback uses to tell itinerary results (25) from location results
     * (735), since both methods can report into the same listener.
     */
    companion object {
        const val INDEX_ITINERARIES = 25
        const val INDEX_BUSES = 735
    }
}
