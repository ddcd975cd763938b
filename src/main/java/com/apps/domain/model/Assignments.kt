/*
 * Holds one assignment tying a date to a bus, route and company, all optional.
 */
package com.apps.domain.model

import java.util.Date

data class Assignments(
    var date: Date? = null,
    var bus: Bus? = null,
    var route: Route? = null,
    var company: Company? = null,
    var id: Int? = null
)
