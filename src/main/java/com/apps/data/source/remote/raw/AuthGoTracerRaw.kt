/*
 * Carries the Token and Sign values, nested as AuthObj in tracer requests.
 */
package com.apps.data.source.remote.raw

class AuthGoTracerRaw (private val Token: String, private val Sign: String)
