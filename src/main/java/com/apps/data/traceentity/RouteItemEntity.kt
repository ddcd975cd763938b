/*
 * Gson-mapped route with an integer id, a name and a list of StopBusEntity stops, each null if
 * missing.
 */
package com.apps.data.traceentity

import com.google.gson.annotations.SerializedName

data class RouteItemEntity(
    @SerializedName("intID")
    val intID: Int? = null,
    @SerializedName("lStops")
    val lStops: List<StopBusEntity>? = null,
    @SerializedName("strName")
    val strName: String? = null
)
