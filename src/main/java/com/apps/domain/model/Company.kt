package com.apps.domain.model

/**
 * Clase destinada a modelar los datos de cada compañia
 */
data class Company(
    var ruc: String? = null,
    var labelGps: String? = null,
    var name: String? = null,
    var id: Int? = null
)
