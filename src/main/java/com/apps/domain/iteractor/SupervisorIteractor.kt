/*
 * Wraps SupervisorRepository's paged queries for assignments, registers and observations so that
 * all three report into one MultipleCallback. Each method converts the Int page to the text the
 * repository takes, starts the call, and relays success, failure or server error with a fixed
 * index from the companion object. That index is how the shared callback tells the three result
 * streams apart. Failures and server errors arrive at the callback as localized message text
 * rather than as exception objects.
 */
package com.apps.domain.iteractor

import com.apps.domain.base.MultipleCallback
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.SupervisorRepository

class SupervisorIteractor(private val mSupervisorRepository: SupervisorRepository) {

    fun retrieveAssignments(token: String, page: Int, multipleCallback: MultipleCallback) {
        // The page number goes to the repository as text, so page 2 is sent as "2".
        mSupervisorRepository.retrieveAssignments(token, "", page.toString(), object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_ASSIGNMENTS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_ASSIGNMENTS)
            }

            override fun onServerError(response: Any, codeError: Int) {
                // Server-error payloads are cast to Exception for their message, so any other
                // payload type makes this cast throw.
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, INDEX_ASSIGNMENTS)
            }
        })
    }

    fun retrieveRegisters(token: String, page: Int, multipleCallback: MultipleCallback) {
        mSupervisorRepository.retrieveRegisters(token, page.toString(), object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_MY_REGISTERS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_MY_REGISTERS)
            }

            override fun onServerError(response: Any, codeError: Int) {
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, INDEX_MY_REGISTERS)
            }
        })
    }


    fun retrieveObservations(token: String, page: Int, multipleCallback: MultipleCallback) {
        mSupervisorRepository.retrieveObservation(token, page.toString(), object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_GET_OBSERVATIONS)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_GET_OBSERVATIONS)
            }

            override fun onServerError(response: Any, codeError: Int) {
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, INDEX_GET_OBSERVATIONS)
            }
        })
    }

    /**
     * Distinct tags 11, 14 and 16 let a single MultipleCallback passed to all three methods route
     * each response to the handler for its query.
     */
    companion object {
        const val INDEX_ASSIGNMENTS = 11
        const val INDEX_MY_REGISTERS = 14
        const val INDEX_GET_OBSERVATIONS = 16
    }
}
