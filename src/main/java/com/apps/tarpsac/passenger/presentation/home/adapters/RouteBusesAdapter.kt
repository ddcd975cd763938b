/*
 * Binds a list of bus locations to rows that show plate, server time, location and distance. Row
 * taps go to one callback and alarm-button taps to another. The rows come from newsItems, which
 * starts as the constructor's items and can be swapped at any time, redrawing every row.
 */
package com.apps.tarpsac.passenger.presentation.home.adapters

import android.annotation.SuppressLint
import android.location.Location
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.apps.domain.model.BusLocationEntityTracer
import com.apps.tarpsac.passenger.R

import kotlinx.android.synthetic.main.row_passenger_map.view.*

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * A simple RecyclerView Adapter with a click listener.
 */
class RouteBusesAdapter(
    val items: ArrayList<BusLocationEntityTracer>,
    val listener: (BusLocationEntityTracer) -> Unit,
    val listenerRoute: (BusLocationEntityTracer) -> Unit
) : RecyclerView.Adapter<RouteBusesAdapter.ViewHolder>() {

    var location: Location? = null

    /**
     * Assigning a new list replaces the reference and calls notifyDataSetChanged, so every visible
     * row is rebound. Item count and positions come from this property, not from items.
     */
    var newsItems: List<BusLocationEntityTracer> = items
        set(news) {
            field = news
            notifyDataSetChanged()
        }

    /**
     * Each row inflates row_passenger_map with attachToRoot false, because RecyclerView attaches
     * the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_passenger_map, parent, false)
        return ViewHolder(v)
    }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val theta = lon1 - lon2
        var dist =
            sin(deg2rad(lat1)) * sin(deg2rad(lat2)) + cos(deg2rad(lat1)) * cos(
                deg2rad(
                    lat2
                )
            ) * cos(deg2rad(theta))
        dist = acos(dist)
        dist = rad2deg(dist)
        dist = dist * 60 * 1.1515
        return dist
    }

    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    private fun updateLocation(location: Location?) {
        this.location = location
    }

    override fun getItemCount(): Int = newsItems.size

    /**
     * The position indexes newsItems, so it stays within getItemCount, which reads the same list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(newsItems[position], position, listener, listenerRoute)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(
            item: BusLocationEntityTracer,
            pos: Int,
            listener: (BusLocationEntityTracer) -> Unit,
            listenerRoute: (BusLocationEntityTracer) -> Unit
        ) {
            itemView.tviPlate.text = item.movil
            itemView.tviHour.text = item.fechaServidor
            // Location and distance are parsed as HTML, so markup in those strings renders as
            // styled text rather than showing literally.
            itemView.tviRoute.text = Html.fromHtml(item.localizacion)
            itemView.tviDistance.text = Html.fromHtml(item.distance)
            // Both listeners are reset on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener { listener(item) }
            itemView.btnAlarm.setOnClickListener { listenerRoute(item) }
        }

    }
}
