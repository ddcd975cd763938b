/*
 * Wraps a location response: an Err object and an optional "dataList" of location entries.
 */
package com.apps.data.entities

import com.apps.data.traceentity.ErrorGoTracerEntity
import com.google.gson.annotations.SerializedName

data class LocationBusEntity(
    @SerializedName("Err")
    val err: ErrorGoTracerEntity,
    @SerializedName("dataList")
    val dataList: List<GoTraceLocationEntity>? = null
)
