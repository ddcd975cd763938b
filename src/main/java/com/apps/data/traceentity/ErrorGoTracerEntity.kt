/*
 * Gson-mapped error payload with an optional description and a numeric code, both null when
 * absent.
 */
package com.apps.data.traceentity

import com.google.gson.annotations.SerializedName

data class ErrorGoTracerEntity(
    @SerializedName("Desc")
    val desc: String? = null,
    @SerializedName("Code")
    val code: Int? = null
)
