/*
 * Wires TravellingView's thirteen view fields and four click handlers to its layout, and clears
 * them in unbind. The down arrow and the phone icon are both a field and a click target, so each
 * is found once, cast for the field and given a listener. The up arrow and the location icon only
 * get handlers. Every clickable view is stored so unbind can remove its listener, and unbind
 * throws if called a second time.
 */
package com.minofen.welfaremall.didi.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minofen.welfaremall.R;

public class TravellingView_ViewBinding implements Unbinder {
    private TravellingView target;

    private View view2131297503;
    private View view2131297565;
    private View view2131297506;
    private View view2131297592;

    public TravellingView_ViewBinding(TravellingView target) {
        this(target, target);
    }

    public TravellingView_ViewBinding(final TravellingView target, View source) {
        this.target = target;

        View view;
        target.mGroupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'mGroupContent'", ViewGroup.class);
        target.mGroupDriver = Utils.findRequiredViewAsType(source, R.id.group_driver, "field 'mGroupDriver'", ViewGroup.class);
        target.mGroupDriverMini = Utils.findRequiredViewAsType(source, R.id.group_driver_mini, "field 'mGroupDriverMini'", ViewGroup.class);
        // Found once as a View for the listener, then castView checks it is an ImageView for the
        // field. The description names both uses for the missing-id error.
        view = Utils.findRequiredView(source, R.id.img_arrow_down, "field 'mImgArrowDown' and method 'onArrowDownClick'");
        target.mImgArrowDown = Utils.castView(view, R.id.img_arrow_down, "field 'mImgArrowDown'", ImageView.class);
        view2131297503 = view;
        // Debounced, so a rapid double tap on the arrow triggers one collapse.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowDownClick();
            }
        });
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
        target.mImgAvatarMini = Utils.findRequiredViewAsType(source, R.id.img_avatar_mini, "field 'mImgAvatarMini'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtPoint = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'mTxtPoint'", TextView.class);
        target.mTxtOrder = Utils.findRequiredViewAsType(source, R.id.txt_order, "field 'mTxtOrder'", TextView.class);
        target.mTxtCarType = Utils.findRequiredViewAsType(source, R.id.txt_car_type, "field 'mTxtCarType'", TextView.class);
        target.mTxtCarId = Utils.findRequiredViewAsType(source, R.id.txt_car_id, "field 'mTxtCarId'", TextView.class);
        target.mTxtCarIdMini = Utils.findRequiredViewAsType(source, R.id.txt_car_id_mini, "field 'mTxtCarIdMini'", TextView.class);
        // Same pattern as the down arrow: a single lookup serves the mImgPhone field and the
        // onPhoneClick handler.
        view = Utils.findRequiredView(source, R.id.img_phone, "field 'mImgPhone' and method 'onPhoneClick'");
        target.mImgPhone = Utils.castView(view, R.id.img_phone, "field 'mImgPhone'", ImageView.class);
        view2131297565 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onPhoneClick reads the phone number from the driver the target holds.
                target.onPhoneClick();
            }
        });
        // The up arrow has no field on the target; the stored view exists only so unbind can clear
        // its listener.
        view = Utils.findRequiredView(source, R.id.img_arrow_up, "method 'onArrowUpClick'");
        view2131297506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_user_loc, "method 'onUserLocClick'");
        view2131297592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLocClick();
            }
        });
    }

    @Override
    public void unbind() {
        TravellingView target = this.target;
        // A null target means unbind already ran, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, setTripDriver and the arrow handlers on the target would
        // dereference null fields.
        target.mGroupContent = null;
        target.mGroupDriver = null;
        target.mGroupDriverMini = null;
        target.mImgArrowDown = null;
        target.mImgAvatar = null;
        target.mImgAvatarMini = null;
        target.mTxtName = null;
        target.mTxtPoint = null;
        target.mTxtOrder = null;
        target.mTxtCarType = null;
        target.mTxtCarId = null;
        target.mTxtCarIdMini = null;
        target.mImgPhone = null;

        // Detaching the listeners drops the anonymous listeners' references to the target.
        view2131297503.setOnClickListener(null);
        view2131297503 = null;
        view2131297565.setOnClickListener(null);
        view2131297565 = null;
        view2131297506.setOnClickListener(null);
        view2131297506 = null;
        view2131297592.setOnClickListener(null);
        view2131297592 = null;
    }
}
