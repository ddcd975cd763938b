/*
 * Stand-in for Play services' GoogleApiClient: connecting always succeeds and calls the
 * connection callbacks on the main thread, as the device service does.
 */
package com.google.android.gms.common.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.ConnectionResult

class GoogleApiClient private constructor(val context: Context, private val callbacks: List<ConnectionCallbacks>) {

    fun connect() {
        // Every call posts onConnected again. The real client ignores connect while it is
        // connected.
        Handler(Looper.getMainLooper()).post { callbacks.forEach { it.onConnected(null) } }
    }

    interface ConnectionCallbacks {
        fun onConnected(bundle: Bundle?)
        fun onConnectionSuspended(cause: Int)
    }

    interface OnConnectionFailedListener {
        fun onConnectionFailed(connectionResult: ConnectionResult)
    }

    class Builder(private val context: Context) {
        private val callbacks = arrayListOf<ConnectionCallbacks>()

        fun addConnectionCallbacks(callback: ConnectionCallbacks) = apply { callbacks.add(callback) }

        /** The stand-in's connection never fails, so the listener is never called. */
        fun addOnConnectionFailedListener(listener: OnConnectionFailedListener) = this

        fun build() = GoogleApiClient(context, callbacks)
    }
}
