/*
 * Holds an hour entry as an id and a date text, and builds a fixed list of eight identical entries
 * through generateRegister.
 */
package com.apps.domain.model

class Hours {
    var id: Int
    var date: String

    init {
        id = 0
        date = ""
    }

    /**
     * The init block runs first, so id stays 0 and only date is replaced.
     */
    constructor(date: String) {
        this.date = date
    }

    companion object {

        fun generateRegister(): ArrayList<Hours> {
            val hours = ArrayList<Hours>()

            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))
            hours.add(Hours("10:00:00 Hrs."))

            return hours
        }
    }
}
