/*
 * Gson-mapped longitude and latitude read from keys Lon and Lat, each null when absent.
 */
package com.apps.data.traceentity

import com.google.gson.annotations.SerializedName

data class GeoPointEntity(
    @SerializedName("Lon")
    val lon: Double? = null,
    @SerializedName("Lat")
    val lat: Double? = null
)
