/*
 * Drives HomePassengerActivity under Robolectric against the local server. It checks how routes,
 * stops and tracked buses appear on the map and in the hours list, and also checks the tracker
 * mapper and heading rules. openHome starts the server with a tracker interval, stores a session
 * with the given routes, grants location, places the device and waits for the GoogleMap. Answers
 * arrive asynchronously, so tests then wait on rows or markers before asserting.
 */
package com.apps.tarpsac.passenger

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.data.entities.GoTraceLocationEntity
import com.apps.data.entities.LocationBusEntity
import com.apps.data.mappers.GoTracerServicesDataMapper
import com.apps.data.traceentity.ErrorGoTracerEntity
import com.apps.data.traceentity.RouteItemEntity
import com.apps.data.traceentity.StopBusEntity
import com.apps.domain.model.Itinerary
import com.apps.tarpsac.passenger.presentation.home.activities.HomePassengerActivity
import com.apps.tarpsac.utils.LocationSpinUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class HomeMapTest {

    private val app = RuntimeEnvironment.getApplication()
    private var server: StandInServer? = null
    private var controller: ActivityController<HomePassengerActivity>? = null
    /**
     * Set from the getMapAsync callback; it is lateinit, so the isInitialized check in openHome
     * tells whether the map has arrived.
     */
    private lateinit var map: GoogleMap

    @After
    fun tearDown() {
        controller?.pause()
        server?.stop()
    }

    /** Home with the seeded routes, the device at the Óvalo Gutiérrez stop of route 1. */
    private fun openHome(trackerIntervalMs: Long = 2000, vararg routes: Itinerary = arrayOf(
        Itinerary("1", "Ruta 1 - Centro", "101"), Itinerary("3", "Ruta 3 - Callao", "103"), Itinerary("4", "Ruta 4", "")
    )): HomePassengerActivity {
        // trackerIntervalMs is passed to the server as its tracker interval. The tests below set 0
        // or 4000 to change how soon a repeated tracker query is answered.
        server = TestHost.startServer(trackerIntervalMs)
        RuntimeEnvironment.setQualifiers("+h800dp")
        // The session is stored before setup because the route spinner is filled from these routes
        // at start.
        TestHost.storeSession(app, *routes)
        // Permission and a simulated fix are set before the activity starts, so a position is
        // available when it first loads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -12.1085
            longitude = -77.0365
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
        controller = Robolectric.buildActivity(HomePassengerActivity::class.java).setup()
        val activity = controller!!.get()
        (activity.supportFragmentManager.findFragmentById(R.id.mviMap) as SupportMapFragment).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                map = googleMap
            }
        })
        // getMapAsync answers later on the main looper, so the test waits instead of reading map
        // right away.
        TestHost.waitUntil { this::map.isInitialized }
        return activity
    }

    private fun rowTexts(activity: HomePassengerActivity, id: Int): List<String> {
        // childCount counts only the rows laid out as children, so this reads what is on screen
        // rather than the adapter's full data.
        val rows = activity.findViewById<RecyclerView>(R.id.rviHours)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun routeStopsAndBusesNearestFirst() {
        val activity = openHome()
        val spinner = activity.findViewById<Spinner>(R.id.spinner)
        // The spinner shows each Itinerary's label through its toString.
        assertEquals(listOf("Ruta 1 - Centro", "Ruta 3 - Callao", "Ruta 4"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
        TestHost.waitUntil { rowTexts(activity, R.id.tviPlate).size == 2 }
        assertEquals(listOf("ABC-102", "ABC-101"), rowTexts(activity, R.id.tviPlate))
        // Rows are sorted nearest first, so the bus 0.9 km away comes before the one 5.4 km away.
        assertEquals(listOf("A 0.9 Km. de ti", "A 5.4 Km. de ti"), rowTexts(activity, R.id.tviDistance))
        assertEquals(listOf("ABC-102", "ABC-101", "Plaza San Martín", "Av. Arequipa cdra. 20", "Óvalo Gutiérrez"), map.markers.map { it.title })
        // Each bus marker is rotated by its heading; the second bus, ABC-101, whose heading reads
        // Sur, gets 270.
        assertEquals(listOf(90f, 270f), map.markers.take(2).map { it.rotation })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textMessage).visibility)
    }

    @Test
    fun routeWithoutBusesOrWithoutItineraryShowsItsMessage() {
        // Under Robolectric a selection may reach the listener twice: no interval, so both answers land.
        val activity = openHome(trackerIntervalMs = 0)
        val message = activity.findViewById<TextView>(R.id.textMessage)
        TestHost.waitUntil { rowTexts(activity, R.id.tviPlate).isNotEmpty() }
        // Ruta 3 has an itinerary id but no buses, so the message shows and only its single stop
        // is drawn.
        activity.findViewById<Spinner>(R.id.spinner).setSelection(1)
        TestHost.waitUntil { message.visibility == View.VISIBLE && map.markers.size == 1 }
        assertEquals("No hay buses disponibles", message.text.toString())
        assertEquals(listOf("Plaza Grau"), map.markers.map { it.title })
        // Ruta 4 has no itinerary id, so all markers are cleared and the support message shows
        // both in the view and as a toast.
        activity.findViewById<Spinner>(R.id.spinner).setSelection(2)
        TestHost.waitUntil { map.markers.isEmpty() }
        assertEquals("Esta ruta no esta enlanzada a un itinerario, contactar con soporte", message.text.toString())
        assertEquals(message.text.toString(), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tooEarlyRefreshOffersRefrescarWhichLoadsAgain() {
        // With a 4000 ms interval, a query made soon after the first is refused and shows the wait
        // snackbar with a Refrescar action.
        val activity = openHome(trackerIntervalMs = 4000)
        TestHost.waitUntil { rowTexts(activity, R.id.tviHour).isNotEmpty() }
        val firstAnswer = System.currentTimeMillis()
        val hours = rowTexts(activity, R.id.tviHour)
        val text = { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        TestHost.waitUntil { text() != null }
        assertEquals("Debe esperar antes de consultar nuevamente", text())
        val action = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Refrescar", action.text.toString())
        // Sleeps until 4.1 s after the first answer so the next query falls outside the interval;
        // for example, at 1.5 s in it sleeps 2.6 s. maxOf keeps the value at zero or above,
        // because Thread.sleep throws on a negative time.
        Thread.sleep(maxOf(0, firstAnswer + 4100 - System.currentTimeMillis()))
        action.performClick()
        // The reload is proven by hour texts that differ from the first ones.
        TestHost.waitUntil { rowTexts(activity, R.id.tviHour).let { it.isNotEmpty() && it != hours } }
    }

    @Test
    fun tappingBusRowOpensItsInfoWindow() {
        val activity = openHome()
        TestHost.waitUntil { rowTexts(activity, R.id.tviPlate).size == 2 }
        // Row 1 is the farther bus; clicking it opens its marker's custom info window and moves
        // the camera to that bus.
        activity.findViewById<RecyclerView>(R.id.rviHours).getChildAt(1).performClick()
        assertEquals("ABC-101", activity.findViewById<TextView>(R.id.plate).text.toString())
        assertEquals("Sur", activity.findViewById<TextView>(R.id.orientation).text.toString())
        assertEquals("Av. Garcilaso de la Vega cdra. 10", activity.findViewById<TextView>(R.id.ubication).text.toString())
        assertEquals(-77.0347, map.cameraPosition.target.longitude, 1e-6)
        // A marker whose tag matches no bus in the list gets the default window.
        map.addMarker(MarkerOptions().position(LatLng(-12.1, -77.0)).title("ABC-999")).apply { tag = "ABC-999" }.showInfoWindow()
        // The default window has no plate view from the custom layout.
        assertNull(activity.findViewById<TextView>(R.id.plate))
    }

    @Test
    fun alarmEstimatesArrivalAtNearestStopAndCancelClearsIt() {
        val activity = openHome()
        TestHost.waitUntil { rowTexts(activity, R.id.tviPlate).size == 2 }
        val alarm = activity.findViewById<View>(R.id.llAlarm)
        activity.findViewById<RecyclerView>(R.id.rviHours).getChildAt(1).findViewById<View>(R.id.btnAlarm).performClick()
        TestHost.waitUntil { alarm.visibility == View.VISIBLE }
        // From the nearest stop (Óvalo Gutiérrez) to bus ABC-101, 5.3 km at 30 km/h.
        assertEquals("El vehiculo llegará al paradero más cercano en 10 minutos", activity.findViewById<TextView>(R.id.labelDetail).text.toString())
        // One polyline is drawn for the alarm, and cancel hides the panel and removes the
        // polyline.
        assertEquals(1, map.polylines.size)
        activity.findViewById<View>(R.id.cancel).performClick()
        assertEquals(View.GONE, alarm.visibility)
        assertTrue(map.polylines.isEmpty())
    }

    @Test
    fun trackerMapperAndHeadingRules() {
        val mapper = GoTracerServicesDataMapper()
        val row = (0..19).map { "$it" }
        // Builds a tracker answer with error code 0 and the given data rows.
        val rows = { data: List<List<String>> -> LocationBusEntity(ErrorGoTracerEntity(code = 0), listOf(GoTraceLocationEntity().apply { this.data = data })) }
        // A 20-column row holding "0" to "19" shows which column feeds each field: movil comes
        // from column 1, localizacion from 4, rumbo from 6, latitude from 9 and itiID from 19.
        val bus = mapper.fromLocationBusEntity(rows(listOf(row))).single()
        assertEquals(listOf("1", "6", "4", "19"), listOf(bus.movil, bus.rumbo, bus.localizacion, bus.itiID))
        assertEquals(9.0, bus.latitude!!, 0.0)
        // With no data rows the mapper returns an empty list.
        assertTrue(mapper.fromLocationBusEntity(LocationBusEntity(ErrorGoTracerEntity(code = 0))).isEmpty())
        // A 12-column row fails because the mapper reads column 19.
        assertTrue(runCatching { mapper.fromLocationBusEntity(rows(listOf(row.take(12)))) }.isFailure)
        assertEquals(0.0, mapper.fromStopBusEntity(StopBusEntity(name = "Sin punto")).geoPoint.lat, 0.0)
        // A route item carrying only intID makes fromRouteList throw.
        assertTrue(runCatching { mapper.fromRouteList(listOf(RouteItemEntity(intID = 1))) }.isFailure)
        // Headings map to rotations: Norte 90, Oriente 180, Nor-Occidente 45 and Sur-Occidente
        // 315, while a heading not in that set, such as Este, gives -0.
        assertEquals(listOf(90f, 180f, 45f, 315f, -0f), listOf("Norte", "Oriente", "Nor-Occidente", "Sur-Occidente", "Este").map { LocationSpinUtil.spinRotation(it) })
        // A null heading throws rather than returning a default rotation.
        assertNotEquals(null, runCatching { LocationSpinUtil.spinRotation(null) }.exceptionOrNull())
    }
}
