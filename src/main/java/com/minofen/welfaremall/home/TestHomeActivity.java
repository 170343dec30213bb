/*
 * Sets INI.IS_MAIN_ACT_RUNNING while alive and swaps HomeFragment or FeaturedFragment into
 * svp_content from two buttons, starting on FeaturedFragment.
 */
package com.minofen.welfaremall.home;

import android.os.Build;
import android.view.WindowManager;

import butterknife.OnClick;

import com.norrano.icare.base.activity.BaseLiteActivity;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.conf.INI;

public class TestHomeActivity extends BaseLiteActivity {


    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        INI.IS_MAIN_ACT_RUNNING = true;
        // The flag is only applied on API 19 and above, and the OR keeps the window's existing
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Called directly so FeaturedFragment is shown before any button is pressed.
        onFeaturedClick();
    }

    @OnClick(R.id.btn_home)
    public void onHomeClick() {
        // Each click builds a new fragment, and replace discards the one shown before.
        fm.beginTransaction().replace(R.id.svp_content, new HomeFragment()).commit();
    }

    @OnClick(R.id.btn_featured)
    public void onFeaturedClick() {
        fm.beginTransaction().replace(R.id.svp_content, new FeaturedFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy runs.
        INI.IS_MAIN_ACT_RUNNING = false;
        super.onDestroy();
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.activity_test;
    }


}
