package com.minofen.welfaremall.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.minofen.welfaremall.R;

/**
 * The sand card recharge panel.
 */
public class SandCardRechargeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sand card panel only inflates its layout. attachToRoot is false because the fragment
        // manager adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_sand_card_recharge, container, false);
    }
}
