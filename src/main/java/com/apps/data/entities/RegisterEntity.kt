/*
 * Records one register entry: the assignment as a numeric id, the creation, arrive and leave times
 * as raw strings, and nested company, bus and route objects.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so absent JSON keys leave their fields null.
 */
data class RegisterEntity(
        @SerializedName("assignment")
        val assignment: Int? = null,

        @SerializedName("created_at")
        val createdAt: String? = null,

        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("date_arrive")
        val dateArrive: String? = null,

        @SerializedName("date_leave")
        val dateLeave: String? = null,

        @SerializedName("company")
        val company: CompanyEntity? = null,

        @SerializedName("bus")
        val bus: BusEntity? = null,

        @SerializedName("route")
        val route: RouteEntity? = null
)
