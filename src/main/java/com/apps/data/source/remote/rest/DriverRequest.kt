/*
 * Declares the driver-side Retrofit endpoints; each method only builds a Call, and nothing is sent
 * until the caller runs it. Every call takes the Authorization header value exactly as passed, so
 * the caller must supply the whole value. Paths without a leading slash are appended to the base
 * URL's path. Paths with one resolve from the host root instead.
 */
package com.apps.data.source.remote.rest

import com.apps.data.entities.AssignmentsEntity
import com.apps.data.entities.ObservationEntity
import com.apps.data.entities.RegisterEntity
import com.apps.data.entities.RouteEntity
import com.apps.data.source.remote.raw.CreateObservationRaw
import com.apps.data.source.remote.raw.DriverRaw
import com.apps.data.source.remote.response.BasePaginatedResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DriverRequest {

    //region Driver
    @POST("api/driver/assignments/{id}/register-hour/")
    fun registerHour(
        @Header("Authorization") authorization: String,
        @Path("id") assignmentId: String
    ): Call<RegisterEntity>

    /**
     * Uses the same {id} path pattern as registerHour; the String id is substituted into the URL
     * path.
     */
    @GET("api/driver/assignments/{id}/last-register/")
    fun getLastRegister(
        @Header("Authorization") authorization: String,
        @Path("id") assignmentId: String
    ): Call<RegisterEntity>

    /**
     * Overloaded with the getAssignments below; this one sends no day query.
     */
    @GET("api/driver/assignments/")
    fun getAssignments(
        @Header("Authorization") authorization: String
    ): Call<List<AssignmentsEntity>>

    /**
     * Decodes a plain list, whereas SupervisorRequest.getRegisters decodes a paginated wrapper for
     * its registers.
     */
    @GET("api/driver/assignments/registers/")
    fun getRegisters(
        @Header("Authorization") authorization: String
    ): Call<List<RegisterEntity>>

    /**
     * Returns the paginated wrapper but sends no page query.
     */
    @GET("api/driver/company/routes/")
    fun getRoutesFromCompany(
        @Header("Authorization") authorization: String
    ): Call<BasePaginatedResponse<RouteEntity>>

    /**
     * Decodes the same AssignmentsEntity list type as getAssignments, but from the company path.
     */
    @GET("api/driver/company/assignments/")
    fun getAssignmentsFromSupervisor(
        @Header("Authorization") authorization: String
    ): Call<List<AssignmentsEntity>>

    /**
     * Same endpoint as the overload above, with the day string added as a query parameter.
     */
    @GET("api/driver/assignments/")
    fun getAssignments(
        @Header("Authorization") authorization: String,
        @Query("day") day: String
    ): Call<List<AssignmentsEntity>>

    /**
     * Leading slash makes this resolve from the host root, ignoring any path in the base URL.
     */
    @GET("/api/driver/observations/")
    fun getObservations(
        @Header("Authorization") authorization: String,
        @Query("page") page: String
    ): Call<BasePaginatedResponse<ObservationEntity>>

    /**
     * The CreateObservationRaw body is serialised by whichever converter the Retrofit instance
     * uses.
     */
    @POST("/api/driver/observations/create/")
    fun registerObservations(
        @Header("Authorization") authorization: String,
        @Body data: CreateObservationRaw
    ) : Call<ObservationEntity>

    /**
     * The Int id fills {idAssignment}; because the result is Call<Void>, only the response status
     * carries information.
     */
    @PATCH("/api/driver/company/assignments/{idAssignment}/select/")
    fun selectAssignment(
        @Header("Authorization") authorization: String,
        @Path("idAssignment") idAssignment: Int,
        @Body data: DriverRaw
    ) : Call<Void>

    //endregion
}
