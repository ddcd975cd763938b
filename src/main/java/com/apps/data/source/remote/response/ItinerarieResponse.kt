/*
 * Gson maps the capitalised keys Err and Route onto an error entity and a route list; the list and
 * each of its items may be null.
 */
package com.apps.data.source.remote.response

import com.apps.data.traceentity.ErrorGoTracerEntity
import com.apps.data.traceentity.RouteItemEntity
import com.google.gson.annotations.SerializedName

data class ItinerarieResponse(
    @SerializedName("Err")
    val err: ErrorGoTracerEntity,
    @SerializedName("Route")
    val route: List<RouteItemEntity?>? = null
)
