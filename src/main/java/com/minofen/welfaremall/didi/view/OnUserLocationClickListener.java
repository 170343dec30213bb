package com.minofen.welfaremall.didi.view;

/** Told when the user taps the "my location" button of a ride panel. */
public interface OnUserLocationClickListener {
    /**
     * DidiTripFragment answers it by locating the user again.
     */
    void onClick();
}
