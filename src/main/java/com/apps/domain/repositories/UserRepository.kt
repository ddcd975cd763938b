/*
 * Logs in with username, password and fcm, or calls me with a token; results arrive via the
 * callback.
 */
package com.apps.domain.repositories

import com.apps.domain.base.RepositoryRestCallback

interface UserRepository{

    fun loginUser(username:String,password:String, fcm:String, repositoryRestCallback: RepositoryRestCallback)

    fun me (token:String,repositoryRestCallback: RepositoryRestCallback)

}
