/*
 * Stop with a location, a distance and a name, all defaulted.
 */
package com.apps.domain.model

data class StopBus (
        var geoPoint:GeoPoint = GeoPoint(),
        var distance:Double = 0.0,
        var name:String=""
)
