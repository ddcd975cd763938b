/* Stand-in for the GoogleDirection library's answer: routes of legs of steps. */
package com.akexorcist.googledirection.model

import com.google.android.gms.maps.model.LatLng

class Direction(val status: String, val routeList: List<Route>) {
    val isOK: Boolean
        get() = status == "OK"
}

class Route(val legList: List<Leg>, val bound: Bound)

class Bound(val southwestCoordination: Coordination, val northeastCoordination: Coordination)

class Coordination(val coordination: LatLng)

class Leg(val stepList: List<Step>)

class Step(val startLocation: Coordination, val endLocation: Coordination, val duration: Info)

/** value is in seconds for a duration. */
class Info(val value: Long)
