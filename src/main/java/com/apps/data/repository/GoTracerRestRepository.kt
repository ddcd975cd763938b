/*
 * Requests a bus itinerary's route and bus locations from a tracking service, and reports each
 * result asynchronously through a RepositoryRestCallback. Each method builds an auth body from the
 * companion's token and sign, gets a GoTracerRequest service from ServiceFactory and enqueues the
 * call. The response handler checks for HTTP success, a non-null body and an err.code of exactly
 * 0, then maps the body with GoTracerServicesDataMapper and calls onSuccess with an empty message.
 * Every other outcome is passed to one of the imported RestRepositoryHelper functions.
 */
package com.apps.data.repository

import com.apps.data.entities.LocationBusEntity
import com.apps.data.mappers.GoTracerServicesDataMapper
import com.apps.data.repository.RestRepositoryHelper.dataNotSuccessful
import com.apps.data.repository.RestRepositoryHelper.onException
import com.apps.data.repository.RestRepositoryHelper.onFailure
import com.apps.data.repository.RestRepositoryHelper.responseNotSuccessful
import com.apps.data.source.remote.ServiceFactory
import com.apps.data.source.remote.raw.AuthGoTracerRaw
import com.apps.data.source.remote.raw.ItinerarieGoTraceRaw
import com.apps.data.source.remote.raw.SignGoTracerRaw
import com.apps.data.source.remote.response.ItinerarieResponse
import com.apps.data.source.remote.rest.GoTracerRequest
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.GoTracerRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GoTracerRestRepository : GoTracerRepository {

    /**
     * Shared by both methods: every request body carries an AuthGoTracerRaw built from these two
     * constants.
     */
    companion object {
        const val token = "s/Jyiv13tZbNClXeiUW0aBOdMPy8EAxftMbNmDstxVE="
        const val sign = "s/Jyiv13tZYAZAD+SeEJIA=="
    }

    /**
     * One mapper instance serves both methods; each converts the response body before onSuccess
     * receives it.
     */
    private val dataMapper = GoTracerServicesDataMapper()

    /**
     * Sends the itinerary id together with the auth data. Unlike loadLocations, an empty id gets
     * no special handling here.
     */
    override fun loadItineraries(idItinerarie: String, repositoryRestCallback: RepositoryRestCallback) {
        val auth = AuthGoTracerRaw(token, sign)
        val itinerarieGoTraceRaw = ItinerarieGoTraceRaw(auth, idItinerarie)
        val goTracerRequest = ServiceFactory.createServiceGoTracer(GoTracerRequest::class.java)
        goTracerRequest.loadItineraries(itinerarieGoTraceRaw).enqueue(object : Callback<ItinerarieResponse> {
            override fun onResponse(call: Call<ItinerarieResponse>, response: Response<ItinerarieResponse>) {
                try {
                    // A response needs three checks before it counts as success: a 2xx status, a
                    // non-null body and an err.code equal to 0.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val itinerarieResponse = response.body()!!
                            // Both a missing code and any non-zero code count as failure, and the
                            // server's err.desc is dropped. For example, code 5 sends the fixed
                            // retry message through dataNotSuccessful.
                            if (itinerarieResponse.err.code == null || itinerarieResponse.err.code != 0) {
                                dataNotSuccessful(repositoryRestCallback, "No se pudo realizar conexión con los servidores, inténtelo nuevamente ")
                            } else {
                                // Only the route field is mapped; the rest of the response is not
                                // passed to the callback.
                                val data = dataMapper.fromRouteList(itinerarieResponse.route)
                                repositoryRestCallback.onSuccess(data, "")
                            }
                        } else {
                            dataNotSuccessful(repositoryRestCallback, "No data found")
                        }
                    } else {
                        // Non-2xx status: only the HTTP code is forwarded, with no message from
                        // the body.
                        responseNotSuccessful(repositoryRestCallback, response.code())
                    }
                } catch (e: Exception) {
                    // Catches exceptions from the mapper or from the callback's own onSuccess, and
                    // reports them with the HTTP status code.
                    onException(repositoryRestCallback, e, response.code())
                }
            }

            override fun onFailure(call: Call<ItinerarieResponse>, t: Throwable) {
                // This two-argument call resolves to the imported RestRepositoryHelper.onFailure,
                // not to this override, because its argument types differ. There is no recursion.
                onFailure(repositoryRestCallback, t)
            }
        })
    }

    /**
     * The request body depends on the id: a non-empty id sends ItinerarieGoTraceRaw, and an empty
     * one sends SignGoTracerRaw. Both branches use the same token and sign.
     */
    override fun loadLocations(idItinerarie: String, repositoryRestCallback: RepositoryRestCallback) {
        val goTracerRequest = ServiceFactory.createServiceGoTracer(GoTracerRequest::class.java)
        // Without an itinerary id the request carries only the auth data
        val call = when (idItinerarie.isEmpty()) {
            false -> {
                val authRaw: AuthGoTracerRaw = AuthGoTracerRaw(token, sign)
                val itinerarieGoTraceRaw = ItinerarieGoTraceRaw(authRaw, idItinerarie)
                goTracerRequest.loadLocations(itinerarieGoTraceRaw)
            }
            else -> {
                val authRaw: AuthGoTracerRaw = AuthGoTracerRaw(token, sign)
                val signGoTracerRaw = SignGoTracerRaw(authRaw)
                goTracerRequest.loadLocations(signGoTracerRaw)
            }
        }
        // Both branches return a call of the same LocationBusEntity type, so a single handler
        // covers either body.
        call.enqueue(object : Callback<LocationBusEntity> {
            override fun onResponse(call: Call<LocationBusEntity>, response: Response<LocationBusEntity>) {
                try {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val locationEntity = response.body()!!
                            // Unlike loadItineraries, the server's error is forwarded: err.desc
                            // and err.code go to responseNotSuccessful. If they are missing, the
                            // generic message and -1 are used instead. For example, a null code
                            // and a null desc give the generic message with code -1.
                            if (locationEntity.err.code == null || locationEntity.err.code != 0) {
                                responseNotSuccessful(repositoryRestCallback, locationEntity.err.desc
                                        ?: "No se pudo realizar conexión con los servidores, inténtelo nuevamente ", locationEntity.err.code ?: -1)
                            } else {
                                // The whole entity goes to the mapper, not just one field of it.
                                val data = dataMapper.fromLocationBusEntity(locationEntity)
                                repositoryRestCallback.onSuccess(data, "")
                            }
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

            override fun onFailure(call: Call<LocationBusEntity>, t: Throwable) {
                // Transport or conversion failures end here, with no HTTP code available.
                onFailure(repositoryRestCallback, t)
            }
        })
    }
}
