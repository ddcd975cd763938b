package com.apps.data.mappers

import com.apps.data.entities.UserEntity
import com.apps.domain.model.User

class SupervisorDataMapper {


    /**
     * Same three fields as the passenger mapper; the other User fields keep their defaults.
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
