/*
 * Holds a company read by Gson, with its routes read from the JSON key "routes" into listRoutes.
 * All fields are mutable vars.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

data class CompanyEntity(
        @SerializedName("ruc")
        var ruc: String? = null,

        @SerializedName("label_gps")
        var labelGps: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("routes")
        var listRoutes: List<ItinerariyEntity>? = null
)
