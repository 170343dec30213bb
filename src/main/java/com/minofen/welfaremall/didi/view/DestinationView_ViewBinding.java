/*
 * Connects DestinationView's two text fields and its three click handlers (location icon, from
 * mask, to mask) to its layout, and releases them in unbind. The text fields are assigned straight
 * onto the target. Each clickable view is kept in a field so unbind can remove its listener.
 * unbind clears the target first and throws if called again.
 */
package com.minofen.welfaremall.didi.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minofen.welfaremall.R;

public class DestinationView_ViewBinding implements Unbinder {
    private DestinationView target;

    private View view2131297592;
    private View view2131297976;
    private View view2131297977;

    public DestinationView_ViewBinding(DestinationView target) {
        this(target, target);
    }

    public DestinationView_ViewBinding(final DestinationView target, View source) {
        this.target = target;

        View view;
        // Each text field is looked up and cast to TextView, so a missing id or a wrong type fails
        // at bind time rather than on first use.
        target.mTxtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'mTxtFrom'", TextView.class);
        target.mTxtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'mTxtTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_user_loc, "method 'onUserLocClick'");
        view2131297592 = view;
        // Every handler is wrapped in DebouncingOnClickListener, so a quick second tap on the same
        // view is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLocClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mask_from, "method 'onGroupFromClick'");
        view2131297976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupFromClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mask_to, "method 'onGroupToClick'");
        view2131297977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupToClick();
            }
        });
    }

    @Override
    public void unbind() {
        DestinationView target = this.target;
        // This check makes unbind single-use. Afterwards the text fields are null, so
        // setFromAddress or setToAddress would throw on setText.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtFrom = null;
        target.mTxtTo = null;

        // Removing the listeners means these views no longer hold references back to the target.
        view2131297592.setOnClickListener(null);
        view2131297592 = null;
        view2131297976.setOnClickListener(null);
        view2131297976 = null;
        view2131297977.setOnClickListener(null);
        view2131297977 = null;
    }
}
