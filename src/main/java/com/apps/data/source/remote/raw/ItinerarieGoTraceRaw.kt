package com.apps.data.source.remote.raw

/**
 * POJO RAW class for an itinerary request
 */
class ItinerarieGoTraceRaw(private val AuthObj: AuthGoTracerRaw, private val intItinerarieID: String)
