/*
 * Generic page wrapper: a count, next and previous page links, and a list of T, all nullable.
 */
package com.apps.data.source.remote.response

class BasePaginatedResponse<T> {

    var count: Int? = null

    var next: String? = null

    var previous: String? = null

    var results: List<T>? = null
}
