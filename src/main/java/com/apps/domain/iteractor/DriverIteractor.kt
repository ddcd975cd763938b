/*
 * Wraps each DriverRepository request in a RepositoryRestCallback adapter that forwards the
 * outcome to a caller's MultipleCallback. Each outcome carries a fixed integer index that tells
 * the caller which kind of request produced it. Every method follows the same path: it passes its
 * arguments to one repository call. The adapter then maps onSuccess to onSuccess, onFailure to
 * onError with the exception's localized message, and onServerError to onServerError with that
 * message and the code. The class keeps no state besides the repository, so calls may be made in
 * any order, and results arriving on one MultipleCallback are told apart only by their index.
 */
package com.apps.domain.iteractor

import com.apps.domain.base.MultipleCallback
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.DriverRepository

class DriverIteractor(private val mDriverRepository: DriverRepository) {

    /**
     * Indexes passed as the last argument to every MultipleCallback method. Each value tags one
     * kind of request, except INDEX_ASSIGNMENTS, which three methods share. The values run from 11
     * to 16 and then jump to 19.
     */
    companion object {
        const val INDEX_ASSIGNMENTS          = 11
        const val INDEX_LAST_REGISTER        = 12
        const val INDEX_REGISTER_HOUR        = 13
        const val INDEX_MY_REGISTERS         = 14
        const val INDEX_REGISTER_OBSERVATION = 15
        const val INDEX_GET_OBSERVATIONS     = 16
        const val INDEX_SELECT_ASSIGNMENT    = 19
    }

    /**
     * Calls retrieveRoutes, yet its results are tagged INDEX_ASSIGNMENTS, the same as both
     * assignment queries below. A caller listening on one MultipleCallback therefore cannot tell
     * these three replies apart by index alone.
     */
    fun retrieveRouters(token: String, multipleCallback: MultipleCallback) {
        mDriverRepository.retrieveRoutes(token, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_ASSIGNMENTS)
            }

            // Only the exception's localized message reaches the caller, not the exception itself,
            // so its type and stack trace stop here; every adapter in this class does the same.
            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_ASSIGNMENTS)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                // The adapter requires serverError to be an Exception; any other object makes this
                // cast throw ClassCastException inside the repository's callback before
                // onServerError is reached.
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_ASSIGNMENTS)
            }
        })
    }


    /**
     * Passes token and query through unchanged to the supervisor variant of the assignments call.
     * Success, failure and server error are all tagged INDEX_ASSIGNMENTS.
     */
    fun retrieveAssignmentsFromSupervisor(token: String, query: String, multipleCallback: MultipleCallback) {
        mDriverRepository.retrieveAssignmentsFromSupervisor(token, query, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_ASSIGNMENTS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_ASSIGNMENTS)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_ASSIGNMENTS)
            }
        })
    }


    /**
     * Same shape as retrieveAssignmentsFromSupervisor but calls retrieveAssignments, with results
     * also tagged INDEX_ASSIGNMENTS.
     */
    fun retrieveAssignments(token: String, query: String, multipleCallback: MultipleCallback) {
        mDriverRepository.retrieveAssignments(token, query, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_ASSIGNMENTS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_ASSIGNMENTS)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_ASSIGNMENTS)
            }
        })
    }

    /**
     * Forwards the id string as given; every outcome is tagged INDEX_LAST_REGISTER.
     */
    fun retrieveLastRegister(token: String, id: String, multipleCallback: MultipleCallback) {
        mDriverRepository.retrieveLastRegister(token, id, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_LAST_REGISTER)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_LAST_REGISTER)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_LAST_REGISTER)
            }
        })
    }

    /**
     * Sends token and id to registerHour and reports under INDEX_REGISTER_HOUR. This keeps its
     * replies distinct from retrieveLastRegister's INDEX_LAST_REGISTER even when both share one
     * callback.
     */
    fun registerHour(token: String, id: String, multipleCallback: MultipleCallback) {
        mDriverRepository.registerHour(token, id, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_REGISTER_HOUR)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_REGISTER_HOUR)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_REGISTER_HOUR)
            }
        })
    }

    /**
     * The page number is sent as its decimal text, so page 2 goes out as "2"; results are tagged
     * INDEX_GET_OBSERVATIONS.
     */
    fun retrieveObservations(token: String, page: Int, multipleCallback: MultipleCallback) {
        mDriverRepository.retrieveObservations(token, page.toString(), object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_GET_OBSERVATIONS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_GET_OBSERVATIONS)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_GET_OBSERVATIONS)
            }
        })
    }

    /**
     * Creates an observation through registerObservation and tags results
     * INDEX_REGISTER_OBSERVATION, so it stays separate from the observation listing.
     */
    fun registerObservations(token: String, idAssignment: String, descriptionT: String, type: String, subtype: String, multipleCallback: MultipleCallback) {
        // All five strings are passed through unchanged and in this order; no argument is checked
        // or altered here.
        mDriverRepository.registerObservation(token, idAssignment, descriptionT, type, subtype, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_REGISTER_OBSERVATION)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_REGISTER_OBSERVATION)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_REGISTER_OBSERVATION)
            }
        })
    }

    /**
     * Takes only the token; every reply is tagged INDEX_MY_REGISTERS.
     */
    fun retrieveRegisters(token: String, multipleCallback: MultipleCallback) {
        mDriverRepository.retrieveRegisters(token, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_MY_REGISTERS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_MY_REGISTERS)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_MY_REGISTERS)
            }
        })
    }

    /**
     * assignmentId is the only Int argument passed besides the token and text values; results arrive
     * under INDEX_SELECT_ASSIGNMENT.
     */
    fun selectAssignments(token: String, routeId: String, assignmentId: Int, multipleCallback: MultipleCallback) {
        // assignmentId is handed to the repository as an Int, unlike retrieveObservations, which
        // turns its page number into text first.
        mDriverRepository.selectAssignment(token, routeId, assignmentId, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_SELECT_ASSIGNMENT)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_SELECT_ASSIGNMENT)
            }

            override fun onServerError(serverError: Any, codeError: Int) {
                val e = serverError as Exception
                multipleCallback.onServerError(e.localizedMessage, codeError, INDEX_SELECT_ASSIGNMENT)
            }
        })
    }

}
