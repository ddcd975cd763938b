package com.apps.data.source.remote.raw

/**
 * POJO RAW class for login
 */
class LoginRaw(private val username: String, private val password: String)
