/*
 * Connects the map screen to the GoTracer interactor. The view asks for itineraries or bus
 * locations, the presenter forwards each request with itself as the callback, and the reply's
 * index decides which view method receives the list. Errors hide the loading indicator and become
 * either a message or a request to ask for location again. The presenter builds its own repository
 * and interactor rather than receiving them.
 */
package com.apps.tarpsac.passenger.presentation.home.presenter

import android.content.Context

import com.apps.data.repository.GoTracerRestRepository
import com.apps.data.source.local.PreferencesHelper
import com.apps.domain.base.MultipleCallback
import com.apps.domain.iteractor.GoTracerError
import com.apps.domain.iteractor.GoTracerIteractor
import com.apps.domain.model.BusLocationEntityTracer
import com.apps.domain.model.RouteItem
import com.apps.domain.repositories.GoTracerRepository
import com.apps.tarpsac.base.Presenter

class MapPresenter(view: LoadMapView) : Presenter<MapPresenter.LoadMapView>(), MultipleCallback {
    private val interactor: GoTracerIteractor
    private val preferencesHelper: PreferencesHelper

    init {
        this.setView(view)
        val repository: GoTracerRepository = GoTracerRestRepository()
        this.interactor = GoTracerIteractor(repository)
        this.preferencesHelper = PreferencesHelper()
    }

    /**
     * Unlike loadItineraries, this shows no loading indicator, and the INDEX_BUSES success branch
     * hides none.
     */
    fun loadLocations(routeId: String) {
        interactor.loadLocations(routeId, this)
    }

    /**
     * The indicator shown here is hidden on INDEX_ITINERARIES success or on either error callback.
     */
    fun loadItineraries(itiID: String) {
        view.showLoadingIndicator(show = true)
        interactor.loadItineraries(itiID, this)
    }

    /**
     * The index says which request finished. INDEX_ITINERARIES carries itineraries and INDEX_BUSES
     * carries bus locations, and any other index is ignored.
     */
    override fun onSuccess(response: Any, message: String, index: Int) {
        when (index) {
            GoTracerIteractor.INDEX_ITINERARIES -> {
                view.showLoadingIndicator(show = false)
                // The response for this index is treated as a list of RouteItem and handed
                // straight to the view.
                view.loadItineraries(response as List<RouteItem>)
            }
            GoTracerIteractor.INDEX_BUSES -> {
                view.loadLocations(response as List<BusLocationEntityTracer>)
            }
        }
    }

    override fun onError(message: String, index: Int) {
        view.showLoadingIndicator(show = false)
        // Plain errors carry no code, so -1 goes in the second argument of showMessage, where
        // onServerError passes the server code.
        view.showMessage(message, -1)
    }

    override fun onServerError(message: String, codeError: Int, index: Int) {
        view.showLoadingIndicator(show = false)
        // TIME_REQUEST asks the view to request location again instead of showing a plain message.
        if (codeError == GoTracerError.TIME_REQUEST) {
            view.showRequestAgainLocation(message = message)
        } else {
            view.showMessage(message, codeError)
        }
    }

    interface LoadMapView : OnView {
        fun loadLocations(list: List<BusLocationEntityTracer>)
        fun loadItineraries(list: List<RouteItem>)
        fun showMessage(message: String, index: Int)
        fun showRequestAgainLocation(message: String)
        val contextEnvirment: Context
    }

}
