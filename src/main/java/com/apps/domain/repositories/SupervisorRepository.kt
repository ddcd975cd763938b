/*
 * Declares supervisor queries for assignments, observations and registers; each takes a token and
 * a page String and reports through the callback.
 */
package com.apps.domain.repositories

import com.apps.domain.base.RepositoryRestCallback

interface SupervisorRepository {

    fun retrieveAssignments(token:String, query:String,page:String,repositoryRestCallback: RepositoryRestCallback)

    fun retrieveObservation (token:String,page:String,repositoryRestCallback: RepositoryRestCallback)

    fun retrieveRegisters (token:String,page:String,repositoryRestCallback: RepositoryRestCallback)
}
