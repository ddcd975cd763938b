/*
 * Shows a passenger map of bus stops and live vehicle positions for a route picked in a spinner,
 * acting as the view that MapPresenter reports to. onMapReady fills the spinner from the saved
 * user session. A selection asks the presenter for itineraries; loadItineraries then draws the
 * stop markers and starts a Timer that asks for vehicle locations, and loadLocations redraws the
 * bus markers sorted by distance from the last known device location. Tapping a vehicle in the
 * list requests driving directions from the nearest stop to that vehicle, then draws the route
 * with an arrival estimate. mMap is assigned only in onMapReady, so every map callback depends on
 * the map being ready first.
 */
package com.apps.tarpsac.passenger.presentation.home.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.akexorcist.googledirection.GoogleDirection
import com.akexorcist.googledirection.constant.TransportMode
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.model.Leg
import com.akexorcist.googledirection.model.Route
import com.akexorcist.googledirection.model.Step
import com.akexorcist.googledirection.util.DirectionConverter
import com.akexorcist.googledirection.util.execute
import com.apps.data.source.local.PreferencesHelper
import com.apps.domain.model.BusLocationEntityTracer
import com.apps.domain.model.Itinerary
import com.apps.domain.model.RouteItem
import com.apps.domain.model.StopBus
import com.apps.tarpsac.base.BaseActivity
import com.apps.tarpsac.passenger.LocationHelper
import com.apps.tarpsac.passenger.R
import com.apps.tarpsac.passenger.presentation.home.adapters.RouteBusesAdapter
import com.apps.tarpsac.passenger.presentation.home.adapters.VehicleStopInfoAdapter
import com.apps.tarpsac.passenger.presentation.home.presenter.MapPresenter
import com.apps.tarpsac.utils.LocationSpinUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import kotlinx.android.synthetic.main.passenger_map_activity.*

import java.util.Timer
import java.util.TimerTask

/**
 * Receives map readiness, location-client connection events, permission results, marker taps and
 * presenter results, all on this one activity.
 */
