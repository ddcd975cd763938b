/*
 * Maps entities from the tracking service into domain models: stops, geo points, routes with their
 * stops, and bus positions. Null entities yield default models, missing names become empty strings
 * and missing coordinates 0.0. fromRouteList calls fromRoute, which calls fromStopBusEntity, which
 * calls fromGeoPointEntity. Bus positions arrive as a table of positional columns and are copied
 * column by column into BusLocationEntityTracer.
 */
package com.apps.data.mappers

import com.apps.data.entities.LocationBusEntity
import com.apps.data.traceentity.GeoPointEntity
import com.apps.data.traceentity.RouteItemEntity
import com.apps.data.traceentity.StopBusEntity
import com.apps.domain.model.BusLocationEntityTracer
import com.apps.domain.model.GeoPoint
import com.apps.domain.model.RouteItem
import com.apps.domain.model.StopBus

class GoTracerServicesDataMapper {


    fun fromStopBusEntity(entity: StopBusEntity?): StopBus {
        val stopBus = StopBus()
        if (entity==null) return stopBus

        stopBus.name = entity.name ?: ""

        // A null geoPoint still yields a default GeoPoint through fromGeoPointEntity.
        stopBus.geoPoint = fromGeoPointEntity(entity.geoPoint)

        return stopBus
    }

    fun fromGeoPointEntity(entity: GeoPointEntity?): GeoPoint {
        val  geoPoint = GeoPoint()
        if (entity==null) return geoPoint

        // Each axis falls back to 0.0 on its own, so a missing lat with a present lon gives a
        // point on the equator.
        geoPoint.lon = entity.lon ?: 0.0
        geoPoint.lat = entity.lat ?: 0.0

        return geoPoint
    }

    fun fromLocationBusEntity(entity: LocationBusEntity?): ArrayList<BusLocationEntityTracer> {
        val  locations = ArrayList<BusLocationEntityTracer>()
        // A null entity, a null dataList or an empty one returns an empty list; after that only
        // the first dataList element's rows are read.
        if (entity?.dataList.isNullOrEmpty()) return locations

        entity!!.dataList!![0].data.forEach {
            // Each row is read by position, so it needs at least twenty columns; columns 9 and 10
            // are parsed as doubles and column 11 as an int, and non-numeric text there throws
            // NumberFormatException.
            val busLocationEntityTracer = BusLocationEntityTracer()
            busLocationEntityTracer.id = it[0]
            busLocationEntityTracer.movil = it[1]
            busLocationEntityTracer.fechaGPS = it[2]
            busLocationEntityTracer.fechaServidor = it[3]
            busLocationEntityTracer.localizacion = it[4]
            busLocationEntityTracer.velocidad = it[5]
            busLocationEntityTracer.rumbo = it[6]
            busLocationEntityTracer.MSGID = it[7]
            busLocationEntityTracer.mensaje = it[8]
            busLocationEntityTracer.latitude = it[9].toDouble()
            busLocationEntityTracer.longitude = it[10].toDouble()
            busLocationEntityTracer.altitud = it[11].toInt()
            busLocationEntityTracer.VEH_NAM = it[12]
            busLocationEntityTracer.zones = it[13]
            busLocationEntityTracer.stateIgnition = it[14]
            busLocationEntityTracer.GPSFix = it[15]
            busLocationEntityTracer.fltName = it[16]
            busLocationEntityTracer.VEH_DESC = it[17]
            busLocationEntityTracer.mtlCelularID = it[18]
            busLocationEntityTracer.itiID = it[19]

            locations.add(busLocationEntityTracer)

        }


        return locations
    }

    fun fromRoute(entity: RouteItemEntity?): RouteItem {
        val  routeItem = RouteItem()
        if (entity==null) return routeItem

        // A null intID becomes 0 and a null name an empty string.
        routeItem.intID = entity.intID ?: 0
        routeItem.strName = entity.strName ?: ""
        routeItem.lStops = arrayListOf()
        // lStops must be non-null here, since the !! throws NullPointerException on null; each
        // stop is mapped in order.
        entity.lStops!!.forEach {
            routeItem.lStops.add(fromStopBusEntity(it))
        }


        return routeItem
    }

    fun fromRouteList(entityList: List<RouteItemEntity?>?): List<RouteItem> {
        val  routeItems = ArrayList<RouteItem>()
        if (entityList==null) return routeItems

        // Null elements are passed on to fromRoute and become default RouteItem models.
        entityList.forEach {
            routeItems.add(fromRoute(it))
        }


        return routeItems
    }





}
