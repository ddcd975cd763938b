package com.apps.domain.model

/**
 * Only distance and distanceKm are non-null, starting as "-" and 0.0 until a distance is set;
 * every other field defaults to null, and latitude and longitude are the only numeric coordinates.
 */
data class BusLocationEntityTracer(
    var id: String? = null,
    var movil: String? = null,
    var fechaGPS: String? = null,
    var fechaServidor: String? = null,
    var localizacion: String? = null,
    var velocidad: String? = null,
    var rumbo: String? = null,
    var MSGID: String? = null,
    var mensaje: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var altitud: Int? = null,
    var VEH_NAM: String? = null,
    var zones: String? = null,
    var stateIgnition: String? = null,
    var GPSFix: String? = null,
    var fltName: String? = null,
    var VEH_DESC: String? = null,
    var mtlCelularID: String? = null,
    var itiID: String? = null,
    var distance: String = "-",
    var distanceKm: Double = 0.0
)
