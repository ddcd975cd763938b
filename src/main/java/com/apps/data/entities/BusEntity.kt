/*
 * Describes a bus as Gson reads it from JSON. Its company field holds only a numeric id, not a
 * nested company object.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

data class BusEntity(
    @SerializedName("characteristics")
    val characteristics: String? = null,

    @SerializedName("plate")
    val plate: String? = null,

    @SerializedName("model")
    val model: String? = null,

    @SerializedName("company")
    val company: Int? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("brand")
    val brand: String? = null
)
