/*
 * Supplies the contents of Google Maps info windows for bus markers. A marker's tag holds a bus id
 * string, which getInfoContents looks up by getMovil() in the list passed to the constructor. The
 * plate, orientation and ubication views are then filled from the matching entry.
 */
package com.apps.tarpsac.passenger.presentation.home.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apps.domain.model.BusLocationEntityTracer;
import com.apps.tarpsac.passenger.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class VehicleStopInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private static final String TAG = "VehicleStopInfoAdapter";

    private final LayoutInflater inflater;
    /**
     * Keeps the caller's list object, so later changes to that list affect later lookups.
     */
    private final List<BusLocationEntityTracer> vehicleStops;
    private Context mContext;

    public VehicleStopInfoAdapter(List<BusLocationEntityTracer> vehicleStops, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.vehicleStops = vehicleStops;

        this.mContext = context;
    }

    /**
     * Returning null makes the map keep its default window frame and ask getInfoContents for the
     * inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * The view is inflated before the tag check, so it is discarded whenever null is returned.
     */
    @Override
    public View getInfoContents(Marker marker) {
        View view = inflater.inflate(R.layout.info_window_map, null);

        BusLocationEntityTracer vehicle = null;
        // A tag of any type other than String makes this cast throw.
        final String busId = (String) marker.getTag();

        // Markers without a bus id get the default info window
        if (busId == null) return null;

        // Linear search by getMovil(); the first match wins. A marker matching no bus in this list
        // also gets the default info window.
        for (int i = 0; i < vehicleStops.size(); i++) {
            if (vehicleStops.get(i).getMovil().equals(busId)) {
                vehicle = vehicleStops.get(i);
                break;
            }
        }
        if (vehicle == null) return null;
        TextView plate = view.findViewById(R.id.plate);
        TextView orientation = view.findViewById(R.id.orientation);
        TextView ubication = view.findViewById(R.id.ubication);

        plate.setText(vehicle.getMovil());
        orientation.setText(vehicle.getRumbo());
        // The location text is parsed as HTML, so any markup in it renders formatted instead of
        // showing as raw tags.
        ubication.setText(Html.fromHtml(vehicle.getLocalizacion()));

        return view;

    }
}
