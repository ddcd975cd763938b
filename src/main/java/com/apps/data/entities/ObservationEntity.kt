/*
 * Mutable observation filled in by Gson. When their keys are absent, approved and id fall back to
 * false and 0.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

class ObservationEntity {
    @SerializedName("date")
    var date: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("subtype")
    var subtype: String? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * This field has no annotation, so Gson reads it from the JSON key "bus"; company and driver
     * below work the same way.
     */
    var bus: BusEntity? = null

    var company: CompanyEntity? = null

    var driver: UserEntity? = null

    @SerializedName("approved")
    var isApproved = false

    @SerializedName("id")
    var id = 0

    @SerializedName("new_description")
    var newDescription: String? = null
}
