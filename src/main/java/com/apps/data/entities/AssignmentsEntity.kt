/*
 * Holds one assignment record read from JSON by Gson. It nests the bus, route and company objects,
 * and every field is nullable.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

data class AssignmentsEntity(
    @SerializedName("date")
    val date: String? = null,

    @SerializedName("bus")
    val bus: BusEntity? = null,

    @SerializedName("route")
    val route: RouteEntity? = null,

    @SerializedName("company")
    val company: CompanyEntity? = null,

    @SerializedName("id")
    val id: Int? = null
)
