/* Stand-in for the GoogleDirection library's transport modes. */
package com.akexorcist.googledirection.constant

object TransportMode {
    /**
     * Only driving is defined here. The library also has walking, bicycling and transit.
     */
    const val DRIVING = "driving"
}
