/*
 * Callback pair for clock updates, with one method called per second and one per minute, each
 * receiving an android.text.format.Time.
 */
package com.apps.data.utils;

import android.text.format.Time;

public interface OnClockTickListner {
    void OnSecondTick(Time time);

    void OnMinuteTick(Time time);
}
