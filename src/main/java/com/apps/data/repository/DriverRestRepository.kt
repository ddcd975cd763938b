/*
 * Implements the domain DriverRepository over REST. Each method builds one request through
 * ServiceFactory and DriverRequest, enqueues it with Retrofit and returns at once, and the result
 * later reaches the caller's RepositoryRestCallback. Most handlers follow the same steps. A
 * successful response with a body is mapped by DriverDataMapper and passed to onSuccess with an
 * empty message. A successful response without a body goes to dataNotSuccessful with notData. A
 * non-2xx status goes to responseNotSuccessful with its code. An exception while handling goes to
 * onException, and a transport failure goes to onFailure. The class keeps no per-request state, so
 * calls may run in any order or overlap.
 */
package com.apps.data.repository

import com.apps.data.entities.AssignmentsEntity
import com.apps.data.entities.ObservationEntity
import com.apps.data.entities.RegisterEntity
import com.apps.data.entities.RouteEntity
import com.apps.data.mappers.DriverDataMapper
import com.apps.data.mappers.UserDataMapper
import com.apps.data.source.remote.ServiceFactory
import com.apps.data.source.remote.raw.CreateObservationRaw
import com.apps.data.source.remote.raw.DriverRaw
import com.apps.data.source.remote.response.BasePaginatedResponse
import com.apps.data.source.remote.rest.DriverRequest
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.model.Register
import com.apps.domain.model.Route
import com.apps.domain.repositories.DriverRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every public method is fire-and-forget: nothing is returned, and the only way a caller learns
 * the outcome is through exactly one of the RepositoryRestCallback paths reached via
 * RestRepositoryHelper.
 */
class DriverRestRepository : DriverRepository {

    /**
     * Shared by every handler below to turn data-layer entities into domain models. Because the
     * class holds no other mutable state, one instance serves all concurrent requests.
     */
    private val dataMapper = DriverDataMapper()
    private val dataMapperOff = UserDataMapper()
    /**
     * Message passed to dataNotSuccessful whenever a response reports success but carries no body.
     * It is the same text for every endpoint in this class.
     */
    private val notData = "No se encontraron datos, intentarlo nuevamente"

