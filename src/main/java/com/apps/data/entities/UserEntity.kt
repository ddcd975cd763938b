/*
 * Gson maps a user record from JSON into this class; the key user_type fills `type`, strings
 * default to empty, and company stays null when absent.
 */
package com.apps.data.entities

import com.google.gson.annotations.SerializedName

class UserEntity {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("username")
    var username: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("user_type")
    var type: String = ""

    @SerializedName("first_name")
    var  first_name : String = ""

    @SerializedName("last_name")
    var  last_name : String = ""


    @SerializedName("company")
    var companyEntity: CompanyEntity? = null

}
