/*
 * Declares the operations a driver can request: assignments, registers, observations, routes and
 * assignment selection. No method returns a value; each reports its outcome through the
 * RepositoryRestCallback passed last, and every method takes the token first.
 */
package com.apps.domain.repositories

import com.apps.domain.base.RepositoryRestCallback

interface DriverRepository {

    fun retrieveAssignments(token:String, query:String, repositoryRestCallback: RepositoryRestCallback)

    fun retrieveRegisters (token:String,repositoryRestCallback: RepositoryRestCallback)

    fun registerHour(token:String,id:String,repositoryRestCallback: RepositoryRestCallback)

    fun registerObservation (token:String,idAssignment:String,descriptionT:String, type:String,subtype:String,repositoryRestCallback: RepositoryRestCallback)

    fun retrieveObservations (token:String,page:String,repositoryRestCallback: RepositoryRestCallback)

    fun retrieveLastRegister (token:String,id:String,repositoryRestCallback: RepositoryRestCallback)

    fun retrieveRoutes(token:String,repositoryRestCallback: RepositoryRestCallback)

    /**
     * Takes the same token and query arguments as retrieveAssignments, so callers can switch
     * between the two without changing what they pass.
     */
    fun retrieveAssignmentsFromSupervisor(token:String, query:String, repositoryRestCallback: RepositoryRestCallback)

     /**
      * The assignment id is an Int while the route id travels as a String.
      */
     fun selectAssignment (token:String,routeId:String,assignmentId:Int,repositoryRestCallback: RepositoryRestCallback)


}
