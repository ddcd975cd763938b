package com.apps.data.source.remote.rest

import com.apps.data.entities.AssignmentsEntity
import com.apps.data.entities.ObservationEntity
import com.apps.data.entities.RegisterEntity
import com.apps.data.source.remote.response.BasePaginatedResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * All three calls send the page number as the page query.
 */
interface SupervisorRequest {
    //region Supervisor

    @GET("api/me/assignments/")
    fun getAssignments(
        @Header("Authorization") authorization: String,
        @Query("page") page: String
    ): Call<BasePaginatedResponse<AssignmentsEntity>>

    /**
     * Unlike the other two paths in this interface, this one starts with a slash, so it resolves
     * from the host root and ignores any path in the base URL. The other two are appended to the
     * base URL's path.
     */
    @GET("/api/me/observations/")
    fun getObservations(
        @Header("Authorization") authorization: String,
        @Query("page") page: String
    ): Call<BasePaginatedResponse<ObservationEntity>>

    /**
     * The page value is a String, so the caller formats the number itself; registers come back
     * paginated here.
     */
    @GET("api/me/registers/")
    fun getRegisters(
        @Header("Authorization") authorization: String,
        @Query("page") page: String
    ): Call<BasePaginatedResponse<RegisterEntity>>
    //endregion

}
