/*
 * Integer constants that identify kinds of request and are passed around as index values.
 */
package com.apps.domain.base

class RequestIndex {

    companion object {

        const val INDEX_LOGIN_USER = 10
        const val INDEX_ASSIGNMENTS = 11
        const val INDEX_LAST_REGISTER = 12
        const val INDEX_REGISTER_HOUR = 13
        const val INDEX_MY_REGISTERS = 14
        const val INDEX_REGISTER_OBSERVATION = 15
        const val INDEX_GET_OBSERVATIONS = 16
        const val INDEX_SELECT_ASSIGNMENT = 19

        /**
         * This has the same value, 10, as INDEX_LOGIN_USER, so the two cannot be told apart by
         * value.
         */
        const val VALIDATE_USER = 10

    }
}
