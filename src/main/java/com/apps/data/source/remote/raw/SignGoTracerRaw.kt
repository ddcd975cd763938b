package com.apps.data.source.remote.raw

/**
 * POJO RAW class for login
 */
class SignGoTracerRaw(private val AuthObj: AuthGoTracerRaw)
