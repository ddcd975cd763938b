/*
 * Carries the token string that the login endpoint returns in its response body.
 */
package com.apps.data.source.remote.response

class LoginResponse {
    val token: String =""
}
