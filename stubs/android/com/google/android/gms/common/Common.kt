/*
 * Stand-in for Google Play services base (ConnectionResult, GoogleApiAvailability): a device
 * service that can't be had here. The services are always taken as present.
 */
package com.google.android.gms.common

import android.content.Context

class ConnectionResult(val errorCode: Int) {
    companion object {
        const val SUCCESS = 0
    }
}

class GoogleApiAvailability private constructor() {

    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    companion object {
        @JvmStatic
        fun getInstance() = GoogleApiAvailability()
    }
}
