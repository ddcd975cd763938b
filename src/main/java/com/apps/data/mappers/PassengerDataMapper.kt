package com.apps.data.mappers

import com.apps.data.entities.UserEntity
import com.apps.domain.model.User

class PassengerDataMapper {

    /**
     * Copies only email, username and type; id, names and company stay at the User defaults.
     */
    fun fromUserEntity(entityList: UserEntity?): User {
        val  user = User()
        if (entityList==null) return user
        user.email = entityList.email
        user.username = entityList.username
        user.type = entityList.type
        return user
    }


}
