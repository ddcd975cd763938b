package com.apps.data.source.remote.raw

/**
 * POJO RAW  class for Firebase model
 */
class FirebaseRaw(private val registration_id: String, private val device_id: String) {
    /**
     * Sent with every registration so the payload always carries "android" as type.
     */
    val type = "android"

}