    /**
     * Sends the chosen assignment together with its route. The response has no body to read, so
     * success is judged only by the HTTP status.
     */
    override fun selectAssignment(
        token: String,
        routeId: String,
        assignmentId: Int,
        repositoryRestCallback: RepositoryRestCallback
    ) {
        // routeId is sent wrapped in a DriverRaw object, while token and assignmentId are passed
        // as separate arguments of the request method.
        val call =
            ServiceFactory.createService(DriverRequest::class.java).selectAssignment(
                token,
                assignmentId,
                DriverRaw(routeId)
            )

        call.enqueue(object : Callback<Void> {

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                try {
                    // With Callback<Void> there is no body to null-check, so any 2xx status goes
                    // straight to onSuccess with a new, empty Route rather than server data.
                    if (response.isSuccessful) {
                        repositoryRestCallback.onSuccess(
                            Route(),
                            ""
                        )
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }
                } catch (e: Exception) {
                    // The try also covers the onSuccess call, so an exception thrown by the
                    // receiving callback itself ends here too. In that case it is reported
                    // together with the 2xx code of the response.
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // Reached when no HTTP response exists at all, for example when there is no
                // connection or a timeout occurs, so no status code can be passed on.
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Fetches assignment lists and delivers them to the callback already mapped by
     * fromAssignments.
     */
    override fun retrieveAssignmentsFromSupervisor(
        token: String,
        query: String,
        repositoryRestCallback: RepositoryRestCallback
    ) {
        val service = ServiceFactory.createService(DriverRequest::class.java)
        // Only whether query is empty matters here: an empty query uses getAssignments(token), any
        // other query uses getAssignmentsFromSupervisor(token). The query text is passed to
        // neither request.
        val call = if (query.isEmpty()) {
            service.getAssignments(token)
        } else {
            service.getAssignmentsFromSupervisor(token)
        }
        call.enqueue(object : Callback<List<AssignmentsEntity>> {
            override fun onResponse(call: Call<List<AssignmentsEntity>>, response: Response<List<AssignmentsEntity>>) {
                try {
                    if (response.isSuccessful) {
                        // On a 2xx response Retrofit may still give a null body, for example with
                        // an empty reply. That case is routed to dataNotSuccessful instead of
                        // mapping null.
                        if (response.body() != null) {
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromAssignments(
                                    response.body()
                                ), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        // Non-2xx statuses such as 401 or 500 are forwarded with their numeric
                        // code so the helper can decide what to report.
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    // Catches anything thrown while mapping the body or inside the callback's own
                    // onSuccess, and tags it with the HTTP status of this response.
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<List<AssignmentsEntity>>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Loads one page of observations. page is passed to the request unchanged, as a string, so the
     * caller chooses which page to ask for.
     */
    override fun retrieveObservations(
        token: String, page: String, repositoryRestCallback: RepositoryRestCallback
    ) {
        val call = ServiceFactory.createService(DriverRequest::class.java)
            .getObservations(
                token,
                page
            )
        call.enqueue(object : Callback<BasePaginatedResponse<ObservationEntity>> {

            override fun onResponse(
                call: Call<BasePaginatedResponse<ObservationEntity>>,
                response: Response<BasePaginatedResponse<ObservationEntity>>
            ) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The !! cannot fail here because this branch runs only after the null
                            // check above. Only the results list of the paginated wrapper is
                            // mapped and delivered, and any other paging fields of the response
                            // are not passed on.
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromObservations(response.body()!!.results), ""
                            )
                        } else {
                            // Same empty-body handling as the other endpoints: the shared notData
                            // message, not a status code.
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(
                call: Call<BasePaginatedResponse<ObservationEntity>>,
                t: Throwable
            ) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Creates an observation on the server and returns the stored record, as mapped by
     * fromObservationEntity, to the callback.
     */
    override fun registerObservation(
        token: String,
        idAssignment: String,
        descriptionT: String,
        type: String,
        subtype: String,
        repositoryRestCallback: RepositoryRestCallback
    ) {
        // The four text arguments are packed in this order into the request body. Their values are
        // not checked here, so empty strings are sent as they are.
        val body = CreateObservationRaw(
            idAssignment, descriptionT, type, subtype
        )

        val call = ServiceFactory.createService(DriverRequest::class.java)
            .registerObservations(
                token,
                body
            )

        call.enqueue(object : Callback<ObservationEntity> {

            override fun onResponse(
                call: Call<ObservationEntity>,
                response: Response<ObservationEntity>
            ) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The server's echo of the created observation is mapped into a domain
                            // object, so the caller receives what was actually stored rather than
                            // its own input.
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromObservationEntity(response.body()), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    // A failure while mapping the created observation reaches onException even
                    // though the server may already have saved it.
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<ObservationEntity>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Unlike retrieveAssignmentsFromSupervisor, this method does pass the filter to the server.
     */
    override fun retrieveAssignments(
        token: String, query: String, repositoryRestCallback: RepositoryRestCallback
    ) {
        val service = ServiceFactory.createService(DriverRequest::class.java)
        // For example, query "" calls getAssignments(token), while query "abc" calls
        // getAssignments(token, "abc"). Either way the response is a plain list, not a paginated
        // one.
        val call = if (query.isEmpty()) {
            service.getAssignments(token)
        } else {
            service.getAssignments(token, query)
        }
        call.enqueue(object : Callback<List<AssignmentsEntity>> {
            override fun onResponse(call: Call<List<AssignmentsEntity>>, response: Response<List<AssignmentsEntity>>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromAssignments(
                                    response.body()
                                ), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<List<AssignmentsEntity>>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Fetches the most recent register for id. "Nothing recorded yet" is treated as a normal
     * outcome rather than an error.
     */
    override fun retrieveLastRegister(
        token: String, id: String, repositoryRestCallback: RepositoryRestCallback
    ) {
        val call = ServiceFactory.createService(DriverRequest::class.java)
            .getLastRegister(
                token, id
            )

        // The branches below add a 404 case to the usual steps. A 404 ends in onSuccess, so
        // callers must recognize an empty Register instead of expecting an error.
        call.enqueue(object : Callback<RegisterEntity> {
            override fun onResponse(
                call: Call<RegisterEntity>,
                response: Response<RegisterEntity>
            ) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromRegisterEntity(response.body()), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else if (response.code() != 404) {
                        // Any failing status other than 404, for example 401 or 500, is reported
                        // as an error. Only a 404 goes on to the empty-register branch.
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    } else {
                        // No previous register: report an empty one
                        repositoryRestCallback.onSuccess(
                            Register(), ""
                        )
                    }

                } catch (e: Exception) {
                    // Also covers exceptions from fromRegisterEntity and from the callback, for
                    // both the normal and the 404 success paths.
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<RegisterEntity>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Asks the server to record an hour for id and returns the resulting register entity, mapped
     * by fromRegisterEntity.
     */
    override fun registerHour(
        token: String, id: String, repositoryRestCallback: RepositoryRestCallback
    ) {
        val call = ServiceFactory.createService(DriverRequest::class.java)
            .registerHour(
                token, id
            )

        call.enqueue(object : Callback<RegisterEntity> {
            override fun onResponse(
                call: Call<RegisterEntity>,
                response: Response<RegisterEntity>
            ) {
                try {
                    // Unlike retrieveLastRegister, a 404 here is not special: it goes to
                    // responseNotSuccessful like any other failing status.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromRegisterEntity(response.body()), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<RegisterEntity>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Fetches every register visible to the token. No paging or filter arguments are sent.
     */
    override fun retrieveRegisters(
        token: String,
        repositoryRestCallback: RepositoryRestCallback
    ) {
        // The body is the list of registers, mapped the same way as the assignment lists.
        val call =
            ServiceFactory.createService(DriverRequest::class.java).getRegisters(
                token
            )

        call.enqueue(object : Callback<List<RegisterEntity>> {
            override fun onResponse(call: Call<List<RegisterEntity>>, response: Response<List<RegisterEntity>>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // Each RegisterEntity in the list is converted by fromRegisters. An
                            // empty list is still a non-null body, so it reaches onSuccess rather
                            // than dataNotSuccessful.
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromRegisters(
                                    response.body()
                                ), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            override fun onFailure(call: Call<List<RegisterEntity>>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

    /**
     * Loads the routes for the token's company. Only the paginated response's results are used, so
     * just the first page the server returns is delivered.
     */
    override fun retrieveRoutes(
        token: String, repositoryRestCallback: RepositoryRestCallback
    ) {
        // No page argument is passed, so the server decides which page comes back.
        val call =
            ServiceFactory.createService(DriverRequest::class.java).getRoutesFromCompany(token)

        call.enqueue(object : Callback<BasePaginatedResponse<RouteEntity>> {
            override fun onResponse(
                call: Call<BasePaginatedResponse<RouteEntity>>,
                response: Response<BasePaginatedResponse<RouteEntity>>
            ) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // As in retrieveObservations, the null check above guards the !!, and
                            // only the results list is handed to fromRouteEntities.
                            repositoryRestCallback.onSuccess(
                                dataMapper.fromRouteEntities(response.body()!!.results), ""
                            )
                        } else {
                            RestRepositoryHelper.dataNotSuccessful(
                                repositoryRestCallback, notData
                            )
                        }
                    } else {
                        RestRepositoryHelper.responseNotSuccessful(
                            repositoryRestCallback, response.code()
                        )
                    }

                } catch (e: Exception) {
                    RestRepositoryHelper.onException(
                        repositoryRestCallback, e, response.code()
                    )
                }
            }

            // Network or conversion failures before any response arrives end here, without a
            // status code.
            override fun onFailure(call: Call<BasePaginatedResponse<RouteEntity>>, t: Throwable) {
                RestRepositoryHelper.onFailure(
                    repositoryRestCallback, t
                )
            }

        })
    }

}
