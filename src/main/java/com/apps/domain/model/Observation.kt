package com.apps.domain.model

import java.util.Date

/**
 * Clase destinada a modelar los datos de cada observación
 */
data class Observation(
    var date: Date? = null,
    var description: String? = null,
    var id: Int = 0,
    var approved: Boolean = false,
    var newDescription: String? = null,
    var subtype: String? = null,
    var bus: Bus? = null,
    var driver: User? = null,
    var company: Company? = null
)
