/*
 * Gson maps the snake_case keys such as created_at and date_leave onto nullable fields; dateArrive
 * is typed Any?, so its runtime type follows whatever JSON value arrives.
 */
package com.apps.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class RegisterHourResponse(
    @SerializedName("assignment")
    val assignment: Int? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("date_arrive")
    val dateArrive: Any? = null,
    @SerializedName("date_leave")
    val dateLeave: String? = null
)
