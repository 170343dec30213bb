/*
 * Shows the ride's start and destination in a DestinationView. The start is first the last known
 * location, then a fresh location fix replaces it; the destination comes from the host activity's
 * intent. Each locate call, at view creation and on every tap of the user-location button, drops
 * the previous request before starting a new one, so at most one request feeds the view.
 */
package com.minofen.welfaremall.didi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.minofen.welfaremall.R;
import com.minofen.welfaremall.didi.view.DestinationView;
import com.norrano.icare.base.utils.LocationUtils;
import com.norrano.icare.map.api.MapProxy;
import com.norrano.icare.map.api.bean.AddressLocation;
import com.norrano.icare.signal.utils.Logger;

import rx.Subscription;

/**
 * The trip panel: where the ride starts (the user's location, found anew) and where it goes (the
 * "toAddress" the screen was opened with).
 */
public class DidiTripFragment extends Fragment {

    /**
     * The location request still running, or null before the first locate; each locate replaces
     * it.
     */
    private Subscription mLocating;

    public static DidiTripFragment newInstance() {
        return new DidiTripFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_didi_trip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        DestinationView destination = view.findViewById(R.id.view_destination);
        // Shows the last known location at once, before the fresh fix that locate asks for
        // arrives.
        destination.setFromAddress(LocationUtils.getLastLocation());
        AddressLocation to = requireActivity().getIntent().getParcelableExtra("toAddress");
        destination.setToAddress(to);
        destination.setOnUserLocationClickListener(() -> locate(destination));
        locate(destination);
    }

    private void locate(DestinationView destination) {
        if (mLocating != null) {
            mLocating.unsubscribe();
        }
        // A fix overwrites the start address; a failure is only logged and leaves the earlier
        // address on screen.
        mLocating = MapProxy.getInstance().getMapProvider().ampLocate(requireContext(), null)
                .subscribe(destination::setFromAddress, t -> Logger.d("DidiTrip", "locate failed", t));
    }

    @Override
    public void onDestroyView() {
        // Stops the request so that a late fix does not write into the destroyed view.
        if (mLocating != null) {
            mLocating.unsubscribe();
        }
        super.onDestroyView();
    }
}
