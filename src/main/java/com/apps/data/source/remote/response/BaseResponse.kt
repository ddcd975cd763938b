/*
 * Holds one optional detail string from a response body, left null when the key is absent.
 */
package com.apps.data.source.remote.response

class BaseResponse {
    var detail: String? = null

}
