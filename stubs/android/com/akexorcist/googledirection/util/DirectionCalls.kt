/*
 * Stand-in for the GoogleDirection library's calls. The route runs straight from origin to
 * destination in one step, timed at a set speed; the answer comes on the main thread.
 */
package com.akexorcist.googledirection.util

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.akexorcist.googledirection.DirectionRequest
import com.akexorcist.googledirection.model.Bound
import com.akexorcist.googledirection.model.Coordination
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.model.Info
import com.akexorcist.googledirection.model.Leg
import com.akexorcist.googledirection.model.Route
import com.akexorcist.googledirection.model.Step
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.max
import kotlin.math.min

/** 30 km/h, a bus in city traffic. */
private const val SPEED_METERS_PER_SECOND = 30 / 3.6

fun DirectionRequest.execute(onDirectionSuccess: (Direction) -> Unit, onDirectionFailure: (Throwable) -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    val from = origin
    val to = destination
    if (from == null || to == null || apiKey.isEmpty()) {
        handler.post { onDirectionFailure(IllegalArgumentException("A key, an origin and a destination are required")) }
        return
    }
    val meters = FloatArray(1)
    Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters)
    // Unlike a real answer, the time is distance over the set speed: 1000 m gives 120 s.
    val step = Step(Coordination(from), Coordination(to), Info((meters[0] / SPEED_METERS_PER_SECOND).toLong()))
    val bound = Bound(
        Coordination(LatLng(min(from.latitude, to.latitude), min(from.longitude, to.longitude))),
        Coordination(LatLng(max(from.latitude, to.latitude), max(from.longitude, to.longitude)))
    )
    val direction = Direction("OK", listOf(Route(listOf(Leg(listOf(step))), bound)))
    handler.post { onDirectionSuccess(direction) }
}

object DirectionConverter {
    /** Every step of this stand-in is driven, so the walking width and colour are never used. */
    @JvmStatic
    fun createTransitPolyline(
        context: Context, stepList: List<Step>, transitWidth: Int, transitColor: Int, walkingWidth: Int, walkingColor: Int
    ) = ArrayList(stepList.map {
        PolylineOptions().add(it.startLocation.coordination, it.endLocation.coordination)
            .width(transitWidth.toFloat()).color(transitColor)
    })
}
