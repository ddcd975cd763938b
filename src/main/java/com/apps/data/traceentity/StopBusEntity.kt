/*
 * Gson-mapped stop pairing a GeoPointEntity position with a name, both null if missing.
 */
package com.apps.data.traceentity

import com.google.gson.annotations.SerializedName

data class StopBusEntity(
    @SerializedName("GeoPoint")
    val geoPoint: GeoPointEntity? = null,
    @SerializedName("Name")
    val name: String? = null
)
