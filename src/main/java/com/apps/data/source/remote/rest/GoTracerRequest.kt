/*
 * Declares POST endpoints that take their request data as a body rather than as path or query
 * values. No Authorization header is sent. All paths are relative to the base URL.
 */
package com.apps.data.source.remote.rest

import com.apps.data.entities.LocationBusEntity
import com.apps.data.source.remote.raw.ItinerarieGoTraceRaw
import com.apps.data.source.remote.raw.SignGoTracerRaw
import com.apps.data.source.remote.response.ItinerarieResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface GoTracerRequest {
    /**
     * Two loadLocations overloads post to the same endpoint; Kotlin picks one from the argument
     * type, raw itinerary or sign.
     */
    @POST("GetLastLocation")
    fun loadLocations(@Body itinerarieRaw: ItinerarieGoTraceRaw): Call<LocationBusEntity>

    /**
     * The reply is decoded as ItinerarieResponse, whose Err and Route keys are capitalised.
     */
    @POST("GetItinerarie")
    fun loadItineraries(@Body itinerarieRaw: ItinerarieGoTraceRaw): Call<ItinerarieResponse>

    @POST("GetLastLocation")
    fun loadLocations(@Body signRaw: SignGoTracerRaw): Call<LocationBusEntity>
}
