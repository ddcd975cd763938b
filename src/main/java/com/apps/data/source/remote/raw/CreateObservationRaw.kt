package com.apps.data.source.remote.raw

/**
 * POJO RAW class for creating an observation
 */
class CreateObservationRaw(var assignment: String,
                           var description: String,
                           var type: String,
                           var subtype: String)