class HomePassengerActivity : BaseActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback,
    MapPresenter.LoadMapView, GoogleMap.OnMarkerClickListener {
    /**
     * The first callback is for a tapped vehicle row: it finds the bus marker whose tag equals the
     * row's movil, pans to it and opens its info window. The second callback asks for directions
     * from the nearest stop to that vehicle.
     */
    private val routesAdapter = RouteBusesAdapter(arrayListOf(), {
        val marker = markersBus.firstOrNull { m -> m.tag == it.movil }
        marker?.let {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(it.position))
            onMarkerClick(marker)
        }
    }, {
        setAddress(it)
    })
    /**
     * Routes from the user session, in spinner order, so a spinner position indexes straight into
     * this list.
     */
    private lateinit var busStop: List<Itinerary>
    /**
     * Polylines of the last drawn directions route, kept so they can be removed later.
     */
    var polylines = arrayListOf<Polyline>()
    /**
     * Total travel time of the last directions route, in seconds as summed from the step
     * durations.
     */
    var timeDirecction: Long = 0
    /**
     * Route id from the last loaded itinerary, reused by the snackbar's refresh action.
     */
    private lateinit var intID: String
    /**
     * Location helper
     */
    private lateinit var locationHelper: LocationHelper
    /**
     * Last location
     */
    private var mLastLocation: Location? = null

    /**
     * Map
     */
    private lateinit var mMap: GoogleMap

    /**
     * Timer
     */
    private var timer: Timer? = null

    /**
     * presenter
     */
    private lateinit var presenter: MapPresenter
    /**
     * Always the activity itself, used wherever a Context is needed.
     */
    override val contextEnvirment: Context
        get() = this

    /**
     * A negative index shows the message as is. Any other index adds an error-code prefix, so
     * index 3 with "x" shows "Error código: 3 - x".
     */
    override fun showMessage(message: String, index: Int) {
        when {
            index < 0 -> {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this, "Error código: $index - $message", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showRequestAgainLocation(message: String) {
        val view = findViewById<RelativeLayout>(R.id.root)
        // The snackbar's action reloads vehicle locations for the current route id.
        onSNACK(view, message, "Refrescar", View.OnClickListener { presenter.loadLocations(intID) })
    }

    override fun loadLocations(list: List<BusLocationEntityTracer>) {
        // Clearing the map also removes the stop markers, which is why the stored stop
        // MarkerOptions are added again at the end.
        mMap.clear()
        markersBus.clear()
        if (list.isNullOrEmpty()) {
            textMessage.text = "No hay buses disponibles"
            textMessage.visibility = View.VISIBLE
        } else {
            textMessage.text = ""
            textMessage.visibility = View.GONE
        }
        var busLocationTemp = list
        // Distances are set and the list sorted only when a device location is known and there are
        // at least two buses. A single bus keeps whatever distance it already had.
        if (mLastLocation != null) {
            if (busLocationTemp.isNotEmpty() && busLocationTemp.size > 1) {
                for (i: Int in (0..busLocationTemp.size - 1)) {
                    val dist =
                        distance(
                            mLastLocation!!.latitude,
                            mLastLocation!!.longitude,
                            busLocationTemp[i].latitude!!,
                            busLocationTemp[i].longitude!!
                        )
                    //Round
                    val distRound = Math.round(dist * 10.0) / 10.0
                    // Rounded to one decimal, so 2.347 km becomes round(23.47) / 10 = 2.3.
                    busLocationTemp[i].distanceKm = distRound
                    busLocationTemp[i].distance = "A " + distRound + " Km. de ti"
                }
                // Nearest bus first. This order feeds the list adapter, the info window adapter
                // and the markers.
                busLocationTemp = busLocationTemp.sortedBy { it.distanceKm }
            }
        }
        routesAdapter.newsItems = busLocationTemp
        mMap.setInfoWindowAdapter(VehicleStopInfoAdapter(busLocationTemp, this))
        for (bus: BusLocationEntityTracer in busLocationTemp) {
            //Set marker in map
            val op = MarkerOptions()
            val markerBus = mMap.addMarker(
                op.position(LatLng(bus.latitude!!, bus.longitude!!))
                    .icon(bitmapDescriptorFromVector(contextEnvirment, R.drawable.recurso_1m))
                    .title(bus.movil).flat(true).rotation(LocationSpinUtil.spinRotation(bus.rumbo))
            )
            // The tag carries movil so the list callback can find this marker again.
            markerBus.tag = bus.movil
            markersBus.add(markerBus)
        }
        for (op: MarkerOptions in markers) {
            mMap.addMarker(op)
        }
    }

    /**
     * Stops of the current itinerary, filled by loadItineraries, used as origin candidates for
     * directions.
     */
    private var busStopTemp = arrayListOf<StopBus>()

    /**
     * Runs only when session routes exist and the vehicle has both coordinates.
     */
    private fun setAddress(vehicle: BusLocationEntityTracer) {
        if (!busStop.isNullOrEmpty() && vehicle.latitude != null && vehicle.longitude != null) {
            var busStopsTempLocal: List<StopBus> = busStopTemp
            if (mLastLocation != null) {
                // The distance loop writes into busStopTemp while reading busStopsTempLocal. Both
                // refer to the same list until the sort, so the indexes line up.
                if (busStopsTempLocal.isNotEmpty() && busStopsTempLocal.size > 1) {
                    for (i: Int in (0..busStopsTempLocal.size - 1)) {
                        val res =
                            distance(
                                mLastLocation!!.latitude,
                                mLastLocation!!.longitude,
                                busStopsTempLocal[i].geoPoint.lat, busStopsTempLocal[i].geoPoint.lon
                            )
                        val resRound = Math.round(res * 10.0) / 10.0
                        busStopTemp[i].distance = resRound
                    }
                    // After the sort, index 0 is the stop nearest the device. Without a known
                    // location, or with a single stop, index 0 is the first stop in itinerary
                    // order.
                    busStopsTempLocal = busStopsTempLocal.sortedBy { it.distance }
                }
            }

            loader.visibility = View.VISIBLE
            // The key is the four companion parts joined in order. The result or error comes back
            // through onDirectionSuccess or onDirectionFailure.
            GoogleDirection
                .withServerKey(KEY_1 + KEY_2 + KEY_3 + KEY_4)
                .from(LatLng(busStopsTempLocal[0].geoPoint.lat, busStopsTempLocal[0].geoPoint.lon))
                .to(LatLng(vehicle.latitude ?: 0.0, vehicle.longitude ?: 0.0))
                .transportMode(TransportMode.DRIVING)
                .execute(
                    { onDirectionSuccess(it) }, { onDirectionFailure(it) }
                )
        }

    }

    private fun onDirectionSuccess(direction: Direction) {
        loader.visibility = View.GONE
        // A previous vehicle's route is taken off the map before the new one is drawn.
        polylines.forEach { it.remove() }
        polylines.clear()
        // Only the first route is used.
        if (direction.isOK) {
            val route = direction.routeList[0]
            val countRoute =
                route.legList.size
            timeDirecction = 0
            for (leg: Leg in route.legList) {
                for (step: Step in leg.stepList) {
                    // For example, steps of 300 and 310 seconds give 610, which the label shows as
                    // 610 / 60 = 10 minutes, since Long division truncates.
                    timeDirecction += step.duration.value
                }
            }
            llAlarm.visibility = View.VISIBLE
            labelDetail.text = "El vehiculo llegará al paradero más cercano en " + timeDirecction / 60 + " minutos"
            Log.e("TIME", timeDirecction.toString() + "---")
            for (i: Int in (0..countRoute - 1)) {
                val leg = route.legList[i]
                val stepList = leg.stepList
                // One polyline list per leg, drawn blue, each added to the map and kept in
                // polylines.
                val polylineOptionList = DirectionConverter.createTransitPolyline(
                    contextEnvirment,
                    stepList,
                    5,
                    Color.BLUE,
                    3,
                    Color.BLUE
                )
                for (polylineOption: PolylineOptions in polylineOptionList) {
                    val polyline = mMap.addPolyline(polylineOption)
                    polylines.add(polyline)
                }
            }
            // The camera fits the route's reported bounds with 100 px of padding.
            setCameraWithCoordinationBounds(route)
        } else {
            val status = direction.status
            showMessage(status, -1)
        }
    }


    private fun setCameraWithCoordinationBounds(route: Route) {
        val southwest = route.bound.southwestCoordination.coordination
        val northeast = route.bound.northeastCoordination.coordination
        val bounds =
            LatLngBounds(southwest, northeast)
        // The padding is in pixels around the bounds.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
    }

    private fun onDirectionFailure(t: Throwable) {
        loader.visibility = View.GONE
        showMessage(t.localizedMessage ?: t.toString(), -1)
    }


    /**
     * Load itineraries
     */
    override fun loadItineraries(list: List<RouteItem>) {
        // Collects every stop position so the camera can fit them all.
        val builder =
            LatLngBounds.Builder()
        markers.clear()
        busStopTemp.clear()
        // Only the first RouteItem is shown, and an empty list makes first() throw.
        for (singleLatLng: StopBus in list.first().lStops) {
            val options = MarkerOptions()
                .position(LatLng(singleLatLng.geoPoint.lat, singleLatLng.geoPoint.lon))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_stop_icon))
                .title(singleLatLng.name)
                .snippet(singleLatLng.name)
            val marker = mMap.addMarker(options)
            builder.include(marker.position)
            // The options are kept because mMap.clear() in loadLocations wipes these markers and
            // they must be redrawn.
            markers.add(options)
            busStopTemp.add(singleLatLng)
        }
        // Starts polling for this route before intID is assigned.
        refreshMarker(list.first().intID.toString())
        intID = list.first().intID.toString()
        val bounds = builder.build()
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        // For example, a 1080 px wide screen gives a padding of 108 px.
        val padding = (width * 0.10).toInt() // offset from edges of the map 10% of screen
        val cu =
            CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
        mMap.moveCamera(cu)
    }

    /**
     * Currently selected itinerary. While it is empty, the timer task skips its request.
     */
    private var itiID: String = ""
    /**
     * Stop marker options redrawn after each map clear.
     */
    private var markers = arrayListOf<MarkerOptions>()
    /**
     * Live bus markers, looked up by tag from the vehicle list.
     */
    private var markersBus = arrayListOf<Marker>()

    //Create marker icon for car location
    private fun bitmapDescriptorFromVector(
        context: Context,
        vectorDrawableResourceId: Int
    ): BitmapDescriptor {
        val background = ContextCompat.getDrawable(context, R.drawable.recurso_1m)!!
        // The bitmap takes this drawable's intrinsic size.
        background.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
        val vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)!!
        vectorDrawable.setBounds(40, 20, vectorDrawable.intrinsicWidth + 40, vectorDrawable.intrinsicHeight + 20)
        val bitmap =
            Bitmap.createBitmap(background.intrinsicWidth, background.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Only the background is drawn onto the canvas.
        background.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun showLoadingIndicator(active: Boolean) {
        loader.visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val projection = mMap.projection
        val markerPosition = marker.position
        val markerPoint = projection.toScreenLocation(markerPosition)
        // move marker on screen
        markerPoint.offset(0, -100)
        // translate marker position to Lat/Lng
        val newMarkerPosition = projection.fromScreenLocation(markerPoint)
        // update camera
        mMap.animateCamera(
            CameraUpdateFactory.newLatLng(
                newMarkerPosition
            )
        )
        marker.showInfoWindow()
        // Returning true consumes the tap, so the map's default behavior is skipped and this
        // method both moves the camera and shows the window itself.
        return true
    }

    override fun onConnected(bundle: Bundle?) {
        //Enable my location only when permission is granted
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The my-location layer needs the location permission, hence the check.
            mMap.isMyLocationEnabled = true
        }
        // Can be null. In that case the camera stays where onMapReady put it, and loadLocations
        // and setAddress skip distance sorting.
        mLastLocation = locationHelper.location
        if (mLastLocation != null) {
            val latitude = mLastLocation!!.latitude
            val longitude = mLastLocation!!.longitude
            //Move camera to current position
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 14f))
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // Reconnects the location client when the connection is suspended.
        locationHelper.connectApiClient()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.i(
            "Connection failed:",
            " ConnectionResult.getErrorCode() = "
                    + connectionResult.errorCode
        )
    }

    /**
     * Calculate distance between two coordinates
     */
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val theta = lon1 - lon2
        // Spherical law of cosines: the cosine of the central angle between the two points.
        var dist =
            Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + (Math.cos(deg2rad(lat1))
                    * Math.cos(deg2rad(lat2))
                    * Math.cos(deg2rad(theta)))
        // The result is the arc in radians. rad2deg turns it into degrees before the unit
        // conversion.
        dist = Math.acos(dist)
        dist = rad2deg(dist)
        // Converts degrees of arc to distance at 60 nautical miles per degree, times 1.1515
        // statute miles per nautical mile and 1.609344 km per statute mile, so 1 degree gives
        // about 111.2 km.
        dist = dist * 60 * 1.1515 * 1.609344
        return dist
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any synthetic view reference below.
        setContentView(R.layout.passenger_map_activity)
        // Created here because onMapReady later calls into locationHelper.
        locationHelper = LocationHelper(contextEnvirment)
        locationHelper.checkpermission()
        MapsInitializer.initialize(contextEnvirment)
        llAlarm.visibility = View.GONE
        // Get the SupportMapFragment and request notification
        // when the map is ready to be used.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.mviMap) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        // Dividers between the vehicle rows of the routes list.
        rviHours.addItemDecoration(
            DividerItemDecoration(
                contextEnvirment,
                DividerItemDecoration.VERTICAL
            )
        )
        rviHours.layoutManager = LinearLayoutManager(contextEnvirment)
        rviHours.adapter = routesAdapter
        presenter = MapPresenter(this)
        iviProfile.setOnClickListener {
            this.nextData(ProfileActivity::class.java, null, true)
        }
        // Accept and cancel do the same thing: hide the alarm panel and remove the drawn route.
        // The polylines list itself is left as is until the next directions result.
        accept.setOnClickListener {
            llAlarm.visibility = View.GONE
            if (polylines.isNotEmpty()) {
                for (polyline: Polyline in polylines) {
                    polyline.remove()
                }
            }
        }
        cancel.setOnClickListener {
            llAlarm.visibility = View.GONE
            if (polylines.isNotEmpty()) {
                for (polyline: Polyline in polylines) {
                    polyline.remove()
                }
            }
        }

        val adapter = ArrayAdapter(
            this,
            R.layout.spinner_item, resources.getStringArray(R.array.shoes)
        )
        // Fills the time spinner from a string-array resource.
        time.adapter = adapter
        spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // busStop is set in onMapReady together with this spinner's adapter, so
                    // selections index into the same list. The old timer is cancelled before a new
                    // itinerary load starts another one.
                    if (!busStop[position].itinerary.isNullOrEmpty()) {
                        itiID = busStop[position].itinerary!!
                        mMap.clear()
                        timer?.cancel()
                        presenter.loadItineraries(itiID)
                    } else {
                        mMap.clear()
                        timer?.cancel()
                        textMessage.text = "Esta ruta no esta enlanzada a un itinerario, contactar con soporte"
                        showMessage("Esta ruta no esta enlanzada a un itinerario, contactar con soporte", -1)
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Timer from marker change
     */
    private fun refreshMarker(routeId: String) {

        // Loads once right away, then repeats on the timer.
        presenter.loadLocations(routeId)
        val delay: Long = 3000L
        val period: Long = 15000
        timer = Timer()
        // The first repeat comes 3 s after scheduling, then one every 15 s, on the Timer's own
        // thread, until cancel() is called.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                //Call api
                if (itiID.isEmpty()) {
                    return
                }
                presenter.loadLocations(routeId)

            }
        }, delay, period)
    }

    //Map ready
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (ContextCompat.checkSelfPermission(
                contextEnvirment,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mMap.isMyLocationEnabled = true
        }
        // With no session the spinner stays empty, so no itinerary is ever requested.
        val userSession = PreferencesHelper().getUserSession(this)
        if (userSession != null) {
            //Load itinerary
            val adapter = ArrayAdapter(
                this,
                R.layout.spinner_item, userSession.listRoute
            )
            busStop = userSession.listRoute
            spinner.adapter = adapter
        } else {
            showMessage("No tienes rutas actualmente", -1)
        }
        mMap.uiSettings.isMyLocationButtonEnabled = true
        mMap.uiSettings.isZoomGesturesEnabled = true
        mMap.uiSettings.isZoomControlsEnabled = true
        // The location client is built only when Play services are available, and its connection
        // leads to onConnected.
        if (locationHelper.checkPlayServices()) {
            locationHelper.buildGoogleApiClient()
        }
        val LIMA = LatLng(-12.121783004127696, -77.03056074074539)
        // This starting view is replaced in onConnected when a last location is known.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LIMA, 14f))


    }

    override fun onPause() {
        super.onPause()
        // Polling stops while paused. onResume creates no new timer, so it starts again only when
        // an itinerary is loaded again.
        if (timer != null) {
            timer?.cancel()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

    }

    /**
     * On request permissions result from activity
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The result goes to LocationHelper, which made the permission request in onCreate.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Parts of the Directions server key, joined in order in setAddress.
     */
    companion object {
        const val KEY_1 = "YOUR_API_KEY_PART_1"
        const val KEY_2 = "YOUR_API_KEY_PART_2"
        const val KEY_3 = "YOUR_API_KEY_PART_3"
        const val KEY_4 = "YOUR_API_KEY_PART_4"
    }

}
