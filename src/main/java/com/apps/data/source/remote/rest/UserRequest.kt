/*
 * Declares the user endpoints for login, device token registration and fetching the current user
 * profile.
 */
package com.apps.data.source.remote.rest

import com.apps.data.entities.UserEntity
import com.apps.data.source.remote.raw.FirebaseRaw
import com.apps.data.source.remote.raw.LoginRaw
import com.apps.data.source.remote.response.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserRequest {
    /**
     * This is the only call in this interface without an Authorization header; the reply carries
     * the token.
     */
    @POST("auth/")
    fun logIn(@Body loginRaw: LoginRaw): Call<LoginResponse>

    /**
     * The leading slash resolves this from the host root. The Void result means only the response
     * status matters.
     */
    @POST("/api/devices/fcm/")
    fun fcm(
        @Header("Authorization") authorization: String,
        @Body firebase: FirebaseRaw
    ): Call<Void>

    /**
     * The relative path is appended to the base URL; the reply decodes into UserEntity.
     */
    @GET("api/me/")
    fun me(@Header("Authorization") authorization: String): Call<UserEntity>
}
