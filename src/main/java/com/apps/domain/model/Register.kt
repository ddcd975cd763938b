package com.apps.domain.model

import java.util.Date

/**
 * Clase destinada a modelar los datos de cada registro
 */
data class Register(
    var assignment: Int? = null,
    var createdAt: Date? = null,
    var id: Int? = null,
    var dateArrive: Date? = null,
    var dateLeave: Date? = null,
    var company: Company? = null,
    var bus: Bus? = null,
    var route: Route? = null
)
