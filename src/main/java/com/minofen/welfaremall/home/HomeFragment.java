/*
 * Inflates the home tab's layout and has no logic of its own. attachToRoot is false because the
 * fragment manager adds the returned view to the container itself.
 */
package com.minofen.welfaremall.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.minofen.welfaremall.R;

/**
 * The home tab of the home screen.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
