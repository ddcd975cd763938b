/*
 * Stand-in for the GoogleDirection library and the Directions server it asks (neither can be had
 * here). The route is worked out locally: see util/DirectionCalls.kt.
 */
package com.akexorcist.googledirection

import com.akexorcist.googledirection.constant.TransportMode
import com.google.android.gms.maps.model.LatLng

object GoogleDirection {
    @JvmStatic
    fun withServerKey(apiKey: String) = DirectionRequest(apiKey)
}

class DirectionRequest internal constructor(internal val apiKey: String) {
    internal var origin: LatLng? = null
    internal var destination: LatLng? = null
    internal var mode = TransportMode.DRIVING

    fun from(origin: LatLng) = apply { this.origin = origin }
    fun to(destination: LatLng) = apply { this.destination = destination }
    fun transportMode(transportMode: String) = apply { mode = transportMode }
}
