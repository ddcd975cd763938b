/*
 * Stand-in for Play services location: the fused last location is the newest last known location
 * of Android's LocationManager.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.GoogleApiClient

object LocationServices {
    @JvmField
    val FusedLocationApi = FusedLocationProviderApi()
}

class FusedLocationProviderApi internal constructor() {

    @SuppressLint("MissingPermission")
    fun getLastLocation(client: GoogleApiClient): Location? {
        val manager = client.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
