package com.apps.domain.model

/**
 * Clase destinada a modelar los datos de cada punto Georefencial
 * @param    lon    es un Double que contiene la longitud de un Punto Georefencial
 * @param    lat    es un Double que contiene la latitud de un Punto Georefencial
 */
data class GeoPoint(var lon: Double = 0.0, var lat: Double = 0.0)
