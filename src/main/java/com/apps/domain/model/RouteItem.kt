package com.apps.domain.model

/**
 * Clase destinada al objeto de un item de una parada de un bus
 * @param    intID  es un valor entero que contiene el ID del item de la ruta
 * @param    distance es un valor Double que contiene la distancia
 * @param    lStops es un ArrayList<StopBus> que contiene las paradas de la ruta
 * @param    strName es un String que contiene el nombre de la ruta
 */
data class RouteItem(
    var intID: Int = 0,
    var distance: Double = 0.0,
    var lStops: ArrayList<StopBus> = ArrayList(),
    var strName: String = ""
) {
    /**
     * Devuelve el nombre de la ruta [strName]
     */
    override fun toString(): String {
        // Adapters and views that render this item through toString show only the route name, and
        // an item built with defaults shows an empty string.
        return strName
    }

}
