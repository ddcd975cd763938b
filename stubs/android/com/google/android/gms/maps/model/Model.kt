/*
 * Stand-in for the Google Maps SDK's model classes: plain values kept by the stand-in map.
 */
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

/**
 * Values are kept as given; the SDK's LatLng clamps latitude to -90..90 and wraps longitude into
 * -180..180.
 */
data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)

/**
 * There are no checks and no antimeridian handling here. The SDK throws when southwest lies north
 * of northeast, and its centre and Builder allow for bounds that cross 180°.
 */
class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = arrayListOf<LatLng>()

        fun include(point: LatLng) = apply { points.add(point) }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}

class BitmapDescriptor internal constructor(val resourceId: Int, val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId, null)

    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(0, image)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set
    var isFlat = false
        private set
    var rotation = 0f
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor) = apply { icon = descriptor }
    fun title(text: String?) = apply { title = text }
    fun snippet(text: String?) = apply { snippet = text }
    fun flat(flat: Boolean) = apply { isFlat = flat }
    fun rotation(degrees: Float) = apply { rotation = degrees }
}

class Marker internal constructor(private val map: GoogleMap, val options: MarkerOptions) {
    var tag: Any? = null
    val position: LatLng
        get() = options.position!!
    val title: String?
        get() = options.title
    val rotation: Float
        get() = options.rotation

    fun showInfoWindow() = map.showInfoWindow(this)
}

class PolylineOptions {
    val points = arrayListOf<LatLng>()
    var width = 10f
        private set
    var color = 0xff000000.toInt()
        private set

    fun add(vararg latLngs: LatLng) = apply { points.addAll(latLngs) }
    fun width(pixels: Float) = apply { width = pixels }
    fun color(argb: Int) = apply { color = argb }
}

class Polyline internal constructor(private val map: GoogleMap, val options: PolylineOptions) {
    fun remove() {
        map.polylines.remove(this)
    }
}
