package com.apps.data.source.remote.raw

/**
 * POJO RAW class for driver model
 */
class DriverRaw(private val route: String)
