/*
 * Inflates layoutResourceID into the container without attaching it, then in onViewCreated calls
 * onInitLogic followed by onInitLogicWithView. Both hooks do nothing by default, so subclasses
 * override whichever they need.
 */
package com.norrano.icare.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates layoutResourceID, then runs onInitLogic and, with the view
 * in place, onInitLogicWithView.
 */
public abstract class BaseLiteFragment extends Fragment {

    protected abstract int layoutResourceID();

    protected void onInitLogic() {
    }

    protected void onInitLogicWithView(View view) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; true would add the view to the
        // container a second time.
        return inflater.inflate(layoutResourceID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitLogic();
        onInitLogicWithView(view);
    }
}
