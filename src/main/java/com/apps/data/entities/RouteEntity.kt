/*
 * Gson maps a route record from JSON into this class; every field is nullable and defaults to
 * null, so absent keys stay null.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

data class RouteEntity(
    @SerializedName("extra")
    val extra: String? = null,

    @SerializedName("company")
    val company: CompanyEntity? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("itinerary")
    val itinerary: String? = null

)
