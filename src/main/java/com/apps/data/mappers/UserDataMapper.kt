/*
 * Builds the user model from a Gson UserEntity plus a token supplied separately, copying personal
 * fields, flattening the company into string fields and turning its routes into Itinerary models.
 * fromItineraries skips entries whose itinerary text is null or empty before mapping the rest.
 */
package com.apps.data.mappers

import com.apps.data.entities.ItinerariyEntity
import com.apps.data.entities.UserEntity
import com.apps.domain.model.Itinerary
import com.apps.domain.model.User

class UserDataMapper {


    fun fromUserEntity(entity: UserEntity?, token: String): User {
        val  user = User()
        if (entity==null) return user

        user.email = entity.email
        user.token = token
        user.username = entity.username
        // The id must be numeric text, since toInt throws NumberFormatException otherwise.
        user.id = entity.id.toInt()
        user.type = entity.type
        user.first_name = entity.first_name
        user.last_name = entity.last_name
        if (entity.companyEntity!=null){
            // listRoute and the company fields are set only when a company is present; otherwise
            // they keep User's defaults.
            user.listRoute = fromItineraries(entity.companyEntity!!.listRoutes)
            user.company = entity.companyEntity!!.name ?: ""
            user.RUC = entity.companyEntity!!.ruc ?: ""
            user.labelGPS = entity.companyEntity!!.labelGps ?: ""
            user.companyId = entity.companyEntity!!.id.toString()
        }


        return user
    }

    fun fromItineraries(entityList: List<ItinerariyEntity>?): List<Itinerary> {
        val  itineraries = ArrayList<Itinerary>()
        if (entityList==null) return itineraries
        entityList.forEach {
            if (!it.itinerary.isNullOrEmpty())itineraries.add(fromItineraryEntity(it))
        }
        return itineraries
    }

    fun fromItineraryEntity(entity: ItinerariyEntity?): Itinerary {
        val itinerary = Itinerary()
        if (entity==null) return itinerary

        // A null id, itinerary or label becomes an empty string.
        itinerary.id = entity.id ?: ""
        itinerary.itinerary = entity.itinerary ?: ""
        itinerary.label = entity.label ?: ""

        return itinerary
    }
}
