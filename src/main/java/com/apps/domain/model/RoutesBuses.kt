/*
 * Defines a bus-route record with plate, estimated hour and route as strings, plus a mutable id
 * outside the constructor; its companion builds a fresh list of these records.
 */
package com.apps.domain.model

class RoutesBuses(var plate:String, var hourStimate:String, var route:String) {

    /**
     * Starts at 0 for every record because no constructor sets it, so it must be assigned after
     * creation.
     */
    var id:Int = 0
    companion object{

        /**
         * Each call returns a new list of ten records with identical values, so callers can change
         * it without affecting later calls; every id in it is 0.
         */
        fun generateRegister():ArrayList<RoutesBuses>{
            val arrayList = ArrayList<RoutesBuses>()
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            arrayList.add(RoutesBuses("FWUD-352", "10:00:00 Hrs.", "ADM-1251"))
            return arrayList

        }

    }
}
