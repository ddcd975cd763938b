/*
 * Stand-in for the Google Maps SDK (a renderer that needs Play services on the device). The map
 * keeps its markers, polylines, camera and info window adapter; nothing is drawn but the info
 * window, which shows on the map fragment's view.
 */
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

object MapsInitializer {
    @JvmStatic
    fun initialize(context: Context): Int = 0
}

class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val pending = arrayListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { map = GoogleMap(it) }

    override fun onStart() {
        super.onStart()
        deliver()
    }

    /** Hands the map to the callback on the main thread once the fragment is started. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        pending.add(callback)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) Handler(Looper.getMainLooper()).post { deliver() }
    }

    private fun deliver() {
        val ready = map ?: return
        val callbacks = pending.toList()
        pending.clear()
        callbacks.forEach { it.onMapReady(ready) }
    }
}

class UiSettings {
    var isMyLocationButtonEnabled = false
    var isZoomGesturesEnabled = true
    var isZoomControlsEnabled = false
}

class CameraUpdate internal constructor(internal val move: (CameraPosition, Int, Int) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { camera, _, _ -> CameraPosition(latLng, camera.zoom) }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { _, _, _ -> CameraPosition(latLng, zoom) }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) =
        CameraUpdate { camera, width, height -> fit(bounds, width, height, padding, camera) }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) =
        CameraUpdate { camera, _, _ -> fit(bounds, width, height, padding, camera) }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    private fun fit(bounds: LatLngBounds, width: Int, height: Int, padding: Int, camera: CameraPosition): CameraPosition {
        val w = width - 2 * padding
        val h = height - 2 * padding
        val lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude).coerceAtLeast(1e-6)
        val latSpan = (bounds.northeast.latitude - bounds.southwest.latitude).coerceAtLeast(1e-6)
        // A zero-size container keeps the current zoom and still centres the bounds; the SDK's
        // moveCamera throws instead, because the map size is 0.
        val zoom = if (w <= 0 || h <= 0) camera.zoom
        else min(log2(w * 360 / (256 * lngSpan)), log2(h * 360 / (256 * latSpan))).toFloat().coerceIn(2f, 21f)
        return CameraPosition(bounds.center, zoom)
    }
}

/** Converts between coordinates and view pixels with a plain equirectangular scale. */
class Projection internal constructor(private val camera: CameraPosition, private val width: Int, private val height: Int) {
    /**
     * Scale is linear in latitude here; the SDK projects with Web Mercator, so points away from
     * the target's latitude land at other pixels.
     */
    private val pixelsPerDegree = 256.0 * 2.0.pow(camera.zoom.toDouble()) / 360.0

    fun toScreenLocation(latLng: LatLng) = Point(
        ((latLng.longitude - camera.target.longitude) * pixelsPerDegree + width / 2.0).roundToInt(),
        ((camera.target.latitude - latLng.latitude) * pixelsPerDegree + height / 2.0).roundToInt()
    )

    fun fromScreenLocation(point: Point) = LatLng(
        camera.target.latitude - (point.y - height / 2.0) / pixelsPerDegree,
        camera.target.longitude + (point.x - width / 2.0) / pixelsPerDegree
    )
}

class GoogleMap internal constructor(private val container: ViewGroup) {
    val markers = arrayListOf<Marker>()
    val polylines = arrayListOf<Polyline>()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    var isMyLocationEnabled = false
    val uiSettings = UiSettings()
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var infoWindow: View? = null

    val projection: Projection
        get() = Projection(cameraPosition, container.width, container.height)

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun addMarker(options: MarkerOptions) = Marker(this, options).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions) = Polyline(this, options).also { polylines.add(it) }

    fun clear() {
        markers.clear()
        polylines.clear()
        container.removeView(infoWindow)
        infoWindow = null
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition, container.width, container.height)
    }

    /**
     * This jumps at once with no animation, so cameraPosition changes before it returns, unlike
     * the SDK.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    internal fun showInfoWindow(marker: Marker) {
        // Without an adapter, the fallback shows only the title; the SDK's default window also
        // shows the snippet.
        val view = infoWindowAdapter?.getInfoWindow(marker) ?: infoWindowAdapter?.getInfoContents(marker)
            ?: TextView(container.context).apply { text = marker.title }
        container.removeView(infoWindow)
        container.addView(view)
        infoWindow = view
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }
}
