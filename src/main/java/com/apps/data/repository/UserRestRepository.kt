/*
 * Logs users in and loads the current user's profile from a UserRequest service, reporting
 * asynchronously through a RepositoryRestCallback. loginUser posts credentials, then chains to
 * further requests. If an FCM value is given, registerFCM registers it first and then calls
 * retrieveUser; otherwise loginUser goes straight to retrieveUser. The raw login token gets a
 * "Token " prefix before it is used as the authorization value, and the mapper stores that
 * prefixed token in the resulting user. A failure at any step reports through the same callback
 * and stops the chain, so onSuccess only follows a completed profile load.
 */
package com.apps.data.repository

import com.apps.data.entities.UserEntity
import com.apps.data.mappers.UserDataMapper
import com.apps.data.repository.RestRepositoryHelper.dataNotSuccessful
import com.apps.data.repository.RestRepositoryHelper.onException
import com.apps.data.repository.RestRepositoryHelper.onFailure
import com.apps.data.repository.RestRepositoryHelper.responseNotSuccessful
import com.apps.data.source.remote.ServiceFactory
import com.apps.data.source.remote.raw.FirebaseRaw
import com.apps.data.source.remote.raw.LoginRaw
import com.apps.data.source.remote.response.LoginResponse
import com.apps.data.source.remote.rest.UserRequest
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.UserRepository
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserRestRepository : UserRepository {

    /**
     * Converts a UserEntity plus its token into the user object handed to onSuccess.
     */
    private val dataMapper = UserDataMapper()

    /**
     * Uses the token exactly as given, with no "Token " prefix added, so callers must pass the
     * full authorization value.
     */
    override fun me(token: String, repositoryRestCallback: RepositoryRestCallback) {
        val call =
                ServiceFactory.createService(UserRequest::class.java).me(token)
        call.enqueue(object : Callback<UserEntity> {
            override fun onResponse(call: Call<UserEntity>, response: Response<UserEntity>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The body is passed without !!, so the mapper receives a nullable
                            // value even though the check above has already ruled out null.
                            val user = dataMapper.fromUserEntity(response.body(), token)
                            repositoryRestCallback.onSuccess(user, "")
                        } else {
                            dataNotSuccessful(repositoryRestCallback, "No data found")
                        }
                    } else {
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<UserEntity>, t: Throwable) {
                onFailure(repositoryRestCallback, t)
            }
        })
    }

    /**
     * Only username and password go into the login body; fcm decides which request follows a
     * successful login.
     */
    override fun loginUser(username: String, password: String, fcm: String, repositoryRestCallback: RepositoryRestCallback) {
        val loginRaw = LoginRaw(username, password)
        val call =
                ServiceFactory.createService(UserRequest::class.java).logIn(loginRaw)
        call.enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val loginResponse = response.body()!!
                            // With an empty fcm, login takes two requests (login, then profile);
                            // with a non-empty one it takes three (login, FCM registration, then
                            // profile). For a login token "abc", retrieveUser gets "Token abc".
                            // registerFCM gets the raw token because it adds the prefix itself.
                            if (fcm.isEmpty())
                                retrieveUser("Token ${loginResponse.token}", repositoryRestCallback)
                            else
                                registerFCM(loginResponse.token, fcm, repositoryRestCallback)
                        } else {
                            // A successful status with no body stops the chain here, and no
                            // profile request is made.
                            dataNotSuccessful(repositoryRestCallback, "No data found")
                        }
                    } else {
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                onFailure(repositoryRestCallback, t)
            }
        })
    }

    /**
     * The response body is typed Void and ignored; only the status decides whether the chain
     * continues. Each call sends a fresh random UUID string alongside the FCM value.
     */
    private fun registerFCM(token: String, fcm: String, repositoryRestCallback: RepositoryRestCallback) {
        val call =
                ServiceFactory.createService(UserRequest::class.java).fcm("Token $token", FirebaseRaw(fcm, UUID.randomUUID().toString()))
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                try {
                    if (response.isSuccessful) {
                        // The profile is loaded only after registration succeeds; a failed
                        // registration ends the login without a user.
                        retrieveUser("Token $token", repositoryRestCallback)
                    } else {
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    // Also catches errors raised later in this handler, including any thrown while
                    // enqueuing the profile request.
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // A transport failure during registration ends the chain; the login token obtained
                // earlier is not returned to the caller.
                onFailure(repositoryRestCallback, t)
            }
        })
    }

    /**
     * Same handling as me; the token arrives here already prefixed, and the mapper stores it as
     * given.
     */
    private fun retrieveUser(token: String, repositoryRestCallback: RepositoryRestCallback) {
        val call =
                ServiceFactory.createService(UserRequest::class.java).me(token)
        call.enqueue(object : Callback<UserEntity> {
            override fun onResponse(call: Call<UserEntity>, response: Response<UserEntity>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The user object carries the prefixed token, so later requests can
                            // reuse it unchanged.
                            val user = dataMapper.fromUserEntity(response.body(), token)
                            repositoryRestCallback.onSuccess(user, "")
                        } else {
                            dataNotSuccessful(repositoryRestCallback, "No data found")
                        }
                    } else {
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    // Reports failures from mapping or from onSuccess along with the profile
                    // response's status code.
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<UserEntity>, t: Throwable) {
                // Last step of the login chain; its failure reports through the same callback the
                // caller passed to loginUser.
                onFailure(repositoryRestCallback, t)
            }
        })
    }
}
