/*
 * Fetches paginated supervisor lists (assignments, registers and observations) from a
 * SupervisorRequest service, authenticating each request with a caller-supplied token. Each method
 * creates the service through ServiceFactory.createService, enqueues the call and handles the
 * response asynchronously. On a 2xx response with a body, only the results field of
 * BasePaginatedResponse is mapped through DriverDataMapper and passed to onSuccess with an empty
 * message, so the pagination metadata never reaches the caller. A missing body reports notData, a
 * non-2xx status reports the code, and thrown exceptions and transport failures go to the matching
 * RestRepositoryHelper functions. The three methods differ only in endpoint and mapper function.
 */
package com.apps.data.repository

import com.apps.data.entities.AssignmentsEntity
import com.apps.data.entities.ObservationEntity
import com.apps.data.entities.RegisterEntity
import com.apps.data.mappers.DriverDataMapper
import com.apps.data.repository.RestRepositoryHelper.dataNotSuccessful
import com.apps.data.repository.RestRepositoryHelper.onException
import com.apps.data.repository.RestRepositoryHelper.onFailure
import com.apps.data.repository.RestRepositoryHelper.responseNotSuccessful
import com.apps.data.source.remote.ServiceFactory
import com.apps.data.source.remote.response.BasePaginatedResponse
import com.apps.data.source.remote.rest.SupervisorRequest
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.SupervisorRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupervisorRestRepository : SupervisorRepository {

    /**
     * One mapper serves all three list types through separate functions.
     */
    private val dataMapper = DriverDataMapper()
    /**
     * Shared user-facing message, used by all three methods when a successful response has no
     * body.
     */
    private val notData: String = "No se encontraron datos, intentarlo nuevamente"

    /**
     * The token and page are passed to the endpoint unchanged; the page stays a string and is not
     * validated here.
     */
    override fun retrieveAssignments(token: String, query: String,
                                     page: String,
                                     repositoryRestCallback: RepositoryRestCallback) {
        val call =
                ServiceFactory.createService(SupervisorRequest::class.java).getAssignments(token, page)
        call.enqueue(object :
                Callback<BasePaginatedResponse<AssignmentsEntity>> {
            override fun onResponse(call: Call<BasePaginatedResponse<AssignmentsEntity>>,
                                    response: Response<BasePaginatedResponse<AssignmentsEntity>>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // A null results field inside a present body is not checked here.
                            // Whatever the mapper throws on such input lands in the catch below.
                            repositoryRestCallback.onSuccess(dataMapper.fromAssignments(response.body()!!.results), "")
                        } else {
                            dataNotSuccessful(repositoryRestCallback, notData)
                        }
                    } else {
                        // A non-2xx status forwards only the HTTP code; the error body is not
                        // read.
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    // This also catches exceptions thrown by onSuccess itself, so a callback error
                    // is reported through onException with the status code.
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<BasePaginatedResponse<AssignmentsEntity>>, t: Throwable) {
                // This resolves to the imported two-argument helper rather than to this override,
                // because the argument types differ.
                onFailure(repositoryRestCallback, t)
            }
        })
    }

    /**
     * Same flow as retrieveAssignments, using the registers endpoint and fromRegisters.
     */
    override fun retrieveRegisters(token: String, page: String,
                                   repositoryRestCallback: RepositoryRestCallback) {
        val call =
                ServiceFactory.createService(SupervisorRequest::class.java).getRegisters(token, page)
        call.enqueue(object : Callback<BasePaginatedResponse<RegisterEntity>> {
            override fun onResponse(call: Call<BasePaginatedResponse<RegisterEntity>>,
                                    response: Response<BasePaginatedResponse<RegisterEntity>>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // Only results is mapped; counts or next-page links in the paginated
                            // response are dropped.
                            repositoryRestCallback.onSuccess(dataMapper.fromRegisters(
                                    response.body()!!.results), "")
                        } else {
                            dataNotSuccessful(repositoryRestCallback, notData)
                        }
                    } else {
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<BasePaginatedResponse<RegisterEntity>>, t: Throwable) {
                // Network or conversion failure; no response is available here, so no status code
                // is passed.
                onFailure(repositoryRestCallback, t)
            }
        })
    }

    /**
     * Same flow as the other two methods, with the observations endpoint and fromObservations.
     */
    override fun retrieveObservation(token: String, page: String,
                                     repositoryRestCallback: RepositoryRestCallback) {
        val call =
                ServiceFactory.createService(SupervisorRequest::class.java).getObservations(token, page)
        call.enqueue(object :
                Callback<BasePaginatedResponse<ObservationEntity>> {
            override fun onResponse(call: Call<BasePaginatedResponse<ObservationEntity>>,
                                    response: Response<BasePaginatedResponse<ObservationEntity>>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // On success the caller receives the mapped observations for the
                            // requested page only.
                            repositoryRestCallback.onSuccess(dataMapper.fromObservations(
                                    response.body()!!.results), "")
                        } else {
                            dataNotSuccessful(repositoryRestCallback, notData)
                        }
                    } else {
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    // The HTTP code is read from the response that arrived, even when the failure
                    // happened during mapping.
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<BasePaginatedResponse<ObservationEntity>>, t: Throwable) {
                // Delegates to the helper; the same callback receives every outcome of this
                // request.
                onFailure(repositoryRestCallback, t)
            }
        })
    }
}
