/*
 * Declares an empty response class that has no fields and carries no data.
 */
package com.apps.data.source.remote.response

class AssignmentsResponse
