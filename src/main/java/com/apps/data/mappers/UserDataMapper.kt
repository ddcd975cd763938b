package com.apps.data.mappers

import com.apps.data.entities.ItinerariyEntity
import com.apps.data.entities.UserEntity
import com.apps.domain.model.Itinerary
import com.apps.domain.model.User

class UserDataMapper {


    /**
     * The token comes from the caller, not the entity, and is set only when the entity is
     * non-null.
     */
    fun fromUserEntity(entityList: UserEntity?, token: String): User {
        val  user = User()
        if (entityList==null) return user

        user.email = entityList.email
        user.token = token
        user.username = entityList.username
        // id is a String in the entity; an empty or non-numeric id, including the "" default,
        // throws NumberFormatException.
        user.id = entityList.id.toInt()
        user.type = entityList.type
        user.first_name = entityList.first_name
        user.last_name = entityList.last_name
        if (entityList.companyEntity!=null){
            // Routes are only filled when a company is present; otherwise listRoute keeps the User
            // default.
            user.listRoute = fromItinenraries(entityList.companyEntity!!.listRoutes)
            user.company = entityList.companyEntity!!.name ?: ""
            user.RUC = entityList.companyEntity!!.ruc ?: ""
            user.labelGPS = entityList.companyEntity!!.labelGps ?: ""
            user.companyId = entityList.companyEntity!!.id.toString()
        }


        return user
    }

    /**
     * Entries with a null or empty itinerary are dropped, so the output can be shorter than the
     * input.
     */
    fun fromItinenraries(entityList: List<ItinerariyEntity>?): List<Itinerary> {
        val  itineraries = ArrayList<Itinerary>()
        if (entityList==null) return itineraries
        entityList.forEach {
            if (!it.itinerary.isNullOrEmpty())itineraries.add(fromIntineraryEntity(it))
        }
        return itineraries
    }

    fun fromIntineraryEntity(entity: ItinerariyEntity?): Itinerary {
        val itinerary = Itinerary()
        if (entity==null) return itinerary

        itinerary.id = entity.id ?: ""
        itinerary.itinerary = entity.itinerary ?: ""
        itinerary.label = entity.label ?: ""

        return itinerary
    }
}
