package com.apps.tarpsac.passenger

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices

/**
 * Location permission and the Play services client for the activity it is built with; that
 * activity gets the connection callbacks.
 */
class LocationHelper(private val context: Context) {

    private var googleApiClient: GoogleApiClient? = null

    /**
     * Last known location, null without permission or before the client is built.
     */
    val location: Location?
        get() = googleApiClient?.takeIf { hasPermission() }?.let { LocationServices.FusedLocationApi.getLastLocation(it) }

    /**
     * Needs an Activity context, else the cast throws ClassCastException. Asks only when neither
     * location permission is held.
     */
    fun checkpermission() {
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(context as Activity, PERMISSIONS, REQUEST_LOCATION)
        }
    }

    fun checkPlayServices(): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * The context must implement both Play services callback interfaces, else the casts throw. The
     * client connects as soon as it is built.
     */
    fun buildGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(context as GoogleApiClient.ConnectionCallbacks)
                .addOnConnectionFailedListener(context as GoogleApiClient.OnConnectionFailedListener)
                .build()
        connectApiClient()
    }

    /**
     * Does nothing until buildGoogleApiClient has run.
     */
    fun connectApiClient() {
        googleApiClient?.connect()
    }

    /**
     * Once the permission is granted the client connects again, so the location is read.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Either permission being granted is enough, as in hasPermission. Results for other
        // request codes are ignored.
        if (requestCode == REQUEST_LOCATION && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            connectApiClient()
        }
    }

    /**
     * Coarse location alone counts as permission, so the location may be coarse.
     */
    private fun hasPermission() = PERMISSIONS.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private const val REQUEST_LOCATION = 1000
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
