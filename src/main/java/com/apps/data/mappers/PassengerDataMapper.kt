/*
 * Builds a User for a passenger, copying only email, username and type from the entity, or returns
 * a default User when it is null.
 */
package com.apps.data.mappers

import com.apps.data.entities.UserEntity
import com.apps.domain.model.User

class PassengerDataMapper {

    fun fromUserEntity(entity: UserEntity?): User {
        val  user = User()
        if (entity==null) return user
        user.email = entity.email
        user.username = entity.username
        user.type = entity.type
        return user
    }


}
