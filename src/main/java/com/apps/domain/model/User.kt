/*
 * Mutable user profile whose fields start empty or zero and are set after creation.
 */
package com.apps.domain.model

class User {
    var id:Int  = 0
    var username:String = ""
    var email = ""
    var type = ""
    var token = ""
    var first_name = ""
    var last_name:String = ""
    var companyId = ""
    var company = ""
    var labelGPS = ""
    var RUC = ""
    var listRoute : List<Itinerary> = ArrayList()

}
