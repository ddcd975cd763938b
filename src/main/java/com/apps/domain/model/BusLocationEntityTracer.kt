package com.apps.domain.model

/**
 * Only distance and distanceKm are non-null, starting as "-" and 0.0 until a distance is set;
 * every other field defaults to null, and Latitude and Longitude are the only numeric coordinates.
 */
data class BusLocationEntityTracer(
    var id: String? = null,
    var Movil: String? = null,
    var FechaGPS: String? = null,
    var FechaServidor: String? = null,
    var Localizacion: String? = null,
    var Velocidad: String? = null,
    var Rumbo: String? = null,
    var MSGID: String? = null,
    var Mensaje: String? = null,
    var Latitude: Double? = null,
    var Longitude: Double? = null,
    var Altitud: Int? = null,
    var VEH_NAM: String? = null,
    var Zones: String? = null,
    var StateIgnition: String? = null,
    var GPSFix: String? = null,
    var fltName: String? = null,
    var VEH_DESC: String? = null,
    var mtlCelularID: String? = null,
    var ItiID: String? = null,
    var distance: String = "-",
    var distanceKm: Double = 0.0
)
